/*
 * Displays one Memories item handed over in the "thiscontent" intent extra: its title goes into
 * the toolbar and its body, plus a references section when the reference is not "empty", into a
 * JustifiedTextView styled from G.preferences. The same object is marked read at once, and the
 * menu toggles its favourite flag, copies it to the clipboard or shares it as plain text. None of
 * these changes reaches the database until onPause writes the whole object back through
 * MDBAdapter.
 */
package com.sytatro.arbaeen.memories;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sytatro.arbaeen.G;
import com.sytatro.arbaeen.R;
import com.sytatro.arbaeen.memories.memorydatabase.MDBAdapter;
import com.sytatro.arbaeen.memories.memorydatabase.Memories;
import com.sytatro.arbaeen.preferences.SettingsActivity;

import ir.noghteh.JustifiedTextView;

public class ShowMemory extends ActionBarActivity {

    Memories memContentBody;
    MDBAdapter mdb;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_content);
        // Requires the extras and a Memories value under "thiscontent"; without either, onCreate
        // fails here or at the title below.
        memContentBody=(Memories)getIntent().getExtras().get("thiscontent");
        JustifiedTextView body=(JustifiedTextView)findViewById(R.id.body);

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(memContentBody.getMemtitle());

        // A null reference makes equalsIgnoreCase throw; the catch then shows the body alone, the
        // same as for "empty" in any letter case.
        try{
            if(memContentBody.getMemrefrence().equalsIgnoreCase("empty"))
            {
                body.setText(memContentBody.getMembody());
            }
            else
            {
                // For body "B" and reference "R" the text is B, a line of underscores, the
                // references label, then R, each on its own line.
                body.setText(memContentBody.getMembody()+"\n______________\n" + getResources().getString(R.string.Refrences) + "\n" +
                        memContentBody.getMemrefrence());
            }


        }catch (Exception e)
        {
            body.setText(memContentBody.getMembody());
        }


        // Size is stored as text with default "17"; a non-numeric value makes parseInt throw.
        String fontsizestring=G.preferences.getString("fontsizebody?","17");
        int fontsize=Integer.parseInt(fontsizestring);
        String fontname = G.preferences.getString("fonttypebody?", "btraffic");
        // The font name picks an asset file, so the default loads btraffic.ttf from assets.
        Typeface fonttype = Typeface.createFromAsset(getAssets(), fontname + ".ttf");
        Boolean light=G.preferences.getBoolean("rushan?",true);
        memContentBody.setMemread(1);
        body.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize);
        body.setLineSpacing(10);

        body.setTypeFace(fonttype);

        // With "rushan?" on, the default, the screen stays on while this window is shown.
        if(light)
        {
            final Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_show_memory, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent next=new Intent(this, SettingsActivity.class);
            startActivity(next);

        }
        if(id==R.id.fav)
        {
            // A flag of 0 becomes 1 and any other value becomes 0; like the read flag, it is
            // stored only in onPause.
            if(memContentBody.getMemfav()==0){
                memContentBody.setMemfav(1);
                Toast.makeText(getBaseContext(),getResources().getString(R.string.isfav),Toast.LENGTH_SHORT).show();
            }
            else {
                memContentBody.setMemfav(0);
                Toast.makeText(getBaseContext(),getResources().getString(R.string.nofav),Toast.LENGTH_SHORT).show();
            }
        }

        if(id==R.id.copyblog)
        {
            // Copies with the references part only when one is set; a null reference falls back to
            // title and body, as in onCreate.
            try {
                if (memContentBody.getMemrefrence().equalsIgnoreCase("empty")) {
                    G.setClipboard(getBaseContext(), memContentBody.getMemtitle(), memContentBody.getMembody());
                } else {
                    G.setClipboard(getBaseContext(), memContentBody.getMemtitle(), memContentBody.getMembody(),
                            getResources().getString(R.string.Refrences), memContentBody.getMemrefrence());
                }
            }catch (Exception e){
                G.setClipboard(getBaseContext(), memContentBody.getMemtitle(), memContentBody.getMembody());
            }
        }
        if(id==R.id.shareblog)
        {


            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            try{
                // The two forms differ in separator: dashes when there is no reference,
                // underscores before the references part otherwise, both ending with the source
                // label and G.appurl.
                if(memContentBody.getMemrefrence().equalsIgnoreCase("empty"))
                {
                    shareIntent.putExtra(Intent.EXTRA_TEXT,memContentBody.getMemtitle()+"\n\n"+memContentBody.getMembody()+
                            "\n----------\n"+getResources().getString(R.string.Source)+ G.appurl);

                }
                else {
                    shareIntent.putExtra(Intent.EXTRA_TEXT,memContentBody.getMemtitle()+"\n\n"+memContentBody.getMembody()+
                            "\n__________\n"+getResources().getString(R.string.Refrences)+memContentBody.getMemrefrence()+"\n\n"
                            + getString(R.string.Source) + G.appurl);
                }
            }catch (Exception e){
                shareIntent.putExtra(Intent.EXTRA_TEXT,memContentBody.getMemtitle()+"\n\n"+memContentBody.getMembody()+
                        "\n----------\n"+getResources().getString(R.string.Source)+ G.appurl);
            }
            startActivity(Intent.createChooser(shareIntent, "ShareThis"));

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every pause, including when the share chooser, settings or another screen covers
     * this one, so each change made so far is saved then.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // A fresh adapter is opened and closed around the single update; the update's true or
        // false result is ignored, so a memid with no row is skipped.
        mdb=new MDBAdapter(getBaseContext());
        mdb.open();
        mdb.updateMemContent(memContentBody);
        mdb.close();

    }
}
