package com.sytatro.arbaeen.memories.memorydatabase;

import android.os.AsyncTask;

public class CountNumberServer extends AsyncTask {

    public CountNumberServer(String link) {
    }

    @Override
    protected Object doInBackground(Object... params) {
        return null;
    }
}
