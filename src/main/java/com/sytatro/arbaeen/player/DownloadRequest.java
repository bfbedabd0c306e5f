/*
 * Downloads one file over HTTP on a background thread, writes it to a local path and reports
 * progress on the main thread through G.HANDLER. Callers set the URL, target path, item id,
 * listener and views with the chained setters, then call download(), which starts the thread and
 * returns at once. Each chunk read updates the size and percent fields. It also posts a Runnable
 * that updates the listener, progress bar, label and the "Create" preferences, and at 100 percent
 * marks the item downloaded through MadhDBAdapter. On an IOException the partial file is removed
 * and the listener is told.
 */
package com.sytatro.arbaeen.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytatro.arbaeen.G;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadRequest {
    private String filepath;
    private String downloadPath;
    private OnProgressDownloadListener listener;
    private boolean simulate;
    private ProgressBar progressBar;
    private TextView textView;
    private int madhid;

    /**
     * percent, downloadedSize and totalSize are written by the download thread and read by the
     * getters from whatever thread calls them.
     */
    private int percent;

    public int getDownloadedSize() {
        return downloadedSize;
    }

    private int downloadedSize = 0;

    public int getTotalSize() {
        return totalSize;
    }

    private int totalSize;

    public int getPercent() {
        return percent;
    }

    /**
     * The thread reads the fields when it runs, so every setter must be called before download();
     * a value set afterward may or may not be seen.
     */
    public DownloadRequest download() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(downloadPath);
                    HttpURLConnection connection = (HttpURLConnection) url
                            .openConnection();
                    connection.setRequestMethod("GET");
                    // No request body: with output enabled, Android would send the GET as a POST.
                    connection.setDoOutput(false);
                    connection.connect();

                    // getContentLength returns -1 when the server sends no length, and totalSize
                    // is the divisor for every percent below.
                    totalSize = connection.getContentLength();

                    File file = new File(filepath);

                    if (file.exists()) {
                        file.delete();
                    }

                    FileOutputStream outputStream = new FileOutputStream(
                            filepath);
                    InputStream is = connection.getInputStream();

                    // Reading stops when read returns 0 or less; end of stream is -1.
                    byte[] buffer = new byte[G.DOWNLOAD_BUFFER_SIZE];
                    int len = 0;
                    while ((len = is.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, len);
                        downloadedSize += len;

                        // Multiplying by 100.0F first keeps the fraction: 524288 of 2097152 bytes
                        // gives 25, where integer division of the sizes would give 0 until the
                        // end.
                        percent = (int) (100.0F * downloadedSize / totalSize);
                        if (listener != null) {
                            // The size and percent are copied so the posted Runnable shows the
                            // values at post time, and only the last chunk's Runnable sees 100.
                            final int finalDownloadedSize = downloadedSize;
                            final int finalPercent = percent;
                            G.HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgressDownload(finalPercent,
                                            finalDownloadedSize, totalSize);
                                    // The posted block uses progressBar and textView whenever a
                                    // listener is set, so both must be supplied along with it.
                                    progressBar.setProgress(finalPercent);
                                    textView.setText(finalPercent + "% " + convertByteToMB(finalDownloadedSize) + "/" + convertByteToMB(totalSize));
                                    SharedPreferences.Editor edit = G.context.getSharedPreferences("Create", Context.MODE_PRIVATE).edit();
                                    // Records which item is downloading. "isDownloading?" is set
                                    // true on every chunk and false once percent reaches 100 or
                                    // the transfer fails.
                                    edit.putInt("playid?", madhid);
                                    edit.putBoolean("isDownloading?", true);
                                    edit.commit();

                                    if (finalPercent >= 100) {
                                        MadhDBAdapter madhdb = new MadhDBAdapter(G.context);
                                        madhdb.open();
                                        // The item is found at position madhid - 1 in the
                                        // favourites list, which relies on that list holding the
                                        // items in id order from 1; id 3 is read from index 2.
                                        Madahi favMadahi = madhdb.findfavitem().get(madhid - 1);
                                        favMadahi.setMadhDownload(1);
                                        madhdb.updateDownloadedItem(favMadahi.getMadhFavid());
                                        madhdb.updateFav(favMadahi);

                                        SharedPreferences.Editor finishedEdit = G.context.getSharedPreferences("Create", Context.MODE_PRIVATE).edit();
                                        finishedEdit.putInt("playid?", madhid);
                                        finishedEdit.putBoolean("isDownloading?", false);
                                        finishedEdit.commit();

                                        madhdb.close();


                                        }
                                }

                            });
                        }

                        // With simulate on, each chunk waits 100 ms, so a transfer of n chunks
                        // takes at least n tenths of a second longer.
                        if (simulate) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    outputStream.close();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed transfer leaves no partial file and no downloading flag, and the
                    // listener hears of it after the progress already posted.
                    new File(filepath).delete();
                    G.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences.Editor edit = G.context.getSharedPreferences("Create", Context.MODE_PRIVATE).edit();
                            edit.putBoolean("isDownloading?", false);
                            edit.commit();
                            if (listener != null) {
                                listener.onDownloadFailed();
                            }
                        }
                    });
                }
            }
        });
        thread.start();
        return this;
    }

    /**
     * Divides by 1024 twice and formats to one decimal: 1572864 bytes becomes 1536 KB, then
     * "1.5MB". String.format uses the default locale, so the decimal separator can differ.
     */
    private String convertByteToMB(int size) {
        float sizeInKb = size / 1024.0F;
        float sizeInMb = sizeInKb / 1024.0F;

        return String.format("%.1fMB", sizeInMb);
    }

    /**
     * Each setter stores one value and returns this, so calls chain before download().
     */
    public DownloadRequest downloadPath(String value) {
        this.downloadPath = value;
        return this;
    }

    public DownloadRequest madhid(int value) {
        this.madhid = value;
        return this;
    }

    public DownloadRequest filepath(String value) {
        this.filepath = value;
        return this;
    }

    public DownloadRequest listener(OnProgressDownloadListener value) {
        this.listener = value;
        return this;
    }

    public DownloadRequest simulate(boolean value) {
        this.simulate = value;
        return this;
    }

    public DownloadRequest progressBar(ProgressBar value) {
        this.progressBar = value;
        return this;
    }

    public DownloadRequest textView(TextView value) {
        this.textView = value;
        return this;
    }
}
