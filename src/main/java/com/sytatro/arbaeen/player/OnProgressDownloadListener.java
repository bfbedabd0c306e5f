package com.sytatro.arbaeen.player;

/**
 * Receives download progress as byte counts and a percentage.
 */
public interface OnProgressDownloadListener {
    void onProgressDownload(int total, int totalbytes, int percent);

    /** The transfer failed; its partial file is gone. */
    void onDownloadFailed();
}
