/*
 * Lists the items of one category, received as a Madahi under the "thiscategory" extra, and lets
 * the menu filter them to all, downloaded, not-downloaded or favourite items. Each filter opens
 * MadhDBAdapter, fetches a fresh list for the category id, builds a new MadahiContentAdapter and
 * swaps it into the ListView while keeping the scroll position. Three booleans remember the active
 * filter so that onResume reloads the same one from the database. Tapping a row stops playback if
 * the "isPlay?" flag is set, then opens ShowMadahi with the item and its favourite record.
 */
package com.sytatro.arbaeen.player;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytatro.arbaeen.R;
import com.sytatro.arbaeen.preferences.SettingsActivity;

import java.util.List;

public class MadahiContentList extends ActionBarActivity {

	List<Madahi> contents;
	MadhDBAdapter madhdb;
	ListView listView;
	ArrayAdapter<Madahi> madahiContentAdapater;
	List<Madahi> favs;
	private Toolbar toolbar;
	Madahi titleContents;
	/**
	 * These three flags record the active filter; when all three are false, the favourites filter
	 * is active, as onResume's final else branch shows.
	 */
	boolean isAll;
	boolean isUndownloaded;
	boolean isDownloaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contents);
		toolbar =(Toolbar) findViewById(R.id.app_bar);
		isAll = true;
		isUndownloaded =false;
		isDownloaded = false;

		// The database is opened only around each batch of queries and closed again, here and in
		// the menu and onResume handlers.
		madhdb = new MadhDBAdapter (getBaseContext());
		madhdb.open();
		 // getExtras() must be non-null and hold a Madahi under "thiscategory"; only its madhcatid
		 // and madhcattitle are used.
		 titleContents = (Madahi) getIntent().getExtras().get("thiscategory");
		int catid = titleContents.getMadhCatid();
		contents = madhdb.getCategoryItems(catid);
		// favs is loaded once here and is not reloaded by the filters; the row click handler
		// indexes into it by item id.
		favs	= madhdb.findfavitem();
		madhdb.close();

		setSupportActionBar(toolbar);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
		mTitle.setText(titleContents.getMadhCattitle());


		listView = (ListView) findViewById(R.id.conentitem);
		madahiContentAdapater = new MadahiContentAdapter(contents, favs ,this);
		// Saving the ListView state before setAdapter and restoring it afterwards keeps the scroll
		// position across the adapter swap; every reload below repeats this pattern.
		Parcelable state = listView.onSaveInstanceState();
		listView.setAdapter(madahiContentAdapater);
		listView.onRestoreInstanceState(state);
		madahiContentAdapater.notifyDataSetChanged();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent , View view , int position , long id){
				// If the shared "Create" preferences say something is playing, the MusicManager
				// singleton is stopped before the detail screen opens.
				if (getSharedPreferences("Create", MODE_PRIVATE).getBoolean("isPlay?", false))
					MusicManager.getInstance().stop();
				final Madahi itemMadahi = contents.get(position);
				// Indexes favs by madhid minus one, so favs must hold the record for id N at
				// position N-1. For example, item id 5 reads favs.get(4), and an id greater than
				// favs.size() throws IndexOutOfBoundsException.
				final Madahi favMadahi = favs.get(itemMadahi.getMadhId()-1);
				Intent next = new Intent(MadahiContentList.this,ShowMadahi.class);
				next.putExtra("thisitem", itemMadahi);
				next.putExtra("thisfav", favMadahi);
				startActivity(next);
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
		// Handle action bar item clicks here.
		int id = item.getItemId();

	    // Choosing Settings starts SettingsActivity without returning early; the code below still
	    // opens and closes the database and matches no filter id.
	    if (id == R.id.action_settings) {
			Intent next = new Intent (getBaseContext(), SettingsActivity.class);
			startActivity(next);
		}
	    madhdb.open();
		int catid = titleContents.getMadhCatid();
		if (id==R.id.undownloaded){
			contents = madhdb.findunDownloadedItem(catid);
			madahiContentAdapater = new MadahiContentAdapter(contents, favs ,this);
			Parcelable state = listView.onSaveInstanceState();
			listView.setAdapter(madahiContentAdapater);
			listView.onRestoreInstanceState(state);
			madahiContentAdapater.notifyDataSetChanged();
			isUndownloaded = true;
			isDownloaded = false;
			isAll = false;
			
		}
		if (id==R.id.downloaded){
			contents = madhdb.findDownloadedItem(catid);
			madahiContentAdapater = new MadahiContentAdapter(contents, favs ,this);
			Parcelable state = listView.onSaveInstanceState();
			listView.setAdapter(madahiContentAdapater);
			listView.onRestoreInstanceState(state);
			madahiContentAdapater.notifyDataSetChanged();
			isUndownloaded = false;
			isDownloaded = true;
			isAll = false;
			
		}
		// The favourites filter clears all three flags, which onResume reads as the favourites
		// case.
		if (id==R.id.fav){
			contents = madhdb.findFAVItems(catid);
			madahiContentAdapater = new MadahiContentAdapter(contents, favs ,this);
			Parcelable state = listView.onSaveInstanceState();
			listView.setAdapter(madahiContentAdapater);
			listView.onRestoreInstanceState(state);
			madahiContentAdapater.notifyDataSetChanged();
			isUndownloaded = false;
			isDownloaded = false;
			isAll = false;
		}
		// Choosing "all" sets only isAll; onResume checks isAll first, so any stale values left in
		// the other two flags are never consulted.
		if (id==R.id.all){
			contents = madhdb.getCategoryItems(catid);
			madahiContentAdapater = new MadahiContentAdapter(contents, favs ,this);
			Parcelable state = listView.onSaveInstanceState();
			listView.setAdapter(madahiContentAdapater);
			listView.onRestoreInstanceState(state);
			madahiContentAdapater.notifyDataSetChanged();
			isAll = true;
		}
		madhdb.close();
        // Up navigation goes to this activity's declared parent; the result of super is returned
        // for every menu item.
        if (id== android.R.id.home)

            NavUtils.navigateUpFromSameTask(this);
        return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first display queries the database
		// twice, once in onCreate and again here.
		int catid = titleContents.getMadhCatid();
		madhdb.open();
		// The order of these checks sets the precedence: isAll, then isUndownloaded, then
		// isDownloaded, and otherwise favourites.
		if(isAll){
			contents = madhdb.getCategoryItems(catid);
			madahiContentAdapater = new MadahiContentAdapter(contents, favs ,this);
			Parcelable state = listView.onSaveInstanceState();
			listView.setAdapter(madahiContentAdapater);
			listView.onRestoreInstanceState(state);
			madahiContentAdapater.notifyDataSetChanged();
		}
		else if (isUndownloaded){
			contents = madhdb.findunDownloadedItem(catid);
			madahiContentAdapater = new MadahiContentAdapter(contents, favs ,this);
			Parcelable state = listView.onSaveInstanceState();
			listView.setAdapter(madahiContentAdapater);
			listView.onRestoreInstanceState(state);
			madahiContentAdapater.notifyDataSetChanged();
		}
		else if (isDownloaded){
			contents = madhdb.findDownloadedItem(catid);
			madahiContentAdapater = new MadahiContentAdapter(contents, favs ,this);
			Parcelable state = listView.onSaveInstanceState();
			listView.setAdapter(madahiContentAdapater);
			listView.onRestoreInstanceState(state);
			madahiContentAdapater.notifyDataSetChanged();
		}
		else {
			contents = madhdb.findFAVItems(catid);
			madahiContentAdapater = new MadahiContentAdapter(contents, favs ,this);
			Parcelable state = listView.onSaveInstanceState();
			listView.setAdapter(madahiContentAdapater);
			listView.onRestoreInstanceState(state);
			madahiContentAdapater.notifyDataSetChanged();
		}
		madhdb.close();
		madahiContentAdapater.notifyDataSetChanged();
	}

}
