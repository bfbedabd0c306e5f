/*
 * Shows one recitation item passed in the launching Intent and lets the user play it through the
 * shared MusicManager player, either from a local mp3 or streamed from the server, and download
 * it. onCreate reads the item and its database row, checks the local file against the declared
 * size, then wires the screen for local playback (downloadedCondition plus setLoop) or for
 * streaming and downloading (unDownloadedCondition). Playback, download, volume and loop state
 * outlive the screen in the "Create" SharedPreferences under keys such as "playid?",
 * "isDownloading?", "vlmSeek?" and "isLoop?". The database row is written back in onPause. A
 * once-a-second runnable and a background thread keep the seek bar and elapsed-time text in step
 * while the player runs.
 */
package com.sytatro.arbaeen.player;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sytatro.arbaeen.G;
import com.sytatro.arbaeen.R;
import com.sytatro.arbaeen.preferences.SettingsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class ShowMadahi extends ActionBarActivity {

    private Toolbar toolbar;

    private AudioManager audioManager;

    /**
     * itemMadahi is the item from the Intent and supplies titles, file name, size and lyric.
     * favMadahi is the matching database row, and it carries the favourite and downloaded flags
     * that get written back.
     */
    Madahi itemMadahi, favMadahi;
    String path;
    File file;
    ImageView play_btn, stop, download, loop, volumeMute;
    SeekBar seekBar;
    ProgressBar seekProgress;
    TextView seekLenght, downloadtext, filesize;

    SeekBar vlmSeek;

    Uri url;

    SharedPreferences preferences;

    OnProgressDownloadListener listener;
    MadhDBAdapter madhdb;

    /**
     * Copies the player position in milliseconds into currentPosition and the seek bar, then
     * reposts itself one second later only while the player is playing. After a pause the chain
     * ends, so every path that starts playback posts it again.
     */
    private Runnable onEverySecond = new Runnable() {
        @Override
        public void run() {
            if (seekBar != null) {
                currentPosition = MusicManager.getInstance().getCurrentPosition();
                seekBar.setProgress((int) currentPosition);
            }

            // The seekBar null check above does not cover this reschedule, but every view is bound
            // in onCreate before any post can happen.
            if (MusicManager.getInstance().isPlaying()) {
                seekBar.postDelayed(onEverySecond, 1000);
            }
        }
    };
    /**
     * Written on the UI thread by onEverySecond and read by the runnables that seekLenght posts,
     * so the time text lags the seek bar by up to one tick.
     */
    long currentPosition;
    ViewGroup reldownload;
    TextView txtDownload;
    ProgressBar prgDownload;
    /**
     * 1 means the mp3 is complete on disk and 0 means it is not. The share, download and ringtone
     * menu items branch on it, and onCreate and the download listener set it.
     */
    int Downloaded;
    int percent;

    DownloadRequest downloadRequest;

    /**
     * Mirrors the "isLoop?" preference. It is only set once setLoop has run, so it stays false on
     * the streaming path.
     */
    boolean isLoop;
    /**
     * Starts false on every creation, whatever "vlmMUTE?" holds, so the first tap on the mute icon
     * always mutes.
     */
    boolean VolIsMute;
    boolean playonline;

    /**
     * True from the start of a download until it completes or fails. onPause turns it into the
     * "isDownloading?" preference, so a return visit can show the download as still running.
     */
    boolean downloading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_madahi);

        // The database is opened only long enough to read the favourites list. Later writes reopen
        // and close it around each update.
        madhdb = new MadhDBAdapter(getBaseContext());
        madhdb.open();


        // Precondition: the Intent must carry a Madahi extra under "thisitem", otherwise the cast
        // or the call on null fails here.
        itemMadahi = (Madahi) getIntent().getExtras().get("thisitem");
        // Finds the row by position, not by search. This assumes the list is ordered by id
        // starting at 1, so madhId 5 reads index 4.
        favMadahi = madhdb.findfavitem().get(itemMadahi.getMadhId() - 1);
        madhdb.close();

        // This stored flag is only a fallback. The file checks below override it except when a
        // partial file exists and no download is flagged.
        Downloaded = favMadahi.getMadhDownload();

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        mTitle.setText(itemMadahi.getMadhTitle());
        // Every preference key this screen reads or writes, other than font, screen and theme
        // settings read through G.preferences, lives in this private "Create" file.
        preferences = getSharedPreferences("Create", Context.MODE_PRIVATE);

        play_btn = (ImageView) findViewById(R.id.play_btn);
        download = (ImageView) findViewById(R.id.download);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        vlmSeek = (SeekBar) findViewById(R.id.vlmSeek);
        seekProgress = (ProgressBar) findViewById(R.id.seekProgress);
        downloadtext = (TextView) findViewById(R.id.downloadtext);
        filesize = (TextView) findViewById(R.id.filesize);
        seekLenght = (TextView) findViewById(R.id.seekLenght);
        reldownload = (ViewGroup) findViewById(R.id.reldownload);
        txtDownload = (TextView) findViewById(R.id.txtDownload);

        volumeMute = (ImageView) findViewById(R.id.volumeMute);
        stop = (ImageView) findViewById(R.id.stop);
        loop = (ImageView) findViewById(R.id.loop);

        prgDownload = (ProgressBar) findViewById(R.id.prgDownload);


        TextView title = (TextView) findViewById(R.id.title);
        TextView lyrics = (TextView) findViewById(R.id.lyrics);
        TextView lenghtsize = (TextView) findViewById(R.id.lenghtsize);
        ImageView maddah = (ImageView) findViewById(R.id.maddah);
        // Tapping the singer image opens MadahList, passing the current item under "thiscategory".
        maddah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent next = new Intent(ShowMadahi.this, MadahList.class);
                next.putExtra("thiscategory", itemMadahi);
                startActivity(next);
            }
        });



        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


        // Must run after vlmSeek and volumeMute are bound above, because it sets their state and
        // listeners.
        volumeSet();



        // The same file name is rebuilt in downloadedCondition, downloadSomeFiles and setRingtone.
        // Any change to the naming must match in all of them.
        path = G.DIR_APP + "/" + itemMadahi.getMadhSource() + ".mp3";
        file = new File(path);

        // The declared size is in megabytes and may use Persian digits. Example: "۲.۵" becomes
        // "2.5", and 2.5 × 1048576 gives 2621440 bytes. A non-numeric size makes parseFloat throw
        // and ends onCreate.
        String s = changeNumberToEnglish(itemMadahi.getMadhSize());
        float fs = Float.parseFloat(s) * 1048576f;
        if (file.exists()) {
            // A file at least as large as the declared size counts as complete. It is marked
            // downloaded in the database, and any stale "isDownloading?" flag is cleared.
            if (file.length() >= fs) {
                madhdb.open();
                favMadahi.setMadhDownload(1);
                madhdb.updateDownloadedItem(favMadahi.getMadhFavid());
                madhdb.updateFav(favMadahi);
                madhdb.close();
                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("isDownloading?", false);
                edit.commit();
                Downloaded = 1;

            } else if (preferences.getBoolean("isDownloading?", false) == true) {
                Downloaded = 0;
            }

        } else {
            Downloaded = 0;
        }

        // Only 1 and 0 wire the controls. Any other stored value leaves the play, stop and
        // download views without listeners.
        if (Downloaded == 1) {
            downloadedCondition();
            // setLoop comes after downloadedCondition because it applies looping to the player
            // that downloadedCondition just initialized.
            setLoop();

        } else if (Downloaded == 0) {
            unDownloadedCondition();
        }


        title.setText(itemMadahi.getMadhSinger() + " - " + itemMadahi.getMadhTitle());
        title.setTextSize(fontsizetitle());
        title.setTypeface(fonttypetitle());

        lenghtsize.setText(itemMadahi.getMadhLenght());
        seekLenght.setText(getString(R.string.nulllenght));

            String image = itemMadahi.getMadhImg();
            // The drawable is looked up by the name stored in the item. getIdentifier returns 0
            // when no drawable has that name.
            int imageResource = getResources().getIdentifier("drawable/" + image, null, getPackageName());
            maddah.setImageResource(imageResource);

            // The lyrics view is made visible only when there is text. Otherwise it keeps whatever
            // visibility the layout gives it.
            if (!itemMadahi.getMadhLyric().isEmpty()) {
                lyrics.setVisibility(View.VISIBLE);
                lyrics.setText(itemMadahi.getMadhLyric());
                lyrics.setTextSize(fontsizebody());
                lyrics.setTypeface(fonttypebody());

            }

            // Keeps the screen on unless the "rushan?" setting is off. The setting defaults to on.
            Boolean light = G.preferences.getBoolean("rushan?", true);
            if (light) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_show_madahi, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // The branches below are independent ifs, so each selected id runs at most its own block.
        // Every selection still reaches super.
        if (id == R.id.action_settings) {
            Intent next = new Intent(this, SettingsActivity.class);
            startActivity(next);
        }


        // Toggles the favourite flag only in memory. The change reaches the database when onPause
        // calls updateFav.
        if (id == R.id.fav) {
            if (favMadahi.getMadhFav() == 0) {
                favMadahi.setMadhFav(1);
                Toast.makeText(getBaseContext(), R.string.favitem, Toast.LENGTH_SHORT).show();
            } else {
                favMadahi.setMadhFav(0);
                Toast.makeText(getBaseContext(), R.string.nofavitem, Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.copy) {
            G.setClipboard(getBaseContext(), itemMadahi.getMadhSinger() + " - " + itemMadahi.getMadhTitle(), itemMadahi.getMadhLyric());
        }
        if (id == R.id.share) {
            // Sharing needs the complete local file, so it is gated on Downloaded rather than on
            // the file merely existing.
            if (Downloaded == 1) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("audio/mpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(shareIntent);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.pleasedownload), Toast.LENGTH_SHORT).show();
            }
        }

        if (id == R.id.download) {
            if (Downloaded == 0) {
                downloadSomeFiles();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.filedownloaded), Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.rington) {
            if (Downloaded == 1) {
                // The duration comes from the shared player, so it is that of whatever
                // MusicManager last loaded. On the downloaded path this is the local file set up
                // in downloadedCondition.
                setRingtone(itemMadahi.getMadhSource(), itemMadahi.getMadhTitle(), itemMadahi.getMadhSinger(), MusicManager.getInstance().getDuration());
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.pleasedownload), Toast.LENGTH_SHORT).show();
            }
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Turns bytes into megabytes with two decimals. For example, 5242880 gives "5.00MB".
     * String.format uses the default locale, so the decimal separator can be a comma.
     */
    private String convertByteToMB(int size) {
        float kb = size / 1024f;
        float mb = kb / 1024f;
        return String.format("%.2fMB", mb);
    }

    /**
     * Same conversion as above but from a float, with three decimals and no unit.
     */
    private String convertbyteToMB(float size) {
        float kb = size / 1024f;
        float mb = kb / 1024f;
        return String.format("%.3f", mb);
    }

    /**
     * Replaces the download button with the progress bar and text, then starts a DownloadRequest.
     * Its listener drives the rest: progress updates the UI, 100 percent marks the item downloaded
     * and later switches the screen to local playback, and failure restores the download button.
     */
    private void downloadSomeFiles() {

        download.setVisibility(View.GONE);
        downloadtext.setVisibility(View.GONE);
        filesize.setVisibility(View.GONE);
        txtDownload.setVisibility(View.VISIBLE);
        prgDownload.setVisibility(View.VISIBLE);
        downloading = true;
        listener = new OnProgressDownloadListener() {
            @Override
            public void onProgressDownload(int percent, int downloadedSize, int totalSize) {
                prgDownload.setProgress(percent);
                // The label reads sizes from downloadRequest rather than from the callback
                // arguments. Example: 40 percent of 5242880 bytes shows "40% 2.00MB/5.00MB".
                txtDownload.setText(percent + "% " + convertByteToMB(downloadRequest.getDownloadedSize()) + "/" + convertByteToMB(downloadRequest.getTotalSize()));

                // Completion is detected by percent, so a listener that reports 100 more than once
                // repeats the database update and schedules downloadedCondition again.
                if (percent >= 100) {
                    txtDownload.setText(getString(R.string.download_complete));
                    downloading = false;
                    madhdb.open();
                    favMadahi.setMadhDownload(1);
                    madhdb.updateDownloadedItem(favMadahi.getMadhFavid());
                    madhdb.updateFav(favMadahi);
                    Downloaded = 1;
                    madhdb.close();

                    // The two-second delay keeps the "download complete" text visible before
                    // downloadedCondition hides the whole download panel.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            downloadedCondition();
                            setLoop();
                        }
                    }, 2000);

                }
            }

            @Override
            public void onDownloadFailed() {
                // Offers the download again.
                downloading = false;
                txtDownload.setVisibility(View.GONE);
                prgDownload.setVisibility(View.GONE);
                download.setVisibility(View.VISIBLE);
                downloadtext.setVisibility(View.VISIBLE);
                filesize.setVisibility(View.VISIBLE);
            }
        };

        // The target file path matches the path that onCreate checks. This lets a completed
        // download pass the size test on the next visit.
        downloadRequest = new DownloadRequest().
                downloadPath("http://media-host.example/itemsmadahi/" + itemMadahi.getMadhSource() + ".mp3").
                filepath(G.DIR_APP + "/" + itemMadahi.getMadhSource() + ".mp3").
                listener(listener).
                simulate(true).
                madhid(favMadahi.getMadhFavid()).
                progressBar(prgDownload).
                textView(txtDownload).
                download();

    }

    private int fontsizebody() {
        // Sizes are stored as strings and default to "17". A non-numeric value makes parseInt
        // throw.
        String fontsizestring = G.preferences.getString("fontsizebody?", "17");
        int fontsize = Integer.parseInt(fontsizestring);
        return fontsize;
    }

    private int fontsizetitle() {
        String fontsizestring = G.preferences.getString("fontsizetitle?", "17");
        int fontsize = Integer.parseInt(fontsizestring);
        return fontsize;
    }

    private Typeface fonttypebody() {
        // Loads "<name>.ttf" from the app assets, with "btraffic" as the default name. The title
        // font below follows the same rule with its own key.
        String fontname = G.preferences.getString("fonttypebody?", "btraffic");
        Typeface fonttype = Typeface.createFromAsset(getAssets(), fontname + ".ttf");
        return fonttype;
    }

    private Typeface fonttypetitle() {
        String fontname = G.preferences.getString("fonttypetitle?", "btraffic");
        Typeface fonttype = Typeface.createFromAsset(getAssets(), fontname + ".ttf");
        return fonttype;

    }

    /**
     * Maps each Persian digit to its ASCII digit and leaves everything else, including the decimal
     * point, untouched. Example: "۱۲.۵" becomes "12.5".
     */
    public String changeNumberToEnglish(String num) {
        String s = num.replaceAll("۰", "0").replaceAll("۱", "1").replaceAll("۲", "2")
                .replaceAll("۳", "3").replaceAll("۴", "4").replaceAll("۵", "5")
                .replaceAll("۶", "6").replaceAll("۷", "7").replaceAll("۸", "8")
                .replaceAll("۹", "9");
        return s;
    }

    /**
     * Starts a new background thread that, once a second while the player is playing, posts an
     * update of the elapsed-time text to G.HANDLER. Each call starts its own thread, and each
     * thread ends on the first check after playback stops.
     */
    private void seekLenght() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (MusicManager.getInstance().isPlaying()) {
                    try {
                        Thread.sleep(1000);
                        G.HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                // Splits the cached position into minutes and leftover seconds
                                // without zero padding. Example: 125000 ms gives 2 and 125 − 120 =
                                // 5, shown as "2:5".
                                long minutes = TimeUnit.MILLISECONDS
                                        .toMinutes(currentPosition);
                                long seconds = TimeUnit.MILLISECONDS
                                        .toSeconds(currentPosition)
                                        - (minutes * 60);
                                seekLenght
                                        .setText(minutes + ":" + seconds);
                            }
                        });

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        t.start();

    }

    /**
     * Sets up the screen for a complete local file. It hides the download panel, shows the volume
     * controls, stops whatever the shared player is playing (even another item), loads the local
     * mp3, and attaches play, stop, completion and seek listeners to it.
     */
    private void downloadedCondition() {

        reldownload.setVisibility(View.GONE);
        filesize.setVisibility(View.GONE);
        download.setVisibility(View.GONE);
        downloadtext.setVisibility(View.GONE);
        prgDownload.setVisibility(View.GONE);
        txtDownload.setVisibility(View.GONE);
        vlmSeek.setVisibility(View.VISIBLE);
        volumeMute.setVisibility(View.VISIBLE);
        // Stop is followed by reloading the same local file, just as on entry, so the next play
        // tap has a source to start.
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MusicManager.getInstance().stop();
                url = Uri.parse(G.DIR_APP + "/" + itemMadahi.getMadhSource() + ".mp3");
                MusicManager.getInstance().initalizeMediaPlayer(ShowMadahi.this, url);
                int imageResource = getResources().getIdentifier("drawable/play_button", null, getPackageName());
                play_btn.setImageResource(imageResource);
            }
        });
        // Entering this screen always interrupts current playback before the player is reloaded
        // with this item.
        if (MusicManager.getInstance() != null && MusicManager.getInstance().isPlaying()) {
            MusicManager.getInstance().stop();

        }

        url = Uri.parse(G.DIR_APP + "/" + itemMadahi.getMadhSource() + ".mp3");
        MusicManager.getInstance().initalizeMediaPlayer(this, url);

        if (MusicManager.getInstance().isPlaying()) {
            play_btn.setImageResource(R.drawable.pause);
        } else if (!MusicManager.getInstance().isPlaying()) {
            play_btn.setImageResource(R.drawable.play_button);
        }

        // With looping on, playback restarts by itself, so the icon only returns to play when
        // looping is off.
        MusicManager.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!MusicManager.getInstance().isLooping()) {
                    play_btn.setImageResource(R.drawable.play_button);
                }

            }
        });

        play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MusicManager.getInstance().isPlaying()) {
                    play_btn.setImageResource(R.drawable.play_button);
                    MusicManager.getInstance().pause();
                } else if (!MusicManager.getInstance().isPlaying()) {
                    play_btn.setImageResource(R.drawable.pause);
                    MusicManager.getInstance().start();
                    // Recording "playid?" on start lets unDownloadedCondition and onPause tell
                    // which item the shared player belongs to.
                    preferences.edit().putInt("playid?", itemMadahi.getMadhId()).commit();
                    // Max and progress are both in milliseconds, so a seek bar value can be passed
                    // straight to seekTo.
                    seekBar.setMax(MusicManager.getInstance().getDuration());
                    seekBar.postDelayed(onEverySecond, 1000);

                    seekLenght();
                }

            }
        });
        MusicManager.getInstance().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromTouch) {
                // Only user drags seek. The setProgress calls from onEverySecond arrive with
                // fromTouch false and are ignored here.
                if (fromTouch) {
                    MusicManager.getInstance().seekTo(progress);
                    // Starts another time-text thread. It only runs while the player is playing.
                    seekLenght();
                }

            }
        });
    }


    /**
     * Sets up the screen for an item that is not on disk. It shows the download button and size,
     * and restores the playing or downloading look if the shared player or a pending download
     * belongs to this item. It attaches listeners that stream the mp3 from the server or start a
     * download.
     */
    private void unDownloadedCondition() {
        download.setVisibility(View.VISIBLE);
        downloadtext.setVisibility(View.VISIBLE);
        filesize.setVisibility(View.VISIBLE);
        vlmSeek.setVisibility(View.GONE);
        volumeMute.setVisibility(View.GONE);
        // Shows the declared size as stored, with its original digits, followed by the unit
        // string.
        filesize.setText(itemMadahi.getMadhSize() + " " + getString(R.string.size_madahi));

        if (MusicManager.getInstance() != null && MusicManager.getInstance().isPlaying()) {
            // The default for "playid?" is this item's own id, so a missing key counts as a match.
            if (preferences.getInt("playid?", itemMadahi.getMadhId()) == itemMadahi.getMadhId()) {

                play_btn.setImageResource(R.drawable.pause);
                seekLenght();
                seekBar.setMax(MusicManager.getInstance().getDuration());
                seekBar.postDelayed(onEverySecond, 1000);
                vlmSeek.setVisibility(View.VISIBLE);
                volumeMute.setVisibility(View.VISIBLE);
                // Marks the stream as already set up, so the play button toggles pause and resume
                // instead of reloading the source.
                playonline = true;
            }
        }

        // Restores only the look of a running download. No listener is attached on this path, so
        // the bar and text do not advance.
        if (preferences.getBoolean("isDownloading?", false)) {


            if (preferences.getInt("playid?", itemMadahi.getMadhId()) == itemMadahi.getMadhId()) {


                download.setVisibility(View.GONE);
                downloadtext.setVisibility(View.GONE);
                filesize.setVisibility(View.GONE);
                txtDownload.setVisibility(View.VISIBLE);
                prgDownload.setVisibility(View.VISIBLE);
                downloading = true;
                txtDownload.setText(getString(R.string.downloading));
            }
        }


        // The button's own visibility changes are repeated inside downloadSomeFiles. The button is
        // what sets downloading and starts the request.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download.setVisibility(View.GONE);
                downloadtext.setVisibility(View.GONE);
                filesize.setVisibility(View.GONE);
                txtDownload.setVisibility(View.VISIBLE);
                prgDownload.setVisibility(View.VISIBLE);
                downloadSomeFiles();
            }
        });

        play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The first tap configures the shared player for the remote mp3 and prepares it
                // asynchronously; onPrepared starts it. playonline keeps later taps from rebuilding
                // the source, and "playid?" records this item as the one playing.
                if (!playonline) {
                    vlmSeek.setVisibility(View.VISIBLE);
                    volumeMute.setVisibility(View.VISIBLE);
                    playonline = true;
                    preferences.edit().putInt("playid?", itemMadahi.getMadhId()).commit();
                    String url = "http://media-host.example/itemsmadahi/" + itemMadahi.getMadhSource() + ".mp3";
                    if (MusicManager.getInstance().isPlaying()) {
                        MusicManager.getInstance().stop();
                    }
                    // The source is set and prepared asynchronously. Exceptions from setDataSource
                    // are only logged, and prepareAsync is still called.
                    MusicManager.getInstance().setAudioStreamType();
                    try {
                        MusicManager.getInstance().setDataSource(ShowMadahi.this, Uri.parse(url));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    MusicManager.getInstance().prepareAsync();
                    Toast.makeText(getApplicationContext(), getString(R.string.playedonline), Toast.LENGTH_LONG).show();


                    MusicManager.getInstance().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            seekBar.setMax(MusicManager.getInstance().getDuration());
                            seekBar.postDelayed(onEverySecond, 1000);

                            MusicManager.getInstance().start();
                            seekLenght();
                            // Streaming always plays without looping and shows the unloop icon,
                            // but leaves the stored "isLoop?" choice unchanged.
                            MusicManager.getInstance().setLooping(false);
                            loop.setImageResource(R.drawable.unloop);
                            play_btn.setImageResource(R.drawable.pause);
                        }
                    });
                    // Replaces any completion listener set earlier, so the play icon always
                    // returns when the stream ends, whatever looping state a local session left.
                    MusicManager.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            play_btn.setImageResource(R.drawable.play_button);
                        }
                    });

                    MusicManager.getInstance().setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {

                            // Updates the secondary progress from the buffering percentage and
                            // stops once buffering reports 100.
                            if (percent < 100) {
                                seekBar.setSecondaryProgress(percent);
                            }

                        }
                    });
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            if (fromUser) {
                                MusicManager.getInstance().seekTo(progress);
                                seekLenght();

                            }

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                    return;
                }
                // Later taps toggle pause and resume on the already prepared stream, reposting the
                // seek bar updater each time.
                if (MusicManager.getInstance().isPlaying()) {
                    MusicManager.getInstance().pause();
                    play_btn.setImageResource(R.drawable.play_button);
                    seekBar.setMax(MusicManager.getInstance().getDuration());
                    seekBar.postDelayed(onEverySecond, 1000);
                } else if (!MusicManager.getInstance().isPlaying()) {
                    MusicManager.getInstance().start();
                    play_btn.setImageResource(R.drawable.pause);
                    seekBar.postDelayed(onEverySecond, 1000);

                    seekLenght();
                }
            }
        });
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts while playing. A tap while paused leaves playonline set and the source
                // in place.
                if (MusicManager.getInstance().isPlaying()) {
                    MusicManager.getInstance().stop();
                    // A stopped player must be prepared again, so the next play tap sets the
                    // stream up anew.
                    playonline = false;
                    play_btn.setImageResource(R.drawable.play_button);
                }

            }
        });

    }


    /**
     * Restores the saved volume. A stored level of 0 shows the mute icon only. A saved mute sets
     * the music stream to 0. Otherwise the bar is scaled to the stream maximum and the stored
     * level is applied. Example: stored 7 with a maximum of 15 gives progress 7 and stream volume
     * 7. The stored level defaults to the current system volume.
     */
    private void volumeSet() {
        if (preferences.getInt("vlmSeek?", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) == 0) {
            int imageResource = getResources().getIdentifier("drawable/mute", null, getPackageName());
            volumeMute.setImageResource(imageResource);
        } else {
            if (preferences.getBoolean("vlmMUTE?", false)) {
                int imageResource = getResources().getIdentifier("drawable/mute", null, getPackageName());
                volumeMute.setImageResource(imageResource);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            } else {
                vlmSeek.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

                int seekvlm = preferences.getInt("vlmSeek?", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

                vlmSeek.setProgress(seekvlm);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekvlm, 0);
            }
        }


        // Attached after the initial setProgress above, so restoring the bar does not trigger
        // these writes.
        vlmSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                if (progress == 0) {
                    int imageResource = getResources().getIdentifier("drawable/mute", null, getPackageName());
                    volumeMute.setImageResource(imageResource);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putBoolean("vlmMUTE?", true);
                    edit.commit();
                } else if (progress != 0) {
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putBoolean("vlmMUTE?", false);
                    edit.commit();
                    int imageResource = getResources().getIdentifier("drawable/speaker", null, getPackageName());
                    volumeMute.setImageResource(imageResource);
                }
                SharedPreferences.Editor edit = preferences.edit();
                edit.putInt("vlmSeek?", progress);
                edit.commit();
            }
        });

        volumeMute.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unmuting restores the level the volume bar still shows. Muting sets the stream
                // to 0 but leaves the bar where it is.
                if (VolIsMute) {
                    VolIsMute = false;
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putBoolean("vlmMUTE?", false);
                    edit.commit();
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vlmSeek.getProgress(), 0);
                    int imageResource = getResources().getIdentifier("drawable/speaker", null,
                            getPackageName());
                    volumeMute.setImageResource(imageResource);
                } else if (!VolIsMute) {
                    VolIsMute = true;
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putBoolean("vlmMUTE?", true);
                    edit.commit();
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

                    int imageResource = getResources().getIdentifier("drawable/mute", null,
                            getPackageName());
                    volumeMute.setImageResource(imageResource);

                }


            }
        });

    }

    /**
     * Reads "isLoop?", which defaults to on, applies it to the shared player and sets the icon.
     * The click listener then toggles the player, the field and the preference together.
     */
    private void setLoop() {
        if (preferences.getBoolean("isLoop?", true)) {
            isLoop = true;
            MusicManager.getInstance().setLooping(true);
            int imageResource = getResources().getIdentifier("drawable/loop", null,
                    getPackageName());
            loop.setImageResource(imageResource);
        } else if (!preferences.getBoolean("isLoop?", true)) {
            isLoop = false;
            MusicManager.getInstance().setLooping(false);
            int imageResource = getResources().getIdentifier("drawable/unloop", null,
                    getPackageName());
            loop.setImageResource(imageResource);
        }
        loop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoop) {
                    isLoop = false;
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putBoolean("isLoop?", false);
                    edit.commit();
                    MusicManager.getInstance().setLooping(false);
                    int imageResource = getResources().getIdentifier("drawable/unloop", null,
                            getPackageName());
                    loop.setImageResource(imageResource);
                } else if (!isLoop) {
                    isLoop = true;
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putBoolean("isLoop?", true);
                    edit.commit();
                    MusicManager.getInstance().setLooping(true);
                    int imageResource = getResources().getIdentifier("drawable/loop", null,
                            getPackageName());
                    loop.setImageResource(imageResource);
                    // The confirmation toast appears only when looping is turned on.
                    Toast.makeText(getApplicationContext(), getString(R.string.isloop), Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Copies the downloaded mp3 into G.DIR_RINGTONES unless a copy already exists there. It then
     * registers the copy with the MediaStore as a ringtone and makes it the default ringtone.
     */
    private void setRingtone(String musicName, String tilte, String singer, int musicduration) {
        // Set Ringtone

        File ringtoneFile = new File(G.DIR_RINGTONES, musicName + ".mp3");
        if (!ringtoneFile.exists()) {
            try {
                InputStream in;
                OutputStream out;
                File dir = new File(G.DIR_RINGTONES);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                in = new FileInputStream(G.DIR_APP + "/" + musicName + ".mp3");
                out = new FileOutputStream(G.DIR_RINGTONES + "/" + musicName + ".mp3");
                byte[] buffer = new byte[1024];
                int read;
                // Copies in 1024-byte chunks until read returns −1 at end of file.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Deleting the target on any failure keeps a partial copy from passing the exists
                // check below or on a later call.
                ringtoneFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                ringtoneFile.delete();
            }
        }

        // Registration happens only if the copy exists. If the copy failed, its partial file is
        // removed and the method ends quietly after the logged exception.
        if (ringtoneFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, tilte);
            values.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.ARTIST, singer);
            values.put(MediaStore.Audio.Media.DURATION, musicduration);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);


            Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
            // Deleting any earlier row for the same path before inserting keeps repeated calls
            // from adding duplicate MediaStore entries.
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{ringtoneFile.getAbsolutePath()});
            Uri newUri = getContentResolver().insert(uri, values);


            try {
                // Any exception from setting the default ringtone, such as a missing permission to
                // change system settings, shows the error toast instead of propagating.
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
                Toast.makeText(G.context, G.context.getString(R.string.setRington), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(G.context, G.context.getString(R.string.errRington), Toast.LENGTH_SHORT).show();
            }


        }
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();

    }


    /**
     * Saves this screen's state for later visits. It writes whether the shared player is playing,
     * claims "playid?" for this item when it is not playing or a download is running, and writes
     * the favourite and download flags back to the database.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (MusicManager.getInstance() == null) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("isPlay?", false);
            edit.commit();
        } else if (MusicManager.getInstance().isPlaying()) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("isPlay?", true);
            edit.commit();
        } else if (!MusicManager.getInstance().isPlaying()) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("isPlay?", false);
            edit.putInt("playid?", itemMadahi.getMadhId());
            edit.commit();
        }

        // Together with unDownloadedCondition, this lets a return visit to the same item show the
        // download as still in progress.
        if (downloading) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt("playid?", itemMadahi.getMadhId());
            edit.putBoolean("isDownloading?", true);
            edit.commit();
        }

        // Runs on every pause, so favourite toggles from the menu are saved even if the screen is
        // never resumed.
        madhdb.open();
        madhdb.updateFav(favMadahi);
        madhdb.close();
    }
}
