package com.sytatro.arbaeen.prayers;

import android.support.v7.app.ActionBarActivity;

public class PrayerContent extends ActionBarActivity {
}
