package com.sytatro.arbaeen.memories;

import android.support.v7.app.ActionBarActivity;

public class AddMemory extends ActionBarActivity {
    public static String res = "";
}
