/*
 * Home screen: a set of image buttons that each open a section of the app, plus an options menu
 * and a two-press back exit. onCreate loads the category list once and keeps it in memory. It then
 * tops up favourite records in the player database until their count reaches the item count plus
 * one, and wires each button. Most buttons pick a category by fixed position in that list and pass
 * it to the target activity as an extra, so Arbaeen must be serializable or parcelable for
 * putExtra to accept it.
 */
package com.sytatro.arbaeen;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytatro.arbaeen.database.Arbaeen;
import com.sytatro.arbaeen.database.DBAdapter;
import com.sytatro.arbaeen.player.MadahiCategory;
import com.sytatro.arbaeen.player.MadhDBAdapter;
import com.sytatro.arbaeen.prayers.PrayerContent;
import com.sytatro.arbaeen.prayers.PrayerNames;
import com.sytatro.arbaeen.preferences.SettingsActivity;

import java.io.File;
import java.util.List;

public class MainActivity extends ActionBarActivity {


    private Toolbar app_bar;


    DBAdapter db;
    List<Arbaeen> categories;

    /**
     * Every field except Logo gets a click listener in onCreate with no null check, so each must
     * be non-null once this constructor returns.
     */
    public class Ui extends HelperUi {
        public ImageView Pilgrimage;
        public ImageView Traditions;
        public ImageView Prayers;
        public ImageView Introduction_Iraq;
        public ImageView Language;
        public ImageView Customs;
        public ImageView Equipment;
        public ImageView Walking_Tips;
        public ImageView General_Information;
        public ImageView First_Aids;
        public ImageView Opinions_Others;
        public ImageView SMS;
        public ImageView Poetry;
        public ImageView Sentences;
        public ImageView SendAPK;
        public ImageView Sounds;
        public ImageView Logo;

        public Ui(View v) {
            parseUi(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

		/* parse Ui Element */
        Ui ui = new Ui(getWindow().getDecorView());
        app_bar = (Toolbar) findViewById(R.id.app_bar);


        db = new DBAdapter(this.getBaseContext());
        db.open();
        // The list is read once here and kept after the adapter is closed. The handlers below
        // index it by fixed positions, so it must hold at least 15 rows, since the highest index
        // used is 14, and be in the order getHVIMGCategories returns; otherwise get throws
        // IndexOutOfBoundsException.
        categories = db.getHVIMGCategories();

        // make sure every item has a favourite record
        MadhDBAdapter mdb = new MadhDBAdapter(this.getBaseContext());
        mdb.open();
        int recsfav=mdb.findfavitem().size();
        int recsplay=mdb.getAllItems().size()+1;

        // Each pass raises the running count and passes it to insertFav. Example: 5 items and 3
        // favourites give recsplay 6 and recsfav 3, so insertFav runs with 4, 5 and 6. With 6 or
        // more favourites the loop does not run.
        while(recsplay > recsfav) {
            recsfav++;
            mdb.insertFav(recsfav);
        }
        mdb.close();
        // Both adapters are closed before any handler runs, so a handler that reads the database,
        // as Pilgrimage does, must open it again itself.
        db.close();



		/* Setup Toolbar */
        setSupportActionBar(app_bar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The built-in toolbar title is hidden just above, so this layout view is what shows the
        // app name.
        TextView tb_title = (TextView) findViewById(R.id.toolbar_title);
        tb_title.setText(R.string.app_name);



        ui.Pilgrimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int indexlist = 0;

                // Opens the first row of getAllPrayernames(0) directly in PrayerContent; an empty
                // result makes get(0) throw.
                db.open();
                List<Arbaeen> prayers = db.getAllPrayernames(0);
                db.close();

                Arbaeen item = prayers.get(indexlist);


                Intent i = new Intent(MainActivity.this, PrayerContent.class);
                i.putExtra("thisprayer", item);
                startActivity(i);
            }
        });

