package com.sytatro.arbaeen.player;

import android.support.v7.app.ActionBarActivity;

public class MadahiCategory extends ActionBarActivity {
}
