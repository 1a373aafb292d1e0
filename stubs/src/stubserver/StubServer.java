// Stand-in for the app's own servers (remote config, news feeds, articles, search, video, weather,
// alerts), which cannot be had: a small local HTTP server on 127.0.0.1 that answers from the content
// put into it (see Content) and computes each answer from that content (see Endpoints).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Usage (from a test, or from the command line with {@link #main}):
 * <pre>
 *   StubServer server = StubServer.start(new File("content"));   // or start(content)
 *   URL base = server.url();                                      // http://127.0.0.1:PORT/
 *   server.content().addPost(post);                              // change content while it runs
 *   server.route("GET", "/alerts/{id}", (request, content) -> ...); // add an endpoint
 *   server.stop();
 * </pre>
 * A route pattern is a path whose "{name}" segments match any one segment (see Request.param);
 * a trailing slash is ignored. The first route that matches the method and path answers.
 */
public final class StubServer {

    /** Computes one answer from the request and the content. */
    public interface Handler {
        Response handle(Request request, Content content) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String path, Map<String, String> query, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** A "{name}" segment of the route's pattern. */
        public String param(String name) {
            return params.get(name);
        }

        /** A query parameter, or the fallback when it is absent or empty. */
        public String query(String name, String fallback) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                    return entry.getValue().get(0);
                }
            }
            return null;
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(JsonElement body) {
            return new Response(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        public static Response status(int status, String message) {
            return new Response(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
        }

        public static Response notFound(String what) {
            return status(404, "not found: " + what);
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }

        boolean matches(Request request) {
            if (!method.equalsIgnoreCase(request.method)) {
                return false;
            }
            String[] path = split(request.path);
            if (path.length != segments.length) {
                return false;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String segment = segments[i];
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    params.put(segment.substring(1, segment.length() - 1), path[i]);
                } else if (!segment.equals(path[i])) {
                    return false;
                }
            }
            request.params.clear();
            request.params.putAll(params);
            return true;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Content content;
    private final List<Route> routes = new ArrayList<>();

    private StubServer(Content content) throws IOException {
        this.content = content;
        // Loopback only, on a free port chosen by the system.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        Endpoints.register(this);
    }

    /** Starts a server answering from the content folder (layout in Content). */
    public static StubServer start(File contentDir) throws IOException {
        return start(Content.fromDirectory(contentDir));
    }

    /** Starts a server answering from the given content. */
    public static StubServer start(Content content) throws IOException {
        StubServer stub = new StubServer(content);
        stub.server.start();
        return stub;
    }

    /** The base URL, ending with "/". */
    public URL url() {
        try {
            return new URL(baseUrl() + "/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The base URL with no trailing slash, e.g. "http://127.0.0.1:41234". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Content content() {
        return content;
    }

    /** Adds an endpoint; routes added later are tried after the ones already there. */
    public synchronized StubServer route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Command line: serves the content folder given (or an empty content) until stopped. */
    public static void main(String[] args) throws Exception {
        StubServer stub = args.length > 0 ? start(new File(args[0])) : start(new Content());
        System.out.println(stub.url());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            URI uri = exchange.getRequestURI();
            Request request = new Request(
                exchange.getRequestMethod(),
                uri.getRawPath(),
                parseQuery(uri.getRawQuery()),
                exchange.getRequestHeaders(),
                readBody(exchange.getRequestBody())
            );
            response = dispatch(request);
        } catch (Exception e) {
            response = Response.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private Response dispatch(Request request) throws Exception {
        List<Route> current;
        synchronized (this) {
            current = new ArrayList<>(routes);
        }
        for (Route route : current) {
            if (route.matches(request)) {
                return route.handler.handle(request, content);
            }
        }
        return Response.notFound(request.method + " " + request.path);
    }

    private static String[] split(String path) {
        String trimmed = path;
        while (trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        if (trimmed.isEmpty()) {
            return new String[0];
        }
        String[] parts = trimmed.split("/");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = URLDecoder.decode(parts[i], StandardCharsets.UTF_8);
        }
        return parts;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
