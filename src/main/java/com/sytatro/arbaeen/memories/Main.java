/*
 * Home screen of the memories section. On start it asks a server for the total memory count and
 * the latest news, subtracts the number of memories stored locally, and shows how many new ones
 * can be fetched; tapping update fetches them and then recounts. Each request runs as an
 * AsyncTask, and a Timer polls it once a second, hopping to the UI thread to check the static
 * reply strings. A progress dialog covers each wait, and its cancel listener stops the timer and
 * task and resets the tick counter. The inner Ui class picks which account controls show, based on
 * the stored login status.
 */
package com.sytatro.arbaeen.memories;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sytatro.arbaeen.HelperUi;
import com.sytatro.arbaeen.R;
import com.sytatro.arbaeen.memories.memorydatabase.CountNumberServer;
import com.sytatro.arbaeen.memories.memorydatabase.GetLastNewsFromServer;
import com.sytatro.arbaeen.memories.memorydatabase.GetMemoryFromServer;
import com.sytatro.arbaeen.memories.memorydatabase.MDBAdapter;
import com.sytatro.arbaeen.memories.memorydatabase.Memories;

import java.util.Timer;
import java.util.TimerTask;

public class Main extends ActionBarActivity {
    private Toolbar toolbar;
    private Ui ui;
    private SharedPreferences preferences;
    /**
     * Seconds waited so far by the poll in getcount; at 30 it gives up. Only the dialog's cancel
     * listener resets it to 0, and that listener runs on both success and timeout because both
     * paths call cancel().
     */
    private int count = 0;
    /**
     * Tick counter for the poll in update, reset the same way through that dialog's cancel
     * listener.
     */
    private int updateTicks = 0;
    /**
     * The timers in getcount and update treat an empty value as "no reply yet". getcount sets
     * countServer and news, and update sets res, back to empty when it starts and once it has used
     * them.
     */
    public static String res = "",
            countServer = "",
            news = "";
    /**
     * update subtracts this from the requested count to show how many remain, and sets it back to
     * 0 once a reply arrives.
     */
    public static int memoriesFetched = 0;
    /**
     * Opened and closed around each local count taken in getcount.
     */
    MDBAdapter mdb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_memory);
        // The Ui constructor assigns preferences, so it must run before the next line reads the
        // username; otherwise preferences is still null.
        ui = new Ui(getWindow().getDecorView());
        String usrname = preferences.getString("username", "");
        // Starts the count and news requests at once, and shows the progress dialog while the
        // toolbar is still being set up.
        getcount();
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.title_activity_main_memory));

        ui.login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The activity finishes before Login opens, so leaving Login does not return to
                // this instance.
                Intent n = new Intent(Main.this, Login.class);
                finish();
                startActivity(n);
            }
        });
        ui.register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent n = new Intent(Main.this, Register.class);
                finish();
                startActivity(n);
            }
        });
        // Only status 1 fills in the name; with status 0 Ui has already hidden the name field.
        if (preferences.getInt("status", 0) == 1) {
            ui.userName.setText(usrname);
        }
        // Starts at zero with the label appended; the update click compares against this exact
        // string to decide there is nothing to fetch.
        ui.number.setText(0+getResources().getString(R.string.body));
        ui.updateMemories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // When the number shown is 0 there is nothing to fetch, so only a toast is
                // shown. Otherwise the number, without its label, is the count to fetch.
                if (ui.number.getText().toString().equals(0+getResources().getString(R.string.body))) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.update), Toast.LENGTH_LONG).show();
                } else {
                    // With the number showing 20 followed by the label, update receives "20".
                    update(ui.number.getText().toString().replace(getResources().getString(R.string.body), ""));
                }
            }
        });
        ui.categoryList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent next = new Intent(Main.this, MemoryCategory.class);
                startActivity(next);
            }
        });
        ui.addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent ed = new Intent(Main.this, AddMemory.class);
                // Passes the name read at start, which is empty when no name is stored.
                ed.putExtra("username", usrname);
                startActivity(ed);
            }
        });
        ui.editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent ed = new Intent(Main.this, EditProfile.class);
                ed.putExtra("username", usrname);
                startActivity(ed);
            }
        });
        ui.exiteProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clears the name and sets status 0; commit writes synchronously, so the relaunch
                // below builds Ui with the logged-out controls.
                preferences = getApplicationContext().getSharedPreferences("userP", MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("username", "");
                edit.putInt("status", 0);
                edit.commit();
                finish();
                startActivity(getIntent());
            }
        });
    }

    /**
     * Empties both reply strings, starts the count and news tasks in parallel, and polls until
     * both replies arrive or 30 ticks pass.
     */
    private void getcount() {
        countServer = "";
        news = "";
        final AsyncTask countTask = new CountNumberServer("http://memory-server.example/fortieth/count.php").execute();
        final AsyncTask newsTask = new GetLastNewsFromServer("http://memory-server.example/fortieth/getlastnewsfromserver.php").execute();
        final Timer timer = new Timer();
        final ProgressDialog progressDialog = new ProgressDialog(Main.this);
        progressDialog.setMessage(getResources().getString(R.string.receive_data)+"\n"+getResources().getString(R.string.offline));
        progressDialog.show();
        // Runs on every cancel, whether it comes from the user, the timeout or success, and puts
        // count back to 0 for the next call.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                countTask.cancel(true);
                newsTask.cancel(true);
                count = 0;
                timer.cancel();

            }
        });
        // First tick after 1 ms, then every 1000 ms; the Timer thread only posts work, so all
        // field and view access happens on the UI thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Main.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        count++;
                        // After 30 ticks, about 30 seconds, both tasks are abandoned and the
                        // number falls back to zero.
                        if (count == 30) {
                            progressDialog.cancel();
                            timer.cancel();
                            countTask.cancel(true);
                            newsTask.cancel(true);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_connect), Toast.LENGTH_LONG).show();
                            ui.number.setText(0+getResources().getString(R.string.body));
                        }
                        if(!countServer.equals("")){
                            progressDialog.setMessage(getResources().getString(R.string.receive_data)+"\n"+getResources().getString(R.string.offline));
                        }
                        // Goes ahead only when both replies are in; one reply without the other
                        // keeps the wait going.
                        if (!countServer.equals("") && !news.equals("")) {
                            mdb = new MDBAdapter(getBaseContext());
                            mdb.open();
                            int countLocal = mdb.countContent();
                            mdb.close();
                            // This local count hides the tick field. For example, a server count
                            // of "120" with 100 rows stored gives 20. A non-numeric reply throws
                            // NumberFormatException here.
                            int count = Integer.parseInt(countServer) - countLocal;
                            ui.number.setText(count+getResources().getString(R.string.body));
                            Log.i("LogNews", news);
                            ui.lastNews.setText(news);
                            countServer = "";
                            news = "";
                            // Cancelling fires the listener above, which also resets the tick
                            // field to 0.
                            progressDialog.cancel();
                            timer.cancel();
                        }
                    }
                });
            }
        }, 1, 1000);
    }

    /**
     * count is the number of new memories as text; it is sent with the fetch request and used to
     * show how many remain.
     */
    private void update(final String count) {
        res = "";
        final AsyncTask memoryTask = new GetMemoryFromServer("http://memory-server.example/fortieth/getmemoryfromserver.php", count).execute();
        final Timer tm = new Timer();
        final ProgressDialog pd = new ProgressDialog(Main.this);
        // Back and outside taps cannot dismiss it, but pd.cancel() from the poll still fires the
        // cancel listener.
        pd.setCancelable(false);
        pd.show();
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                memoryTask.cancel(true);
                // Resets the tick counter so a later update gets a full 30-tick window.
                updateTicks = 0;
                tm.cancel();
            }
        });
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Main.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Remaining equals the shown number minus memoriesFetched.
                        int s = Integer.parseInt(count) - memoriesFetched;
                        // Rebuilt every tick so the remaining count follows memoriesFetched, e.g.
                        // a count of "20" with 5 fetched shows 15.
                        pd.setMessage(getResources().getString(R.string.receive_data)+"\n"+ getResources().getString(R.string.bodyLeft)+" " + s+getResources().getString(R.string.body)+"\n"+getResources().getString(R.string.cancelupdate));
                        updateTicks++;
                        // Times out after 30 ticks, as in getcount.
                        if (updateTicks == 30) {
                            pd.cancel();
                            tm.cancel();
                            memoryTask.cancel(true);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_connect), Toast.LENGTH_LONG).show();
                        }
                        // A reply ends the wait: the progress counter is cleared and getcount runs
                        // again to recompute the difference between server and local counts.
                        if (!res.equals("")) {
                            pd.cancel();
                            res = "";
                            memoriesFetched = 0;
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.updated), Toast.LENGTH_LONG).show();
                            getcount();
                            tm.cancel();
                        }
                    }
                });
            }
        }, 1, 1000);
    }

    private void parseRecord(String temp) {
        mdb.open();
        int c = 0;
        int f = 0;
        for (int i = 0; i < temp.length(); i++) {
            if (temp.charAt(i) == '|') {
                String t = temp.substring(f, i);
                Memories memories = new Memories();
                if (c == 0) {
                    memories.setMemid(Integer.valueOf(t));
                }
                if (c == 1) {
                    memories.setMemcategoryid(Integer.valueOf(t));
                }
                if (c == 2) {
                    memories.setMemtitle(t);
                    Log.i("Logtitle",t);
                }
                if (c == 3) {
                    memories.setMemimg(t);
                }
                if (c == 4) {
                    String membody = t.replace("^", "\n");
                    memories.setMembody(membody);
                }
                if (c == 5) {
                    memories.setMemusername(t);
                }
                if (c == 6) {
                    memories.setMemrefrence(t);
                }
                if (c == 7) {
                    memories.setMemsort(Integer.valueOf(t));
                }
                if (c == 8) {
                    memories.setMemcontentlike((Integer.valueOf(t)));
                }
                mdb.updateMemContent(memories);
                f = i + 1;

                c++;
            }
        }
        mdb.close();
    }

    /**
     * Built from the decor view. It reads the login status from the "userP" preferences and shows
     * either the logged-out controls (login, register) or the logged-in ones (name, edit, add,
     * exit).
     */
    public class Ui extends HelperUi {
        public TextView number, numberText, userName, userNameText, updateMemories, login, register, categoryList, lastNews, lastNewsText, addNew, editProfile, exiteProfile;

        public Ui(View view) {
            parseUi(view);
            preferences = getSharedPreferences("userP",MODE_PRIVATE);
            // Status 0, also the default when unset, means logged out; any other value shows the
            // logged-in set.
            if(preferences.getInt("status", 0) == 0){
                login.setVisibility(View.VISIBLE);
                register.setVisibility(View.VISIBLE);
                userName.setVisibility(View.GONE);
                userNameText.setVisibility(View.GONE);
                editProfile.setVisibility(View.GONE);
                addNew.setVisibility(View.GONE);
                exiteProfile.setVisibility(View.GONE);
            }
            else{
                userName.setVisibility(View.VISIBLE);
                editProfile.setVisibility(View.VISIBLE);
                addNew.setVisibility(View.VISIBLE);
                exiteProfile.setVisibility(View.VISIBLE);
                login.setVisibility(View.GONE);
                register.setVisibility(View.GONE);
            }
        }


    }

}
