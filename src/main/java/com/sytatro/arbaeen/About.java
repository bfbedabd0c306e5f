package com.sytatro.arbaeen;

import android.support.v7.app.ActionBarActivity;

public class About extends ActionBarActivity {
}
