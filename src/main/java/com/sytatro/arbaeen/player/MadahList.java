/*
 * Lists the Madahi items of one singer, taken from the "thiscategory" extra, and lets the user
 * switch from the menu between all, not-downloaded, downloaded and favourite items. Three flags
 * remember which filter is shown. onOptionsItemSelected sets them when it swaps the list, and
 * onResume reads them to requery MadhDBAdapter and rebuild the adapter, so a list reopened after a
 * download shows the current state. A tap first stops playback if the "isPlay?" preference says
 * something is playing, then opens ShowMadahi with the item and its favourites entry.
 */
package com.sytatro.arbaeen.player;

import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytatro.arbaeen.R;
import com.sytatro.arbaeen.preferences.SettingsActivity;

import java.util.List;

/**
 * this class work for showing madahiti items
 */
public class MadahList extends ActionBarActivity {
    Madahi titleContents;
    ListView listView;
    ArrayAdapter<Madahi> madahAdapter;
    List<Madahi> contents;
    List<Madahi> favs;
    private Toolbar toolbar;
    MadhDBAdapter madhdb;
    /**
     * Only isAll, isUndownloaded and isDownloaded are kept; the favourites filter is the case
     * where all three are false.
     */
    boolean isAll;
    boolean isUndownloaded;
    boolean isDownloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_madah);
        toolbar = (Toolbar) findViewById(R.id.app_bar);

        ImageView madah = (ImageView) findViewById(R.id.madah);
        isAll = true;
        isUndownloaded = false;
        isDownloaded = false;
        madhdb = new MadhDBAdapter(getBaseContext());
        madhdb.open();
        // The activity needs a Madahi under "thiscategory"; with no extras, getExtras() returns
        // null and onCreate throws.
        titleContents = (Madahi) (getIntent().getExtras().get("thiscategory"));
        Log.i("MadahiArbaeen", "2 " + titleContents.getMadhSinger());
        contents = madhdb.findMadahList(titleContents.getMadhSinger());
        // favs is read only here; later refreshes replace contents but keep this list.
        favs = madhdb.findfavitem();
        madhdb.close();

        //get Image
        String imgname = titleContents.getMadhImg();
        int resIdOfProfilImage = getResources().getIdentifier("drawable/"
                + imgname, null, getPackageName());
        madah.setImageResource(resIdOfProfilImage);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(titleContents.getMadhSinger());

        listView = (ListView) findViewById(R.id.conentitem);
        madahAdapter = new MadahAdapter(contents,favs,MadahList.this);
        // Saving the list state before setAdapter and restoring it afterward keeps the scroll
        // position when the adapter is swapped; every reload below repeats this pattern.
        Parcelable state=listView.onSaveInstanceState();
        listView.setAdapter(madahAdapter);
        listView.onRestoreInstanceState(state);
        madahAdapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                SharedPreferences preferences = getSharedPreferences("Create", MODE_PRIVATE);
                boolean isPlay = preferences.getBoolean("isPlay?", false);
                // A playing track is stopped before another item is opened.
                if (isPlay) {
                    MusicManager.getInstance().stop();
                }

                // position indexes contents, which the menu and onResume replace with the filtered
                // list, so it matches the list the adapter was built from.
                Madahi tmpcontent = contents.get(position);
                // favs is indexed by id minus one, which relies on findfavitem returning every
                // item in id order from 1: id 4 reads index 3.
                Madahi tmpFav = favs.get(tmpcontent.getMadhId() - 1);
                Intent i = new Intent(MadahList.this, ShowMadahi.class);
                i.putExtra("thisitem", tmpcontent);
                i.putExtra("thisfav", tmpFav);
                MadahList.this.startActivity(i);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_madahi_contents, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is compared against every case in turn rather than with else-if; since the ids
        // differ, at most one branch runs.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent i = new Intent(getBaseContext(),
                    SettingsActivity.class);
            startActivity(i);
        }

        // The database is opened for every menu item, including settings and home, and closed
        // before navigation.
        madhdb.open();
        String singer = titleContents.getMadhSinger();

        // Each filter branch requeries by the singer of the category item, rebuilds the adapter
        // with the unchanged favs list and records its filter in the flags.
        if (id == R.id.undownloaded) {
            contents = madhdb.findunDownloadedMadah(singer);
            madahAdapter = new MadahAdapter(contents, favs, MadahList.this);
            Parcelable state = listView.onSaveInstanceState();
            listView.setAdapter(madahAdapter);
            listView.onRestoreInstanceState(state);
            madahAdapter.notifyDataSetChanged();
            isUndownloaded = true;
            isDownloaded = false;
            isAll = false;
        }
        if (id == R.id.downloaded) {
            contents = madhdb.findDownloadedMadah(singer);
            madahAdapter = new MadahAdapter(contents, favs, MadahList.this);
            Parcelable state = listView.onSaveInstanceState();
            listView.setAdapter(madahAdapter);
            listView.onRestoreInstanceState(state);
            madahAdapter.notifyDataSetChanged();
            isUndownloaded = false;
            isDownloaded = true;
            isAll = false;
        }
        // Choosing favourites clears all three flags, which is how onResume knows to reload
        // findFAVMadah.
        if (id == R.id.fav) {
            contents = madhdb.findFAVMadah(singer);
            madahAdapter = new MadahAdapter(contents, favs, MadahList.this);
            Parcelable state = listView.onSaveInstanceState();
            listView.setAdapter(madahAdapter);
            listView.onRestoreInstanceState(state);
            madahAdapter.notifyDataSetChanged();
            isUndownloaded = false;
            isDownloaded = false;
            isAll = false;
        }
        // Only isAll is set here; the other two flags may stay true, which onResume tolerates
        // because it tests isAll first.
        if (id == R.id.all) {
            contents = madhdb.findMadahList(singer);
            madahAdapter = new MadahAdapter(contents, favs, MadahList.this);
            Parcelable state = listView.onSaveInstanceState();
            listView.setAdapter(madahAdapter);
            listView.onRestoreInstanceState(state);
            madahAdapter.notifyDataSetChanged();
            isAll = true;
        }
        madhdb.close();

        // Up navigation returns to the parent activity declared for this one.
        if (id == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
        }

        // Every item, handled or not, falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so on first start the list is queried twice.
        super.onResume();

        String singer = titleContents.getMadhSinger();
        madhdb.open();
            // The checks run in priority order: isAll, then isUndownloaded, then isDownloaded;
            // with none set, the favourites list is shown.
            if (isAll) {
                contents = madhdb.findMadahList(singer);
                madahAdapter = new MadahAdapter(contents, favs, MadahList.this);
                Parcelable state = listView.onSaveInstanceState();
                listView.setAdapter(madahAdapter);
                listView.onRestoreInstanceState(state);
                madahAdapter.notifyDataSetChanged();
            } else {
                if (isUndownloaded) {
                    contents = madhdb.findunDownloadedMadah(singer);
                    madahAdapter = new MadahAdapter(contents, favs, MadahList.this);
                    Parcelable state = listView.onSaveInstanceState();
                    listView.setAdapter(madahAdapter);
                    listView.onRestoreInstanceState(state);
                    madahAdapter.notifyDataSetChanged();
                } else {
                    if (isDownloaded) {
                        contents = madhdb.findDownloadedMadah(singer);
                        madahAdapter = new MadahAdapter(contents, favs, MadahList.this);
                        Parcelable state = listView.onSaveInstanceState();
                        listView.setAdapter(madahAdapter);
                        listView.onRestoreInstanceState(state);
                        madahAdapter.notifyDataSetChanged();
                    } else {
                        contents = madhdb.findFAVMadah(singer);
                        madahAdapter = new MadahAdapter(contents, favs, MadahList.this);
                        Parcelable state = listView.onSaveInstanceState();
                        listView.setAdapter(madahAdapter);
                        listView.onRestoreInstanceState(state);
                        madahAdapter.notifyDataSetChanged();
                    }
                }
            }
        madhdb.close();
        madahAdapter.notifyDataSetChanged();
    }
}
