/*
 * Each line of the prayer becomes one row, taken from DBAdapter.getPrayertranslates for the
 * prayer's id, inflated from prayeritem into the prayerlines container and styled with the body
 * font and size from the preferences. The Arbaeen object taken from the intent is the only state
 * that onCreate, the menu and onPause share. onPause hands that whole object to updatePrayernames,
 * so every flag changed on it is written in one step.
 */
package com.sytatro.arbaeen.prayers;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sytatro.arbaeen.G;
import com.sytatro.arbaeen.R;
import com.sytatro.arbaeen.database.Arbaeen;
import com.sytatro.arbaeen.database.DBAdapter;
import com.sytatro.arbaeen.preferences.SettingsActivity;

/**
 * Shows one prayer ("thisprayer"): each line of its text with its translation below it. Opening it
 * marks the prayer read; the favourite toggles from the menu. Both reach the database in onPause.
 */
public class PrayerContent extends ActionBarActivity {

    /**
     * This is the object taken from the intent, not a row read back from the database. Changes
     * made to it are stored only when onPause runs.
     */
    Arbaeen prayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_content);

        prayer = (Arbaeen) getIntent().getExtras().get("thisprayer");

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(prayer.getPrayername());

        // The size is kept as text in the preferences and parsed each time; with nothing stored it
        // is 17. A stored value that is not a whole number makes parseInt throw here.
        int fontSize = Integer.parseInt(G.preferences.getString("fontsizebody?", "17"));
        // The font file is looked up in assets as the stored name plus ".ttf"; with nothing stored
        // that is btraffic.ttf.
        Typeface fontType = Typeface.createFromAsset(getAssets(),
                G.preferences.getString("fonttypebody?", "btraffic") + ".ttf");

        DBAdapter db = new DBAdapter(getBaseContext());
        db.open();
        ViewGroup lines = (ViewGroup) findViewById(R.id.prayerlines);
        // Rows are added in the order getPrayertranslates returns them. An empty result leaves the
        // container with no rows.
        for (Arbaeen line : db.getPrayertranslates(prayer.getPrayerid())) {
            // Inflating against the container with attachToRoot false gives the row the
            // container's layout params; addView attaches it further down.
            View row = getLayoutInflater().inflate(R.layout.prayeritem, lines, false);
            TextView body = (TextView) row.findViewById(R.id.prayerbody);
            TextView translation = (TextView) row.findViewById(R.id.prayertrans);
            body.setText(line.getPrayerbodytext());
            translation.setText(line.getPrayertranstext());
            // setTextSize with a plain number uses scaled pixels, so 17 means 17 sp and follows
            // the system font scale.
            for (TextView text : new TextView[]{body, translation}) {
                text.setTextSize(fontSize);
                text.setTypeface(fontType);
            }
            lines.addView(row);
        }
        db.close();

        // This marks only the object in memory; the database sees the change when onPause writes
        // it.
        prayer.setReadprayer(1);

        // The keep-screen-on flag is set or cleared every time the screen is created, so turning
        // the setting off takes effect on the next prayer opened. With nothing stored, the screen
        // stays on.
        if (G.preferences.getBoolean("rushan?", true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_prayer_content, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
        if (id == R.id.fav) {
            // Any value other than 0 counts as favourite and flips to 0. The toast reads the new
            // value, so turning 0 into 1 shows isfav.
            prayer.setFavprayer(prayer.getFavprayer() == 0 ? 1 : 0);
            Toast.makeText(getBaseContext(), prayer.getFavprayer() == 1 ? R.string.isfav : R.string.nofav,
                    Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A fresh adapter is opened for the write, because the one used in onCreate was closed
        // there.
        DBAdapter db = new DBAdapter(getBaseContext());
        db.open();
        db.updatePrayernames(prayer);
        db.close();
    }
}
