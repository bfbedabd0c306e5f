/*
 * Stores and reads an SQLite database of content items, categories, prayer names, prayer bodies
 * and prayer translations, and turns query rows into Arbaeen objects. A DBAdapter builds a private
 * SQLiteOpenHelper subclass. Callers must call open() before any query or update, because every
 * one of them uses the db field that open() sets, and call close() when done. The helper creates
 * the five tables and seeds them from SeedLoader when the file is first created, and on upgrade
 * drops and rebuilds them. Each public query filters one table, or a join of bodies with
 * translations, and hands the cursor to a private builder that copies each row into a new Arbaeen
 * and closes the cursor.
 */
package com.sytatro.arbaeen.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * this  is my database class for this project
 */

public class DBAdapter {
    /**
     * Log tag used by onUpgrade.
     */
    public static final String TAG = "FullArbaeen";
    /**
     * Column names read through getColumnIndex. They must match the literal names inside the
     * CREATE strings below, because a name absent from the cursor gives index -1 and the getInt or
     * getString call on it fails.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_REFERENCE = "reference";
    public static final String KEY_CATEGORYID = "categoryid";
    public static final String KEY_BODY = "body";
    public static final String KEY_CATID = "catid";
    public static final String KEY_CATTITLE = "cattitle";
    public static final String KEY_PARENTID = "parentid";
    public static final String KEY_CATIMG = "catimg";
    /**
     * Spelled as it stands, and maps to the "description" column of category.
     */
    public static final String KEY_DESCRIPTOIN = "description";
    public static final String KEY_HAVECHILD = "havechild";
    /**
     * Stored as 0/1 flags: queries select favourites with fav == 1 and unread rows with read == 0.
     */
    public static final String KEY_FAV = "fav";
    public static final String KEY_READ = "read";
    public static final String KEY_SORT = "sort";
    public static final String KEY_BLOG = "blog";
    public static final String KEY_PRAYERID = "prayerid";
    public static final String KEY_PRAYERCATEGORYID = "prayercategoryid";
    public static final String KEY_FAVPRAYER = "favprayer";
    public static final String KEY_PRAYERNAME = "prayername";
    public static final String KEY_READPRAYER = "readprayer";
    public static final String KEY_IMG = "img";

    public static final String KEY_PRAYERBODYID = "prayerbodyid";
    public static final String KEY_PRAYERBODYTEXT = "prayerbodytext";
    public static final String KEY_PRAYERBODYNAMEID = "prayerbodynameid";

    /**
     * In getPrayertranslates, translation rows are paired with body rows by equal ids
     * (prayertransid = prayerbodyid).
     */
    public static final String KEY_PRAYERTRANSID = "prayertransid";
    public static final String KEY_PRAYERTRANSTEXT = "prayertranstext";
    public static final String KEY_PRAYERTRANSNAMEID = "prayertransnameid";


    /**
     * Projections passed to db.query. Each builder reads only columns listed in the projection its
     * caller uses, so adding a read to a builder means adding the column here too.
     */
    String[] contentVariable = {KEY_ID, KEY_TITLE,
            KEY_CATEGORYID, KEY_BODY, KEY_IMG, KEY_SOURCE, KEY_FAV, KEY_READ, KEY_REFERENCE, KEY_SORT};
    /**
     * Holds only id and title, the two columns contentsNumberToList reads.
     */
    String[] contentKeyVariable = {KEY_ID, KEY_TITLE};
    String[] categoryVariable = {KEY_CATID, KEY_CATTITLE,
            KEY_PARENTID, KEY_CATIMG, KEY_DESCRIPTOIN, KEY_HAVECHILD, KEY_BLOG, KEY_SORT};
    String[] prayernamesVariable = {KEY_PRAYERID,
            KEY_PRAYERCATEGORYID, KEY_FAVPRAYER, KEY_READPRAYER, KEY_PRAYERNAME, KEY_SORT};
    String[] prayerbodiesVariable = {KEY_PRAYERBODYID,
            KEY_PRAYERBODYNAMEID, KEY_PRAYERBODYTEXT};
    String[] prayertranslatesVariable = {KEY_PRAYERTRANSID,
            KEY_PRAYERTRANSNAMEID, KEY_PRAYERTRANSTEXT};
    /**
     * Spans both joined tables. Every column name is unique across prayerbodies and
     * prayertranslates, so none needs a table prefix.
     */
    String[] prayerbodytransVariable = {KEY_PRAYERBODYID,
            KEY_PRAYERTRANSID, KEY_PRAYERBODYNAMEID, KEY_PRAYERBODYTEXT, KEY_PRAYERTRANSTEXT};

