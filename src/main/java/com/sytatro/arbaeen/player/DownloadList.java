/*
 * An activity with no members of its own; all behaviour comes from ActionBarActivity.
 */
package com.sytatro.arbaeen.player;

import android.support.v7.app.ActionBarActivity;

public class DownloadList extends ActionBarActivity {
}
