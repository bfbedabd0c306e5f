/*
 * Application subclass whose onCreate, which Android runs before any activity, fills the
 * process-wide statics other classes read: context, default shared preferences, layout inflater,
 * resources and package name. It also derives storage paths from external storage, makes the
 * download folder at start-up, and offers static helpers that share or copy a title and text with
 * a source line appended. These statics are null until onCreate has run.
 */
package com.sytatro.arbaeen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.Toast;

import java.io.File;

public class G extends Application {

    public static String appurl = "https://cafebazaar.ir/app/com.sytatro.arbaeen/?l=fa";
    public static String packageName;
    public static Context context;
    public static SharedPreferences preferences;
    public static Activity currentActivity;
    public static LayoutInflater inflater;

    public static Resources resources;

    @Override
    public void onCreate() {
        super.onCreate();
        G.context = this.getApplicationContext();
        G.inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        G.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        resources = getResources();
        packageName  = getPackageName();


        // mkdirs also creates missing parent folders and returns false rather than throwing when
        // it makes nothing, so start-up continues either way.
        new File(DIR_APP).mkdirs();

    }



    /**
     * Computed once, when class G is initialised, from the external storage root at that moment;
     * DIR_APP and DIR_RINGTONES are built from it by plain string concatenation.
     */
    public final static String DIR_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    public final static String DIR_APP = DIR_SDCARD + "/madahi-downloads";
    public final static String DIR_RINGTONES = DIR_SDCARD + "/media/ringtone";

    public final static int DOWNLOAD_BUFFER_SIZE = 8192;

    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so this Handler
     * posts to whichever thread first initialises class G.
     */
    public static final Handler HANDLER = new Handler();


    public static Uri marketurl = Uri.parse("bazaar://details?id=com.sytatro.arbaeen");

    /**
     * Sends one block of text through a chooser, for example title A and text B become the lines
     * A, B and then the Source string.
     */
    static public void shareintent(String title,String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT,
                title + "\n" + text + "\n" + context.getString(R.string.Source)
        );
        // the chooser is started from the application context, so it needs its own task
        Intent chooser = Intent.createChooser(share, "ShareThis");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Copies title, text, the Source string and appurl, then shows a short toast. Below Honeycomb
     * it uses the older android.text clipboard, which takes plain text only; newer releases store
     * a ClipData labelled with the title. The older branch puts a blank line before the source
     * line, the newer one a single line break.
     */
    static public void setClipboard(Context context, String title,String text) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);

            clipboard.setText(title + "\n" + text + "\n\n" +
                    context.getString(R.string.Source) + appurl
            );
            Toast.makeText(context, context.getString(R.string.CopiedText), Toast.LENGTH_SHORT).show();

        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData
                    .newPlainText(
                            title ,
                            title + "\n" +
                                    text + "\n" +
                                    context.getString(R.string.Source) + appurl
                    );
            clipboard.setPrimaryClip(clip);
            Toast
                    .makeText(context, context.getString(R.string.CopiedText),
                            Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Same as the three-argument overload, but the source name and reference go on their own lines
     * after a blank line. Example: title T, text X, name N and reference R give T, X, blank, N, R
     * and then the source line, with one more blank line before it on the older branch only.
     */
    static public void setClipboard(Context context, String title,String text,String sourecname,String refrence) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);

            clipboard.setText(title + "\n" + text + "\n\n" +
                    sourecname + "\n" + refrence +  "\n\n" +
                    context.getString(R.string.Source) + appurl
            );
            Toast.makeText(context, context.getString(R.string.CopiedText), Toast.LENGTH_SHORT).show();
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData
                    .newPlainText(
                            title ,
                            title + "\n" +
                                    text + "\n\n" +
                                    sourecname + "\n" + refrence +  "\n" +
                                    context.getString(R.string.Source) + appurl
                    );
            clipboard.setPrimaryClip(clip);
            Toast
                    .makeText(context, context.getString(R.string.CopiedText),
                            Toast.LENGTH_SHORT).show();
        }
    }
}
