package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's backend, which can't be had here. It serves on loopback, in the process of
 * the start command or the test that starts it, and the app reaches it through its own host setting.
 * Each path answers from the request, from the seed data (seed.json beside this file, and a
 * seed-PART.json per part, read with {@link #seed(String)}) and from what
 * the app sent before, kept in memory. Answers are wrapped as the backend's {code, success, msg, data}.
 */
public final class StubServer {

    /** The code the app reads as success. */
    public static final int OK = 4000;

    /** One path of the backend: returns the data of a successful answer, or throws {@link Failure}. */
    public interface Route {
        Object handle(Request request);
    }

    /** A failed answer, with the backend's error code and message. */
    public static final class Failure extends RuntimeException {
        public final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An answer sent as it is, not wrapped: a page or a file. */
    public static final class Raw {
        public final String type;
        public final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** What the app sent: the path, the query and form fields (or a JSON body, and its bytes) and the headers. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String body;
        public final byte[] bytes;
        public final Map<String, String> headers;

        Request(String method, String path, Map<String, String> params, byte[] bytes, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = new String(bytes, StandardCharsets.UTF_8);
            this.bytes = bytes;
            this.headers = headers;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    private static final Gson GSON = new Gson();

    private final Map<String, Route> routes = new HashMap<>();
    /** What the app sent before, by whatever key a route keeps it under. */
    public final Map<String, Object> store = Collections.synchronizedMap(new HashMap<>());
    /** Every request, in order, so that a test can see what the app sent (and read it while more come). */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    public final JsonObject seed;
    private HttpServer http;

    public StubServer() {
        seed = seed("seed.json");
    }

    /** A seed file beside this one, e.g. a part's seed-jobs.json; empty when there is none. */
    public static JsonObject seed(String name) {
        InputStream in = StubServer.class.getResourceAsStream("/" + name);
        return in == null ? new JsonObject()
                : GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
    }

    public StubServer route(String path, Route route) {
        routes.put(strip(path), route);
        return this;
    }

    /** The route a path has so far, or null: a later part can add to a path another part answers. */
    public Route routeOf(String path) {
        return routes.get(strip(path));
    }

    /** Starts serving on a free loopback port and returns the base URL, ending in a slash. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** The last request to a path, or null. */
    public Request last(String path) {
        String key = strip(path);
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path.equals(key)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = strip(exchange.getRequestURI().getPath());
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("application/x-www-form-urlencoded")) {
            parseForm(new String(bytes, StandardCharsets.UTF_8), params);
        }
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        Request request = new Request(exchange.getRequestMethod(), path, params, bytes, headers);
        requests.add(request);

        Route route = routes.get(path);
        int status = 200;
        Map<String, Object> answer = new LinkedHashMap<>();
        if (route == null) {
            status = 404;
            answer.put("code", 404);
            answer.put("success", false);
            answer.put("msg", "no such path: " + path);
        } else {
            try {
                Object data = route.handle(request);
                if (data instanceof Raw) {
                    send(exchange, status, ((Raw) data).type, ((Raw) data).bytes);
                    return;
                }
                answer.put("code", OK);
                answer.put("success", true);
                answer.put("msg", "成功");
                answer.put("data", data);
            } catch (Failure failure) {
                answer.put("code", failure.code);
                answer.put("success", false);
                answer.put("msg", failure.getMessage());
            }
        }
        send(exchange, status, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String strip(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(name, value);
        }
    }
}
