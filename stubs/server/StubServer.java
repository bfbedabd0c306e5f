// Stand-in for the media host and the memory server that the app calls (see README).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers that the app calls, which can't be had here. On this machine's
 * loopback address it serves, over HTTP on port 80 and HTTPS on port 443 (stubs/hosts points the
 * host names at 127.0.0.1):
 * <ul>
 * <li>the media host: /itemsmadahi/&lt;source&gt;.mp3 from the files of stubs/media, with their
 * Content-Length;</li>
 * <li>the memory server's /fortieth/*.php: it keeps users and memories while it runs, starting
 * from the memories of stubs/memories.txt and the news of stubs/news.txt. HTTPS uses the key of
 * stubs/memories-server.p12, made with keytool for memories-server.example.</li>
 * </ul>
 *
 * <p>Runs alone (as root, for the low ports) with {@code java stubs/server/StubServer.java} from
 * the project's root. Tests start it with {@link #start(File)}.
 */
public final class StubServer {

    /** A memory's record fields, in the order of the reply: id|catid|title|img|body|username|reference|sort|like. */
    private static final int FIELDS = 9;

    private static HttpServer http;
    private static HttpsServer https;
    private static String news;
    private static final List<String[]> memories = new ArrayList<>();
    private static final List<Boolean> published = new ArrayList<>();
    /** user name to {name, password, email} */
    private static final Map<String, String[]> users = new HashMap<>();

    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        start(new File("stubs"));
        System.out.println("Serving the media host and the memory server on ports 80 and 443");
    }

    /**
     * Starts the server once, and each time sets its users, memories and news back to those of
     * the data files in {@code stubs}, the stubs/ folder.
     */
    public static synchronized void start(File stubs) throws Exception {
        users.clear();
        memories.clear();
        published.clear();
        for (String line : data(new File(stubs, "memories.txt"))) {
            add(line.split("\\|"), true);
        }
        for (String line : data(new File(stubs, "news.txt"))) {
            news = line;
        }
        if (http != null) {
            return;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls(new File(stubs, "memories-server.p12"))));
        final File media = new File(stubs, "media");
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/itemsmadahi/", exchange -> serveFile(new File(media, exchange.getRequestURI().getPath()), exchange));
            server.createContext("/fortieth/", StubServer::memoryServer);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
    }

    /** The lines of a data file, less empty ones and comments (#). */
    private static List<String> data(File file) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static SSLContext tls(File keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        return context;
    }

    private static void serveFile(File file, HttpExchange exchange) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream body = exchange.getResponseBody()) {
            Files.copy(file.toPath(), body);
        }
    }

    private static void memoryServer(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String page = new File(exchange.getRequestURI().getPath()).getName();
        String reply;
        synchronized (StubServer.class) {
            switch (page) {
                case "count.php":
                    reply = String.valueOf(newest(Integer.MAX_VALUE).size());
                    break;
                case "getlastnewsfromserver.php":
                    reply = news;
                    break;
                case "getmemoryfromserver.php":
                    StringBuilder lines = new StringBuilder();
                    for (String[] memory : newest(Integer.parseInt(form.get("count").trim()))) {
                        lines.append(String.join("|", memory)).append("|\n");
                    }
                    reply = lines.toString();
                    break;
                case "register.php":
                    reply = register(form);
                    break;
                case "login.php":
                    String[] user = users.get(form.get("username"));
                    reply = user != null && user[1].equals(form.get("password")) ? "ok" : "no";
                    break;
                case "update.php":
                    reply = update(form);
                    break;
                case "sendmemorytoserver.php":
                    reply = sendMemory(form);
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The form fields of a POST's body, or of a GET's query. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String data;
        try (Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A")) {
            data = body.hasNext() ? body.next() : "";
        }
        if (data.isEmpty() && exchange.getRequestURI().getRawQuery() != null) {
            data = exchange.getRequestURI().getRawQuery();
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : data.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static boolean filled(Map<String, String> form, String... fields) {
        for (String field : fields) {
            String value = form.get(field);
            if (value == null || value.trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static String register(Map<String, String> form) {
        if (!filled(form, "name", "username", "password", "email")) {
            return "no";
        }
        if (users.containsKey(form.get("username"))) {
            return "daplicateduser";
        }
        users.put(form.get("username"), new String[]{form.get("name"), form.get("password"), form.get("email")});
        return "ok";
    }

    /** Changes the fields of a user that are given; an empty one keeps its value. */
    private static String update(Map<String, String> form) {
        String[] user = users.get(form.get("username"));
        if (user == null) {
            return "no";
        }
        String[] fields = {"name", "password", "email"};
        for (int i = 0; i < fields.length; i++) {
            if (filled(form, fields[i])) {
                user[i] = form.get(fields[i]);
            }
        }
        return "ok";
    }

    private static String sendMemory(Map<String, String> form) {
        if (!filled(form, "memcategoryid", "memtitle", "membody") || !users.containsKey(form.get("username"))) {
            return "no";
        }
        String id = String.valueOf(memories.size() + 1);
        add(new String[]{id, form.get("memcategoryid"), form.get("memtitle"), "empty",
                form.get("membody").replace("\n", "^"), form.get("username"), "empty", id, "0"},
                "1".equals(form.get("publish")));
        return "ok";
    }

    private static void add(String[] memory, boolean isPublished) {
        memories.add(Arrays.copyOf(memory, FIELDS));
        published.add(isPublished);
    }

    /** The newest {@code count} published memories, newest first. */
    private static List<String[]> newest(int count) {
        List<String[]> newest = new ArrayList<>();
        for (int i = memories.size() - 1; i >= 0 && newest.size() < count; i--) {
            if (published.get(i)) {
                newest.add(memories.get(i));
            }
        }
        return newest;
    }
}
