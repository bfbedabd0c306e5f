package com.sytatro.arbaeen.memories.memorydatabase;

import android.os.AsyncTask;

public class RegisterServer extends AsyncTask {

    public RegisterServer(String link, String name, String user, String password, String email) {
    }

    @Override
    protected Object doInBackground(Object... params) {
        return null;
    }
}
