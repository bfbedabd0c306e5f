/*
 * Inflates the preference screen from R.xml.preferences. PreferenceActivity stores each change as
 * the user makes it, with no code here between the edit and the stored value.
 */
package com.sytatro.arbaeen.preferences;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.sytatro.arbaeen.R;

/**
 * The settings that the screens read from the default preferences: title and text sizes and
 * fonts, and whether the screen stays on while reading.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
