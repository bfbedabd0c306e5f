/*
 * Checks the home screen in one pass: the toolbar title, that each of the 17 images in the
 * container around Traditions has a drawable, and that tapping Traditions starts a ContentList
 * titled for that section. The started intent is taken from the shadow and handed to
 * buildActivity, so the section sees the extras the home put in it.
 */
package com.sytatro.arbaeen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeShowsTitleAndImagesAndOpensASection() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Arbaeen", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        ImageView traditions = (ImageView) home.findViewById(R.id.Traditions);
        // The images are counted through the Traditions view's parent. Moving an image out of that
        // container changes the count of 17 expected here.
        ViewGroup images = (ViewGroup) traditions.getParent();
        assertEquals(17, images.getChildCount());
        for (int i = 0; i < images.getChildCount(); i++) {
            assertNotNull(((ImageView) images.getChildAt(i)).getDrawable());
        }

        traditions.performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        ContentList section = Robolectric.buildActivity(ContentList.class, next).setup().get();
        assertEquals("Traditions", ((TextView) section.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
