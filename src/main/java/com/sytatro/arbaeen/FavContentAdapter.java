/*
 * Lists Arbaeen records as title-only rows, each styled by preference values read on every bind.
 * Recycled rows keep their TextView in a holder set as the view tag, so the lookup happens once
 * per row. G.onCreate must have set G.context, G.inflater and G.preferences before the adapter is
 * built or drawn.
 */
package com.sytatro.arbaeen;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sytatro.arbaeen.database.Arbaeen;

import java.util.List;

public class FavContentAdapter extends ArrayAdapter<Arbaeen>{


    List<Arbaeen> contents;

    public FavContentAdapter(List<Arbaeen> contents) {
        super(G.context, R.layout.contentitem, contents);
        this.contents = contents;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Arbaeen content = getItem(position);

        Viewholder holder;
        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.contentitem, parent, false);
            holder = new Viewholder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }
        holder.fill(content, position);

        return convertView;
    }

    private static class Viewholder {

        TextView titleofconent;


        public Viewholder(View view) {
            titleofconent = (TextView) view.findViewById(R.id.titleofconent);
        }


        public void fill(Arbaeen content, int position) {

            titleofconent.setText(content.getTitle());




            // The size is stored as a string, so a value that is not a whole number makes parseInt
            // throw NumberFormatException; the default gives 19, which setTextSize treats as
            // scaled sp units.
            String fontSizeString = G.preferences.getString("fontsizetitle?", "19");
            int fontSizeTitle = Integer.parseInt(fontSizeString);

            String fontname = G.preferences.getString("fonttypetitle?", "btraffic");

            // A new Typeface is loaded from assets on every bind, and ".ttf" is appended to the
            // stored name, so the default loads btraffic.ttf.
            Typeface fontTypeTitle = Typeface.createFromAsset(G.context.getAssets(),fontname + ".ttf");



            titleofconent.setTypeface(fontTypeTitle);
            titleofconent.setTextSize(fontSizeTitle);
        }
    }

}
