/*
 * Wraps a local SQLite database of categories, items and a per-item flag table, and turns query
 * results into Madahi lists. The caller builds the adapter, calls open to get a writable handle in
 * madhdb, runs queries, and then calls close; every query method needs open first. Queries choose
 * columns through the projection arrays and pass the cursor to one of four list builders, each
 * reading a fixed column set. Flag queries join madhitem to madhfav on madhid = madhfavid, so an
 * item with no madhfav row never appears in them. The nested helper creates the tables and seeds
 * them on first use.
 */
package com.sytatro.arbaeen.player;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.sytatro.arbaeen.database.SeedLoader;

import java.util.ArrayList;
import java.util.List;

public class MadhDBAdapter {

    /**
     * Column and table names shared by the CREATE statements, projections and raw SQL; the
     * spellings must match the schema exactly, since the list builders look columns up by these
     * names.
     */
    public static final String KEY_MADHCATID = "madhcatid";
    public static final String KEY_MADHCATTITLE = "madhcattitle";
    public static final String KEY_MADHCATIMG = "madhcatimg";
    public static final String KEY_MADHDESCITPION = "madhdescitpion";
    public static final String KEY_MADHSORT = "madhsort";
    public static final String KEY_MADHID = "madhid";
    public static final String KEY_MADHTITLE = "madhtitle";
    public static final String KEY_MADHCATEGORYID = "madhcategoryid";
    public static final String KEY_MADHLYRIC = "madhlyric";
    public static final String KEY_MADHIMG = "madhimg";
    public static final String KEY_MADHSOURCE = "madhsource";
    public static final String KEY_MADHSINGER = "madhsinger";
    public static final String KEY_MADHYEAR = "madhyear";
    public static final String KEY_MADHLENGHT = "madhlenght";
    public static final String KEY_MADHSIZE = "madhsize";
    public static final String KEY_MADHFAVID = "madhfavid";
    public static final String KEY_MADHFAV = "madhfav";
    public static final String KEY_MADHDOWNLOAD = "madhdownload";
    public static final String DATABASE_MADHCATEGORY = "madhcategory";
    public static final String DATABASE_MADHITEM = "madhitem";
    public static final String DATABASE_MADHFAV = "madhfav";
    public static final String DATABASE_MADHFAVITEMS = "madhfav, madhitem";

    public static final String TAG = "MadahiArbaeen";
    public static final String DATABASE_NAME = "madahi";

    /**
     * Created in the constructor; owns the connection that open hands out and close shuts.
     */
    MadhDatabaseHelper MadhDBHelper;
    /**
     * Null until open runs; every query and update method uses it directly.
     */
    SQLiteDatabase madhdb;

    /**
     * Rows inserted without a madhsort get 3 here and 4 in madhitem; both tables are read in
     * ascending madhsort order.
     */
    static final String CREATE_MADHCATEGORY = "CREATE  TABLE madhcategory (madhcatid INTEGER PRIMARY KEY  NOT NULL , madhcattitle TEXT, madhcatimg TEXT, madhdescitpion TEXT, madhsort INTEGER DEFAULT 3)";
    static final String CREATE_MADHITEM = "CREATE  TABLE madhitem (madhid INTEGER PRIMARY KEY  NOT NULL , madhtitle TEXT, madhcategoryid INTEGER, madhlyric TEXT, madhimg TEXT, madhsource TEXT, madhsinger TEXT, madhyear TEXT, madhlenght TEXT, madhsize TEXT, madhsort INTEGER DEFAULT 4)";
    /**
     * Only this table uses IF NOT EXISTS: onUpgrade drops just the other two and reruns onCreate,
     * so the flag table and its rows survive a version bump, and this statement must not fail on
     * the existing table.
     */
    static final String CREATE_MADHFAV = "CREATE  TABLE IF NOT EXISTS madhfav (madhfavid INTEGER PRIMARY KEY  NOT NULL , madhfav INTEGER DEFAULT 0, "+ "madhdownload INTEGER DEFAULT 0"+")";


