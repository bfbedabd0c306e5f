/*
 * Wraps the SQLite database "memories", which has a memcategory table, whose rows point to a
 * parent through memparentid, and a memorycontent table, whose rows point to a category through
 * memcategoryid. The helper creates both tables and loads "memories.seed" on first use, and drops
 * and rebuilds them on a version change. Callers must call open() before any query or update,
 * since each uses the field it sets, and close() afterwards. Queries map cursor rows into Memories
 * objects through two list builders, one for category columns and one for content columns; updates
 * write a whole object back by its primary key.
 */
package com.sytatro.arbaeen.memories.memorydatabase;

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

public class MDBAdapter {

    public static final String TAG = "MemoriesArbaeen";

    // Database Fields
    public static final String KEY_MEMCATID = "memcatid";
    public static final String KEY_MEMCATTITLE = "memcattitle";
    public static final String KEY_MEMPARENTID = "memparentid";
    public static final String KEY_MEMCATIMG = "memcatimg";
    public static final String KEY_MEMDESCRITION = "memdescrition";
    public static final String KEY_MEMHAVCHILD = "memhavchild";
    public static final String KEY_MEMSORT = "memsort";

    public static final String KEY_MEMID = "memid";
    public static final String KEY_MEMCATEGORYID = "memcategoryid";
    public static final String KEY_MEMTITLE = "memtitle";
    public static final String KEY_MEMIMG = "memimg";
    public static final String KEY_MEMBODY= "membody";
    public static final String KEY_MEMFAV = "memfav";
    public static final String KEY_MEMREAD= "memread";
    public static final String KEY_MEMREFRENCE= "memrefrence";
    public static final String KEY_MEMCONTENTSORT = "memcontentsort";
    public static final String KEY_MEMCONTENTLIKE ="memcontentlike";
    public static final String KEY_MEMUSERNAME = "memusername";
    /**
     * Null until open() runs; every query and update uses it.
     */
    SQLiteDatabase mdb;


    public static final String DATABASE_NAME_MEMORIES= "memories";
    public static final String DATABASE_MEMCATEGORY= "memcategory";
    public static final String DATABASE_MEMORYCONTENT= "memorycontent";



    final Context context;
    MDatabaseHelper MDBHelper;

    // Using the constructor to obtain the context
    public MDBAdapter(Context ctx) {
        this.context = ctx;
        // Constructing the helper does not open or create the database; that happens on the first
        // getWritableDatabase call in open().
        MDBHelper = new MDatabaseHelper(context);
    }

    private static class MDatabaseHelper extends SQLiteOpenHelper {

        private final Context context;

        MDatabaseHelper(Context context) {
            // Version 1; raising it makes onUpgrade wipe and reseed both tables.
            super(context, DATABASE_NAME_MEMORIES, null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // A SQLException from either CREATE or the seed load is printed and not rethrown, so
            // opening still succeeds with whatever was built before it.
            try {
                db.execSQL(CREATE_MEMCATEGORY);
                db.execSQL(CREATE_MEMORYCONTENT);
                // Runs after both CREATE statements, so anything it writes to these tables finds
                // them in place.
                SeedLoader.load(context, db, "memories.seed");

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // Drops both tables, discarding every stored row, and creates them again.
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DATABASE_MEMCATEGORY);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DATABASE_MEMORYCONTENT);
            // Reusing onCreate reloads the seed, so after an upgrade only seeded rows remain;
            // favourites and read marks kept in the content table are gone.
            onCreate(sqLiteDatabase);
        }
    }

    //---opens the database---
    public MDBAdapter open() throws SQLException {
        // Creates the database on its first call, or upgrades it; returning this allows new
        // MDBAdapter(ctx).open() in one expression.
        mdb = MDBHelper.getWritableDatabase();
        return this;
    }

    //---closes the database---
    public void close() {
        // Closes the helper's database; mdb keeps pointing to it, so open() must run again before
        // further queries.
        MDBHelper.close();
    }

