/*
 * Reads an asset line by line as UTF-8 and inserts one row per data line into the table named by
 * the latest header line. The reader is closed whether the load ends normally or fails. The
 * header's cells double as the column list, shifted by one because cell 0 holds the table name.
 * The target tables must already exist in db.
 */
package com.sytatro.arbaeen.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Loads the rows that ship in a seed file of the assets into a database whose tables have just
 * been created. A line "@table|column|column" names the table and columns of the rows below it;
 * each row gives its values in that order, split by '|', with "\n" standing for a line break.
 */
public final class SeedLoader {

    private SeedLoader() {
    }

    public static void load(Context context, SQLiteDatabase db, String asset) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(asset), "UTF-8"))) {
            String table = null;
            String[] columns = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                // The limit -1 keeps trailing empty cells, so "a||" gives three values with the
                // last two empty instead of one value.
                String[] cells = line.split("\\|", -1);
                if (line.startsWith("@")) {
                    // For "@t|id|title", table becomes "t" and columns keeps all three cells, so a
                    // data line's first value goes to columns[1], which is "id".
                    table = cells[0].substring(1);
                    columns = cells;
                    continue;
                }
                ContentValues values = new ContentValues();
                for (int i = 0; i < cells.length; i++) {
                    // Each cell i fills column i + 1. A data line with fewer cells than the header
                    // leaves the remaining columns out of the insert.
                    values.put(columns[i + 1], cells[i].replace("\\n", "\n"));
                }
                // insertOrThrow raises an SQLException on a failed insert, for example a duplicate
                // key. Only IOException is caught, so that exception ends the whole load instead
                // of skipping the row.
                db.insertOrThrow(table, null, values);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the seed " + asset, e);
        }
    }
}
