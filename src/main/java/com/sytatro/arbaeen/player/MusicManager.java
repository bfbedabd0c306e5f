/*
 * Holds one MediaPlayer behind a lazily created shared instance and forwards playback calls to it.
 * A player comes from initalizeMediaPlayer, which uses MediaPlayer.create to build and prepare one
 * for a URI, or from setAudioStreamType, which makes a new idle player that then needs
 * setDataSource and prepare or prepareAsync. Each of these replaces the held reference. Apart from
 * isPlaying, every method calls straight into the player, so one of them must run first.
 */
package com.sytatro.arbaeen.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class MusicManager {
    private MediaPlayer mediaplayer;

    /**
     * Shared instance, created on the first getInstance call and kept from then on.
     */
    private static MusicManager refrence = null;

    public static MusicManager getInstance() {
        if (refrence == null) {
            refrence = new MusicManager();
        }

        return refrence;
    }

    public void initalizeMediaPlayer(Context context, Uri uri) {
        // MediaPlayer.create returns a prepared player, or null if it cannot; with null, every
        // later call except isPlaying fails.
        mediaplayer = MediaPlayer.create(context, uri);

    }


    public void start() {
        mediaplayer.start();
    }
    public void pause() {
        mediaplayer.pause();
    }
    public boolean isPlaying(){
        boolean Is_Play = false;

        // With no player yet, reports false instead of throwing.
        if (mediaplayer != null){
            if (mediaplayer.isPlaying()) {
                Is_Play = true;
            } else if (!mediaplayer.isPlaying()){
                Is_Play = false;
            }
        }
        return Is_Play;
    }
    public boolean isLooping(){
        boolean Is_Loop;
        if (mediaplayer.isLooping()){
            Is_Loop = true;
        }else if (!mediaplayer.isLooping()){
            Is_Loop = false;
        }
        else {
            Is_Loop = false;
        }
        return Is_Loop;
    }
    public void setLooping(boolean setloop) {
        mediaplayer.setLooping(setloop);
    }
    public void stop() {
        mediaplayer.stop();
    }
    public void reset() {
        mediaplayer.reset();
    }
    public void release() {
        mediaplayer.release();
    }
    public int getDuration() {
        return mediaplayer.getDuration();
    }
    public int getCurrentPosition() {
        return mediaplayer.getCurrentPosition();
    }
    public void seekTo(int progress) {
        mediaplayer.seekTo(progress);
    }
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener OnPreparedListener) {
        mediaplayer.setOnPreparedListener(OnPreparedListener);
    }
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener OnCompletionListener) {
        mediaplayer.setOnCompletionListener(OnCompletionListener);
    }
    public void setOnErrorListener(MediaPlayer.OnErrorListener OnErrorListener) {
        mediaplayer.setOnErrorListener(OnErrorListener);
    }
    public void setDataSource(Context context, Uri uri) throws IOException {
        mediaplayer.setDataSource(context, uri);
    }
    public void prepare() throws IOException {
        mediaplayer.prepare();
    }
    /**
     * Returns at once; the player is ready only when the OnPreparedListener fires, so that
     * listener should be set before this call.
     */
    public void prepareAsync() {
        mediaplayer.prepareAsync();
    }
    public void setAudioStreamType() {
        // Builds a new MediaPlayer before setting its stream, so listeners and the data source
        // must be set after this call.
        mediaplayer = new MediaPlayer();
        mediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }
    public void setDataSource(String path)throws IOException
    {
        mediaplayer.setDataSource(path);
    }
    public void setOnBufferingUpdateListener (MediaPlayer.OnBufferingUpdateListener OnBufferingUpdateListener)
    {
        mediaplayer.setOnBufferingUpdateListener(OnBufferingUpdateListener);
    }
}
