/*
 * Log-in form on the shared register layout. The Ui holder binds the widgets by field name, hides
 * everything except the user name, password, log-in and cancel widgets, and wires the buttons. A
 * log-in starts RegisterServer with an empty name and email and lets ServerReply poll
 * Register.res. On "ok", the user name and status 1 go into the "userP" preferences and Main is
 * started in place of this screen; cancel also goes back to Main.
 */
package com.sytatro.arbaeen.memories;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sytatro.arbaeen.HelperUi;
import com.sytatro.arbaeen.R;
import com.sytatro.arbaeen.memories.memorydatabase.RegisterServer;

/**
 * Log-in screen, on the register form with only the user name, the password and the log-in
 * button shown. It sends them to the server and waits for the reply in Register.res.
 */
public class Login extends ActionBarActivity {

    private Ui ui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ui = new Ui(getWindow().getDecorView());

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.login);
    }

    private void login(final String user, String password) {
        // Cleared first so a reply left over from another screen's request is not taken as this
        // log-in's answer.
        Register.res = "";
        // The name and email are sent empty; only the user name and password come from the form.
        new RegisterServer("http://memory-server.example/fortieth/login.php", "", user, password, "").execute();
        new ServerReply() {
            @Override
            String reply() {
                return Register.res;
            }

            @Override
            void received(String reply) {
                Register.res = "";
                // Only the exact reply "ok" logs the user in; anything else leaves the preferences
                // untouched.
                if (reply.equals("ok")) {
                    // Saved as Register saves a new user, so Main shows the logged-in actions.
                    SharedPreferences.Editor edit = getSharedPreferences("userP", MODE_PRIVATE).edit();
                    edit.putString("username", user);
                    edit.putInt("status", 1);
                    // commit writes synchronously, so Main, started just after, reads the new
                    // user.
                    edit.commit();
                    // Finishing before starting Main keeps the form off the back stack, so back
                    // from Main does not return to it.
                    finish();
                    startActivity(new Intent(Login.this, Main.class));
                } else {
                    Toast.makeText(getApplicationContext(), reply.equals("") ? R.string.error_connect
                            : R.string.login_ERR, Toast.LENGTH_LONG).show();
                }
            }
        }.await(this);
    }

    /**
     * The class is inner so its listeners can call login, finish and startActivity on this
     * activity; its field names must match the layout ids.
     */
    public class Ui extends HelperUi {
        public TextView userPreview, newPassText, userStateText, userState;

        public EditText userName, newPassword, name, password, email;

        public Button cancel, update, register, login;

        public Ui(View view) {
            parseUi(view);
            // Everything but userName, password, login and cancel is hidden, which leaves a plain
            // two-field form.
            for (View other : new View[]{userPreview, newPassText, newPassword, name, email, userStateText,
                    userState, update, register}) {
                other.setVisibility(View.GONE);
            }
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    login(userName.getText().toString(), password.getText().toString());
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel leaves the same way a successful log-in does, by finishing and
                    // opening Main.
                    finish();
                    startActivity(new Intent(Login.this, Main.class));
                }
            });
        }
    }
}
