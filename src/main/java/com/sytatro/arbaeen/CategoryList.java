/*
 * Opens one level down the category tree. The catid of the parent Arbaeen from the
 * "thisfirstcategory" extra selects the child categories that DBAdapter returns, the toolbar shows
 * the parent's title, and CategoryAdapter draws the children. The categories field is shared with
 * the click listener, which maps a row position straight to its list entry and hands that entry to
 * ContentList.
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
 * Lists the child categories of one category ("thisfirstcategory"). A row opens ContentList for
 * that child.
 */
public class CategoryList extends ActionBarActivity {

    List<Arbaeen> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contents);

        Arbaeen parent = (Arbaeen) getIntent().getExtras().get("thisfirstcategory");

        DBAdapter db = new DBAdapter(getBaseContext());
        db.open();
        // The database is opened only for this query and is closed before any view is built.
        categories = db.getSecondCategories(parent.getCatid());
        db.close();

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(parent.getCattitle());

        ListView listView = (ListView) findViewById(R.id.conentitem);
        listView.setAdapter(new CategoryAdapter(categories));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(CategoryList.this, ContentList.class);
                // position indexes categories directly because the adapter was built from the same
                // list, so tapping row 2 passes categories.get(2).
                i.putExtra("thiscategory", categories.get(position));
                startActivity(i);
            }
        });
    }
}
