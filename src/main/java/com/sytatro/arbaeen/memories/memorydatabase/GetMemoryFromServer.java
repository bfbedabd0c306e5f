package com.sytatro.arbaeen.memories.memorydatabase;

import android.os.AsyncTask;

public class GetMemoryFromServer extends AsyncTask {

    public GetMemoryFromServer(String link, String count) {
    }

    @Override
    protected Object doInBackground(Object... params) {
        return null;
    }
}