    public static final String DATABASE_NAME = "arbaeen";
    public static final String DATABASE_CONTENT = "content";
    public static final String DATABASE_CATEGORY = "category";
    public static final String DATABASE_PRAYERNAMES = "prayernames";
    public static final String DATABASE_PRAYERBODIES = "prayerbodies";
    public static final String DATABASE_PRAYERTRANSLATES = "prayertranslates";
    /**
     * A comma-separated table list used as the table argument. SQLite reads it as a cross join,
     * which getPrayertranslates narrows in its where clause.
     */
    public static final String DATABASE_PRAYERBODYTRANS = "prayerbodies, prayertranslates";


    /**
     * fav and read default to 0 and sort defaults to 5. A row inserted with only title and
     * categoryid, as insertEquipment does, is therefore unread, not a favourite and sorted at 5.
     */
    static final String CREATE_CONTENT = "CREATE  TABLE content (" +
            "id INTEGER PRIMARY KEY  NOT NULL ," +
            " title TEXT, categoryid INTEGER, body TEXT, img TEXT, source TEXT, fav INTEGER NOT NULL  DEFAULT 0, read INTEGER NOT NULL  DEFAULT 0, reference TEXT, sort INTEGER  DEFAULT 5)";
    static final String CREATE_CATEGORY = "CREATE  TABLE category (catid INTEGER PRIMARY KEY  NOT NULL ," +
            " cattitle TEXT, parentid INTEGER NOT NULL  DEFAULT 0, catimg TEXT, description TEXT, havechild INTEGER NOT NULL  DEFAULT 0, sort INTEGER NOT NULL  DEFAULT 0, blog INTEGER NOT NULL  DEFAULT 0)";

    /**
     * A prayer inserted without a category gets prayercategoryid 4, and its sort defaults to 1.
     */
    static final String CREATE_PRAYERNAMES = "CREATE TABLE prayernames (prayerid INTEGER PRIMARY KEY NOT NULL, prayercategoryid INTEGER NOT NULL DEFAULT 4,"
            + " prayername TEXT NOT NULL, favprayer INTEGER NOT NULL DEFAULT 0, readprayer INTEGER NOT NULL DEFAULT 0, sort"
            +" INTEGER DEFAULT 1)";

    /**
     * The default for prayerbodynameid is null while the column is NOT NULL, so every insert must
     * supply a value. The same holds for prayertransnameid below.
     */
    static final String CREATE_PRAYERBODIES = "CREATE TABLE prayerbodies (prayerbodyid INTEGER PRIMARY KEY NOT NULL, prayerbodynameid"
            +" INTEGER NOT NULL DEFAULT (null)," +
            "prayerbodytext TEXT NOT NULL)";

    static final String CREATE_PRAYERTRANSLATES = "CREATE TABLE prayertranslates( prayertransid INTEGER PRIMARY KEY NOT NULL, prayertransnameid"
            +" INTEGER NOT NULL DEFAULT (null)," +
            "prayertranstext TEXT NOT NULL)";


    final Context context;
    /**
     * db stays null until open() is called.
     */
    DatabaseHelper DBHelper;
    SQLiteDatabase db;

    /**
     * Only builds the helper. No database file is opened or created until open().
     */
    public DBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private final Context context;

        DatabaseHelper(Context context) {
            // Schema version 6. Raising it makes existing installs run onUpgrade, which wipes and
            // reseeds every table.
            super(context, DATABASE_NAME, null, 6);
            this.context = context;
        }

