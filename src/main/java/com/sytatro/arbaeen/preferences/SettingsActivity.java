package com.sytatro.arbaeen.preferences;

import android.support.v7.app.ActionBarActivity;

public class SettingsActivity extends ActionBarActivity {
}
