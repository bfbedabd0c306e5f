/*
 * Shows one content item passed in through the launching intent, fills the toolbar title, optional
 * image and body text, and lets the user mark it as a favourite, copy it or share it. Reading and
 * favouriting only change the in-memory item, which is handed to the database adapter in onPause.
 * A boolean "R_C" in the "Create" preferences is set in onCreate and cleared in onPause, so
 * onResume can tell a fresh creation from a return to the screen. On a return it restarts itself,
 * which reapplies the font and screen settings.
 */
package com.sytatro.arbaeen;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytatro.arbaeen.database.Arbaeen;
import com.sytatro.arbaeen.database.DBAdapter;
import com.sytatro.arbaeen.preferences.SettingsActivity;

import ir.noghteh.JustifiedTextView;

public class ShowContent extends ActionBarActivity {
    DBAdapter db;
    Arbaeen contentBody;
    private JustifiedTextView body;
    private ScrollView scrollB, scrollBA;
    private ViewGroup layout;
    private ImageView conentImage;
    /**
     * Copy of the "R_C" flag read in onResume; false means the activity was paused and resumed
     * without passing through onCreate.
     */
    Boolean recreat;
    private Toolbar toolbar;
    SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_content);

        // Setting "R_C" to true here stops the first onResume after creation from restarting the
        // activity.
        preferences = this.getSharedPreferences("Create", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("R_C", true);
        editor.commit();

        Intent intent = ShowContent.this.getIntent();
        Bundle bundle = intent.getExtras();
        // Expects the item under the "thiscontent" extra; getExtras returns null when the intent
        // carries no extras, and this line then throws.
        contentBody = (Arbaeen) bundle.get("thiscontent");


        body = (JustifiedTextView) findViewById(R.id.body);
        TextView bodyArab = (TextView) findViewById(R.id.bodyarab);
        scrollB = (ScrollView) findViewById(R.id.scrollb);
        scrollBA = (ScrollView) findViewById(R.id.scrollba);
        layout = (ViewGroup) findViewById(R.id.layout);
        conentImage = (ImageView) findViewById(R.id.contentImage);

        TextView mTitle;


        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The built-in title is hidden because the title is written into a TextView inside the
        // toolbar layout.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        mTitle.setText(contentBody.getTitle());

        // Size and face come from the body font settings, so changing them takes effect the next
        // time the screen is built.
        body.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize());
        body.setLineSpacing(15);
        body.setTypeFace(fonttype());

        // Only marks the in-memory item as read; onPause hands it to updateContent.
        contentBody.setRead(1);


        // The image panel is shown only when the item names an image.
        if (!contentBody.getImg().isEmpty()) {
            layout.setVisibility(View.VISIBLE);
            String image = contentBody.getImg();
            // For an image name "pic1" this looks up "drawable/pic1" in this app's package;
            // getIdentifier returns 0 when no such drawable exists.
            int imageResource = getResources().getIdentifier("drawable/" + image, null, getPackageName());
            conentImage.setImageResource(imageResource);
        }

        // Only on API 17 exactly, category 6 is shown in the plain TextView inside the second
        // scroll view instead of the justified view; all other cases go through setTextBody.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            if (contentBody.getCategoryid() == 6) {
                scrollB.setVisibility(View.GONE);
                scrollBA.setVisibility(View.VISIBLE);
                bodyArab.setText(contentBody.getBody());
                // TextView.setTextSize(float) uses sp units, matching the explicit sp unit used
                // for the justified body.
                bodyArab.setTextSize(fontsize());
                bodyArab.setTypeface(fonttype());
            } else {
                setTextBody();
            }
        }
        else {
            setTextBody();
        }

        // The screen is kept on by default when the "rushan?" key has never been stored.
        Boolean light = G.preferences.getBoolean("rushan?", true);
        if (light) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_show_content, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent setpref = new Intent(ShowContent.this, SettingsActivity.class);
            startActivity(setpref);
        }

        if (id == R.id.fav) {
            // Toggles between 0 and 1 and shows the matching toast; the change is stored only in
            // onPause.
            if (contentBody.getFav() == 0) {
                contentBody.setFav(1);
                Toast.makeText(getBaseContext(), R.string.isfav, Toast.LENGTH_SHORT).show();
            } else {
                contentBody.setFav(0);
                Toast.makeText(getBaseContext(), R.string.nofav, Toast.LENGTH_SHORT).show();
            }
        }

        if (id == R.id.copy) {
            try {
                // Branch order matters: with neither reference nor source the text is plain;
                // category 10 adds the poet label and reference; category 7 stays plain even with
                // a reference; otherwise the source is used with the singular label only when the
                // reference is empty, else the reference with the plural label. Any exception
                // falls back to title and body.
                if (contentBody.getReference().isEmpty() && contentBody.getSource().isEmpty()) {
                    G.setClipboard(getBaseContext(), contentBody.getTitle(), contentBody.getBody());
                } else
                if (contentBody.getCategoryid() == 10) {
                    G.setClipboard(getBaseContext(), contentBody.getTitle(), contentBody.getBody(), G.context.getString(R.string.Poet), contentBody.getReference());
                } else
                if (contentBody.getCategoryid() == 7) {
                    G.setClipboard(getBaseContext(), contentBody.getTitle(), contentBody.getBody());
                } else
                if (contentBody.getReference().isEmpty()) {
                    G.setClipboard(getBaseContext(), contentBody.getTitle(), contentBody.getBody(), G.context.getString(R.string.Refrence), contentBody.getSource());
                } else {
                    G.setClipboard(getBaseContext(), contentBody.getTitle(), contentBody.getBody(), G.context.getString(R.string.Refrences), contentBody.getReference());
                }
            } catch (Exception e) {
                G.setClipboard(getBaseContext(), contentBody.getTitle(), contentBody.getBody());
            }
        }

        if (id == R.id.share) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            try {
                // Follows the same order as copy, but category 13 sends only the body, with no
                // title or app link, and every other form ends with the source label and app URL.
                if (contentBody.getReference().isEmpty() && contentBody.getSource().isEmpty()) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, contentBody.getTitle() + "\n\n" + contentBody.getBody() + "\n----------\n" + getString(R.string.Source)+ "\n" + G.appurl);
                } else
                if (contentBody.getCategoryid() == 10) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, contentBody.getTitle() + "\n\n" + contentBody.getBody() + "\n__________\n" + getString(R.string.Poet) + "\n" + contentBody.getReference() + "\n\n"+ getString(R.string.Source) + "\n" + G.appurl);
                } else if (contentBody.getCategoryid()==13) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, contentBody.getBody() );
                }
                else if (contentBody.getReference().isEmpty()) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, contentBody.getTitle() + "\n\n" + contentBody.getBody() + "\n__________\n" + getString(R.string.Refrence) + contentBody.getSource() + "\n\n" + getString(R.string.Source) + "\n" + G.appurl);
                } else {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, contentBody.getTitle() + "\n\n" + contentBody.getBody() + "\n__________\n" + getString(R.string.Refrences) + contentBody.getReference() + "\n\n" + getString(R.string.Source) + "\n" + G.appurl);
                }
            } catch (Exception e) {
                sendIntent.putExtra(Intent.EXTRA_TEXT, contentBody.getTitle() + "\n\n" + contentBody.getBody() + "\n----------\n" + getString(R.string.Source) + "\n" + G.appurl);

            }
            // The chooser lets the user pick the receiving app each time instead of using a
            // default.
            startActivity(Intent.createChooser(sendIntent, "ShareThis"));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clearing "R_C" marks that the activity left the foreground, so the next onResume without
        // a new onCreate triggers a restart.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("R_C", false);
        editor.commit();

        // A new adapter is opened and closed around updateContent on each pause, so the read and
        // favourite changes are handed over every time the user leaves.
        db = new DBAdapter(getBaseContext());
        db.open();
        db.updateContent(contentBody);
        db.close();

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onResume() {
        super.onResume();

        // When "R_C" is false, the activity sets it back to true, finishes and relaunches itself
        // with the same intent. The fresh onCreate then rebuilds the text with the current
        // settings.
        recreat = preferences.getBoolean("R_C", false);
        if (!recreat) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("R_C", true);
            editor.commit();
            finish();
            startActivity(getIntent());
        }
        fontsize();
        fonttype();


    }

    /**
     * Shows the justified body and builds its text in the same branch order as copy. Category 10
     * adds the poet label and reference, and category 7 shows the body alone. With only a source,
     * the singular label and source follow a blank line; with a reference, the plural label
     * follows a separator line.
     */
    private void setTextBody() {
        scrollB.setVisibility(View.VISIBLE);
        scrollBA.setVisibility(View.GONE);
        try {
            if (contentBody.getReference().isEmpty() && contentBody.getSource().isEmpty()) {
                body.setText(contentBody.getBody());
            } else
            if (contentBody.getCategoryid() == 10) {
                body.setText(contentBody.getBody() + "\n\n" + getString(R.string.Poet) + "\n" + contentBody.getReference() );
            } else if (contentBody.getCategoryid() == 7) {
                body.setText(contentBody.getBody() );
            }

            else if (contentBody.getReference().isEmpty()) {
                body.setText(contentBody.getBody() + "\n\n" + getString(R.string.Refrence) + "\n" +contentBody.getSource());
            } else {
                body.setText(contentBody.getBody() + "\n______________\n" + getString(R.string.Refrences) + "\n" +contentBody.getReference());
            }
        } catch (Exception e) {
            body.setText(contentBody.getBody());
        }
    }

    private int fontsize() {
        String fontsizestring = G.preferences.getString("fontsizebody?", "17");
        // Integer.parseInt throws NumberFormatException if the stored value is not a whole number;
        // with no stored value the size is 17.
        int fontsize = Integer.parseInt(fontsizestring);
        return fontsize;
    }

    private Typeface fonttype() {
        String fontname = G.preferences.getString("fonttypebody?", "btraffic");
        // The stored name maps to an asset file of that name plus ".ttf", so the default is
        // "btraffic.ttf"; createFromAsset throws if no such asset exists.
        Typeface fonttype = Typeface.createFromAsset(getAssets(), fontname + ".ttf");
        return fonttype;
    }
}
