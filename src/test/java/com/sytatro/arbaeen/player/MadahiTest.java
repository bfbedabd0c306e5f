/*
 * Walks the chant screens from the home activity under Robolectric: home's Sounds button, a
 * category list, a chant list and the ShowMadahi item screen, checking downloads, local and
 * streamed playback, list filters, favourites, copied lyrics, ringtone and sharing. setUp starts
 * StubServer on the stubs folder so the screens' /itemsmadahi/ requests are answered locally,
 * gives every media source a 5000 ms duration, and empties the download and ringtone folders so
 * every chant starts undownloaded. Helpers reach screens through clicks and return
 * ActivityControllers where a test must pause or resume a screen to act as leaving it and coming
 * back. The tests expect the walk list in the order On the road, Dust of Karbala, Steps of love,
 * with road.mp3 and dust.mp3 behind the first two.
 */
package com.sytatro.arbaeen.player;

import static com.sytatro.arbaeen.Screens.clickRow;
import static com.sytatro.arbaeen.Screens.idle;
import static com.sytatro.arbaeen.Screens.next;
import static com.sytatro.arbaeen.Screens.rows;
import static com.sytatro.arbaeen.Screens.title;
import static com.sytatro.arbaeen.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sytatro.arbaeen.G;
import com.sytatro.arbaeen.MainActivity;
import com.sytatro.arbaeen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MadahiTest {

    /**
     * The same files StubServer serves under /itemsmadahi/, resolved against the working
     * directory, so a test can compare a download with its source or plant one as already
     * downloaded.
     */
    private static final File SERVED = new File("stubs/media/itemsmadahi");

    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        // Started before MainActivity is built so the screens' media requests find a server from
        // the first one.
        StubServer.start(new File("stubs"));
        // A phone reads the duration of whatever file or stream it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Clearing both folders makes every chant start undownloaded and leaves no ringtone from
        // an earlier test; listFiles gives null for a folder that does not exist yet, hence the
        // empty array.
        for (String folder : new String[]{G.DIR_APP, G.DIR_RINGTONES}) {
            File[] files = new File(folder).listFiles();
            for (File file : files == null ? new File[0] : files) {
                file.delete();
            }
        }
        // setup() takes the home activity through create, start and resume, so its buttons can be
        // clicked at once.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopPlaying() {
        // Stops any playback a test left going, so it does not carry into the next test through
        // MusicManager.getInstance().
        if (MusicManager.getInstance().isPlaying()) {
            MusicManager.getInstance().stop();
        }
    }

    /**
     * Opens row 0 of the categories, Chants of the walk, and returns the list's controller so a
     * test can pause and resume the list itself.
     */
    private ActivityController<MadahiContentList> chants() {
        home.findViewById(R.id.Sounds).performClick();
        MadahiCategory categories = next(home, MadahiCategory.class).get();
        clickRow(categories, R.id.conentitem, 0);
        return next(categories, MadahiContentList.class);
    }

    private MadahiContentList walkChants() {
        return chants().get();
    }

    /**
     * Opens the chant at the given row and returns its controller, which tests pause to act as
     * going back to the list.
     */
    private ActivityController<ShowMadahi> item(MadahiContentList list, int position) {
        clickRow(list, R.id.conentitem, position);
        return next(list, ShowMadahi.class);
    }

    /** Puts the served file in the download folder, as a finished download leaves it. */
    private static void downloaded(String source) throws Exception {
        // mkdirs because setUp only empties the folder, which may not exist yet; REPLACE_EXISTING
        // lets a file be copied over again.
        new File(G.DIR_APP).mkdirs();
        Files.copy(new File(SERVED, source + ".mp3").toPath(), new File(G.DIR_APP, source + ".mp3").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * The resource id the view's current drawable was made from, for comparing icons with
     * R.drawable ids; the view must be an ImageView or the cast fails.
     */
    private static int drawable(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * Titles of a list screen's rows, which the tests compare with strings joined by '|'.
     */
    private static String names(Activity list) {
        return rows(list, R.id.conentitem, R.id.titleofconent);
    }

    @Test
    public void categoriesOpenTheirItems() {
        home.findViewById(R.id.Sounds).performClick();
        MadahiCategory categories = next(home, MadahiCategory.class).get();
        // Row 1 is Night chants, so the click below opens that category, whose list is titled
        // after it and holds one chant.
        assertEquals("Chants of the walk|Night chants", rows(categories, R.id.conentitem, R.id.titleofcategory));
        clickRow(categories, R.id.conentitem, 1);
        MadahiContentList items = next(categories, MadahiContentList.class).get();
        assertEquals("Night chants", title(items));
        assertEquals("Night of Ashura", names(items));
    }

    @Test
    public void aDownloadedItemIsMarkedAndShowsThePlayer() throws Exception {
        MadahiContentList list = walkChants();
        ShowMadahi show = item(list, 0).get();
        assertEquals(View.VISIBLE, show.download.getVisibility());
        assertEquals("0.07 MB", show.filesize.getText().toString());

        show.download.performClick();
        // The download completes asynchronously, so the test waits for Downloaded to reach 1, then
        // advances the main looper two seconds so UI updates posted by then run, hiding the
        // download row and showing the volume bar.
        waitFor(() -> show.Downloaded == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, show.reldownload.getVisibility());
        assertEquals(View.VISIBLE, show.vlmSeek.getVisibility());
        // Equal lengths show that the whole served file reached the download folder.
        assertEquals(new File(SERVED, "road.mp3").length(), new File(G.DIR_APP, "road.mp3").length());

        show.play_btn.performClick();
        assertTrue(MusicManager.getInstance().isPlaying());
        // With road.mp3 now downloaded, the downloaded filter keeps only On the road and the
        // undownloaded filter the other two.
        shadowOf(list).clickMenuItem(R.id.downloaded);
        assertEquals("On the road", names(list));
        shadowOf(list).clickMenuItem(R.id.undownloaded);
        assertEquals("Dust of Karbala|Steps of love", names(list));
    }

    @Test
    public void theLocalPlayerPlaysPausesStopsLoopsAndMutes() throws Exception {
        downloaded("dust");
        ShowMadahi show = item(walkChants(), 1).get();
        // dust.mp3 was placed before this screen opened, so it starts as downloaded, with no
        // download button.
        assertEquals(View.GONE, show.download.getVisibility());

        show.play_btn.performClick();
        assertTrue(MusicManager.getInstance().isPlaying());
        // Playing switches the button to the pause icon, and the test expects looping to be on
        // from the start.
        assertEquals(R.drawable.pause, drawable(show.play_btn));
        assertTrue(MusicManager.getInstance().isLooping());
        show.loop.performClick();
        assertFalse(MusicManager.getInstance().isLooping());
        assertEquals(R.drawable.unloop, drawable(show.loop));

        // The play button toggles: this click pauses and the next resumes; stop then ends playback
        // and restores the play icon, and a click after stop starts again.
        show.play_btn.performClick();
        assertFalse(MusicManager.getInstance().isPlaying());
        show.play_btn.performClick();
        show.stop.performClick();
        assertFalse(MusicManager.getInstance().isPlaying());
        assertEquals(R.drawable.play_button, drawable(show.play_btn));
        show.play_btn.performClick();
        assertTrue(MusicManager.getInstance().isPlaying());

        AudioManager audio = (AudioManager) show.getSystemService(Context.AUDIO_SERVICE);
        // The volume bar's progress is the music stream's volume: 4 on the bar gives 4 on the
        // stream, mute sets 0, and unmuting brings back the 4.
        show.vlmSeek.setProgress(4);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        show.volumeMute.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.mute, drawable(show.volumeMute));
        show.volumeMute.performClick();
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void playingBeforeDownloadStreamsTheFile() {
        // As on a phone, a call the player's state does not allow puts it in its error state.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // Row 2, Steps of love, has no local file, so play must stream it from StubServer, which
        // the toast announces; idle() lets pending work finish before isPlaying is checked.
        ActivityController<MadahiContentList> list = chants();
        ActivityController<ShowMadahi> streaming = item(list.get(), 2);
        ShowMadahi show = streaming.get();
        show.play_btn.performClick();
        assertEquals("Playing online", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(MusicManager.getInstance().isPlaying());
        assertEquals(R.drawable.pause, drawable(show.play_btn));
        // Streaming does not count as a download, so the download button stays visible.
        assertEquals(View.VISIBLE, show.download.getVisibility());

        // After two paused seconds and three playing ones, the test expects at least 3000 ms on
        // the seek bar, which stays under the 5000 ms duration so the track has not ended.
        show.play_btn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        show.play_btn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(show.seekBar.getProgress() >= 3000);

        // Stop and then play must start the stream again, not leave the player stopped.
        show.stop.performClick();
        assertEquals(R.drawable.play_button, drawable(show.play_btn));
        show.play_btn.performClick();
        idle();
        assertTrue(MusicManager.getInstance().isPlaying());

        // Another chant opened from its title while this one plays is not taken for the one playing.
        streaming.pause();
        ((ListView) list.get().findViewById(R.id.conentitem)).getChildAt(1).findViewById(R.id.titleofconent).performClick();
        // Row 1's title is clicked rather than its row, and the screen it opens is the one read
        // here, while the streamed chant still plays.
        ShowMadahi other = next(list.get(), ShowMadahi.class).get();
        assertEquals(R.drawable.play_button, drawable(other.play_btn));
    }

    @Test
    public void aFavouriteIsKeptAndFiltered() {
        MadahiContentList list = walkChants();
        ActivityController<ShowMadahi> show = item(list, 2);
        // Row 2 is marked through the item screen's menu; pausing that screen hands control back
        // to the list, whose fav filter then shows only this chant and whose all filter restores
        // the full order.
        shadowOf(show.get()).clickMenuItem(R.id.fav);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        show.pause();
        shadowOf(list).clickMenuItem(R.id.fav);
        assertEquals("Steps of love", names(list));
        shadowOf(list).clickMenuItem(R.id.all);
        assertEquals("On the road|Dust of Karbala|Steps of love", names(list));
    }

    @Test
    public void theFavouritesChosenAfterAnotherFilterStayWhenComingBackFromAnItem() {
        // Nothing is downloaded in this test, so the downloaded filter alone would leave no rows;
        // seeing Steps of love after coming back shows that the later fav choice is the one
        // reapplied on resume.
        ActivityController<MadahiContentList> list = chants();
        ActivityController<ShowMadahi> show = item(list.get(), 2);
        shadowOf(show.get()).clickMenuItem(R.id.fav);
        show.pause();
        shadowOf(list.get()).clickMenuItem(R.id.downloaded);
        shadowOf(list.get()).clickMenuItem(R.id.fav);
        // Pausing the list, opening and leaving item 0, then resuming the list acts as going into
        // an item and back.
        list.pause();
        item(list.get(), 0).pause();
        list.resume();
        assertEquals("Steps of love", names(list.get()));
    }

    @Test
    public void lyricsAreCopied() {
        ShowMadahi show = item(walkChants(), 0).get();
        shadowOf(show).clickMenuItem(R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text starts with the singer and the title joined by ' - ', then the lyrics
        // line by line.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .startsWith("Hamid - On the road\nWe walk on the road of love,\n"));
    }

    @Test
    public void ringtoneAndShareNeedTheDownloadedFile() throws Exception {
        MadahiContentList list = walkChants();
        ShowMadahi before = item(list, 1).get();
        // Before dust.mp3 exists, ringtone only shows a toast and share starts no activity.
        shadowOf(before).clickMenuItem(R.id.rington);
        assertEquals("Please download the file first", ShadowToast.getTextOfLatestToast());
        shadowOf(before).clickMenuItem(R.id.share);
        assertEquals(null, shadowOf(before).getNextStartedActivity());

        downloaded("dust");
        // Registers MediaStoreStandIn under the MediaStore authority so the ringtone step's
        // MediaStore inserts and file opens reach it.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
        // A new screen for row 1 is opened after the copy so it starts with the file present.
        ShowMadahi after = item(list, 1).get();
        shadowOf(after).clickMenuItem(R.id.rington);
        assertEquals("Ringtone set", ShadowToast.getTextOfLatestToast());
        // Setting the ringtone copies the file into the ringtone folder and stores a ringtone
        // value in the system settings.
        assertTrue(new File(G.DIR_RINGTONES, "dust.mp3").isFile());
        assertNotNull(Settings.System.getString(after.getContentResolver(), Settings.System.RINGTONE));
        shadowOf(after).clickMenuItem(R.id.share);
        Intent share = shadowOf(after).getNextStartedActivity();
        // Share must send the downloaded file's file: URI as an audio/mpeg stream.
        assertEquals(Uri.fromFile(new File(G.DIR_APP, "dust.mp3")), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("audio/mpeg", share.getType());
    }

    @Test
    public void aDownloadFinishedAfterLeavingLeavesNoDownloadingStateBehind() throws Exception {
        MadahiContentList list = walkChants();
        ActivityController<ShowMadahi> left = item(list, 0);
        // The screen is paused and stopped right after the download starts, so the download
        // finishes after it was left; the test still waits for that screen's Downloaded flag.
        left.get().download.performClick();
        left.pause().stop();
        waitFor(() -> left.get().Downloaded == 1);

        // Row 2 is opened and left once, then opened again; the last screen must show the download
        // button and no progress bar, so no downloading state was carried over.
        item(list, 2).pause().stop();
        ShowMadahi other = item(list, 2).get();
        assertEquals(View.VISIBLE, other.download.getVisibility());
        assertEquals(View.GONE, other.prgDownload.getVisibility());
    }

    @Test
    public void anItemImageOpensItsSingersItems() {
        MadahiContentList list = walkChants();
        ActivityController<ShowMadahi> show = item(list, 2);
        // Steps of love is made a favourite first, so the singer's list below has something for
        // its fav filter.
        shadowOf(show.get()).clickMenuItem(R.id.fav);
        show.pause();
        ListView rows = (ListView) list.findViewById(R.id.conentitem);
        // Clicking the singer view of row 0 opens MadahList for that row's singer, Hamid, whose
        // chants in this data are On the road and Steps of love.
        rows.getChildAt(0).findViewById(R.id.maddah).performClick();
        ActivityController<MadahList> singer = next(list, MadahList.class);
        assertEquals("Hamid", title(singer.get()));
        assertEquals("On the road|Steps of love", names(singer.get()));

        // The favourites chosen after another filter stay when the list comes back.
        shadowOf(singer.get()).clickMenuItem(R.id.downloaded);
        // With nothing downloaded, the earlier downloaded choice would show no rows, so Steps of
        // love after pause and resume shows the fav filter is the one kept.
        shadowOf(singer.get()).clickMenuItem(R.id.fav);
        singer.pause().resume();
        assertEquals("Steps of love", names(singer.get()));
    }
}