    //---Change  to Listmemcategories---
    private List<Memories> memCatgoriesToList(Cursor cursor)
    {



        List<Memories> memCategories =new ArrayList<Memories>();

        // A fresh cursor starts before the first row, so moveToNext visits each row once. No rows
        // gives an empty list, never null. The cursor is closed once it is read.
        if(cursor.getCount() > 0 )
        {


            while(cursor.moveToNext())
            {
                Memories memCategory = new Memories();
                // Columns are looked up by name, so any missing from the query's column list would
                // give index -1; all seven are in memCategoryVariable.
                memCategory.setMemcatid(cursor.getInt(cursor.getColumnIndex(KEY_MEMCATID)));
                memCategory.setMemcattitle(cursor.getString(cursor.getColumnIndex(KEY_MEMCATTITLE)));
                memCategory.setMemparentid(cursor.getInt(cursor.getColumnIndex(KEY_MEMPARENTID)));
                memCategory.setMemcatimg(cursor.getString(cursor.getColumnIndex(KEY_MEMCATIMG)));
                memCategory.setMemdescrition(cursor.getString(cursor.getColumnIndex(KEY_MEMDESCRITION)));
                memCategory.setMemhavchild(cursor.getInt(cursor.getColumnIndex(KEY_MEMHAVCHILD)));
                memCategory.setMemsort(cursor.getInt(cursor.getColumnIndex(KEY_MEMSORT)));

                memCategories.add(memCategory);
            }
        }
        cursor.close();

        return memCategories;
    }
    // ---Change To memcontents...
    private List<Memories> memContensToList(Cursor cursor)
    {


        List<Memories> memContents =new ArrayList<Memories>();

        if(cursor.getCount() > 0 )
        {


            while(cursor.moveToNext())
            {
                Memories memContent = new Memories();
                // Lookup by name makes the order of memContentVariable, which lists memusername
                // before memcontentlike, irrelevant here.
                memContent.setMemid(cursor.getInt(cursor.getColumnIndex(KEY_MEMID)));
                memContent.setMemcategoryid(cursor.getInt(cursor.getColumnIndex(KEY_MEMCATEGORYID)));
                memContent.setMemtitle(cursor.getString(cursor.getColumnIndex(KEY_MEMTITLE)));
                memContent.setMemimg(cursor.getString(cursor.getColumnIndex(KEY_MEMIMG)));
                memContent.setMembody(cursor.getString(cursor.getColumnIndex(KEY_MEMBODY)));
                memContent.setMemfav(cursor.getInt(cursor.getColumnIndex(KEY_MEMFAV)));
                memContent.setMemread(cursor.getInt(cursor.getColumnIndex(KEY_MEMREAD)));
                memContent.setMemrefrence(cursor.getString(cursor.getColumnIndex(KEY_MEMREFRENCE)));
                memContent.setMemcontentsort(cursor.getInt(cursor.getColumnIndex(KEY_MEMCONTENTSORT)));
                memContent.setMemcontentlike(cursor.getInt(cursor.getColumnIndex(KEY_MEMCONTENTLIKE)));
                memContent.setMemusername(cursor.getString(cursor.getColumnIndex(KEY_MEMUSERNAME)));

                memContents.add(memContent);
            }
        }
        cursor.close();

        return memContents;
    }

    //---Categories fiedls to find---
    String[] memCategoryVariable=new String[]{
            KEY_MEMCATID,
            KEY_MEMCATTITLE,
            KEY_MEMPARENTID,
            KEY_MEMCATIMG,
            KEY_MEMDESCRITION,
            KEY_MEMHAVCHILD,
            KEY_MEMSORT

    };
    //---Memory fields to find---

    String[] memContentVariable=new String[]{
            KEY_MEMID,
            KEY_MEMCATEGORYID,
            KEY_MEMTITLE,
            KEY_MEMIMG,
            KEY_MEMBODY,
            KEY_MEMFAV,
            KEY_MEMREAD,
            KEY_MEMREFRENCE,
            KEY_MEMCONTENTSORT,
            KEY_MEMUSERNAME,
            KEY_MEMCONTENTLIKE
    };

