/*
 * Keeps one DBAdapter and the current prayer list, and reloads that list from the database
 * whenever the screen resumes or a filter is picked from the menu. reload chooses the query from
 * the two filter flags and replaces the adapter. The click listener reads the same list field, so
 * a tapped position always refers to the rows on screen. The read and favourite marks change only
 * in PrayerContent, which this screen starts with the tapped Arbaeen in the "thisprayer" extra.
 */
package com.sytatro.arbaeen.prayers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytatro.arbaeen.R;
import com.sytatro.arbaeen.database.Arbaeen;
import com.sytatro.arbaeen.database.DBAdapter;
import com.sytatro.arbaeen.preferences.SettingsActivity;

import java.util.List;

/**
 * Lists the prayers with all, unread and favourite filters, as ContentList lists contents.
 * Tapping a row opens PrayerContent for that prayer.
 */
public class PrayerNames extends ActionBarActivity {

    ListView listView;
    List<Arbaeen> prayers;
    /**
     * Created once in onCreate, then opened and closed around each reload, so no connection stays
     * open between reloads.
     */
    DBAdapter db;

    /**
     * Filter state: all when isAll is set, unread when isUnread is set, favourites when both are
     * false. onResume reloads according to these flags.
     */
    boolean isAll = true;
    boolean isUnread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contents);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.title_activity_prayer_names);

        // db and listView have to exist before reload runs. onResume, which calls reload, always
        // comes after onCreate in the activity lifecycle.
        db = new DBAdapter(getBaseContext());
        listView = (ListView) findViewById(R.id.conentitem);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(PrayerNames.this, PrayerContent.class);
                // prayers is replaced on every reload, so the position indexes whichever filter is
                // showing at the time of the tap.
                i.putExtra("thisprayer", prayers.get(position));
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_prayer_names, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            startActivity(new Intent(getBaseContext(), SettingsActivity.class));
        }
        // Choosing all sets only isAll and unread sets only isUnread. fav clears both flags, which
        // reload reads as the favourites filter. The settings item leaves the flags alone.
        if (id == R.id.all || id == R.id.unread || id == R.id.fav) {
            isAll = id == R.id.all;
            isUnread = id == R.id.unread;
            reload();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume shows the read and favourite marks set in PrayerContent.
        reload();
    }

    private void reload() {
        db.open();
        if (isAll) {
            prayers = db.getAllPrayernames(0);
        } else if (isUnread) {
            prayers = db.findunReadePrayers();
        } else {
            prayers = db.findFAVPrayers();
        }
        db.close();
        // A new adapter replaces the old one instead of updating it, so the rows always match
        // prayers exactly. A query that finds nothing gives an empty list.
        listView.setAdapter(new PrayerNamesAdapter(prayers));
    }
}
