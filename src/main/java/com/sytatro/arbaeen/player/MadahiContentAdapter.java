/*
 * Builds one list row per Madahi, showing its title in the user's chosen title font and size and
 * an image looked up by name among the app's drawables. Tapping the title opens ShowMadahi with
 * the item, and tapping the image opens MadahList with the item as its category. Each getView call
 * inflates a fresh row and does no view recycling.
 */
package com.sytatro.arbaeen.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatro.arbaeen.G;
import com.sytatro.arbaeen.R;

import java.util.List;

public class MadahiContentAdapter extends ArrayAdapter<Madahi>{
	
	List<Madahi> contents;
	List<Madahi> favs;
	Context c;
	public MadahiContentAdapter(List<Madahi> objects,List<Madahi> favlist,Context context) {
		super(G.context, R.layout.madahiitem, objects);
		this.contents = objects;
		this.favs = favlist;
		// c is used for assets, resources and starting activities, so it must be able to start an
		// activity; MadahiContentList passes itself.
		c = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Madahi content = getItem(position);
		// Both extras sent to ShowMadahi come from the same list position.
		final Madahi fav = getItem(position);
		View view = G.inflater.inflate(R.layout.madahiitem, parent,false);

		TextView titleofconent = (TextView) view.findViewById(R.id.titleofconent);
		ImageView madah = (ImageView) view.findViewById(R.id.maddah);
		titleofconent.setText(content.getMadhTitle());
		String fontSizeString = G.preferences.getString("fontsizetitle?", "19");
		int fontSizeTitle = Integer.parseInt(fontSizeString);
		String fontname = G.preferences.getString("fonttypetitle?", "btraffic");
		Typeface fontTypeTitle = Typeface.createFromAsset(c.getAssets(),fontname+".ttf");
		titleofconent.setTypeface(fontTypeTitle);
		titleofconent.setTextSize(fontSizeTitle);
		
		// Look up the item's image among the drawables by name
		String image = content.getMadhImg();
		// getIdentifier returns 0 when no drawable has the given name, so a row whose image name
		// matches nothing gets resource id 0.
		int imageResource = c.getResources().getIdentifier("drawable/" + image, null, c.getPackageName());
		madah.setImageResource(imageResource);
		
		

		titleofconent.setOnClickListener(new View.OnClickListener() {
			public void onClick (View v){
				Intent next = new Intent(c,ShowMadahi.class);
				// Madahi is Parcelable, so it can be stored in the Intent; ShowMadahi receives it
				// under "thisitem".
				next.putExtra("thisitem", content);
				next.putExtra("thisfav", fav);
				c.startActivity(next);
			}
		});
		madah.setOnClickListener(new View.OnClickListener() {
			public void onClick (View v){
				Intent next = new Intent(c,MadahList.class);
				next.putExtra("thiscategory", content);
				c.startActivity(next);

			}
		});
		return view;
	}

}
