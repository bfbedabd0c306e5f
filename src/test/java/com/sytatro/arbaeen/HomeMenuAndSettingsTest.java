/*
 * Robolectric tests of the home screen's menu, its share and about actions, the back-press hint,
 * and two settings that other screens read. Each test starts a new MainActivity in setup. The
 * settings and traditions helpers go from it to SettingsActivity or to the Traditions ContentList
 * through Screens.next. Preferences are changed through the preference objects themselves, so each
 * value lands in the stored preferences that the app's screens read when they build their views.
 */
package com.sytatro.arbaeen;

import static com.sytatro.arbaeen.Screens.clickRow;
import static com.sytatro.arbaeen.Screens.next;
import static com.sytatro.arbaeen.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.sytatro.arbaeen.preferences.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuAndSettingsTest {

    private MainActivity home;

    @Before
    public void startHome() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private SettingsActivity settings() {
        // Clicking the menu item only records the intent; next builds and starts SettingsActivity
        // from that intent.
        shadowOf(home).clickMenuItem(R.id.action_settings);
        return next(home, SettingsActivity.class).get();
    }

    private ContentList traditions() {
        home.findViewById(R.id.Traditions).performClick();
        return next(home, ContentList.class).get();
    }

    @Test
    public void aTitleSizeChosenInSettingsReachesAListRow() {
        ((ListPreference) settings().findPreference("fontsizetitle?")).setValue("25");
        ListView list = (ListView) traditions().findViewById(R.id.conentitem);
        // The row is bound after the preference has changed, so the adapter reads the new size.
        // getView with a null view forces a freshly inflated row.
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.titleofconent);
        // getTextSize returns pixels. Dividing by scaledDensity turns the value back into sp, so a
        // setting of 25 has to come out as 25 within 0.01.
        assertEquals(25f, row.getTextSize() / row.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void keepScreenOnOffClearsTheWindowFlag() {
        ContentList list = traditions();
        // The first ShowContent opens with nothing stored, so its flag shows the default of
        // keeping the screen on.
        clickRow(list, R.id.conentitem, 0);
        ShowContent on = next(list, ShowContent.class).get();
        assertTrue((on.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        ((CheckBoxPreference) settings().findPreference("rushan?")).setChecked(false);
        // The same list is tapped again after the change. Only the newly created ShowContent reads
        // the cleared preference.
        clickRow(list, R.id.conentitem, 0);
        ShowContent off = next(list, ShowContent.class).get();
        assertFalse((off.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void commentFallsBackToTheBrowserWhenNoStoreHandlesItsLink() {
        // With checkActivities(true), starting an activity fails unless some registered component
        // resolves the intent. The app therefore has to end on the https handler registered below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addDataScheme("https");
        browser.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browserActivity = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(browserActivity);
        // This is the only filter registered: VIEW of https links in the default category.
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(browserActivity, browser);

        shadowOf(home).clickMenuItem(R.id.comment);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the action and the data are checked, against G.appurl exactly as the app defines
        // it.
        assertEquals(Uri.parse(G.appurl), view.getData());
    }

    @Test
    public void sendApkSharesTheInstalledPackage() {
        home.findViewById(R.id.SendAPK).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The home starts a chooser, and the share intent itself travels in the chooser's
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the scheme of the shared stream is checked: it has to be a file: Uri.
        assertEquals("file", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void aboutOpensFromTheMenu() {
        shadowOf(home).clickMenuItem(R.id.about);
        About about = next(home, About.class).get();
        assertEquals("About", title(about));
    }

    @Test
    public void backOnceShowsTheHintAndStays() {
        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // One back press shows the hint and must not finish the activity.
        assertFalse(home.isFinishing());
    }
}
