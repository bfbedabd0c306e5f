/*
 * Builds a form from the local memory categories. On send it starts SendMemoryToServer and hands
 * control to a ServerReply that polls the static res field until the task has written the server's
 * answer. memCategories and the spinner are filled from the same list in the same order, so the
 * spinner's selected position picks the category id. The reply decides the outcome: "ok" closes
 * the screen, an empty string after the wait means no connection, and anything else is a
 * rejection.
 */
package com.sytatro.arbaeen.memories;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sytatro.arbaeen.R;
import com.sytatro.arbaeen.memories.memorydatabase.MDBAdapter;
import com.sytatro.arbaeen.memories.memorydatabase.Memories;
import com.sytatro.arbaeen.memories.memorydatabase.SendMemoryToServer;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a new memory of the user named by the "username" extra: a category, a title, a body and
 * whether to publish it. SendMemoryToServer posts it and leaves the server's reply in res.
 */
public class AddMemory extends ActionBarActivity {

    /**
     * Reply slot that SendMemoryToServer fills and this screen polls; it is set back to "" once
     * read.
     */
    public static String res = "";

    /**
     * Kept as a field so the send listener can map the spinner position back to a Memories and its
     * memcatid.
     */
    private List<Memories> memCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_memory);
        final String username = getIntent().getStringExtra("username");

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.add_memory);

        MDBAdapter mdb = new MDBAdapter(getBaseContext());
        mdb.open();
        // Parent id 0 selects the top-level categories, the same list MemoryCategory shows.
        memCategories = mdb.getCategories(0);
        mdb.close();
        List<String> titles = new ArrayList<>();
        for (Memories category : memCategories) {
            titles.add(category.getMemcattitle());
        }
        final Spinner category = (Spinner) findViewById(R.id.memcategory);
        // Titles are added in memCategories order, so spinner position n names
        // memCategories.get(n).
        category.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, titles));
        final EditText title = (EditText) findViewById(R.id.memtitle);
        final EditText body = (EditText) findViewById(R.id.membody);
        final CheckBox publish = (CheckBox) findViewById(R.id.publish);

        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected spinner position indexes memCategories; publish is sent as 1 when
                // the box is checked and as 0 otherwise.
                send(memCategories.get(category.getSelectedItemPosition()).getMemcatid(), title.getText().toString(),
                        body.getText().toString(), username, publish.isChecked() ? 1 : 0);
            }
        });
    }

    private void send(int categoryId, String title, String body, String username, int publish) {
        // res is cleared before the task starts so that a reply left from an earlier send is not
        // read as this one's answer.
        res = "";
        new SendMemoryToServer("http://memory-server.example/fortieth/sendmemorytoserver.php", categoryId, title,
                body, username, publish).execute();
        // ServerReply checks reply() once a second on the UI thread and calls received once, with
        // the first non-empty res or with "" after 30 ticks.
        new ServerReply() {
            @Override
            String reply() {
                return res;
            }

            @Override
            void received(String reply) {
                // Clearing res again leaves the slot empty for the next send.
                res = "";
                if (reply.equals("ok")) {
                    Toast.makeText(getApplicationContext(), R.string.memory_sent, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // An empty reply means nothing arrived in time and is shown as a connection
                    // error; any other text is shown as a server refusal.
                    Toast.makeText(getApplicationContext(), reply.equals("") ? R.string.error_connect
                            : R.string.memory_ERR, Toast.LENGTH_LONG).show();
                }
            }
        }.await(this);
    }
}
