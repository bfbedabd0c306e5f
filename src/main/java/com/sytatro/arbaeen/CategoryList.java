package com.sytatro.arbaeen;

import android.support.v7.app.ActionBarActivity;

public class CategoryList extends ActionBarActivity {
}