    //---get Categories ---
    public List<Memories> getCategories(int parentCategory) {
        // The int is written into the clause, for example parentCategory 0 gives memparentid == 0,
        // which matches rows left at the column default 0. No order is given, so memsort is not
        // applied.
        Cursor cursor = mdb.query(DATABASE_MEMCATEGORY, memCategoryVariable,
                KEY_MEMPARENTID +" == "+ parentCategory, null, null, null, null);
        List<Memories> memCategories = memCatgoriesToList(cursor);
        return memCategories;
    }

    // ---retrieves the content of a category---

    public List<Memories> getCategoryContents(int categoryId) throws SQLException
    {
        // Rows come back in no set order; distinct has no effect here since memid, the primary
        // key, is among the columns.
        Cursor cursor =
                mdb.query(true, DATABASE_MEMORYCONTENT, memContentVariable ,
                        KEY_MEMCATEGORYID + " == "  + categoryId, null ,
                        null, null, null, null);
        List<Memories> memoryContnet = memContensToList(cursor);

        return memoryContnet;

    }
    // ---find the count of content---
    public Integer countContent(){
        // Reads every content row just to count them; an empty table gives 0.
        Cursor cursor =
                mdb.query(DATABASE_MEMORYCONTENT, memContentVariable , null, null ,null, null, null);
        int number=cursor.getCount();
        cursor.close();
        return number;
    }

    // ---find the content---
    public List<Memories> findmemContnet(String content ,String row,int Catid) throws SQLException
    {
        // row goes into the SQL as a column name, while content is bound as an argument wrapped in
        // percent signs. For row membody, content "sea" and Catid 3 the clause is membody LIKE ?
        // and memcategoryid == 3 with argument %sea%, a substring match; % or _ typed by the user
        // act as wildcards, and SQLite's LIKE ignores case only for ASCII letters.
        Cursor cursor =
                mdb.query(true, DATABASE_MEMORYCONTENT, memContentVariable ,
                        row + " LIKE ?" + " and " + KEY_MEMCATEGORYID + " == "  + Catid, new String[]{"%" + content + "%"} ,
                        null, null, null, null);
        List<Memories> memContnet = memContensToList(cursor);

        return memContnet;


    }

    // ---find the titles---
    public List<Memories> findtitles(String title ,String row,int Catid) throws SQLException
    {
        // Builds the same query as findmemContnet; only the parameter's name differs.
        Cursor cursor =
                mdb.query(true, DATABASE_MEMORYCONTENT, memContentVariable ,
                        row + " LIKE ?" + " and " + KEY_MEMCATEGORYID + " == "  + Catid, new String[]{"%" + title + "%"} ,
                        null, null, null, null);

        List<Memories> memContnet = memContensToList(cursor);
        return memContnet;


    }
    // ---find fav-contents---
    public List<Memories> findFAVContents(int field) throws SQLException
    {
        // Matches only memfav exactly 1 within the given category; ShowMemory writes only 0 or 1
        // to it.
        Cursor cursor = mdb.query(true, DATABASE_MEMORYCONTENT  ,
                memContentVariable,
                KEY_MEMFAV + " == "  + "1" + " and " + KEY_MEMCATEGORYID + " == "  + field, null,
                null, null, null, null);


        List<Memories> memContent = memContensToList(cursor);
        return memContent;

    }

    // ---find unread-contents---
    public List<Memories> findunReadeContents(int field) throws SQLException
    {
        // Rows with memread 0 are those never marked read; ShowMemory sets 1 when an item is
        // opened and saves it on pause.
        Cursor cursor = mdb.query(true, DATABASE_MEMORYCONTENT  ,
                memContentVariable,
                KEY_MEMREAD + " == "  + "0" + " and " + KEY_MEMCATEGORYID + " == "  + field, null,
                null, null, null, null);


        List<Memories> memContent = memContensToList(cursor);
        return memContent;

    }



