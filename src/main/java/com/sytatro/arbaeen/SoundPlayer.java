/*
 * Plays the audio whose URI arrives as the launching intent's data, with play and pause buttons
 * and a seek bar. The bar's range is set to the track duration in milliseconds. A runnable posted
 * on the bar copies the playback position into it about once a second while the player is playing.
 * Dragging the bar seeks the player.
 */
package com.sytatro.arbaeen;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

public class SoundPlayer extends ActionBarActivity {

    ImageView play_btn, pause_btn;
    SeekBar seekBar;
    MediaPlayer mediaplayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_player);

        pause_btn = (ImageView) findViewById(R.id.pause_btn);
        play_btn = (ImageView) findViewById(R.id.play_btn);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // MediaPlayer.create prepares the player from the URI before returning.
        mediaplayer = MediaPlayer.create(this, getIntent().getData());

        mediaplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Duration and position are both in milliseconds, so a 90000 ms track gives a bar
                // range of 0 to 90000 and progress maps straight to seekTo.
                seekBar.setMax(mediaplayer.getDuration());


                seekBar.postDelayed(onEverySecond, 1000);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only user drags seek; programmatic updates from the runnable would otherwise
                // seek the player to where it already is.
                if (fromUser) {
                    mediaplayer.seekTo(progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        pause_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaplayer.pause();
            }
        });


        play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaplayer.start();

                // Starting playback also restarts the once-a-second updates, which stop on their
                // own after a pause.
                seekBar.setMax(mediaplayer.getDuration());


                seekBar.postDelayed(onEverySecond, 1000);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pauses on every resume, including the first after onCreate, so sound starts only when
        // the play button is pressed.
        mediaplayer.pause();
    }


    private Runnable onEverySecond = new Runnable() {

        @Override
        public void run() {

            if (seekBar != null) {
                seekBar.setProgress(mediaplayer.getCurrentPosition());

            }

            // The runnable reschedules itself only while playing, so one final update runs after a
            // pause and then the loop ends.
            if (mediaplayer.isPlaying()) {
                seekBar.postDelayed(onEverySecond, 1000);
            }

        }
    };
}
