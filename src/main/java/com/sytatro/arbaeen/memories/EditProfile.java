/*
 * Reuses the register layout for a profile update. The Ui holder binds its widgets by field name,
 * hides the sign-up widgets and wires update and cancel. The update button passes the name, new
 * password and email fields to update, which starts RegisterServer with the stored user name and
 * waits through ServerReply for Register.res. The user field, read from the extra before Ui is
 * built, feeds both the holder's preview text and the request.
 */
package com.sytatro.arbaeen.memories;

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
 * Edits the profile of the user named by the "username" extra, on the register form with its
 * update widgets shown and the sign-up ones hidden. An empty field keeps its value on the server.
 */
public class EditProfile extends ActionBarActivity {

    private Ui ui;
    private String user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // user must be set before Ui is created, because the holder's constructor writes it into
        // userPreview.
        user = getIntent().getStringExtra("username");
        ui = new Ui(getWindow().getDecorView());

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.edit_profile);
    }

    private void update(String name, String newPassword, String email) {
        // Register.res is the same slot that Login uses, so it is cleared first to drop any stale
        // reply.
        Register.res = "";
        // The password argument carries the new password. The user name comes from the extra, not
        // from a form field, so the account it names is always the one passed in.
        new RegisterServer("http://memory-server.example/fortieth/update.php", name, user, newPassword, email).execute();
        new ServerReply() {
            @Override
            String reply() {
                return Register.res;
            }

            @Override
            void received(String reply) {
                Register.res = "";
                if (reply.equals("ok")) {
                    Toast.makeText(getApplicationContext(), R.string.profile_saved, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), reply.equals("") ? R.string.error_connect
                            : R.string.profile_ERR, Toast.LENGTH_LONG).show();
                }
            }
        }.await(this);
    }

    /**
     * The class is inner, not static, so its listeners can call update and finish on this
     * activity. Its field names must match the layout ids that parseUi looks up.
     */
    public class Ui extends HelperUi {
        public TextView userPreview, newPassText, userStateText, userState;

        public EditText userName, newPassword, name, password, email;

        public Button cancel, update, register, login;

        public Ui(View view) {
            parseUi(view);
            // Only userName, password, register and login are hidden; the new password, name and
            // email fields and the update and cancel buttons stay visible.
            for (View other : new View[]{userName, password, register, login}) {
                other.setVisibility(View.GONE);
            }
            userPreview.setText(user);
            userState.setText(R.string.logged_in);
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    update(name.getText().toString(), newPassword.getText().toString(), email.getText().toString());
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }
}
