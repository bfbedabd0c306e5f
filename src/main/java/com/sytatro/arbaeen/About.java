/*
 * Shows a fixed about screen: it installs the layout's toolbar as the action bar with an up button
 * and no built-in title, then writes the about string into the toolbar's own title view.
 */
package com.sytatro.arbaeen;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

/**
 * Says what the app is.
 */
public class About extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden because toolbar_title shows the text instead; leaving both
        // on would show the title twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.menu_about);
    }
}
