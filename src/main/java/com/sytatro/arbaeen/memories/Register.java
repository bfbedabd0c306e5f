/*
 * Shows a sign-up form, sends the entered name, username, password and email to a server through
 * RegisterServer, then waits for the answer by polling the static res field once a second on the
 * UI thread. The Ui inner class binds the form's views through parseUi, hides the profile-editing
 * views of the shared layout and wires the buttons, with the register button calling register(). A
 * reply of "ok" stores the username with status 1 in the "userP" preferences and replaces this
 * screen with Main; "daplicateduser", "no" or 30 ticks without a reply end the wait with a toast.
 */
package com.sytatro.arbaeen.memories;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sytatro.arbaeen.HelperUi;
import com.sytatro.arbaeen.R;
import com.sytatro.arbaeen.memories.memorydatabase.RegisterServer;
import com.sytatro.arbaeen.preferences.SettingsActivity;

import java.util.Timer;
import java.util.TimerTask;

public class Register extends ActionBarActivity {

    private Ui ui;
    private Toolbar toolbar;
    /**
     * Assigned only when a sign-up succeeds, just before the username is written.
     */
    SharedPreferences prefrences;
    /**
     * Ticks counted in the current wait. It is reset to 0 when a wait starts and when it times out
     * at 30.
     */
    private int count = 0;

    /**
     * Reply slot polled by register(). It is static, so it outlives this activity. register()
     * clears it before it sends, so a reply that came after an earlier wait gave up is not taken
     * for the new one. The poller acts only on "daplicateduser", "ok" or "no", clearing it back to
     * "" each time. Any other value keeps the poll going.
     */
    public static String res = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView: the Ui constructor calls methods on its view fields at once,
        // and the layout's views are in the decor view only after the content is set.
        ui = new Ui(getWindow().getDecorView());

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.title_activity_register));



    }

    /**
     * Called from the register button with the raw field texts, unchecked and untrimmed. It
     * returns at once; the outcome arrives later through the timer's ticks, each of which reads
     * res and ends the wait on a known reply or on the thirtieth tick.
     */
    private void register(String name, final String user, String password, String email)
    {
        res = "";
        count = 0;
        RegisterServer reg = new RegisterServer("https://memories-server.example/fortieth/register.php", name, user,password , email);
        reg.execute();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.please_wait));
        pd.show();
        final Timer tm = new Timer();

        // poll the server result once a second, giving up after 30 ticks
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Timer runs its task on its own thread, so each tick hops onto the UI thread
                // before it touches the dialog, toasts, count or res.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first tick fires 1 ms after scheduling and the rest 1000 ms apart,
                        // so the thirtieth, which ends the wait, comes about 29 seconds after
                        // register() was called.
                        count++;
                        // After the timeout the res checks below still run in this same tick, so a
                        // reply that lands on the thirtieth tick is acted on as well.
                        if (count == 30) {
                            pd.cancel();
                            tm.cancel();
                            count = 0;
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_connect), Toast.LENGTH_LONG).show();
                        }

                        if (res.equals("daplicateduser")) {
                            pd.cancel();
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.user_duplicate), Toast.LENGTH_LONG).show();
                            res = "";
                            tm.cancel();


                        } else if (res.equals("ok")) {
                            pd.cancel();
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.signup_OK), Toast.LENGTH_LONG).show();
                            res = "";
                            // commit() writes synchronously, so the username and status 1 are on
                            // disk before Main is started.
                            prefrences=getSharedPreferences("userP", MODE_PRIVATE);
                            SharedPreferences.Editor edit = prefrences.edit();
                            edit.putString("username", user);
                            edit.putInt("status", 1);
                            edit.commit();
                            tm.cancel();
                            final Intent n = new Intent(Register.this, Main.class);
                            // Finishing Register first keeps it out of the back stack, so Back
                            // from Main does not return to the sign-up form.
                            finish();
                            startActivity(n);


                        }else if (res.equals("no")) {
                            pd.cancel();
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.signup_ERR), Toast.LENGTH_LONG).show();
                            res = "";
                            tm.cancel();


                        }
                    }
                });
            }
        }, 1, 1000);

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_show_content, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent next=new Intent(this, SettingsActivity.class);
            startActivity(next);

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses a layout shared with profile editing; the constructor shows only the sign-up views and
     * hides the username preview, new-password, update and user-state views.
     */
    public class Ui extends HelperUi
    {
        public TextView userPreview,newPassText,userStateText,userState;

        public EditText userName,newPassword,name,password,email;

        public Button cancel,update,register,login;

        public Ui(View view)
        {
            // Must come first, since every view field is dereferenced right after it.
            parseUi(view);

            userPreview.setVisibility(View.GONE);
            userName.setVisibility(View.VISIBLE);

            newPassText.setVisibility(View.GONE);
            newPassword.setVisibility(View.GONE);

            update.setVisibility(View.GONE);
            register.setVisibility(View.VISIBLE);

            userStateText.setVisibility(View.GONE);
            userState.setVisibility(View.GONE);

            login.setVisibility(View.VISIBLE);

            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent n = new Intent(Register.this, Login.class);
                    startActivity(n);
                }
            });

            register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    register(name.getText().toString(), userName.getText().toString(), password.getText().toString(), email.getText().toString());
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Unlike a successful sign-up, this starts Main without finishing Register,
                    // leaving the form on the back stack.
                    Intent n = new Intent(Register.this, Main.class);
                    startActivity(n);
                }
            });


        }
    }

}
