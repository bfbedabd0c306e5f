/*
 * Posts the count to Link, splits the reply into lines and turns each non-empty line into a
 * Memories, which is inserted into or updated in the local memory content table.
 * Main.memoriesFetched counts the stored lines as the loop goes. Main.res becomes "ok" only after
 * the loop and the close, so a reader who sees "ok" knows every row is stored.
 */
package com.sytatro.arbaeen.memories.memorydatabase;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.sytatro.arbaeen.G;
import com.sytatro.arbaeen.memories.Main;

/**
 * Fetches the newest Count memories from the server, one record a line in the format that
 * Main.parseRecord documents, and stores each in the local memories database, counting
 * Main.memoriesFetched up. Main.res is set once all are stored.
 */
public class GetMemoryFromServer extends AsyncTask {
    private String Link = "";
    private String Count = "";

    public GetMemoryFromServer(String link, String count) {
        Link = link;
        Count = count;
    }

    @Override
    protected String doInBackground(Object... params) {
        try {
            String reply = ServerCall.call(Link, ServerCall.form("count", Count));
            MDBAdapter mdb = new MDBAdapter(G.context);
            mdb.open();
            for (String line : reply.split("\n")) {
                if (line.isEmpty()) {
                    continue;
                }
                // A line needs nine fields. The default split drops trailing empty fields, so the
                // last field, likes, must not be empty.
                Memories memory = toMemory(line.split("\\|"));
                ContentValues id = new ContentValues();
                id.put(MDBAdapter.KEY_MEMID, memory.getMemid());
                // Inserting only the id with CONFLICT_IGNORE makes sure the row exists whether or
                // not it is new, so the update below can fill it in; a memory fetched twice is
                // updated, not duplicated.
                mdb.mdb.insertWithOnConflict(MDBAdapter.DATABASE_MEMORYCONTENT, null, id, SQLiteDatabase.CONFLICT_IGNORE);
                mdb.updateMemContent(memory);
                // Counted per stored line. A failing line ends the loop through the catch, leaving
                // the count at the lines stored before it.
                Main.memoriesFetched++;
            }
            mdb.close();
            // Set last, after close, so "ok" means every line was stored.
            Main.res = "ok";
        } catch (Exception e) {
            // Main.res stays empty, and Main's timer gives up.
        }
        return "";
    }

    /** Fields: id, category id, title, image, body ('^' for a line break), user name, reference, sort, likes. */
    private static Memories toMemory(String[] field) {
        Memories memory = new Memories();
        memory.setMemid(Integer.valueOf(field[0]));
        memory.setMemcategoryid(Integer.valueOf(field[1]));
        memory.setMemtitle(field[2]);
        memory.setMemimg(field[3]);
        // A body sent as "a^b" is stored as the two lines a and b, because a real line break would
        // end the record.
        memory.setMembody(field[4].replace("^", "\n"));
        memory.setMemusername(field[5]);
        memory.setMemrefrence(field[6]);
        memory.setMemcontentsort(Integer.valueOf(field[7]));
        memory.setMemcontentlike(Integer.valueOf(field[8]));
        return memory;
    }
}
