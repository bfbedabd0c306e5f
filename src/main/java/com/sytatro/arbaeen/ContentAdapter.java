/*
 * Lists Arbaeen items by their title in contentitem rows, recycling rows through a holder stored
 * in each row's tag. Unlike the category list it shows getTitle, not getCattitle, and reapplies
 * the title font size and typeface from preferences on every bind.
 */
package com.sytatro.arbaeen;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sytatro.arbaeen.database.Arbaeen;

import java.util.List;

public class ContentAdapter extends ArrayAdapter<Arbaeen> {

    List<Arbaeen> contents;

    /**
     * The superclass gets G.context, not a caller's context, so G must be initialised first.
     */
    public ContentAdapter(List<Arbaeen> contents) {

        super(G.context, R.layout.contentitem, contents);
        this.contents = contents;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Arbaeen content = getItem(position);

        Viewholder viewholder;

        if(convertView==null){
            convertView=G.inflater.inflate(R.layout.contentitem,parent,false);

            viewholder=new Viewholder(convertView);

            convertView.setTag(viewholder);
        }
        else{
            viewholder=(Viewholder)convertView.getTag();

        }
        viewholder.fill(content,position);

        return convertView;
    }


    private static class Viewholder{
        TextView titleofconent;

        public Viewholder(View view) {

            titleofconent=(TextView)view.findViewById(R.id.titleofconent);
        }

        public void fill(Arbaeen content,int position){

            titleofconent.setText(content.getTitle());

            // With nothing saved this gives 19 sp and btraffic.ttf; the size is parsed from a
            // string, so a non-numeric value throws.
            String fontSizeString = G.preferences.getString("fontsizetitle?", "19");
            int fontSizeTitle = Integer.parseInt(fontSizeString);

            String fontname = G.preferences.getString("fonttypetitle?", "btraffic");
            Typeface fontTypeTitle = Typeface.createFromAsset(G.context.getAssets(), fontname+".ttf");

            titleofconent.setTypeface(fontTypeTitle);
            titleofconent.setTextSize(fontSizeTitle);

        }

    }
}
