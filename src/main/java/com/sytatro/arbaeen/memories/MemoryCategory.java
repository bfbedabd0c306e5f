/*
 * Loads the memory categories whose parent id is 0 from MDBAdapter, shows them through
 * MemoryCategoryAdapter and opens MemoriesList for a tapped row. The memCategories field is filled
 * once in onCreate and read by the click listener, so a row position indexes the same list that
 * the adapter draws.
 */
package com.sytatro.arbaeen.memories;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytatro.arbaeen.R;
import com.sytatro.arbaeen.memories.memorydatabase.MDBAdapter;
import com.sytatro.arbaeen.memories.memorydatabase.Memories;

import java.util.List;

/**
 * Lists the top-level memory categories. A row opens MemoriesList for that category.
 */
public class MemoryCategory extends ActionBarActivity {

    List<Memories> memCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_content);

        MDBAdapter mdb = new MDBAdapter(getBaseContext());
        mdb.open();
        // The database is open only for this read, so later changes appear only when the screen is
        // created again.
        memCategories = mdb.getCategories(0);
        mdb.close();

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.memory_categories);

        ListView listView = (ListView) findViewById(R.id.memoryitem);
        listView.setAdapter(new MemoryCategoryAdapter(memCategories));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent next = new Intent(MemoryCategory.this, MemoriesList.class);
                // The whole Memories entry is passed under "thiscategory", so MemoriesList
                // receives the category itself and not just its id.
                next.putExtra("thiscategory", memCategories.get(position));
                startActivity(next);
            }
        });
    }
}
