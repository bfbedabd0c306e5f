/*
 * Reads the Arbaeen passed as the "thisblog" extra and loads every content row of its category
 * from DBAdapter. The database is open only for that query. It then titles the toolbar with the
 * category title and binds the rows to BlogAdapter, which gets this activity as well as the list.
 */
package com.sytatro.arbaeen;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.sytatro.arbaeen.database.Arbaeen;
import com.sytatro.arbaeen.database.DBAdapter;

import java.util.List;

/**
 * Lists the contents of one blog category ("thisblog") as whole posts with BlogAdapter, whose
 * rows share, copy and mark favourites.
 */
public class BlogList extends ActionBarActivity {

    DBAdapter db;
    List<Arbaeen> blogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contents);

        // The extra must be an Arbaeen; with no extras, getExtras() returns null and onCreate
        // cannot go on.
        Arbaeen blog = (Arbaeen) getIntent().getExtras().get("thisblog");

        db = new DBAdapter(getBaseContext());
        db.open();
        // The list is read once here, so later database changes appear only when the screen is
        // created again.
        blogs = db.getCategoryContents(blog.getCatid());
        db.close();

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(blog.getCattitle());

        ListView listView = (ListView) findViewById(R.id.conentitem);
        listView.setAdapter(new BlogAdapter(blogs, this));
    }
}
