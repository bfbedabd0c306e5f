/*
 * Binds each Arbaeen's name into a contentitem row, reusing a recycled row when the ListView
 * offers one. The title font and size are read from the preferences on every getView call, so rows
 * bound after a settings change use the new values.
 */
package com.sytatro.arbaeen.prayers;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sytatro.arbaeen.G;
import com.sytatro.arbaeen.R;
import com.sytatro.arbaeen.database.Arbaeen;

import java.util.List;

/**
 * Lists prayers by name, with the title font and size from the settings. Row clicks are handled
 * by whatever owns the ListView.
 */
public class PrayerNamesAdapter extends ArrayAdapter<Arbaeen> {

    public PrayerNamesAdapter(List<Arbaeen> prayers) {
        super(G.context, R.layout.contentitem, prayers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated. A recycled row already contains the titleofconent text view.
        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.contentitem, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.titleofconent);
        name.setText(getItem(position).getPrayername());

        // Kept as text, and 19 when unset. A value that is not a whole number makes parseInt throw
        // while the row is being bound.
        int fontSizeTitle = Integer.parseInt(G.preferences.getString("fontsizetitle?", "19"));
        String fontname = G.preferences.getString("fonttypetitle?", "btraffic");
        name.setTypeface(Typeface.createFromAsset(G.context.getAssets(), fontname + ".ttf"));
        name.setTextSize(fontSizeTitle);
        return convertView;
    }
}
