// Stand-in for the phone's MediaStore provider, for the tests (see README).
package com.sytatro.arbaeen.player;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Test stand-in for the phone's MediaStore provider, which Robolectric lacks: it keeps the rows
 * inserted into it and opens their files.
 */
public class MediaStoreStandIn extends ContentProvider {

    /**
     * Inserted rows by id; entries are never removed, only blanked by delete.
     */
    private final Map<Long, ContentValues> rows = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Ids come from the row count: the first insert gets 1 and the second 2; because delete
        // keeps entries, the count only grows and ids never repeat.
        long id = rows.size() + 1;
        rows.put(id, new ContentValues(values));
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        for (ContentValues row : rows.values()) {
            // Only selectionArgs[0] is matched against each row's DATA path, whatever the uri or
            // selection; a match has its path blanked, so the row keeps its id and stays counted.
            if (row.getAsString(MediaStore.MediaColumns.DATA).equals(selectionArgs[0])) {
                row.put(MediaStore.MediaColumns.DATA, "");
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        // The id is parsed from the uri, and the type is whatever MIME_TYPE the inserted values
        // held.
        return rows.get(ContentUris.parseId(uri)).getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Opens the path stored in DATA read-only, whatever mode is asked for.
        File file = new File(rows.get(ContentUris.parseId(uri)).getAsString(MediaStore.MediaColumns.DATA));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
