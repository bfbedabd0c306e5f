/*
 * Runs a GET on Link on a background thread through ServerCall and leaves the whole reply, with
 * its lines joined by line breaks, in Main.countServer. The task's own result is always "".
 */
package com.sytatro.arbaeen.memories.memorydatabase;

import android.os.AsyncTask;

import com.sytatro.arbaeen.memories.Main;

/**
 * Asks the server how many published memories it holds. The reply is stored in Main.countServer
 * rather than returned.
 */
public class CountNumberServer extends AsyncTask {
    private String Link = "";

    public CountNumberServer(String link) {
        Link = link;
    }

    @Override
    protected String doInBackground(Object... params) {
        try {
            Main.countServer = ServerCall.call(Link, null);
        } catch (Exception e) {
            // Main.countServer stays empty, and Main's timer gives up.
        }
        return "";
    }
}
