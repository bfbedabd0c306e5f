/*
 * Fills list rows with category titles, recycling row views through a holder stored in each view's
 * tag and styling each title with the same font preference keys that memory titles use.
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

public class MemoryCategoryAdapter extends ArrayAdapter<Memories> {
    List<Memories> memCategories;

    public MemoryCategoryAdapter(List<Memories> memCategories) {
        super(G.context, R.layout.memory_categoryitem, memCategories);
        this.memCategories = memCategories;
    }

    @Override
    public View getView(int position, View convertView,ViewGroup parent) {
        Memories memCategory = getItem(position);
        ViewHolder holder;
        if(convertView == null) {
            // A new row is inflated only when no recycled view is offered.
            convertView = G.inflater.inflate(R.layout.memory_categoryitem,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.fill(memCategory,position);
        return convertView;
    }

    private static class ViewHolder {
        public TextView cattitle;

        public ViewHolder(View view) {
            cattitle = (TextView) view.findViewById(R.id.titleofcategory);

        }

        public void fill(Memories memCategory, int position) {
            cattitle.setText(memCategory.getMemcattitle());

            // The size defaults to "19" and is applied in scaled pixels; a non-numeric stored
            // value throws NumberFormatException.
            String fontSizeString = G.preferences.getString("fontsizetitle?","19");
            int fontSizeTitle = Integer.parseInt(fontSizeString);

            // The font name gets .ttf appended and is loaded from assets, so the default reads
            // btraffic.ttf.
            String fontname = G.preferences.getString("fonttypetitle?", "btraffic");
            Typeface fontTypeTitle = Typeface.createFromAsset(G.context.getAssets(), fontname+".ttf");

            cattitle.setTypeface(fontTypeTitle);
            cattitle.setTextSize(fontSizeTitle);
        }
    }
}
