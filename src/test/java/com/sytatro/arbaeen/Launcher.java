/*
 * Renders one screen of the app to a PNG. The activity named by the "activity" system property,
 * MainActivity when unset, is started through Screens.launch. The main looper is then drained for
 * about two seconds so that server replies can update the views. Finally the decor view is drawn
 * into a bitmap and written to target.
 */
package com.sytatro.arbaeen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

/**
 * Starts the app under Robolectric as Android starts a launcher activity (Screens.launch) and
 * saves its window as a PNG under target/, with the servers' stand-in running. Not run by the
 * plain test command; see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        StubServer.start(new File("stubs"));
        // A phone reads the duration of whatever file or stream it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        String name = System.getProperty("activity", MainActivity.class.getName());
        // An unknown class name fails in forName. asSubclass makes a class that is not an Activity
        // fail with ClassCastException.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Screens.launch(type, null).get();
        // Lets the screen's server calls answer, as a user would wait for them.
        for (int i = 0; i < 40; i++) {
            // Forty rounds of 50 ms give the app about two seconds of real time, with the main
            // looper drained after each pause.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        View window = activity.getWindow().getDecorView();
        // Native graphics mode is what makes draw produce real pixels. The bitmap takes the decor
        // view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The file is named after the activity's simple name, so each screen gets its own PNG.
        File png = new File("target", type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
