/*
 * Test helpers that move through the app using the intents it actually starts. next takes the last
 * started intent from a shadow and hands it to launch, which builds, sets up and idles the
 * activity. rows and clickRow read and tap ListView screens by id. waitFor polls the main looper
 * until background work has changed the views.
 */
package com.sytatro.arbaeen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Test helper: follows the app from screen to screen as a user would. */
public final class Screens {

    private Screens() {
    }

    /** Starts the activity that {@code from} last asked for, with the intent it gave. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue. A second next for one
        // start therefore launches with a null intent.
        return launch(type, shadowOf(from).getNextStartedActivity());
    }

    /**
     * Starts an activity as Android does. AppCompat 23's TintResources gives Android's system
     * class loader for loading framework drawables by name (a ProgressDialog's spinner): on a
     * phone that loader holds the framework, under Robolectric it is the JVM's, so the activity's
     * resources get the sandbox's loader instead.
     */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // The loader is swapped before setup, because setup runs onCreate and anything loaded by
        // name there already needs it.
        ReflectionHelpers.setField(Resources.class, controller.get().getResources(), "mClassLoader",
                Activity.class.getClassLoader());
        controller.setup();
        // Idling after setup runs whatever the activity posted to the main looper while starting,
        // so the screen returned has settled.
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's threads and the main looper run until the condition holds, for 40 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 40000;
        // Polls every 50 ms and drains the main looper each time, so results posted by background
        // threads get delivered.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        // The condition is checked once more here, so a condition that holds at the deadline still
        // passes; otherwise the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** The row texts of the list with this id, as the adapter binds them. */
    public static String rows(Activity activity, int listId, int textId) {
        ListView list = (ListView) activity.findViewById(listId);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null view inflates a fresh row for each position, so the text is what
            // the adapter binds now, not what a recycled row still holds.
            TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(textId);
            // There is no separator before the first row, and an empty adapter gives the empty
            // string.
            rows.append(i == 0 ? "" : "|").append(text.getText());
        }
        return rows.toString();
    }

    public static void clickRow(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // The listener receives a null view and id 0. The screens' listeners use only the
        // position.
        list.performItemClick(null, position, 0);
    }
}