        /**
         * Runs once, when the database file does not yet exist. An SQLException from any statement
         * or from seeding is caught and printed rather than rethrown, so open() does not report
         * it.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            try {
                db.execSQL(CREATE_CONTENT);
                db.execSQL(CREATE_CATEGORY);
                db.execSQL(CREATE_PRAYERNAMES);
                db.execSQL(CREATE_PRAYERBODIES);
                db.execSQL(CREATE_PRAYERTRANSLATES);
                // Seeding must come after all five CREATE statements, since it fills those tables.
                SeedLoader.load(context, db, "arbaeen.seed");
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }

        /**
         * Drops all five tables and reuses onCreate, so the data comes back from the seed file and
         * any fav, read, favprayer or readprayer flags set by users are lost.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS content");
            db.execSQL("DROP TABLE IF EXISTS category");
            db.execSQL("DROP TABLE IF EXISTS prayernames");
            db.execSQL("DROP TABLE IF EXISTS prayerbodies");
            db.execSQL("DROP TABLE IF EXISTS prayertranslates");
            onCreate(db);
        }
    }

    /**
     * getWritableDatabase creates or upgrades the file on its first call. Returning this allows
     * new DBAdapter(ctx).open() in one expression.
     */
    public DBAdapter open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper's database. The db field still refers to it, so open() must be called
     * again before further queries.
     */
    public void close() {
        DBHelper.close();
    }

    /**
     * moveToNext starts before the first row, so the loop visits every row. An empty cursor gives
     * an empty list. Each of these list builders closes the cursor it is given.
     */
    private List<Arbaeen> catgoriesToList(Cursor cursor) {
        List<Arbaeen> categories = new ArrayList<>();
        if (cursor.getCount() > 0)
            while (cursor.moveToNext()) {
                Arbaeen category =
                        new Arbaeen();
                category.setCatid(cursor.getInt(cursor.
                        getColumnIndex(KEY_CATID)));
                category.setCattitle(cursor.getString(cursor.
                        getColumnIndex(KEY_CATTITLE)));
                category.setParentid(cursor.getInt(cursor.
                        getColumnIndex(KEY_PARENTID)));
                category.setCatimg(cursor.getString(cursor.
                        getColumnIndex(KEY_CATIMG)));
                category.setDescription(cursor.getString(cursor.
                        getColumnIndex(KEY_DESCRIPTOIN)));
                category.setHavechild(cursor.getInt(cursor.
                        getColumnIndex(KEY_HAVECHILD)));
                category.setBlog(cursor.getInt(cursor.
                        getColumnIndex(KEY_BLOG)));
                category.setSort(cursor.
                        getInt(cursor.getColumnIndex(KEY_SORT)));
                categories.add(category);
            }
        cursor.close();
        return categories;
    }

    /**
     * Copies all ten columns of contentVariable, so the cursor must come from a query projecting
     * that array.
     */
    private List<Arbaeen> contentsToList(Cursor cursor) {
        List<Arbaeen> contents = new ArrayList<>();
        if (cursor.getCount() > 0)
            while (cursor.moveToNext()) {
                Arbaeen content = new Arbaeen();
                content.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                content.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
                content.setCategoryid(cursor.getInt(cursor.getColumnIndex(KEY_CATEGORYID)));
                content.setBody(cursor.getString(cursor.getColumnIndex(KEY_BODY)));
                content.setImg(cursor.getString(cursor.getColumnIndex(KEY_IMG)));
                content.setSource(cursor.getString(cursor.getColumnIndex(KEY_SOURCE)));
                content.setFav(cursor.getInt(cursor.getColumnIndex(KEY_FAV)));
                content.setRead(cursor.getInt(cursor.getColumnIndex(KEY_READ)));
                content.setReference(cursor.getString(cursor.getColumnIndex(KEY_REFERENCE)));
                content.setSort(cursor.getInt(cursor.getColumnIndex(KEY_SORT)));
                contents.add(content);
            }
        cursor.close();
        return contents;
    }

    /**
     * Reads only id and title; the other Arbaeen fields are left as new objects have them.
     */
    private List<Arbaeen> contentsNumberToList(Cursor cursor) {
        List<Arbaeen> contents = new ArrayList<>();
        if (cursor.getCount() > 0)
            while (cursor.moveToNext()) {
                Arbaeen content = new Arbaeen();
                content.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                content.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
                contents.add(content);
            }
        cursor.close();
        return contents;
    }

