/*
 * Shows the category title of each Arbaeen in a categoryitem row, reusing recycled rows through a
 * holder kept in the row tag. Title font size and typeface come from the same preferences the
 * other list adapters read, and are reapplied on every bind.
 */
package com.sytatro.arbaeen;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sytatro.arbaeen.database.Arbaeen;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<Arbaeen> {

    List<Arbaeen> categories;


    /**
     * Takes no Context: the superclass gets G.context, so G must be set before this adapter is
     * built.
     */
    public CategoryAdapter(List<Arbaeen> categories) {
        super(G.context, R.layout.categoryitem, categories);
        this.categories = categories;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Arbaeen category = getItem(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.categoryitem, parent, false);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }
        viewHolder.fill(category, position);
        return convertView;

    }

    /**
     * Static because it needs nothing from the adapter; it only caches the title view.
     */
    private static class ViewHolder {

        public TextView cattitle;


        public ViewHolder(View view) {
            cattitle = (TextView) view.findViewById(R.id.titleofcategory);


        }

        public void fill(Arbaeen category, int position) {


            cattitle.setText(category.getCattitle());

            // With nothing saved this gives size 19 and btraffic.ttf; a non-numeric stored size
            // throws NumberFormatException from parseInt.
            String fontSizeString = G.preferences.getString("fontsizetitle?", "19");
            int fontSizeTitle = Integer.parseInt(fontSizeString);

            String fontname = G.preferences.getString("fonttypetitle?", "btraffic");
            Typeface fontTypeTitle = Typeface.createFromAsset(G.context.getAssets(), fontname+".ttf");

            cattitle.setTypeface(fontTypeTitle);
            cattitle.setTextSize(fontSizeTitle);


        }

    }
}
