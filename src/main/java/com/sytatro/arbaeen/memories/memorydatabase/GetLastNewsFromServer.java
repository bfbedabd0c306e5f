package com.sytatro.arbaeen.memories.memorydatabase;

import android.os.AsyncTask;

public class GetLastNewsFromServer extends AsyncTask {

    public GetLastNewsFromServer(String link) {
    }

    @Override
    protected Object doInBackground(Object... params) {
        return null;
    }
}
