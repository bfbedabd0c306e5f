package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

/**
 * Stand-in for the media host that the app downloads and streams its chants from
 * (http://media-host.example/itemsmadahi/&lt;source&gt;.mp3), which can't be had here. It serves the
 * files of stubs/media over HTTP on this machine's port 80, with their Content-Length; the hosts
 * file stubs/hosts points the host name at 127.0.0.1.
 *
 * <p>Runs alone (as root, for port 80) with {@code java stubs/server/StubServer.java}, from the
 * project's root, and tests start it with {@link #start(File)}.
 */
public final class StubServer {

    private static HttpServer http;

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        start(new File("stubs"));
        System.out.println("Serving " + new File("stubs/media").getAbsolutePath() + " on port 80");
    }

    /** Starts the server on port 80 of the loopback address, once; {@code stubs} is the stubs/ folder. */
    public static synchronized void start(File stubs) throws IOException {
        if (http != null) {
            return;
        }
        final File media = new File(stubs, "media");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        http.createContext("/itemsmadahi/", exchange -> serveFile(new File(media, exchange.getRequestURI().getPath()), exchange));
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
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
}
