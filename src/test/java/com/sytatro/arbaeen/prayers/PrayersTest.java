/*
 * Drives the prayer screens from a freshly built home activity: the list of prayer names with its
 * all, unread and fav filters, a prayer's lines with their translations, and the Pilgrimage
 * button. A favourite is set from the PrayerContent menu, and that screen is then paused to act as
 * going back to the list before the list is filtered. The tests expect the prayers in the order
 * Ziyarat Arbaeen, Ziyarat Ashura, Prayer for the traveller.
 */
package com.sytatro.arbaeen.prayers;

import static com.sytatro.arbaeen.Screens.clickRow;
import static com.sytatro.arbaeen.Screens.next;
import static com.sytatro.arbaeen.Screens.rows;
import static com.sytatro.arbaeen.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sytatro.arbaeen.MainActivity;
import com.sytatro.arbaeen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PrayersTest {

    private MainActivity home;

    @Before
    public void startHome() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Opens the prayer list through home's Prayers button.
     */
    private PrayerNames prayerNames() {
        home.findViewById(R.id.Prayers).performClick();
        return next(home, PrayerNames.class).get();
    }

    private static String names(PrayerNames list) {
        return rows(list, R.id.conentitem, R.id.titleofconent);
    }

    @Test
    public void theListFiltersReadAndFavouritePrayers() {
        PrayerNames list = prayerNames();
        assertEquals("Ziyarat Arbaeen|Ziyarat Ashura|Prayer for the traveller", names(list));

        // Row 2 is the traveller prayer; it is opened, marked as a favourite and left.
        clickRow(list, R.id.conentitem, 2);
        ActivityController<PrayerContent> prayer = next(list, PrayerContent.class);
        shadowOf(prayer.get()).clickMenuItem(R.id.fav);
        prayer.pause();

        // Opening the traveller prayer counts it as read, so the unread filter keeps only the
        // other two.
        shadowOf(list).clickMenuItem(R.id.unread);
        assertEquals("Ziyarat Arbaeen|Ziyarat Ashura", names(list));
        shadowOf(list).clickMenuItem(R.id.fav);
        assertEquals("Prayer for the traveller", names(list));
        // onResume is called directly to check that coming back to the list keeps the fav filter
        // rather than falling back to all.
        list.onResume();
        assertEquals("Prayer for the traveller", names(list));
        shadowOf(list).clickMenuItem(R.id.all);
        // The all filter must restore all three rows.
        assertEquals(3, ((ListView) list.findViewById(R.id.conentitem)).getAdapter().getCount());
    }

    @Test
    public void aPrayerShowsEachLineWithItsTranslation() {
        PrayerNames list = prayerNames();
        clickRow(list, R.id.conentitem, 1);
        PrayerContent prayer = next(list, PrayerContent.class).get();
        assertEquals("Ziyarat Ashura", title(prayer));
        ViewGroup lines = (ViewGroup) prayer.findViewById(R.id.prayerlines);
        // The prayer has two line rows, and the second one's body and translation are checked.
        assertEquals(2, lines.getChildCount());
        assertEquals("As-salamu alayka yabna Rasulillah",
                ((TextView) lines.getChildAt(1).findViewById(R.id.prayerbody)).getText().toString());
        assertEquals("Peace be upon you, O son of the Messenger of God",
                ((TextView) lines.getChildAt(1).findViewById(R.id.prayertrans)).getText().toString());
    }

    @Test
    public void aFavouriteToggledTwiceIsNoLongerAFavourite() {
        PrayerNames list = prayerNames();
        clickRow(list, R.id.conentitem, 0);
        ActivityController<PrayerContent> prayer = next(list, PrayerContent.class);
        // Two clicks toggle the favourite on and then off, so the fav filter is expected to show
        // no rows and give an empty string.
        shadowOf(prayer.get()).clickMenuItem(R.id.fav);
        shadowOf(prayer.get()).clickMenuItem(R.id.fav);
        prayer.pause();
        shadowOf(list).clickMenuItem(R.id.fav);
        assertEquals("", names(list));
    }

    @Test
    public void pilgrimageOpensTheFirstPrayer() {
        // Pilgrimage skips the list and opens the first prayer, row 0's Ziyarat Arbaeen, directly.
        home.findViewById(R.id.Pilgrimage).performClick();
        PrayerContent prayer = next(home, PrayerContent.class).get();
        assertEquals("Ziyarat Arbaeen", title(prayer));
        assertEquals(2, ((ViewGroup) prayer.findViewById(R.id.prayerlines)).getChildCount());
    }
}
