/*
 * Stand-in for the app's feed servers (the content, config, venue and sign-on servers that the
 * string resources name). It serves the files of one folder on 127.0.0.1: a GET of a path returns
 * the file at that path (the query is left aside; a path that names a folder returns the folder's
 * index.xml), a missing file is a 404. A POST stores its body beside the files, as <path>.posted,
 * and answers with the file at <path> when there is one.
 *
 * Run: java stubs/feed-server/feedserver/FeedServer.java <folder> [port]   (port 8765 by default)
 */
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public class FeedServer {
    public static final int DEFAULT_PORT = 8765;

    private final File root;
    private final HttpServer server;

    public FeedServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public FeedServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // The request target as sent, query aside, with repeated slashes taken as one (a path
            // such as //Stats/Player/17 would otherwise read as a host name).
            String target = exchange.getRequestURI().toString().split("\\?", 2)[0].replaceAll("/+", "/");
            String path = URLDecoder.decode(target, StandardCharsets.UTF_8.name());
            File file = new File(root, path).getCanonicalFile();
            if (file.isDirectory()) file = new File(file, "index.xml");
            if (!file.toPath().startsWith(root.toPath())) {
                send(exchange, 404, null);
                return;
            }
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                try (InputStream in = exchange.getRequestBody()) {
                    file.getParentFile().mkdirs();
                    Files.write(new File(file.getPath() + ".posted").toPath(), in.readAllBytes());
                }
                send(exchange, 200, file.isFile() ? file : null);
            } else {
                send(exchange, file.isFile() ? 200 : 404, file.isFile() ? file : null);
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, File file) throws IOException {
        byte[] body = file == null ? new byte[0] : Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", contentType(file));
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String contentType(File file) {
        String name = file == null ? "" : file.getName().toLowerCase();
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".html")) return "text/html";
        return "text/xml; charset=utf-8";
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: FeedServer <folder> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        new FeedServer(new File(args[0]), port).start();
        System.out.println("feed server on http://127.0.0.1:" + port + "/ serving " + args[0]);
    }
}
