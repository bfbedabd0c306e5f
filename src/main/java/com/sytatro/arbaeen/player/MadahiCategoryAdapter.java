/*
 * Shows the category title of each Madahi in a list row, using the shared G context, inflater and
 * preferences for the layout, font face and text size.
 */
package com.sytatro.arbaeen.player;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sytatro.arbaeen.G;
import com.sytatro.arbaeen.R;

import java.util.List;

public class MadahiCategoryAdapter extends ArrayAdapter<Madahi> {
	List<Madahi> categories;
	public MadahiCategoryAdapter(List<Madahi> objects) {
		super(G.context, R.layout.categoryitem, objects);
		this.categories = objects;

	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Madahi category = getItem(position);
		final ViewHolder holder;

		// Rows are inflated only when there is no recycled view; the ViewHolder is stored as the
		// view's tag, so a reused convertView skips findViewById.
		if (convertView == null) {
			convertView = G.inflater.inflate(R.layout.categoryitem, parent,false);
			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder	= (ViewHolder) convertView.getTag();
		}
		holder.fill(category, position);

		return convertView;
	}

	private static class ViewHolder{
		public TextView cattitle;

		public ViewHolder (View view){
			cattitle = (TextView) view.findViewById(R.id.titleofcategory);

		}
		public void fill(Madahi category, int position){

			cattitle.setText(category.getMadhCattitle());
			// Font size is stored as a string preference (default "19") and parsed to an int, so a
			// non-numeric stored value throws NumberFormatException. The font file is the stored
			// name plus ".ttf" from assets, by default btraffic.ttf, and it is loaded again on
			// every fill.
			String fontSizeString = G.preferences.getString("fontsizetitle?", "19");
			int fontSizeTitle = Integer.parseInt(fontSizeString);
			String fontname = G.preferences.getString("fonttypetitle?", "btraffic");
			Typeface fontTypeTitle = Typeface.createFromAsset(G.context.getAssets(), fontname + ".ttf");
			cattitle.setTypeface(fontTypeTitle);
			cattitle.setTextSize(fontSizeTitle);   
		}	
	}
}
