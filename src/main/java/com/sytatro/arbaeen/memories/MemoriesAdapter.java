/*
 * Fills ListView rows with memory titles, reusing row views through a holder kept in each view's
 * tag and styling every title from the shared font preferences.
 */
package com.sytatro.arbaeen.memories;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sytatro.arbaeen.G;
import com.sytatro.arbaeen.R;
import com.sytatro.arbaeen.memories.memorydatabase.Memories;

import java.util.List;

public class MemoriesAdapter extends ArrayAdapter<Memories> {
    List<Memories> memories;

    public MemoriesAdapter(List<Memories> memories) {
        super(G.context, R.layout.memorycontentitem, memories);
        this.memories = memories;
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent) {
        Memories memory = getItem(position);
        Viewholder holder;
        if(convertView == null) {
            convertView = G.inflater.inflate(R.layout.memorycontentitem,parent,false);
            // The holder is stored on the row, so a recycled row skips findViewById.
            holder = new Viewholder(convertView);
            convertView.setTag(holder);
        } else{
            holder=  (Viewholder) convertView.getTag();
        }
        holder.fill(memory,position);
        return convertView;
    }

    private static class Viewholder {
        TextView titleMemContents;

        public Viewholder(View view) {
            titleMemContents = (TextView) view.findViewById(R.id.titleofmemory);

        }

        public void fill(Memories memory, int position) {
            titleMemContents.setText((memory.getMemtitle()));

            // The size is stored as a string with "19" as the default and is applied in scaled
            // pixels; a non-numeric value throws NumberFormatException.
            String fontSizeString = G.preferences.getString("fontsizetitle?","19");
            int fontSizeTitle = Integer.parseInt(fontSizeString);

            // The name gets .ttf appended and is loaded from assets, so the default loads
            // btraffic.ttf.
            String fontname = G.preferences.getString("fonttypetitle?", "btraffic");
            Typeface fontTypeTitle = Typeface.createFromAsset(G.context.getAssets(), fontname+".ttf");

            titleMemContents.setTypeface(fontTypeTitle);
            titleMemContents.setTextSize(fontSizeTitle);
        }
    }
}
