package com.sytatro.arbaeen;

import android.support.v7.app.ActionBarActivity;

public class Search extends ActionBarActivity {
}