    private List<Arbaeen> prayernamesToList(Cursor cursor) {
        List<Arbaeen> prayernames = new ArrayList<>();
        if (cursor.getCount() > 0)
            while (cursor.moveToNext()) {
                Arbaeen prayername = new Arbaeen();
                prayername.setPrayerid(cursor.getInt(cursor.getColumnIndex(KEY_PRAYERID)));
                prayername.setPrayercategoryid(cursor.getInt(cursor.getColumnIndex(KEY_PRAYERCATEGORYID)));
                prayername.setFavprayer(cursor.getInt(cursor.getColumnIndex(KEY_FAVPRAYER)));
                prayername.setReadprayer(cursor.getInt(cursor.getColumnIndex(KEY_READPRAYER)));
                prayername.setPrayername(cursor.getString(cursor.getColumnIndex(KEY_PRAYERNAME)));
                prayernames.add(prayername);
            }
        cursor.close();
        return prayernames;
    }

    private List<Arbaeen> prayerbodiesToList(Cursor cursor) {
        List<Arbaeen> prayerbodies = new ArrayList<>();
        if (cursor.getCount() > 0)
            while (cursor.moveToNext()) {
                Arbaeen prayerbody = new Arbaeen();
                prayerbody.setPrayerbodyid(cursor.getInt(cursor.getColumnIndex(KEY_PRAYERBODYID)));
                prayerbody.setPrayerbodynameid(cursor.getInt(cursor.getColumnIndex(KEY_PRAYERBODYNAMEID)));
                prayerbody.setPrayerbodytext(cursor.getString(cursor.getColumnIndex(KEY_PRAYERBODYTEXT)));
                prayerbodies.add(prayerbody);
            }
        cursor.close();
        return prayerbodies;
    }

    private List<Arbaeen> prayertranslatesToList(Cursor cursor) {
        List<Arbaeen> prayertranslates = new ArrayList<>();
        if (cursor.getCount() > 0)
            while (cursor.moveToNext()) {
                Arbaeen prayertranslate = new Arbaeen();
                prayertranslate.setPrayertransid(cursor.getInt(cursor.getColumnIndex(KEY_PRAYERTRANSID)));
                prayertranslate.setPrayertransnameid(cursor.getInt(cursor.getColumnIndex(KEY_PRAYERTRANSNAMEID)));
                prayertranslate.setPrayertranstext(cursor.getString(cursor.getColumnIndex(KEY_PRAYERTRANSTEXT)));
                prayertranslates.add(prayertranslate);
            }
        cursor.close();
        return prayertranslates;
    }



    /**
     * Because the join keeps only pairs where prayertransid equals prayerbodyid, both ids set here
     * hold the same number.
     */
    private List<Arbaeen> prayerbodytranslatesToList(Cursor cursor) {
        List<Arbaeen> prayerbodytranslates = new ArrayList<>();
        if (cursor.getCount() > 0)
            while (cursor.moveToNext()) {
                Arbaeen prayerbodytranslate = new Arbaeen();
                prayerbodytranslate.setPrayertransid(cursor.getInt(cursor.getColumnIndex(KEY_PRAYERTRANSID)));
                prayerbodytranslate.setPrayerbodyid(cursor.getInt(cursor.getColumnIndex(KEY_PRAYERBODYID)));
                prayerbodytranslate.setPrayerbodynameid(cursor.getInt(cursor.getColumnIndex(KEY_PRAYERBODYNAMEID)));
                prayerbodytranslate.setPrayerbodytext(cursor.getString(cursor.getColumnIndex(KEY_PRAYERBODYTEXT)));
                prayerbodytranslate.setPrayertranstext(cursor.getString(cursor.getColumnIndex(KEY_PRAYERTRANSTEXT)));
                prayerbodytranslates.add(prayerbodytranslate);
            }
        cursor.close();
        return prayerbodytranslates;
    }


    /**
     * Returns the categories whose parentid equals field, for example "parentid == 3" for field 3.
     * With no ORDER BY, rows come back in whatever order SQLite yields.
     */
    public List<Arbaeen> getSecondCategories(int field) {
        Cursor cursor = db.query(DATABASE_CATEGORY, categoryVariable, KEY_PARENTID + " == " + field, null, null, null, null);
        List<Arbaeen> categories = catgoriesToList(cursor);
        return categories;
    }


