/*
 * Adapter over Memories, built from a context and a layout resource, starting empty with no custom
 * row view.
 */
package com.sytatro.arbaeen.memories;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.sytatro.arbaeen.memories.memorydatabase.Memories;

public class MemoryBlogAdapter extends ArrayAdapter<Memories> {



    public MemoryBlogAdapter(Context context,int resource) {
        super(context,resource);
    }
}