        ui.SMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indexes 12 and 2 (Opinions_Others) go to BlogList under the key thisblog. The
                // ContentList handlers use thiscategory, Equipment opens ContentCheckList with it,
                // and Introduction_Iraq opens CategoryList under thisfirstcategory. Each key must
                // match the one the target activity reads.
                int indexlist = 12;
                Arbaeen item = categories.get(indexlist);
                Intent i = new Intent(MainActivity.this, BlogList.class);
                i.putExtra("thisblog", item);
                startActivity(i);
            }
        });


        ui.Sounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, MadahiCategory.class);
                startActivity(i);
            }
        });


        ui.SendAPK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp(MainActivity.this, getString(R.string.share));
            }
        });


        ui.Prayers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(MainActivity.this, PrayerNames.class);
                startActivity(i);
            }
        });

        ui.Traditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int indexlist = 0;
                // Position 0 feeds this button; positions 1, 3 and 10 are read by no button here.
                Arbaeen item = categories.get(indexlist);
                Intent i = new Intent(MainActivity.this, ContentList.class);
                i.putExtra("thiscategory", item);
                startActivity(i);
            }
        });

        ui.Sentences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int indexlist = 13;
                Arbaeen item = categories.get(indexlist);
                Intent i = new Intent(MainActivity.this, ContentList.class);
                i.putExtra("thiscategory", item);
                startActivity(i);
            }
        });

        ui.Poetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int indexlist = 9;
                Arbaeen item = categories.get(indexlist);
                Intent i = new Intent(MainActivity.this, ContentList.class);
                i.putExtra("thiscategory", item);
                startActivity(i);
            }
        });


        ui.Customs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int indexlist = 5;
                Arbaeen item = categories.get(indexlist);
                Intent i = new Intent(MainActivity.this, ContentList.class);
                i.putExtra("thiscategory", item);
                startActivity(i);
            }
        });

        ui.Equipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int indexlist = 6;
                Arbaeen item = categories.get(indexlist);
                Intent i = new Intent(MainActivity.this, ContentCheckList.class);
                i.putExtra("thiscategory", item);
                startActivity(i);
            }
        });


        ui.Walking_Tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int indexlist = 8;
                Arbaeen item = categories.get(indexlist);
                Intent i = new Intent(MainActivity.this, ContentList.class);
                i.putExtra("thiscategory", item);
                startActivity(i);
            }
        });


        ui.General_Information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int indexlist = 7;
                Arbaeen item = categories.get(indexlist);
                Intent i = new Intent(MainActivity.this, ContentList.class);
                i.putExtra("thiscategory", item);
                startActivity(i);
            }
        });


        ui.First_Aids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int indexlist = 11;
                Arbaeen item = categories.get(indexlist);
                Intent i = new Intent(MainActivity.this, ContentList.class);
                i.putExtra("thiscategory", item);
                startActivity(i);
            }
        });


        ui.Opinions_Others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int indexlist = 2;
                Arbaeen item = categories.get(indexlist);
                Intent i = new Intent(MainActivity.this, BlogList.class);
                i.putExtra("thisblog", item);
                startActivity(i);
            }
        });


        ui.Introduction_Iraq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                int indexlist = 14;
                Arbaeen item = categories.get(indexlist);

                Intent i = new Intent(MainActivity.this, CategoryList.class);
                i.putExtra("thisfirstcategory", item);
                startActivity(i);
            }
        });

        ui.Language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int indexlist = 4;
                Arbaeen itemc = categories.get(indexlist);
                Intent i = new Intent(MainActivity.this, ContentList.class);
                i.putExtra("thiscategory", itemc);
                startActivity(i);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported() {
        // Sets right-to-left layout on the whole window from API 17. The annotation lets the call
        // compile against that level, while the runtime check keeps older releases from reaching
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            (MainActivity.this).getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each id is tested by its own if, and every path still ends in the superclass call, so
        // its result is what this method returns even after a branch has started an activity.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Intent i =new Intent(this,SettingsActivity.class);
            startActivity(i);
        }


        if (id == R.id.fav) {

            Intent i = new Intent(this, FavContent.class);
            startActivity(i);
        }


        if (id == R.id.about) {

            Intent i = new Intent(getBaseContext(),About.class);
            startActivity(i);

        }


        if (id == R.id.comment) {

            // Tries G.marketurl with ACTION_EDIT first. When no app handles it, startActivity
            // throws ActivityNotFoundException, which is an Exception, so the catch below opens
            // G.appurl with ACTION_VIEW instead. An Error goes to viewInBrowser, which opens the
            // same page only when some app resolves it.
            try
            {
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setData(G.marketurl);
                startActivity(intent);
            }
            catch (Error e)
            {
                viewInBrowser(G.context, G.appurl);
            }
            catch (Exception e)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(G.appurl));
                startActivity(intent);
            }
        }


        if (id == R.id.shareblog) {
            shareApp(MainActivity.this, getString(R.string.share));
        }

        if (id == R.id.exit) {
            finishapp();
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Set by the first back press and cleared 2000 ms later; a second press while it is set
     * finishes the app.
     */
    private boolean doubleBackToExitPressedOnce;

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {

            finishapp();
            return;
        }

        this.doubleBackToExitPressedOnce = true;

        Toast.makeText(this, R.string.msgexit, Toast.LENGTH_SHORT).show();

        // Example: presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s only show the
        // toast twice, because the flag was cleared at 2 s. The Handler is created on the UI
        // thread, so the reset runs there too.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    public static void viewInBrowser(Context context, String url)
    {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity returns null when no installed app can view the URL, and then
        // startActivity is skipped rather than failing.
        if (view.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(view);
    }

    /**
     * Share the installed apk file with other apps through a chooser.
     */
    public static void shareApp(Context context, String title) {
        try {
            PackageManager pm = context.getPackageManager();
            // publicSourceDir is the path of the installed APK. It is offered as a file URI with a
            // wildcard application type, so any app that accepts application data can receive it.
            // Any exception, such as the package lookup failing, ends the method with nothing
            // shown.
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);

            File srcFile = new File(ai.publicSourceDir);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("application/*");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(srcFile));
            context.startActivity(Intent.createChooser(share, title));
        } catch (Exception e) {
        }
    }


    /**
     * Finishes this activity, brings up the home screen in a new task, then calls System.exit(0),
     * which ends the whole process.
     */
    private void finishapp() {
        finish();
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        System.exit(0);

        Toast.makeText(this, R.string.exited, Toast.LENGTH_SHORT).show();
    }

}