    // ---updates products  in content---
    public boolean updateMemContent(Memories up_memContent)
    {    ContentValues args = new ContentValues();
        // Every column is written, memid included, so the stored row becomes an exact copy of the
        // object, and null text fields in it overwrite stored text with NULL.
        args.put(KEY_MEMID, up_memContent.getMemid());
        args.put(KEY_MEMCATEGORYID, up_memContent.getMemcategoryid());
        args.put(KEY_MEMTITLE , up_memContent.getMemtitle());
        args.put(KEY_MEMIMG , up_memContent.getMemimg());
        args.put(KEY_MEMBODY , up_memContent.getMembody());
        args.put(KEY_MEMFAV , up_memContent.getMemfav());
        args.put(KEY_MEMREAD , up_memContent.getMemread());
        args.put(KEY_MEMREFRENCE , up_memContent.getMemrefrence());
        args.put(KEY_MEMCONTENTSORT, up_memContent.getMemcontentsort());
        args.put(KEY_MEMCONTENTLIKE, up_memContent.getMemcontentlike());
        args.put(KEY_MEMUSERNAME, up_memContent.getMemusername());
        // True when at least one row changed; an object whose memid is, say, 42 but has no row
        // yields false and inserts nothing.
        return mdb.update(DATABASE_MEMORYCONTENT , args, KEY_MEMID + "=" + up_memContent.getMemid(), null) > 0;
    }

    // ---updates categories---
    public boolean updateMemCategory(Memories up_memCategory)
    {    ContentValues args = new ContentValues();
        args.put(KEY_MEMCATID , up_memCategory.getMemcatid());
        args.put(KEY_MEMCATTITLE , up_memCategory.getMemcattitle());
        args.put(KEY_MEMPARENTID , up_memCategory.getMemparentid());
        args.put(KEY_MEMCATIMG, up_memCategory.getMemcatimg());
        args.put(KEY_MEMDESCRITION, up_memCategory.getMemdescrition());
        args.put(KEY_MEMHAVCHILD, up_memCategory.getMemhavchild());
        args.put(KEY_MEMSORT, up_memCategory.getMemsort());

        // Keyed by memcatid the same way; false when no category has that id.
        return mdb.update(DATABASE_MEMCATEGORY, args, KEY_MEMCATID + "=" + up_memCategory.getMemcatid(), null) > 0;
    }

// ---create table for categories & memotrycontent---
    static final String CREATE_MEMCATEGORY =
            "CREATE  TABLE " + DATABASE_MEMCATEGORY + " (" + KEY_MEMCATID + " INTEGER PRIMARY KEY  NOT NULL , "
                    + KEY_MEMCATTITLE + " TEXT, "+ KEY_MEMPARENTID + " INTEGER DEFAULT 0, "
                    + KEY_MEMCATIMG + " TEXT DEFAULT empty, " + KEY_MEMDESCRITION + " TEXT DEFAULT empty, " +
                    KEY_MEMHAVCHILD + " INTEGER DEFAULT 0, "+KEY_MEMSORT+ " INTEGER DEFAULT 5)";

    /**
     * New content rows default to memfav 0, memread 0, memcontentsort 5 and memcontentlike 0; the
     * bare word after DEFAULT on the text columns is taken by SQLite as a text value, so
     * memrefrence starts as empty, the value ShowMemory checks for.
     */
    static final String CREATE_MEMORYCONTENT =
            "CREATE  TABLE " + DATABASE_MEMORYCONTENT + " (" + KEY_MEMID + " INTEGER PRIMARY KEY  NOT NULL , "
                    + KEY_MEMCATEGORYID + " INTEGER, "+ KEY_MEMTITLE + " TEXT DEFAULT withtouttitle, "+
                    KEY_MEMIMG + " TEXT DEFAULT empty, " + KEY_MEMBODY + " TEXT, " +
                    KEY_MEMFAV + " INTEGER DEFAULT 0, "+KEY_MEMREAD+ " INTEGER DEFAULT 0, "+
            KEY_MEMREFRENCE + " TEXT DEFAULT empty, " +
                    KEY_MEMCONTENTSORT + " INTEGER DEFAULT 5, " +KEY_MEMCONTENTLIKE+  " INTEGER DEFAULT 0, "
                    +KEY_MEMUSERNAME+ " TEXT DEFAULT admin)";

}
