/*
 * Lists the memories of one category, which arrives as the "thiscategory" extra, with menu filters
 * for all, unread and favourite entries read from the local database. The isAll and isUnread flags
 * remember the chosen filter, so onResume can reload the same view each time the screen comes
 * back. Each reload replaces the list and its adapter together while keeping the scroll state, and
 * tapping a row opens ShowMemory with that memory.
 */
package com.sytatro.arbaeen.memories;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytatro.arbaeen.R;
import com.sytatro.arbaeen.memories.memorydatabase.MDBAdapter;
import com.sytatro.arbaeen.memories.memorydatabase.Memories;
import com.sytatro.arbaeen.preferences.SettingsActivity;

import java.util.List;

public class MemoriesList extends ActionBarActivity {
    private Toolbar toolbar;
    List<Memories> memcontents;
    MDBAdapter mdb;
    /**
     * isAll is checked first; when both flags are false, the favourites query is used.
     */
    boolean  isAll;

    ArrayAdapter<Memories> memContentAdapater;
    ListView listView;
    Memories titleMemContents;
    boolean isUnread;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_content);
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        isAll = true;
        isUnread=false;
        mdb = new MDBAdapter(getBaseContext());
        mdb.open();
        // The extra must be present and hold a Memories; otherwise this line throws.
        titleMemContents = (Memories) getIntent().getExtras().get("thiscategory");
        int memCatid = titleMemContents.getMemcatid();
        memcontents = mdb.getCategoryContents(memCatid);
        mdb.close();
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(titleMemContents.getMemcattitle());
        listView = (ListView) findViewById(R.id.memoryitem);

        memContentAdapater = new MemoriesAdapter(memcontents);
        // Saving the state before setAdapter and restoring it after keeps the scroll position
        // across the swap.
        Parcelable state = listView.onSaveInstanceState();
        listView.setAdapter(memContentAdapater);
        listView.onRestoreInstanceState(state);
        memContentAdapater.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // memcontents is replaced every time the adapter is, so position here points to
                // the row shown.
                Memories contentBody = memcontents.get(position);
                Intent next = new Intent(MemoriesList.this, ShowMemory.class);
                next.putExtra("thiscontent", contentBody);
                startActivity(next);
            }
        });
        Log.i("MemoriesArbaeen", ""+titleMemContents.getMemcatid());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_memory_contents, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Settings only opens the settings screen; the database is still opened below for every
        // item.
        if (id == R.id.action_settings) {
            Intent next = new Intent(getBaseContext(),SettingsActivity.class);
            startActivity(next);
        }
        mdb.open();
        int memCatid = titleMemContents.getMemcatid();
        // Unread view: isUnread becomes true and isAll false.
        if (id == R.id.unread) {
            memcontents = mdb.findunReadeContents(memCatid);
            memContentAdapater = new MemoriesAdapter(memcontents);
            Parcelable state = listView.onSaveInstanceState();
            listView.setAdapter(memContentAdapater);
            listView.onRestoreInstanceState(state);
            memContentAdapater.notifyDataSetChanged();
            isUnread=true;
            isAll=false;
        }
        // Favourites view: both flags become false, which onResume maps to the favourites query.
        if (id == R.id.fav) {
            memcontents = mdb.findFAVContents(memCatid);
            memContentAdapater = new MemoriesAdapter(memcontents);
            Parcelable state = listView.onSaveInstanceState();
            listView.setAdapter(memContentAdapater);
            listView.onRestoreInstanceState(state);
            memContentAdapater.notifyDataSetChanged();
            isUnread=false;
            isAll=false;
        }
        // Only isAll is set, since onResume checks it before isUnread.
        if (id == R.id.all) {
            memcontents = mdb.getCategoryContents(memCatid);
            memContentAdapater = new MemoriesAdapter(memcontents);
            Parcelable state = listView.onSaveInstanceState();
            listView.setAdapter(memContentAdapater);
            listView.onRestoreInstanceState(state);
            memContentAdapater.notifyDataSetChanged();
            isAll=true;
        }
        mdb.close();
        // Home goes up to the parent activity.
        if (id == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int memCatid = titleMemContents.getMemcatid();
        mdb.open();
        if (isAll) {
            memcontents = mdb.getCategoryContents(memCatid);
            memContentAdapater = new MemoriesAdapter(memcontents);
            Parcelable state = listView.onSaveInstanceState();
            listView.setAdapter(memContentAdapater);
            listView.onRestoreInstanceState(state);
            memContentAdapater.notifyDataSetChanged();
        } else if (isUnread) {
            memcontents = mdb.findunReadeContents(memCatid);
            memContentAdapater = new MemoriesAdapter(memcontents);
            Parcelable state = listView.onSaveInstanceState();
            listView.setAdapter(memContentAdapater);
            listView.onRestoreInstanceState(state);
            memContentAdapater.notifyDataSetChanged();
        } else {
            memcontents = mdb.findFAVContents(memCatid);
            memContentAdapater = new MemoriesAdapter(memcontents);
            Parcelable state = listView.onSaveInstanceState();
            listView.setAdapter(memContentAdapater);
            listView.onRestoreInstanceState(state);
            memContentAdapater.notifyDataSetChanged();
        }
        mdb.close();
    }
}
