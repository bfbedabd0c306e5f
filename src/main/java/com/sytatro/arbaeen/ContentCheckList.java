/*
 * Shows one category's contents as a checklist. The category arrives as the Arbaeen extra
 * thiscategory, and its catid selects rows from DBAdapter in one of three filter modes, all,
 * unread or favourites. The options menu switches between them, and onResume repeats the current
 * one, so the list is reloaded each time the activity returns to the foreground. Each reload
 * builds a new ContentCheckListAdapter and swaps it in while keeping the scroll state. One
 * DBAdapter is opened and closed around each group of queries, and onPause writes the category
 * object back.
 */
package com.sytatro.arbaeen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytatro.arbaeen.database.Arbaeen;
import com.sytatro.arbaeen.database.DBAdapter;
import com.sytatro.arbaeen.preferences.SettingsActivity;

import java.util.List;

public class ContentCheckList extends ActionBarActivity {
    private Toolbar toolbar;

    ListView listView;
    List<Arbaeen> contents;
    ArrayAdapter<Arbaeen> contentCheckListAdapater;
    DBAdapter db;

    /**
     * Category passed in by the caller; only its catid is read for queries, and the whole object
     * is written back in onPause.
     */
    Arbaeen titleContents;

    /**
     * Together these encode the mode: isAll true means all, otherwise isUnread true means unread,
     * otherwise favourites. isAll is tested first, so after unread then all (both true) onResume
     * still reloads all.
     */
    boolean isAll;
    boolean isUnread;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contents);

        toolbar = (Toolbar) findViewById(R.id.app_bar);

        isAll = true;
        isUnread = false;


        // Opened here only for the first query; later methods call open and close on this same
        // instance.
        db = new DBAdapter(getBaseContext());
        db.open();

        // getExtras returns null when the intent has no extras, and the cast fails if the extra is
        // not an Arbaeen, so the activity must be started with thiscategory set.
        titleContents = (Arbaeen) getIntent().getExtras().get("thiscategory");
        int catid = titleContents.getCatid();

        contents = db.getCategoryContents(catid);

        db.close();


        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The toolbar shows a fixed checklist title, not the category's own title.
        mTitle.setText(getString(R.string.title_activity_cheklist));


        listView = (ListView) findViewById(R.id.conentitem);

        contentCheckListAdapater = new ContentCheckListAdapter(contents, this);


        // Saving the list's state before setAdapter and restoring it after keeps the scroll
        // position across the adapter swap; every reload below repeats these three steps.
        Parcelable state = listView.onSaveInstanceState();

        listView.setAdapter(contentCheckListAdapater);

        listView.onRestoreInstanceState(state);
        contentCheckListAdapater.notifyDataSetChanged();


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_contents, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // No return follows, so after starting Settings the method still opens and closes the
        // database before reaching super.
        if (id == R.id.action_settings) {

            Intent next = new Intent(getBaseContext(), SettingsActivity.class);
            startActivity(next);

        }

        // Opened for every menu item, even ones that query nothing; closed again before search and
        // home, which use no database.
        db.open();
        int catid = titleContents.getCatid();

        if (id == R.id.unread) {


            contents = db.findunReadeContents(catid);

            contentCheckListAdapater = new ContentCheckListAdapter(contents, this);


            Parcelable state = listView.onSaveInstanceState();

            listView.setAdapter(contentCheckListAdapater);

            listView.onRestoreInstanceState(state);
            contentCheckListAdapater.notifyDataSetChanged();

            isUnread = true;
            isAll = false;


        }


        if (id == R.id.fav) {


            contents = db.findFAVContents(catid);

            contentCheckListAdapater = new ContentCheckListAdapter(contents, this);


            Parcelable state = listView.onSaveInstanceState();

            listView.setAdapter(contentCheckListAdapater);

            listView.onRestoreInstanceState(state);
            contentCheckListAdapater.notifyDataSetChanged();
            isUnread = false;
            isAll = false;


        }

        // Only isAll is set here; isUnread keeps its old value, which onResume ignores because it
        // checks isAll first.
        if (id == R.id.all) {


            contents = db.getCategoryContents(catid);

            contentCheckListAdapater = new ContentCheckListAdapter(contents, this);


            Parcelable state = listView.onSaveInstanceState();

            listView.setAdapter(contentCheckListAdapater);

            listView.onRestoreInstanceState(state);
            contentCheckListAdapater.notifyDataSetChanged();
            isAll = true;


        }


        db.close();


        if (id == R.id.search) {

            Intent next = new Intent(getBaseContext(), Search.class);
            // Search receives the whole category object under the key searchcatid.
            next.putExtra("searchcatid", titleContents);
            startActivity(next);

        }

        if (id == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Also runs right after onCreate, so the first display queries the contents a second time; on
     * return from another activity it rebuilds the adapter, so rows show current data and current
     * font preferences.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int catid = titleContents.getCatid();
        db.open();

        if (isAll) {
            contents = db.getCategoryContents(catid);

            contentCheckListAdapater = new ContentCheckListAdapter(contents, this);


            Parcelable state = listView.onSaveInstanceState();

            listView.setAdapter(contentCheckListAdapater);

            listView.onRestoreInstanceState(state);
            contentCheckListAdapater.notifyDataSetChanged();


        } else if (isUnread) {

            contents = db.findunReadeContents(catid);

            contentCheckListAdapater = new ContentCheckListAdapter(contents, this);


            Parcelable state = listView.onSaveInstanceState();

            listView.setAdapter(contentCheckListAdapater);

            listView.onRestoreInstanceState(state);
            contentCheckListAdapater.notifyDataSetChanged();

        } else {

            contents = db.findFAVContents(catid);

            contentCheckListAdapater = new ContentCheckListAdapter(contents, this);


            Parcelable state = listView.onSaveInstanceState();

            listView.setAdapter(contentCheckListAdapater);

            listView.onRestoreInstanceState(state);
            contentCheckListAdapater.notifyDataSetChanged();

        }
        db.close();
        contentCheckListAdapater.notifyDataSetChanged();


    }

    /**
     * Writes the category object, not any list item, through updateContent; item changes are saved
     * by the adapter's own writes.
     */
    @Override
    protected void onPause() {
        super.onPause();

        contentCheckListAdapater.notifyDataSetChanged();

        db.open();
        db.updateContent(titleContents);
        db.close();


    }


}
