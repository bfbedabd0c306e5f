/*
 * Declares an activity that adds no behaviour of its own to ActionBarActivity.
 */
package com.sytatro.arbaeen.memories;

import android.support.v7.app.ActionBarActivity;

public class MemoryBlog extends ActionBarActivity {
}