    /**
     * Leaves id out, so the INTEGER PRIMARY KEY gets the next rowid. The text "7" is stored as
     * integer 7 through the column's INTEGER affinity. Returns the new row id, or -1 if the insert
     * fails.
     */
    public long insertEquipment(String title) {
        ContentValues args = new ContentValues();
        args.put(KEY_TITLE, title);
        args.put(KEY_CATEGORYID, "7");
        return db.insert(DATABASE_CONTENT, null, args);

    }

    /**
     * The id is bound as a query argument. Returns how many rows were deleted, which is 0 when no
     * row has that id.
     */
    public long removeEquipment(String id) {
        ContentValues args = new ContentValues();
        String where = KEY_ID + " = ?";
        return db.delete(DATABASE_CONTENT, where, new String[]{id});
    }


    /**
     * Top-level categories (parentid 0) whose catimg is not the text "not", in ascending sort
     * order. "not" names no column, so SQLite reads the double-quoted token as a string. A NULL
     * catimg makes the comparison NULL, so such rows are excluded too.
     */
    public List<Arbaeen> getHVIMGCategories() {
        Cursor cursor = db.query(DATABASE_CATEGORY, categoryVariable, KEY_PARENTID + " == 0 and " + KEY_CATIMG + " != \"not\"",
                null, null, null, KEY_SORT + " ASC");
        List<Arbaeen> categories = catgoriesToList(cursor);
        return categories;
    }


    /**
     * Content rows of category field, ordered by sort ascending. The projection includes the
     * primary key, so the distinct flag removes no rows.
     */
    public List<Arbaeen> getCategoryContents(int field) throws SQLException {
        Cursor cursor = db.query(true, DATABASE_CONTENT, contentVariable, KEY_CATEGORYID
                        + " == " + field,
                null, null, null, KEY_SORT + " ASC", null);
        List<Arbaeen> contents = contentsToList(cursor);
        return contents;
    }

    /**
     * row is concatenated in as a column name, and content is bound as a LIKE pattern wrapped in
     * %. For content "sun", row "title" and Catid 2, the filter is "title LIKE ? and categoryid ==
     * 2" with "%sun%". Any % or _ in content acts as a wildcard, and an empty content matches
     * every non-null value. SQLite's LIKE ignores case only for ASCII letters.
     */
    public List<Arbaeen> findContents(String content, String row, int Catid) throws SQLException {

        Cursor cursor = db.query(true, DATABASE_CONTENT, contentVariable, row
                        + " LIKE ? and " + KEY_CATEGORYID
                        + " == " + Catid,
                new String[]{"%" + content + "%"}, null, null, KEY_SORT + " ASC", null);
        List<Arbaeen> contents = contentsToList(cursor);
        return contents;

    }

    /**
     * Builds the same query as findContents, with title as the search text.
     */
    public List<Arbaeen> findtitles(String title, String row, int Catid) throws SQLException {

        Cursor cursor = db.query(true, DATABASE_CONTENT, contentVariable, row
                        + " LIKE ? and " + KEY_CATEGORYID
                        + " == " + Catid,
                new String[]{"%" + title + "%"}, null, null, KEY_SORT + " ASC", null);
        List<Arbaeen> contents = contentsToList(cursor);
        return contents;
    }

    /**
     * Favourites limited to one category, in sort order.
     */
    public List<Arbaeen> findFAVContents(int field) throws SQLException {
        Cursor cursor = db.query(true, DATABASE_CONTENT, contentVariable, KEY_FAV
                        + " == 1 and " + KEY_CATEGORYID
                        + " == " + field,
                null, null, null, KEY_SORT + " ASC", null);
        List<Arbaeen> contents = contentsToList(cursor);
        return contents;
    }

    /**
     * Favourites across all categories, in sort order.
     */
    public List<Arbaeen> findAllFAVContents() throws SQLException {
        Cursor cursor = db.query(true, DATABASE_CONTENT, contentVariable, KEY_FAV
                        + " == 1",
                null, null, null, KEY_SORT + " ASC", null);
        List<Arbaeen> contents = contentsToList(cursor);
        return contents;
    }

