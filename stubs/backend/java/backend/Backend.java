/*
 * Backend stand-in: the one small HTTP server that takes the place of the app's remote services (remote
 * config, CMS, user services, analytics endpoints) on this machine. It serves the files under
 * stubs/backend/data (with {{BASE}} replaced by its own address), and hands every request first to the
 * routes of each part (classes backend.*Routes, each written beside this one), which keep user state in
 * memory. Every request is logged and kept in `requests`.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public final class Backend {

    /** A part's dynamic endpoints: returns true when it answered the exchange. */
    public interface Route {
        boolean handle(HttpExchange exchange, String body) throws IOException;
    }

    /** One logged request: method, path with query, body. */
    public static final class Request {
        public final String method, path, body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (body.isEmpty() ? "" : " " + body);
        }
    }

    private static final String[] PARTS = {"Core", "Catalog", "Player", "Login", "Analytics", "Older"};

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private final Path data;
    private HttpServer server;
    private String base;
    /** Port of the MQTT broker's websockets listener, for {{MQTT_PORT}} in served files (tests set it). */
    public volatile int mqttPort = 1883;

    public Backend() {
        this(Paths.get(System.getProperty("backend.data", "stubs/backend/data")));
    }

    public Backend(Path data) {
        this.data = data;
        for (String part : PARTS) {
            try {
                routes.add((Route) Class.forName("backend." + part + "Routes").getConstructor(Backend.class).newInstance(this));
            } catch (ClassNotFoundException absent) {
                // that part has no dynamic endpoints
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts on a free port of 127.0.0.1 and returns the base address, e.g. http://127.0.0.1:41234 */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.port", 0)), 0);
        server.createContext("/", this::serve);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    public String base() {
        return base;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String uri = ex.getRequestURI().toString();
            requests.add(new Request(ex.getRequestMethod(), uri, body));
            System.out.println("[backend] " + ex.getRequestMethod() + " " + uri);
            for (Route r : routes) {
                if (r.handle(ex, body)) return;
            }
            Path file = data.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
            if (Files.isDirectory(file)) file = file.resolve("index.json");
            if (!file.startsWith(data) || !Files.isRegularFile(file)) {
                send(ex, 404, "application/json", "{\"error\":\"not found\"}");
                return;
            }
            String name = file.getFileName().toString();
            if (name.endsWith(".json")) {
                send(ex, 200, "application/json", Files.readString(file));
            } else {
                send(ex, 200, name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".png") ? "image/png"
                        : "application/octet-stream", Files.readAllBytes(file));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** Sends text with {{BASE}} replaced by this server's address and {{MQTT_PORT}} by the broker's port. */
    public void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.replace("{{BASE}}", base).replace("{{MQTT_PORT}}", String.valueOf(mqttPort))
                .getBytes(StandardCharsets.UTF_8));
    }

    public void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in alone: java backend.Backend (prints its address). */
    public static void main(String[] args) throws IOException {
        System.out.println(new Backend().start());
    }
}
