/*
 * Runs a GET on Link off the UI thread and writes the reply to the static Main.news. It returns ""
 * whatever happens, so callers read the field, not the task's result.
 */
package com.sytatro.arbaeen.memories.memorydatabase;

import android.os.AsyncTask;

import com.sytatro.arbaeen.memories.Main;

/**
 * Fetches the server's latest news. The reply is stored in Main.news rather than returned.
 */
public class GetLastNewsFromServer extends AsyncTask {
    private String Link = "";

    public GetLastNewsFromServer(String link) {
        Link = link;
    }

    @Override
    protected String doInBackground(Object... params) {
        try {
            Main.news = ServerCall.call(Link, null);
        } catch (Exception e) {
            // Main.news stays empty, and Main's timer gives up.
        }
        return "";
    }
}
