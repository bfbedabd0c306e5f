/*
 * Holds the five strings given to the constructor and, on a background thread, form-posts name,
 * username, password and email to Link through ServerCall. Login and EditProfile both use it with
 * different links, and both read the answer from Register.res.
 */
package com.sytatro.arbaeen.memories.memorydatabase;

import android.os.AsyncTask;

import com.sytatro.arbaeen.memories.Register;

/**
 * Posts a user's name, user name, password and email to Link. The reply ("ok", "daplicateduser"
 * or "no") is stored in Register.res rather than returned.
 */
public class RegisterServer extends AsyncTask {
    private String Link = "";
    private String Name = "";
    private String userName = "";
    private String Password = "";
    private String Email = "";

    public RegisterServer(String link, String name, String user, String password, String email) {
        Link = link;
        Name = name;
        userName = user;
        Password = password;
        Email = email;
    }

    @Override
    protected String doInBackground(Object... params) {
        try {
            // The form keys are fixed, so every link receives the same four field names even when
            // some values are empty.
            Register.res = ServerCall.call(Link, ServerCall.form("name", Name, "username", userName,
                    "password", Password, "email", Email));
        } catch (Exception e) {
            // Register.res stays empty, and the waiting screen gives up.
        }
        return "";
    }
}
