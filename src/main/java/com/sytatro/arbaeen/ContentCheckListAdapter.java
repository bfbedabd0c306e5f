/*
 * Binds each Arbaeen to a contentcheck row with a title and a checkbox, recycling rows through a
 * holder kept in the row tag. The checkbox mirrors the item's source field, and a tap on the row's
 * layout flips that field, shows a toast and saves the item through a DBAdapter built on the
 * Context given to the constructor. Title font size and typeface come from preferences on each
 * bind.
 */
package com.sytatro.arbaeen;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.sytatro.arbaeen.database.Arbaeen;
import com.sytatro.arbaeen.database.DBAdapter;

import java.util.List;

public class ContentCheckListAdapter extends ArrayAdapter<Arbaeen> {
    List<Arbaeen> contents;
    /**
     * Replaced by a new DBAdapter on every write, both on bind and on click, and closed right
     * after; it is not kept open between writes.
     */
    DBAdapter db;

    /**
     * Used for toasts and DBAdapter; the superclass and inflation use G.context and G.inflater
     * instead.
     */
    Context c;

    public ContentCheckListAdapter(List<Arbaeen> contents, Context context) {

        super(G.context, R.layout.contentcheck, contents);
        this.contents = contents;
        c = context;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Arbaeen content = contents.get(position);

        Viewholder viewholder;

        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.contentcheck, parent, false);

            viewholder = new Viewholder(convertView);

            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();

        }
        viewholder.fill(content, position);

        return convertView;
    }


    /**
     * Non-static so its listeners can reach the adapter's c and db fields.
     */
    private class Viewholder {
        TextView titleofconent;
        CheckBox checkList;
        /**
         * The click listener is set on this container; the checkbox state is set from code to
         * match the source field.
         */
        ViewGroup layout;


        public Viewholder(View view) {

            titleofconent = (TextView) view.findViewById(R.id.titleofconent);
            checkList = (CheckBox) view.findViewById(R.id.checkList);
            layout = (ViewGroup) view.findViewById(R.id.layout);

        }

        public void fill(final Arbaeen content, int position) {

            titleofconent.setText(content.getTitle());

            // With nothing saved this gives size 19 and btraffic.ttf; a non-numeric stored size
            // throws NumberFormatException.
            String fontSizeString = G.preferences.getString("fontsizetitle?", "19");
            int fontSizeTitle = Integer.parseInt(fontSizeString);

            String fontname = G.preferences.getString("fonttypetitle?", "btraffic");
            Typeface fontTypeTitle = Typeface.createFromAsset(G.context.getAssets(), fontname + ".ttf");

            titleofconent.setTypeface(fontTypeTitle);
            titleofconent.setTextSize(fontSizeTitle);


            // The source field doubles as the checked marker: empty means unchecked
            if (content.getSource().isEmpty()) {
                checkList.setChecked(false);


            } else {

                checkList.setChecked(true);


            }

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // A tap anywhere in the row toggles it: an empty source becomes "checked" and
                    // anything else becomes empty. The checkbox is set to match, and the content is
                    // written back at once.
                    if (content.getSource().isEmpty()) {

                        // Any non-empty source counts as checked, so what matters about "checked"
                        // is only that it is not empty.
                        content.setSource("checked");
                        Toast.makeText(c, R.string.isEquipment, Toast.LENGTH_SHORT).show();

                        checkList.setChecked(true);


                    } else {
                        content.setSource("");
                        Toast.makeText(c, R.string.noEquipment, Toast.LENGTH_SHORT).show();

                        checkList.setChecked(false);

                    }
                    db = new DBAdapter(c);
                    db.open();
                    db.updateContent(content);
                    db.close();

                }
            });


            // Every bind writes the content back as well.
            db = new DBAdapter(c);
            db.open();
            db.updateContent(content);
            db.close();


        }
    }


}