    /**
     * Unread rows of one category, in sort order.
     */
    public List<Arbaeen> findunReadeContents(int field) throws SQLException {
        Cursor cursor = db.query(true, DATABASE_CONTENT, contentVariable, KEY_READ
                        + " == 0 and " + KEY_CATEGORYID
                        + " == " + field,
                null, null, null, KEY_SORT + " ASC", null);
        List<Arbaeen> contents = contentsToList(cursor);
        return contents;
    }
    /**
     * Returns prayers whose prayerid is strictly greater than field, ordered by sort. For example,
     * field 0 returns every prayer with a positive id.
     */
    public  List<Arbaeen> getAllPrayernames(int field){
        Cursor cursor = db.query(DATABASE_PRAYERNAMES,prayernamesVariable,KEY_PRAYERID
        +" > "+field,null,null,null,KEY_SORT+" ASC");
        List<Arbaeen> prayernames = prayernamesToList(cursor);
        return prayernames;
    }
    /**
     * Keeps joined pairs whose body belongs to nameid field and whose translation id equals the
     * body id. A body line with no translation row of the same id is dropped. No ORDER BY is
     * given.
     */
    public  List<Arbaeen> getPrayertranslates(int field){
        Cursor cursor = db.query(DATABASE_PRAYERBODYTRANS,prayerbodytransVariable,KEY_PRAYERBODYNAMEID
        + " == " +field+" and "+KEY_PRAYERTRANSID+" = "+KEY_PRAYERBODYID,null,null,null,null);
        List<Arbaeen> prayerbodytranslates = prayerbodytranslatesToList(cursor);
        return prayerbodytranslates;
    }
    /**
     * Favourite prayers, with no ORDER BY, so order is SQLite's.
     */
    public List<Arbaeen> findFAVPrayers() throws SQLException {
        Cursor cursor = db.query(true, DATABASE_PRAYERNAMES, prayernamesVariable, KEY_FAVPRAYER
                        + " == 1",
                null, null, null, null, null);
        List<Arbaeen> prayernames = prayernamesToList(cursor);
        return prayernames;
    }
    /**
     * Prayers with readprayer 0, in SQLite's order.
     */
    public List<Arbaeen> findunReadePrayers() throws SQLException {
        Cursor cursor = db.query(true, DATABASE_PRAYERNAMES, prayernamesVariable, KEY_READPRAYER
                        + " == 0",
                null, null, null, null, null);
        List<Arbaeen> prayernames = prayernamesToList(cursor);
        return prayernames;
    }

    /**
     * Overwrites all ten columns of the row whose id matches, so the object should be fully
     * loaded, for example one built by contentsToList. Otherwise fields it lacks replace the
     * stored values. Returns true when at least one row matched.
     */
    public boolean updateContent(Arbaeen up_content) {
        ContentValues args = new ContentValues();
        args.put(KEY_ID, up_content.getId());
        args.put(KEY_TITLE, up_content.getTitle());
        args.put(KEY_CATEGORYID, up_content.getCategoryid());
        args.put(KEY_BODY, up_content.getBody());
        args.put(KEY_SOURCE, up_content.getSource());
        args.put(KEY_IMG, up_content.getImg());
        args.put(KEY_FAV, up_content.getFav());
        args.put(KEY_READ, up_content.getRead());
        args.put(KEY_REFERENCE, up_content.getReference());
        args.put(KEY_SORT, up_content.getSort());
        return db.update(DATABASE_CONTENT, args, KEY_ID + "=" + up_content.getId(), null) > 0;
    }

    /**
     * Writes five columns back by prayerid. sort is not in args, so the stored sort is kept.
     * Returns true when a row matched.
     */
    public boolean updatePrayernames(Arbaeen up_prayernames){
        ContentValues args = new ContentValues();
        args.put(KEY_PRAYERID,up_prayernames.getPrayerid());
        args.put(KEY_PRAYERCATEGORYID,up_prayernames.getPrayercategoryid());
        args.put(KEY_FAVPRAYER,up_prayernames.getFavprayer());
        args.put(KEY_READPRAYER,up_prayernames.getReadprayer());
        args.put(KEY_PRAYERNAME,up_prayernames.getPrayername());
        return db.update(DATABASE_PRAYERNAMES, args, KEY_PRAYERID + "=" + up_prayernames.getPrayerid(), null) > 0;
    }


}
