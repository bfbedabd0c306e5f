/*
 * Binds each Arbaeen item to a blogitem row: getView reuses recycled rows through a view holder
 * kept in the row's tag, and the holder's fill sets the title and body, applies font size and
 * typeface read from G.preferences, and wires three icons. The share icon sends the text through a
 * chooser, the copy icon hands title and body to G.setClipboard, and the star icon flips the
 * item's fav flag. The fav change and every bind write the item back through a new DBAdapter,
 * opened and closed around updateContent, built on the context given to the constructor.
 */
package com.sytatro.arbaeen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytatro.arbaeen.database.Arbaeen;
import com.sytatro.arbaeen.database.DBAdapter;

import ir.noghteh.JustifiedTextView;

import java.util.List;

public class BlogAdapter extends ArrayAdapter<Arbaeen> {
    /**
     * The list handed to the superclass; getView indexes this field directly instead of calling
     * getItem.
     */
    List<Arbaeen> blogs;
    /**
     * Context used to start the share chooser, show toasts and build DBAdapter; inflation and
     * asset and resource lookups go through G instead.
     */
    Context c;
    /**
     * Replaced by a new DBAdapter on every write, so it holds only the connection in use at that
     * moment and is never left open between writes.
     */
    DBAdapter db;


    public BlogAdapter(List<Arbaeen> blogs, Context context) {


        super(context, R.layout.blogitem, blogs);
        c = context;

        this.blogs = blogs;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Arbaeen blog = blogs.get(position);


        Viewholder viewholder;

        // A null convertView means there is no row to recycle: inflate one (attachToRoot false,
        // since the ListView adds it) and cache its child views in a holder stored as the tag. A
        // recycled row already carries its holder, so findViewById runs once per row, not once per
        // bind.
        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.blogitem, parent, false);
            viewholder = new Viewholder(convertView);

            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }


        // fill rebinds every widget and replaces every listener, so nothing from the row's
        // previous item stays on it.
        viewholder.fill(blog, position);


        return convertView;
    }


    /**
     * Non-static so the click listeners can reach the adapter's c and db fields.
     */
    private class Viewholder {
        public TextView titleofblog;
        public JustifiedTextView bodyofblog;
        public ImageView shareblog;
        public ImageView copyblog;
        public ImageView favblog;


        public Viewholder(View view) {


            titleofblog = (TextView) view.findViewById(R.id.titleofblog);
            bodyofblog = (JustifiedTextView) view.findViewById(R.id.bodyofblog);
            shareblog = (ImageView) view.findViewById(R.id.shareblog);
            copyblog = (ImageView) view.findViewById(R.id.copyblog);
            favblog = (ImageView) view.findViewById(R.id.favblog);


        }

        public void fill(final Arbaeen blog, int position) {




            titleofblog.setText(blog.getTitle());
            bodyofblog.setText(blog.getBody());

            // Sizes are stored as strings; with nothing saved the title is 19 and the body 17. A
            // non-numeric stored value makes Integer.parseInt throw NumberFormatException and the
            // bind fails.
            String fontSizetitleString = G.preferences.getString("fontsizetitle?", "19");
            String fontSizebodyString = G.preferences.getString("fontsizebody?", "17");
            int fontSizeTitle = Integer.parseInt(fontSizetitleString);
            int fontSizeBody = Integer.parseInt(fontSizebodyString);


            String fontnametitle = G.preferences.getString("fonttypetitle?", "btraffic");
            String fontnamebody = G.preferences.getString("fonttypebody?", "btraffic");
            // The preference holds a bare asset name: the default btraffic loads btraffic.ttf from
            // assets. A new Typeface is created on every bind.
            Typeface fontTypeTitle = Typeface.createFromAsset(G.context.getAssets(), fontnametitle + ".ttf");
            Typeface fontTypeBody = Typeface.createFromAsset(G.context.getAssets(), fontnamebody + ".ttf");

            titleofblog.setTypeface(fontTypeTitle);
            bodyofblog.setTypeFace(fontTypeBody);

            // TextView.setTextSize(float) takes the number as sp, matching the explicit sp unit
            // given to the body; the body's line spacing is fixed at 15.
            titleofblog.setTextSize(fontSizeTitle);
            bodyofblog.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeBody);
            bodyofblog.setLineSpacing(15);




            shareblog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // The chooser is started from c, which need not be an Activity; NEW_TASK lets
                    // startActivity run from such a context.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.setType("text/plain");
                    // Category 13 is shared as the bare body, without title and source
                    if (blog.getCategoryid() == 13) {
                        shareIntent.putExtra(Intent.EXTRA_TEXT,blog.getBody());

                    }else {
                        // Any other category sends the title, a blank line, the body, a dashed
                        // separator, the Source string and G.appurl, each on its own line.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, blog.getTitle() + "\n" + "\n" + blog.getBody() + "\n" + "----------" + "\n" + G.context.getString(R.string.Source) + "\n" + G.appurl);

                    }
                    c.startActivity(Intent.createChooser(shareIntent, "ShareThis"));

                }


            });


            copyblog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    G.setClipboard(G.context, blog.getTitle(), blog.getBody());
                }
            });


            // The starting icon follows the stored fav value: 0 shows the off star and any other
            // value shows the on star. Here the drawable is looked up by name at runtime, while
            // the click handler uses the R.drawable constants.
            if(blog.getFav()==0){

                int imageResource = G.context.getResources().getIdentifier("abc_btn_rating_star_off_mtrl_alpha", "drawable", G.context.getPackageName());
                favblog.setImageResource(imageResource);

            }else {
                int imageResource = G.context.getResources().getIdentifier("abc_btn_rating_star_on_mtrl_alpha", "drawable", G.context.getPackageName());
                favblog.setImageResource(imageResource);
            }

            favblog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A click changes the object and the icon, and writes the object back
                    // through updateContent at once.
                    if(blog.getFav()==0){

                        blog.setFav(1);
                        Toast.makeText(c, R.string.isfav, Toast.LENGTH_SHORT).show();

                        favblog.setImageResource(R.drawable.abc_btn_rating_star_on_mtrl_alpha);


                    }else{
                        blog.setFav(0);
                        Toast.makeText(c, R.string.nofav, Toast.LENGTH_SHORT).show();


                        favblog.setImageResource(R.drawable.abc_btn_rating_star_off_mtrl_alpha);
                    }
                    // Persists the setFav change made above; the icon has already been switched by
                    // then.
                    db = new DBAdapter(c);
                    db.open();
                    db.updateContent(blog);
                    db.close();


                }
            });

            // Each bind also writes the item back unchanged, opening and closing a DBAdapter for
            // every row drawn.
            db = new DBAdapter(c);
            db.open();
            db.updateContent(blog);

            db.close();


        }
    }
}
