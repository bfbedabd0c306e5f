/*
 * Checks that an audio/mpeg VIEW intent for a local file resolves to SoundPlayer, and that its
 * play and pause buttons start and stop the MediaPlayer. The media info provider gives every
 * source a 5000 ms duration with no preparation delay, so the shadow player can prepare and play a
 * file it never decodes.
 */
package com.sytatro.arbaeen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    @Test
    public void soundPlayerOpensAudioAndPlaysTheUriItIsGiven() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        Intent view = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File("stubs/media/itemsmadahi/night.mp3").getAbsoluteFile()), "audio/mpeg");
        // resolveActivity goes by the manifest's intent filters, so this fails if SoundPlayer no
        // longer declares viewing audio/mpeg.
        assertEquals(SoundPlayer.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);

        SoundPlayer player = Robolectric.buildActivity(SoundPlayer.class, view).setup().get();
        player.findViewById(R.id.play_btn).performClick();
        // mediaplayer is read straight from the activity, so the field has to stay visible from
        // this package.
        assertTrue(player.mediaplayer.isPlaying());
        player.findViewById(R.id.pause_btn).performClick();
        assertFalse(player.mediaplayer.isPlaying());
    }
}
