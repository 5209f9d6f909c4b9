// Stand-in for the ad-config server whose address the app hides: a loopback HTTP server that answers
// each request (GET or POST) with the file under its folder matching the request's path ("/" ends map
// to index.json) and prints each request. Also serves as the HTTP proxy for the fixed
// http://adserver.example/ addresses, since it answers by path alone.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigServer {

    /** One request as received: method, path and its form fields (POST body or query). */
    public static final class Received {
        public final String method;
        public final String path;
        public final Map<String, String> form;

        Received(String method, String path, Map<String, String> form) {
            this.method = method;
            this.path = path;
            this.form = form;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + form;
        }
    }

    public static final String INDEX = "index.json";

    public final List<Received> received = new CopyOnWriteArrayList<>();
    private final Path root;
    private HttpServer server;

    public ConfigServer(Path root) {
        this.root = root.toAbsolutePath().normalize();
    }

    /** Binds 127.0.0.1 on port (0 = a free one) and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        Received request = new Received(exchange.getRequestMethod(), path, formFields(query != null ? query : body));
        received.add(request);
        System.out.println("config-server: " + request);

        Path file = root.resolve((path.endsWith("/") ? path + INDEX : path).substring(1)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] content = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", contentType(file.toString()));
        exchange.sendResponseHeaders(200, content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    private static Map<String, String> formFields(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        } else if (name.endsWith(".gif")) {
            return "image/gif";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    /** Runs the server alone: args folder (default stubs/adserver/example) and port (default 0). */
    public static void main(String[] args) throws IOException {
        Path folder = Paths.get(args.length > 0 ? args[0] : "stubs/adserver/example");
        int port = new ConfigServer(folder).start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("config-server: serving " + folder.toAbsolutePath() + " at http://127.0.0.1:" + port + "/");
    }
}
