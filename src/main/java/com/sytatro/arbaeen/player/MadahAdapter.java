/*
 * Builds one list row per Madahi: the title in a font face and size read from preferences, and an
 * image looked up by name among the app's drawables. A click on either the title or the image
 * opens ShowMadahi. It passes the item taken for that position in the "thisitem" and "thisfav"
 * extras.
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

/**
 * this class work for showing madahi items
 */
public class MadahAdapter extends ArrayAdapter<Madahi> {
    List<Madahi> contents;
    List<Madahi> favs;
    Context c;

    public MadahAdapter(List<Madahi> contents,List<Madahi> favs, Context c) {
        super(G.context, R.layout.madahiitem, contents);
        this.contents = contents;
        this.favs = favs;
        this.c = c;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Madahi content = getItem(position);
        final Madahi fav = getItem(position);
        // A new row is inflated on every call; convertView is not reused.
        View view = G.inflater.inflate(R.layout.madahiitem, parent, false);

        TextView titleofconent = (TextView) view.findViewById(R.id.titleofconent);
        ImageView madah = (ImageView) view.findViewById(R.id.maddah);

        // font setting in titles
        titleofconent.setText(content.getMadhTitle());
        // The size is stored as a string and parsed, with 19 as the default; a non-numeric stored
        // value makes parseInt throw.
        String fsizetitle = G.preferences.getString("fontsizetitle?", "19");
        int fontsizetitle = Integer.parseInt(fsizetitle);
        String fonttypetitle = G.preferences.getString("fonttypetitle?",
                "btraffic");
        // The font name maps to an asset file, so the default "btraffic" loads btraffic.ttf from
        // the assets folder.
        Typeface tf = Typeface.createFromAsset(c.getAssets(), fonttypetitle
                + ".ttf");
        titleofconent.setTypeface(tf);
        titleofconent.setTextSize(fontsizetitle);

        //get Image
        String imgname = content.getMadhImg();
        // getIdentifier returns 0 when no drawable has that name.
        int resIdOfProfilImage = c.getResources().getIdentifier("drawable/"
                + imgname, null, c.getPackageName());
        madah.setImageResource(resIdOfProfilImage);

        titleofconent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(c, ShowMadahi.class);
                i.putExtra("thisitem", content);
                i.putExtra("thisfav", fav);
                c.startActivity(i);

            }
        });

        // Same target and extras as the title click, so either part of the row opens the item.
        madah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(c, ShowMadahi.class);
                i.putExtra("thisitem", content);
                i.putExtra("thisfav", fav);
                c.startActivity(i);

            }
        });

        return view;
    }

}
