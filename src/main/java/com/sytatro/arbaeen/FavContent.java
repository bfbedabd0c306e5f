/*
 * Shows the favourites list, which is rebuilt in onResume. onCreate only sets up the toolbar and a
 * click listener. Every resume queries DBAdapter.findAllFAVContents and puts a new
 * FavContentAdapter on the list. The contents field links the two, because the listener reads the
 * tapped row's Arbaeen from whatever list the latest resume loaded.
 */
package com.sytatro.arbaeen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytatro.arbaeen.database.Arbaeen;
import com.sytatro.arbaeen.database.DBAdapter;

import java.util.List;

/**
 * Lists every favourite content of every category. A row opens ShowContent; the list is read
 * again on each resume, so a favourite removed there disappears here.
 */
public class FavContent extends ActionBarActivity {

    ListView listView;
    List<Arbaeen> contents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contents);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.menu_fav);

        listView = (ListView) findViewById(R.id.conentitem);
        // The listener is set before any adapter exists; it relies on onResume, which always
        // follows onCreate, to fill contents before a row can be tapped.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(FavContent.this, ShowContent.class);
                i.putExtra("thiscontent", contents.get(position));
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DBAdapter db = new DBAdapter(getBaseContext());
        db.open();
        contents = db.findAllFAVContents();
        db.close();
        // A new adapter is set each time instead of updating the old one, so the rows always match
        // the contents just read.
        listView.setAdapter(new FavContentAdapter(contents));
    }
}
