/*
 * Posts a new memory to a server URL off the main thread and leaves the reply where AddMemory can
 * read it. The constructor captures the URL and five values. doInBackground form-encodes those
 * values, writes them as the request body, reads the whole reply and stores it in the static
 * AddMemory.res.
 */
package com.sytatro.arbaeen.memories.memorydatabase;

import android.os.AsyncTask;

import com.sytatro.arbaeen.memories.AddMemory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class SendMemoryToServer extends AsyncTask {
    private String Link = "";
    private String memTitle="";
    private String memBody="";
    private String userName="";
    private int memCategoryid;
    private int Publish;

    public SendMemoryToServer(String link, int memcategoryid, String memtitle, String membody, String username,int publish) {
        Link = link;
        memCategoryid = memcategoryid;
        memTitle = memtitle;
        memBody = membody;
        userName = username;
        Publish=publish;
    }

    @Override
    protected String doInBackground(Object... params) {
        try {
            // Construct data
            String data = URLEncoder.encode("memcategoryid", "UTF8") + "="
                    + URLEncoder.encode(String.valueOf(memCategoryid), "UTF8");
            // Each name and value is URL-encoded as UTF-8, so a title of "a b&c" is sent as
            // a+b%26c and cannot break the key=value&key=value layout.
            data += "&" + URLEncoder.encode("memtitle", "UTF8") + "="
                    + URLEncoder.encode(memTitle, "UTF8");
            data += "&" + URLEncoder.encode("membody", "UTF8") + "="
                    + URLEncoder.encode(memBody, "UTF8");
            data += "&" + URLEncoder.encode("username", "UTF8") + "="
                    + URLEncoder.encode(userName, "UTF8");
            data += "&" + URLEncoder.encode("publish", "UTF8") + "="
                    + URLEncoder.encode(String.valueOf(Publish), "UTF8");

            // Send data
            URL mylink = new URL(Link);
            URLConnection connect = mylink.openConnection();
            // Enabling output makes the http connection send a body, which turns the request into
            // a POST.
            connect.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(
                    connect.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();

            // Get the server response

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    connect.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;

            // Read Server Response
            while ((line = reader.readLine()) != null) {
                // Append server response in string
                sb.append(line);
            }
            reader.close();
            // Lines are appended with no separator, so a two-line reply "ok" and "1" is stored as
            // "ok1".
            AddMemory.res = sb.toString();

            return ("");
        } catch (Exception e) {
            return ("");
        }
    }
}
