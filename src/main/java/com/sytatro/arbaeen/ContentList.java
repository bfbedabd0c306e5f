/*
 * Lists the contents of one category by title and opens a tapped item in ShowContent. The category
 * arrives as the Arbaeen extra thiscategory, and its catid drives DBAdapter queries in one of
 * three modes, all, unread or favourites. The options menu chooses the mode, and onResume repeats
 * it, so the list is rebuilt whenever the activity comes back to the foreground. Each rebuild
 * replaces the contents field and the ContentAdapter, then swaps the adapter in while keeping the
 * scroll state.
 */
package com.sytatro.arbaeen;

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

import com.sytatro.arbaeen.database.Arbaeen;
import com.sytatro.arbaeen.database.DBAdapter;
import com.sytatro.arbaeen.preferences.SettingsActivity;

import java.util.List;

public class ContentList extends ActionBarActivity {

    private Toolbar toolbar;
    ListView listView;
    List<Arbaeen> contents;
    ArrayAdapter<Arbaeen> contentAdapater;
    DBAdapter db;

    /**
     * Category passed in by the caller; only its catid and cattitle are read.
     */
    Arbaeen titleContents;

    /**
     * Together these encode the mode: isAll true means all, otherwise isUnread true means unread,
     * otherwise favourites.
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


        // Built once on the base context and reused; open and close bracket each group of queries.
        db = new DBAdapter(getBaseContext());
        db.open();

        // Needs an extras bundle holding an Arbaeen under thiscategory; otherwise getExtras is
        // null or the cast throws.
        titleContents = (Arbaeen) getIntent().getExtras().get("thiscategory");
        int catid = titleContents.getCatid();

        contents = db.getCategoryContents(catid);

        db.close();


        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Unlike the checklist screen, the toolbar here shows the category's own title.
        mTitle.setText(titleContents.getCattitle());

        listView = (ListView) findViewById(R.id.conentitem);

        contentAdapater = new ContentAdapter(contents);


        // State saved before setAdapter and restored after keeps the scroll position across the
        // swap; each reload below repeats this.
        Parcelable state = listView.onSaveInstanceState();

        listView.setAdapter(contentAdapater);

        listView.onRestoreInstanceState(state);
        contentAdapater.notifyDataSetChanged();

        // Set once, but it reads the contents field at click time, so after a filter change the
        // position maps into the newly loaded list, the same one the current adapter shows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Arbaeen contentBody = contents.get(position);

                Intent i = new Intent(ContentList.this, ShowContent.class);
                // The tapped item itself is passed, so ShowContent receives an Arbaeen under
                // thiscontent.
                i.putExtra("thiscontent", contentBody);
                startActivity(i);

            }

        });

        Log.i("FullArbaeen", titleContents.getCatid() + "");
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

        // No return follows, so after starting Settings control still runs through the database
        // open and close below.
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

            contentAdapater = new ContentAdapter(contents);


            Parcelable state = listView.onSaveInstanceState();

            listView.setAdapter(contentAdapater);

            listView.onRestoreInstanceState(state);
            contentAdapater.notifyDataSetChanged();

            isUnread = true;
            isAll = false;


        }


        if (id == R.id.fav) {


            contents = db.findFAVContents(catid);

            contentAdapater = new ContentAdapter(contents);


            Parcelable state = listView.onSaveInstanceState();

            listView.setAdapter(contentAdapater);

            listView.onRestoreInstanceState(state);
            contentAdapater.notifyDataSetChanged();
            isUnread = false;
            isAll = false;


        }

        // isUnread is left as it was; onResume checks isAll first, so all mode still wins when
        // both are true.
        if (id == R.id.all) {


            contents = db.getCategoryContents(catid);

            contentAdapater = new ContentAdapter(contents);


            Parcelable state = listView.onSaveInstanceState();

            listView.setAdapter(contentAdapater);

            listView.onRestoreInstanceState(state);
            contentAdapater.notifyDataSetChanged();
            isAll = true;


        }


        db.close();


        if (id == R.id.search) {

            Intent next = new Intent(getBaseContext(), Search.class);
            // Search gets the whole category object under searchcatid.
            next.putExtra("searchcatid", titleContents);
            startActivity(next);

        }

        if (id == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Also runs right after onCreate, reloading the contents a second time; on return from another
     * activity it queries again, so changes saved there appear in the current filter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int catid = titleContents.getCatid();
        db.open();

        if (isAll) {
            contents = db.getCategoryContents(catid);

            contentAdapater = new ContentAdapter(contents);


            Parcelable state = listView.onSaveInstanceState();

            listView.setAdapter(contentAdapater);

            listView.onRestoreInstanceState(state);
            contentAdapater.notifyDataSetChanged();


        } else if (isUnread) {

            contents = db.findunReadeContents(catid);

            contentAdapater = new ContentAdapter(contents);


            Parcelable state = listView.onSaveInstanceState();

            listView.setAdapter(contentAdapater);

            listView.onRestoreInstanceState(state);
            contentAdapater.notifyDataSetChanged();

        } else {

            contents = db.findFAVContents(catid);

            contentAdapater = new ContentAdapter(contents);


            Parcelable state = listView.onSaveInstanceState();

            listView.setAdapter(contentAdapater);

            listView.onRestoreInstanceState(state);
            contentAdapater.notifyDataSetChanged();

        }
        db.close();
        contentAdapater.notifyDataSetChanged();


    }


}
