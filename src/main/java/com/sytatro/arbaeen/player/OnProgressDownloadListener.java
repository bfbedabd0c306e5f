package com.sytatro.arbaeen.player;

/**
 * Receives download progress as byte counts and a percentage.
 */
public interface OnProgressDownloadListener {
    void onProgressDownload(int percent, int downloadedSize, int totalSize);

    /** The transfer failed; its partial file is gone. */
    void onDownloadFailed();
}
