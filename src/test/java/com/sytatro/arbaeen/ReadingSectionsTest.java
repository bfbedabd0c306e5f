/*
 * Follows a user through the app's reading sections: opening texts from a section list, the unread
 * and favourite filters, copy and share, search, the equipment checklist, blog favourites and the
 * Iraq sub-categories. Every test starts from a new MainActivity and moves between screens with
 * Screens.next and clickRow, so each screen is built from the intent the previous one actually
 * started. Tests pause a ShowContent before looking at a list again, and they compare lists as
 * Screens.rows strings.
 */
package com.sytatro.arbaeen;

import static com.sytatro.arbaeen.Screens.clickRow;
import static com.sytatro.arbaeen.Screens.next;
import static com.sytatro.arbaeen.Screens.rows;
import static com.sytatro.arbaeen.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadingSectionsTest {

    private MainActivity home;

    @Before
    public void startHome() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Taps a home image and starts the ContentList it asked for. The controller is returned so a
     * test can drive its lifecycle.
     */
    private ActivityController<ContentList> section(int imageId) {
        home.findViewById(imageId).performClick();
        return next(home, ContentList.class);
    }

    /**
     * Opens the row at this position of a list screen as a ShowContent.
     */
    private ActivityController<ShowContent> text(ContentList list, int position) {
        clickRow(list, R.id.conentitem, position);
        return next(list, ShowContent.class);
    }

    @Test
    public void anOpenedTextShowsItsReferenceAndLeavesTheUnreadFilter() {
        ContentList list = section(R.id.Traditions).get();
        assertEquals("Traditions", title(list));
        // Rows come out in the adapter's order, joined by a bar, so this section must list exactly
        // these two texts.
        assertEquals("Walking to visit|Serving the pilgrims", rows(list, R.id.conentitem, R.id.titleofconent));

        ActivityController<ShowContent> text = text(list, 0);
        assertEquals("Walking to visit", title(text.get()));
        String body = ((TextView) text.get().findViewById(R.id.body)).getText().toString();
        // The body is checked at both ends: the start of the text and the references block that
        // follows it.
        assertTrue(body, body.startsWith("A tradition says") && body.endsWith("References: \nChapter on walking"));
        // The pause comes before the filter change, so the unread list is read after the text
        // screen's pause has run and no longer shows the opened text.
        text.pause();

        shadowOf(list).clickMenuItem(R.id.unread);
        assertEquals("Serving the pilgrims", rows(list, R.id.conentitem, R.id.titleofconent));
        shadowOf(list).clickMenuItem(R.id.all);
        // Back on all, both texts are listed again whether read or not.
        assertEquals(2, ((ListView) list.findViewById(R.id.conentitem)).getAdapter().getCount());
    }

    @Test
    public void aFavouriteIsFoundUnderFavouritesAndTheFilterUntilItIsRemoved() {
        ContentList list = section(R.id.Poetry).get();
        ActivityController<ShowContent> text = text(list, 1);
        shadowOf(text.get()).clickMenuItem(R.id.fav);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        text.pause();

        // The list's own favourites filter is read after the text screen's pause, and it shows
        // only the marked poem.
        shadowOf(list).clickMenuItem(R.id.fav);
        assertEquals("Towards the shrine", rows(list, R.id.conentitem, R.id.titleofconent));

        shadowOf(home).clickMenuItem(R.id.fav);
        FavContent favourites = next(home, FavContent.class).get();
        assertEquals("Towards the shrine", rows(favourites, R.id.conentitem, R.id.titleofconent));

        clickRow(favourites, R.id.conentitem, 0);
        ActivityController<ShowContent> again = next(favourites, ShowContent.class);
        shadowOf(again.get()).clickMenuItem(R.id.fav);
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        again.pause();
        // onResume is called directly so that FavContent reloads after the favourite is removed.
        // An empty list gives an empty rows string.
        favourites.onResume();
        assertEquals("", rows(favourites, R.id.conentitem, R.id.titleofconent));
    }

    @Test
    public void aPoemIsCopiedAndSharedWithItsPoet() {
        ShowContent poem = text(section(R.id.Poetry).get(), 0).get();
        shadowOf(poem).clickMenuItem(R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text has to be the poem, then a Poet block, then G.appurl at the end; only
        // those pieces are checked.
        assertTrue(copied, copied.startsWith("The road of love\nStep after step")
                && copied.contains("\n\nPoet:\nA pilgrim poet\n") && copied.endsWith(G.appurl));

        shadowOf(poem).clickMenuItem(R.id.share);
        // The share goes through a chooser whose EXTRA_INTENT carries the text.
        Intent chooser = shadowOf(poem).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Poet:\nA pilgrim poet"));
    }

    @Test
    public void searchFindsTitlesOrTextsOfItsCategory() {
        ContentList list = section(R.id.Walking_Tips).get();
        shadowOf(list).clickMenuItem(R.id.search);
        Search search = next(list, Search.class).get();
        assertEquals("Search in Walking Tips", title(search));
        EditText field = (EditText) search.findViewById(R.id.searchtext);

        field.setText("shoes");
        search.findViewById(R.id.searchbutton).performClick();
        assertEquals("Shoes and feet", rows(search, R.id.conentitem, R.id.titleofconent));

        // Tapping searchbody switches the search mode before the second search. The test checks
        // only that each term returns its one matching row.
        search.findViewById(R.id.searchbody).performClick();
        field.setText("water");
        search.findViewById(R.id.searchbutton).performClick();
        assertEquals("Water and rest", rows(search, R.id.conentitem, R.id.titleofconent));

        // An empty term lists every content of the category, in list order.
        field.setText("");
        search.findViewById(R.id.searchbutton).performClick();
        assertEquals("Shoes and feet|Water and rest", rows(search, R.id.conentitem, R.id.titleofconent));

        clickRow(search, R.id.conentitem, 1);
        // Row 1 of the full result opens the second text.
        assertEquals("Water and rest", title(next(search, ShowContent.class).get()));
    }

    @Test
    public void tickedEquipmentIsTickedAgainNextTime() {
        home.findViewById(R.id.Equipment).performClick();
        ActivityController<ContentCheckList> checklist = next(home, ContentCheckList.class);
        assertEquals("Equipment checklist", title(checklist.get()));
        ListView list = (ListView) checklist.get().findViewById(R.id.conentitem);
        // The list is laid out during launch, so all four items exist as real child views.
        assertEquals(4, list.getChildCount());
        list.getChildAt(1).performClick();
        assertEquals("Ticked", ShadowToast.getTextOfLatestToast());
        // The checklist is destroyed before it is opened again, so the ticks below have to come
        // from stored state and not from the old activity.
        checklist.pause().stop().destroy();

        home.findViewById(R.id.Equipment).performClick();
        ListView again = (ListView) next(home, ContentCheckList.class).get().findViewById(R.id.conentitem);
        // Only the item that was tapped, at position 1, comes back ticked.
        assertFalse(((CheckBox) again.getChildAt(0).findViewById(R.id.checkList)).isChecked());
        assertTrue(((CheckBox) again.getChildAt(1).findViewById(R.id.checkList)).isChecked());
    }

    @Test
    public void aBlogPostMarkedFavouriteIsKept() {
        home.findViewById(R.id.Opinions_Others).performClick();
        ActivityController<BlogList> blogs = next(home, BlogList.class);
        assertEquals("Opinions of Others", title(blogs.get()));
        ListView list = (ListView) blogs.get().findViewById(R.id.conentitem);
        assertEquals("A walk to remember", ((TextView) list.getChildAt(0).findViewById(R.id.titleofblog)).getText().toString());
        list.getChildAt(0).findViewById(R.id.favblog).performClick();
        // Pausing the blog list comes before the home's favourites screen is opened, which must
        // then list the marked post.
        blogs.pause();

        shadowOf(home).clickMenuItem(R.id.fav);
        assertEquals("A walk to remember", rows(next(home, FavContent.class).get(), R.id.conentitem, R.id.titleofconent));
    }

    @Test
    public void anIraqSubCategoryListsItsContents() {
        home.findViewById(R.id.Introduction_Iraq).performClick();
        CategoryList cities = next(home, CategoryList.class).get();
        assertEquals("Introduction to Iraq", title(cities));
        // The category list binds titleofcategory, not titleofconent.
        assertEquals("Najaf|Karbala", rows(cities, R.id.conentitem, R.id.titleofcategory));
        clickRow(cities, R.id.conentitem, 1);
        ContentList karbala = next(cities, ContentList.class).get();
        assertEquals("Karbala", title(karbala));
        // Position 1 is the second city, and its ContentList shows that city's only content.
        assertEquals("The two shrines", rows(karbala, R.id.conentitem, R.id.titleofconent));
    }
}