    /**
     * Projections; each must cover every column its list builder reads, since that builder finds
     * columns by name.
     */
    String[] madhcategoryVariable = new String[] {KEY_MADHCATID, KEY_MADHCATTITLE, KEY_MADHCATIMG, KEY_MADHDESCITPION, KEY_MADHSORT};
    String[] madhitemVariable = new String[] {KEY_MADHID, KEY_MADHTITLE, KEY_MADHCATEGORYID, KEY_MADHLYRIC, KEY_MADHIMG, KEY_MADHSOURCE, KEY_MADHSINGER, KEY_MADHYEAR, KEY_MADHLENGHT, KEY_MADHSIZE, KEY_MADHSORT};
    /**
     * Id only, for getAllItems, whose builder reads just madhid.
     */
    String[] madhallitemVariable = new String[] {KEY_MADHID};
    String[] madhfavVariable = new String[] {KEY_MADHFAVID, KEY_MADHFAV, KEY_MADHDOWNLOAD};

    final Context context;    
    
    
    public MadhDBAdapter(Context ctx) {
        this.context = ctx;
        this.MadhDBHelper = new MadhDatabaseHelper(ctx);
    }

    /**
     * Must be called before any query; getWritableDatabase creates or upgrades the file on first
     * use, running the helper's onCreate or onUpgrade. Returns this for chaining, as in new
     * MadhDBAdapter(ctx).open().
     */
    public MadhDBAdapter open() throws SQLException {
        this.madhdb = this.MadhDBHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper's database; madhdb still points at it, so open must run again before
     * further queries.
     */
    public void close() {
        this.MadhDBHelper.close();
    }

    
    /**
     * Every column read here must be in the cursor, since getColumnIndex gives -1 for a missing
     * name. An empty cursor yields an empty list, never null. Each of these list builders closes
     * the cursor it is given.
     */
    private List<Madahi> madhItemsToList(Cursor cursor) {

        List<Madahi> madhItems = new ArrayList<Madahi>();
        if (cursor.getCount() > 0) {
            // The cursor starts before the first row, so moveToNext visits each row once.
            while (cursor.moveToNext()) {
                Madahi madhItem = new Madahi();
	            madhItem.setMadhId(cursor.getInt(cursor.getColumnIndex(KEY_MADHID)));
                madhItem.setMadhTitle(cursor.getString(cursor.getColumnIndex(KEY_MADHTITLE)));
                madhItem.setMadhCategoryid(cursor.getInt(cursor.getColumnIndex(KEY_MADHCATEGORYID)));
                madhItem.setMadhLyric(cursor.getString(cursor.getColumnIndex(KEY_MADHLYRIC)));
	            madhItem.setMadhImg(cursor.getString(cursor.getColumnIndex(KEY_MADHIMG)));
	            madhItem.setMadhSource(cursor.getString(cursor.getColumnIndex(KEY_MADHSOURCE)));
	            madhItem.setMadhSinger(cursor.getString(cursor.getColumnIndex(KEY_MADHSINGER)));
	            madhItem.setMadhYear(cursor.getString(cursor.getColumnIndex(KEY_MADHYEAR)));
	            madhItem.setMadhLenght(cursor.getString(cursor.getColumnIndex(KEY_MADHLENGHT)));
	            madhItem.setMadhSize(cursor.getString(cursor.getColumnIndex(KEY_MADHSIZE)));
                madhItem.setMadhSort(cursor.getInt(cursor.getColumnIndex(KEY_MADHSORT)));
                madhItems.add(madhItem);
            }
        }
        cursor.close();
        return madhItems;
    }
    
	/**
	 * Reads only madhid, so the returned objects have their other fields unset; getAllItems and
	 * findmadhid use it.
	 */
	private List<Madahi> madhallItemsToList(Cursor cursor) {

        List<Madahi> madhItems = new ArrayList<Madahi>();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Madahi madhItem = new Madahi();
                madhItem.setMadhId(cursor.getInt(cursor.getColumnIndex(KEY_MADHID)));
                madhItems.add(madhItem);
            }
        }
        cursor.close();
        return madhItems;
    }
	
    /**
     * Category rows are packed into the same Madahi type, filling only the category fields and
     * madhsort.
     */
    private List<Madahi> madhCategoriesToList(Cursor cursor) {

        List<Madahi> madhCategories = new ArrayList<Madahi>();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
	            Madahi madhCategory = new Madahi();
                madhCategory.setMadhCatid(cursor.getInt(cursor.getColumnIndex(KEY_MADHCATID)));
                madhCategory.setMadhCattitle(cursor.getString(cursor.getColumnIndex(KEY_MADHCATTITLE)));
                madhCategory.setMadhCatimg(cursor.getString(cursor.getColumnIndex(KEY_MADHCATIMG)));
                madhCategory.setMadhDescitpion(cursor.getString(cursor.getColumnIndex(KEY_MADHDESCITPION)));
	            madhCategory.setMadhSort(cursor.getInt(cursor.getColumnIndex(KEY_MADHSORT)));


                madhCategories.add(madhCategory);
            }
        }
        cursor.close();
        return madhCategories;
    }

	/**
	 * Needs all three madhfav columns in the cursor; findmadhfav supplies madhfavid by aliasing
	 * its aggregate back to that name.
	 */
	private List<Madahi> madhFavsToList(Cursor cursor) {

        List<Madahi> madhFavs = new ArrayList<Madahi>();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Madahi madFav = new Madahi();
                madFav.setMadhFavid(cursor.getInt(cursor.getColumnIndex(KEY_MADHFAVID)));
                madFav.setMadhFav(cursor.getInt(cursor.getColumnIndex(KEY_MADHFAV)));
                madFav.setMadhDownload(cursor.getInt(cursor.getColumnIndex(KEY_MADHDOWNLOAD)));
                madhFavs.add(madFav);
            }
        }
        cursor.close();
        return madhFavs;
    }
    
    
    public List<Madahi> getCategories() {
        // No filter: every category, lowest madhsort first.
        Cursor cursor = madhdb.query(DATABASE_MADHCATEGORY, madhcategoryVariable, null, null, null, null, "madhsort ASC");
        List<Madahi> madhCategories = madhCategoriesToList(cursor);

        return madhCategories;
    }

    public List<Madahi> getCategoryItems(int field) throws SQLException {

	    // The int category id is joined into the WHERE text and the first true asks for DISTINCT
	    // rows; for field 2 the clause is madhcategoryid == 2.
	    Cursor cursor = madhdb.query(true, DATABASE_MADHITEM, madhitemVariable, KEY_MADHCATEGORYID + " == " + field , null, null, null, "madhsort ASC", null);
        List<Madahi> items = madhItemsToList(cursor);
        return items;
    }
	
    public List<Madahi> getAllItems() throws SQLException {

        // DISTINCT over the single id column; madhid is the primary key, so each row is already
        // unique.
        Cursor cursor = madhdb.query(true, DATABASE_MADHITEM, madhallitemVariable, null, null, null, null, null, null);
        List<Madahi> items = madhallItemsToList(cursor);
        return items;
    }

    /**
     * Returns the matching name from madhitemVariable, so only one of the eleven item column names
     * reaches the SQL text; a null or unknown row throws IllegalArgumentException.
     */
    private String itemColumn(String row) {
        for (String column : madhitemVariable) {
            if (column.equals(row)) {
                return column;
            }
        }
        throw new IllegalArgumentException("Unknown column: " + row);
    }

    public List<Madahi> findMadhItems(String content, String row, int Catid) throws SQLException {
        // The search text is a bound argument wrapped in %, so content ab with row madhsinger
        // matches any singer containing ab; a % or _ inside content still acts as a LIKE wildcard.
        // Results stay within one category.
        Cursor cursor = madhdb.query(true, DATABASE_MADHITEM, madhitemVariable, itemColumn(row) + " LIKE ?"+ " and madhcategoryid == " + Catid, new String[] {"%" + content + "%"}, null, null, "madhsort ASC", null);
	    List<Madahi> items = madhItemsToList(cursor);
        return items;
    }

    public List<Madahi> findMadhtitles(String title, String row, int Catid) throws SQLException {
        // Same query as findMadhItems under another name.
        Cursor cursor = madhdb.query(true, DATABASE_MADHITEM, madhitemVariable, itemColumn(row) + " LIKE ?"+ " and madhcategoryid == " + Catid, new String[] {"%" + title + "%"}, null, null, "madhsort ASC", null);
        List<Madahi> items = madhItemsToList(cursor);
        return items;
    }

    public List<Madahi> findMadahList(String title) throws SQLException {
        // Substring match on singer across all categories, where the two methods above also filter
        // by category.
        Cursor cursor = madhdb.query(true, DATABASE_MADHITEM, madhitemVariable, "madhsinger LIKE ?", new String[] {"%" + title + "%"}, null, null, "madhsort ASC", null);
        List<Madahi> items = madhItemsToList(cursor);
        return items;
    }

    public List<Madahi> findFAVItems(int field) throws SQLException {
        // Inner join: only items that have a madhfav row with madhfav = 1, in the given category.
        // The flag columns are selected, but madhItemsToList reads only item columns, so the flags
        // are not copied into the results.
        Cursor cursor = madhdb.rawQuery("SELECT madhitem.madhid, madhitem.madhtitle, madhitem.madhcategoryid, madhitem.madhlyric, madhitem.madhimg, madhitem.madhsource, madhitem.madhsinger, madhitem.madhyear, madhitem.madhlenght, madhitem.madhsize, madhitem.madhsort, madhfav.madhfavid, madhfav.madhfav, madhfav.madhdownload "
                                                + " from madhitem JOIN madhfav ON madhitem.madhid = madhfav.madhfavid WHERE madhfav == 1 and madhcategoryid == "+ field+" ORDER BY madhsort ASC", null);
        List<Madahi> items = madhItemsToList(cursor);
        return items;
    }

    public List<Madahi> findFAVMadah(String title) throws SQLException {
        // Exact singer match through a bound argument, unlike the LIKE search in findMadahList.
        Cursor cursor = madhdb.rawQuery("SELECT madhitem.madhid, madhitem.madhtitle, madhitem.madhcategoryid, madhitem.madhlyric, madhitem.madhimg, madhitem.madhsource, madhitem.madhsinger, madhitem.madhyear, madhitem.madhlenght, madhitem.madhsize, madhitem.madhsort, madhfav.madhfavid, madhfav.madhfav, madhfav.madhdownload "
                                                + " from madhitem JOIN madhfav ON madhitem.madhid = madhfav.madhfavid WHERE madhfav == 1 and madhsinger == ? ORDER BY madhsort ASC", new String[] {title});
        List<Madahi> items = madhItemsToList(cursor);
        return items;
    }

    public List<Madahi> findAllFAVItems() throws SQLException {
        // Every flagged item, in all categories.
        Cursor cursor = madhdb.rawQuery("SELECT madhitem.madhid, madhitem.madhtitle, madhitem.madhcategoryid, madhitem.madhlyric, madhitem.madhimg, madhitem.madhsource, madhitem.madhsinger, madhitem.madhyear, madhitem.madhlenght, madhitem.madhsize, madhitem.madhsort, madhfav.madhfavid, madhfav.madhfav, madhfav.madhdownload "
                        + "from madhitem JOIN madhfav ON madhitem.madhid = madhfav.madhfavid WHERE madhfav == 1 ORDER BY madhsort ASC", null);
        List<Madahi> items = madhItemsToList(cursor);
        return items;
    }

    public List<Madahi> findfavitem() throws SQLException {
        // Every madhfav row with its two flags, not joined to items.
        Cursor cursor = madhdb.query(true, DATABASE_MADHFAV, madhfavVariable, null, null ,null ,null, null, null);
        List<Madahi> items = madhFavsToList(cursor);
        return items;
    }

    public List<Madahi> findunDownloadedItem(int field) throws SQLException {
        // Items in a category whose download flag is 0; items with no madhfav row are left out by
        // the inner join.
        Cursor cursor = madhdb.rawQuery("SELECT madhitem.madhid, madhitem.madhtitle, madhitem.madhcategoryid, madhitem.madhlyric, madhitem.madhimg, madhitem.madhsource, madhitem.madhsinger, madhitem.madhyear, madhitem.madhlenght, madhitem.madhsize, madhitem.madhsort, madhfav.madhfavid, madhfav.madhfav, madhfav.madhdownload "
                        + "from madhitem JOIN madhfav ON madhitem.madhid = madhfav.madhfavid WHERE madhdownload == 0 and madhcategoryid == "+ field+" ORDER BY madhsort ASC", null);
        List<Madahi> items = madhItemsToList(cursor);
        return items;
    }

    public List<Madahi> findunDownloadedMadah(String title) throws SQLException {
        // Same filter as findunDownloadedItem, but by exact singer instead of category.
        Cursor cursor = madhdb.rawQuery("SELECT madhitem.madhid, madhitem.madhtitle, madhitem.madhcategoryid, madhitem.madhlyric, madhitem.madhimg, madhitem.madhsource, madhitem.madhsinger, madhitem.madhyear, madhitem.madhlenght, madhitem.madhsize, madhitem.madhsort, madhfav.madhfavid, madhfav.madhfav, madhfav.madhdownload "
                        + "from madhitem JOIN madhfav ON madhitem.madhid = madhfav.madhfavid WHERE madhdownload == 0 and madhsinger == ? ORDER BY madhsort ASC", new String[] {title});
        List<Madahi> items = madhItemsToList(cursor);
        return items;
    }

    public List<Madahi> findDownloadedItem(int field) throws SQLException {
        // Download flag 1 within one category.
        Cursor cursor = madhdb.rawQuery("SELECT madhitem.madhid, madhitem.madhtitle, madhitem.madhcategoryid, madhitem.madhlyric, madhitem.madhimg, madhitem.madhsource, madhitem.madhsinger, madhitem.madhyear, madhitem.madhlenght, madhitem.madhsize, madhitem.madhsort, madhfav.madhfavid, madhfav.madhfav, madhfav.madhdownload "
                        + "from madhitem JOIN madhfav ON madhitem.madhid = madhfav.madhfavid WHERE madhdownload == 1 and madhcategoryid == "+ field+" ORDER BY madhsort ASC", null);
        List<Madahi> items = madhItemsToList(cursor);
        return items;
    }

    public List<Madahi> findDownloadedMadah(String title) throws SQLException {
        // Download flag 1 for an exact singer.
        Cursor cursor = madhdb.rawQuery("SELECT madhitem.madhid, madhitem.madhtitle, madhitem.madhcategoryid, madhitem.madhlyric, madhitem.madhimg, madhitem.madhsource, madhitem.madhsinger, madhitem.madhyear, madhitem.madhlenght, madhitem.madhsize, madhitem.madhsort, madhfav.madhfavid, madhfav.madhfav, madhfav.madhdownload "
                        + "from madhitem JOIN madhfav ON madhitem.madhid = madhfav.madhfavid WHERE madhdownload == 1 and madhsinger == ? ORDER BY madhsort ASC", new String[] {title});
        List<Madahi> items = madhItemsToList(cursor);
        return items;
    }

    public List<Madahi> updateDownloadedItem(int field) throws SQLException {
        // rawQuery returns a cursor without running the statement; the UPDATE runs when the cursor
        // is first read, which the getCount call in madhItemsToList does. An UPDATE yields no
        // rows, so the returned list is empty.
        Cursor cursor = madhdb.rawQuery("UPDATE madhfav SET madhdownload = 1 WHERE madhfavid == "+ field , null);
        List<Madahi> items = madhItemsToList(cursor);
        return items;
    }

    public List<Madahi> updateFavedItem(int field) throws SQLException {
        // Same pattern as updateDownloadedItem, setting the favorite flag instead.
        Cursor cursor = madhdb.rawQuery("UPDATE madhfav SET madhfav = 1 WHERE madhfavid = "+ field , null);
        List<Madahi> items = madhItemsToList(cursor);
        return items;
    }

    /**
     * Writes all three columns of the row whose madhfavid equals the object's id, writing the id
     * back unchanged. Returns true when at least one row changed, false when no such row exists.
     */
    public boolean updateFav(Madahi up_madahi) {
        ContentValues args = new ContentValues();
        args.put(KEY_MADHFAVID, up_madahi.getMadhFavid());
        args.put(KEY_MADHFAV, up_madahi.getMadhFav());
        args.put(KEY_MADHDOWNLOAD, up_madahi.getMadhDownload());
        return madhdb.update(DATABASE_MADHFAV, args, KEY_MADHFAVID + "=" + up_madahi.getMadhFavid(), null) > 0;
    }

    public List<Madahi> findmadhid() throws SQLException {
        // Aliasing the aggregate as madhid lets madhallItemsToList find it by name. An aggregate
        // without GROUP BY returns one row even on an empty table, holding NULL.
        Cursor cursor = madhdb.rawQuery("SELECT Max(madhid) AS madhid FROM madhitem" , null);
        List<Madahi> items = madhallItemsToList(cursor);
        return items;
    }

    public List<Madahi> findmadhfav() throws SQLException {
        // SQLite fills the bare madhfav and madhdownload columns from the row holding the maximum
        // id, so the single result describes the highest-numbered flag row.
        Cursor cursor = madhdb.rawQuery("SELECT Max(madhfavid) AS madhfavid, madhfav, madhdownload FROM madhfav" , null);
        List<Madahi> items = madhFavsToList(cursor);
        return items;
    }

    /**
     * Adds a flag row with both flags 0. SQLiteDatabase.insert returns the new row id, or -1 if
     * the insert fails, for instance when favid already exists as the primary key.
     */
    public long insertFav(int favid) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_MADHFAVID, favid);
        initialValues.put(KEY_MADHFAV, 0);
        initialValues.put(KEY_MADHDOWNLOAD, 0);
        return madhdb.insert(DATABASE_MADHFAV, null, initialValues);
    }



    public int  updateFav() {
        List<Madahi> items = findfavitem();
        int updatefav =items.lastIndexOf(findfavitem());
        return updatefav;
    }



	
    /**
        * Database Helper responsible for creating and updating the database.
        *
        */
    private static class MadhDatabaseHelper extends SQLiteOpenHelper {

        /**
         * Kept so onCreate can pass it to SeedLoader.
         */
        private final Context context;

        MadhDatabaseHelper(Context context) {
            // Schema version 10; raising it makes the next open call onUpgrade.
            super(context, DATABASE_NAME, null, 10);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // One try block: if a statement throws SQLException, the later statements and the seed
            // load are skipped and the error is only printed, so the helper still records the
            // database as created.
            try {
                db.execSQL(CREATE_MADHCATEGORY);
                db.execSQL(CREATE_MADHITEM);
                db.execSQL(CREATE_MADHFAV);
                // Runs only after all three tables exist, on the same handle inside
                // SQLiteOpenHelper's creation transaction.
                SeedLoader.load(context, db, "madahi.seed");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");

            // Only the category and item tables are dropped; madhfav and its flags stay, and
            // onCreate recreates and reseeds the other two.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DATABASE_MADHCATEGORY);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DATABASE_MADHITEM);

            onCreate(sqLiteDatabase);
        }

    }
}
