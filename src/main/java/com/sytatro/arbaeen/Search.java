/*
 * Searches inside the category of the Arbaeen passed as the "searchcatid" extra and lists the
 * hits. The search button calls search, which reads the text field and the title radio button,
 * queries DBAdapter with the category's catid and swaps in a new ContentAdapter. The contents
 * field then lets the row listener pass the tapped Arbaeen to ShowContent under "thiscontent".
 */
package com.sytatro.arbaeen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sytatro.arbaeen.database.Arbaeen;
import com.sytatro.arbaeen.database.DBAdapter;

import java.util.List;

/**
 * Searches the titles or the texts of one category ("searchcatid"). An empty field matches every
 * content of the category. A row opens ShowContent.
 */
public class Search extends ActionBarActivity {

    Arbaeen category;
    EditText searchText;
    RadioButton inTitles;
    ListView listView;
    List<Arbaeen> contents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // The category's title labels the toolbar, and its catid limits every query made by
        // search.
        category = (Arbaeen) getIntent().getExtras().get("searchcatid");

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.search_in, category.getCattitle()));

        searchText = (EditText) findViewById(R.id.searchtext);
        inTitles = (RadioButton) findViewById(R.id.searchtitle);
        listView = (ListView) findViewById(R.id.conentitem);

        findViewById(R.id.searchbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // Rows exist only after a search has set contents and an adapter, so the listener never
        // runs before contents is filled.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(Search.this, ShowContent.class);
                i.putExtra("thiscontent", contents.get(position));
                startActivity(i);
            }
        });
    }

    /**
     * Each search opens and closes its own DBAdapter, so the database is not held open between
     * taps.
     */
    private void search() {
        String text = searchText.getText().toString();
        DBAdapter db = new DBAdapter(getBaseContext());
        db.open();
        // A checked title button runs findtitles on the title column; otherwise findContents
        // searches the body column. Both are limited to the category's catid.
        if (inTitles.isChecked()) {
            contents = db.findtitles(text, DBAdapter.KEY_TITLE, category.getCatid());
        } else {
            contents = db.findContents(text, DBAdapter.KEY_BODY, category.getCatid());
        }
        db.close();
        // The new adapter replaces the previous results outright; a query with no hits shows an
        // empty list.
        listView.setAdapter(new ContentAdapter(contents));
    }
}
