/*
 * Loads every chant category through MadhDBAdapter once in onCreate and shows them with
 * MadahiCategoryAdapter in the shared contents layout. A tapped row starts MadahiContentList with
 * that category in the "thiscategory" extra. The list is read only when the screen is created, so
 * changes to the categories show only after the screen is built again.
 */
package com.sytatro.arbaeen.player;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytatro.arbaeen.R;

import java.util.List;

/**
 * Lists the categories of chants. A row opens MadahiContentList for that category.
 */
public class MadahiCategory extends ActionBarActivity {

    /**
     * Kept as a field so the click listener can index it. The adapter gets this same list, so a
     * row's position maps straight to its category.
     */
    List<Madahi> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contents);

        // The database is opened for this one read and closed again before any view work starts.
        MadhDBAdapter madhdb = new MadhDBAdapter(getBaseContext());
        madhdb.open();
        categories = madhdb.getCategories();
        madhdb.close();

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.title_activity_madahi_category);

        ListView listView = (ListView) findViewById(R.id.conentitem);
        listView.setAdapter(new MadahiCategoryAdapter(categories));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent next = new Intent(MadahiCategory.this, MadahiContentList.class);
                // The category object itself goes into the intent, so Madahi has to be a type
                // putExtra accepts, such as Serializable or Parcelable.
                next.putExtra("thiscategory", categories.get(position));
                startActivity(next);
            }
        });
    }
}
