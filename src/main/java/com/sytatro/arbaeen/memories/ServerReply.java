/*
 * Base for the screens that wait on a server task: a subclass says where the reply lands and what
 * to do with it, and await runs the wait. A java.util.Timer thread fires every second, but each
 * check is posted to the UI thread, so count and done are only touched there.
 */
package com.sytatro.arbaeen.memories;

import android.app.Activity;
import android.app.ProgressDialog;

import com.sytatro.arbaeen.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Waits for a server task's reply as Register does: a progress dialog, then a look at the reply
 * once a second on the UI thread until it arrives or 30 ticks pass, when it is handed on ("" after
 * the 30 ticks).
 */
abstract class ServerReply {

    /**
     * Ticks seen so far; the 30th tick ends the wait even with no reply.
     */
    private int count = 0;
    /**
     * Set on the first finishing tick, so a tick already queued on the UI thread cannot call
     * received a second time.
     */
    private boolean done;

    /** The static field that the server task fills. */
    abstract String reply();

    /** Called once on the UI thread with the reply, or "" when none came. */
    abstract void received(String reply);

    void await(final Activity activity) {
        final ProgressDialog pd = new ProgressDialog(activity);
        pd.setMessage(activity.getString(R.string.please_wait));
        pd.show();
        final Timer tm = new Timer();
        // The first check comes after 1 ms, then one follows every 1000 ms.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        count++;
                        // Returns while the reply is empty and fewer than 30 ticks have run. With
                        // no reply, ticks 1 to 29 return and tick 30 hands on "".
                        if (done || (reply().equals("") && count < 30)) {
                            return;
                        }
                        done = true;
                        // Cancelling the timer stops further ticks, and the dialog is closed
                        // before received runs, since received may finish the activity.
                        tm.cancel();
                        pd.cancel();
                        received(reply());
                    }
                });
            }
        }, 1, 1000);
    }
}
