/*
 * Wraps URLConnection for the memory tasks: form builds a URL-encoded body, and call either posts
 * that body or performs a plain GET, then reads the reply as UTF-8 text. Both methods throw
 * instead of returning an error value, so each task's catch decides that its reply slot stays
 * empty.
 */
package com.sytatro.arbaeen.memories.memorydatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * One call to the memory server, as SendMemoryToServer makes it: the form fields are posted to the
 * link and the reply's lines come back joined by line breaks.
 */
final class ServerCall {

    private ServerCall() {
    }

    /** Form-encodes name and value pairs: form("user", "ali", "password", "x"). */
    static String form(String... pairs) throws UnsupportedEncodingException {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            // Arguments must come in name-value pairs, and a separator goes only between pairs:
            // form("a", "x y", "b", "1") gives "a=x+y&b=1".
            data.append(i == 0 ? "" : "&").append(URLEncoder.encode(pairs[i], "UTF8"))
                    .append('=').append(URLEncoder.encode(pairs[i + 1], "UTF8"));
        }
        return data.toString();
    }

    /** Posts data to link, or gets link when data is null, and returns the reply. */
    static String call(String link, String data) throws IOException {
        URLConnection connect = new URL(link).openConnection();
        // Calling setDoOutput before writing makes the request a POST; with null data nothing is
        // written and the connection performs a GET.
        if (data != null) {
            connect.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(connect.getOutputStream());
            wr.write(data);
            wr.flush();
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(connect.getInputStream(), "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // A line break goes only between lines, so a one-line reply "ok" comes back as exactly
            // "ok" and the screens' equals("ok") checks match.
            sb.append(sb.length() == 0 ? "" : "\n").append(line);
        }
        reader.close();
        return sb.toString();
    }
}
