package com.sytatro.arbaeen.prayers;

import android.support.v7.app.ActionBarActivity;

public class PrayerNames extends ActionBarActivity {
}
