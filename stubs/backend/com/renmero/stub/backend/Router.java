// Stand-in for the app's backend: the route registry that maps method and path to a handler.
package com.renmero.stub.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths are written without the leading slash, as the Retrofit clients write them; a segment in braces
 * ({@code v1/orders/{orderId}}) matches any one segment and is handed over as a path parameter. The first
 * route that matches wins. Every request is logged in {@link BackendState#requests()}.
 */
public final class Router {

    private final List<Route> routes = new ArrayList<>();

    public synchronized void register(String method, String path, Handler handler) {
        routes.add(new Route(method.toUpperCase(), split(path), handler));
    }

    public void get(String path, Handler handler) {
        register("GET", path, handler);
    }

    public void post(String path, Handler handler) {
        register("POST", path, handler);
    }

    public void put(String path, Handler handler) {
        register("PUT", path, handler);
    }

    public void delete(String path, Handler handler) {
        register("DELETE", path, handler);
    }

    synchronized List<String> describe() {
        List<String> lines = new ArrayList<>();
        for (Route route : routes) {
            lines.add(route.method + " " + String.join("/", route.segments));
        }
        return lines;
    }

    void dispatch(HttpExchange exchange, BackendState state) throws IOException {
        Response response;
        try {
            String method = exchange.getRequestMethod().toUpperCase();
            String path = trimSlashes(exchange.getRequestURI().getPath());
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String body = readBody(exchange.getRequestBody());
            response = null;
            boolean pathKnown = false;
            for (Route route : snapshot()) {
                Map<String, String> params = route.match(split(path));
                if (params == null) continue;
                pathKnown = true;
                if (!route.method.equals(method)) continue;
                Request request = new Request(method, path, params, query, exchange.getRequestHeaders(), body);
                state.record(request);
                response = route.handler.handle(request, state);
                break;
            }
            if (response == null) {
                state.record(new Request(method, path, new LinkedHashMap<>(), query, exchange.getRequestHeaders(), body));
                response = pathKnown
                        ? Response.error(405, "METHOD_NOT_ALLOWED", method + " is not served on " + path)
                        : Response.error(404, "NOT_FOUND", "No endpoint for " + path);
            }
        } catch (Exception e) {
            response = Response.error(500, "INTERNAL_ERROR", String.valueOf(e));
        }
        write(exchange, response);
    }

    private synchronized List<Route> snapshot() {
        return new ArrayList<>(routes);
    }

    private static void write(HttpExchange exchange, Response response) throws IOException {
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        if (response.body == null) {
            exchange.sendResponseHeaders(response.status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int read;
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toString(StandardCharsets.UTF_8.name());
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(decode(name), decode(value));
        }
        return query;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return value;
        }
    }

    private static String trimSlashes(String path) {
        int start = 0;
        int end = path.length();
        while (start < end && path.charAt(start) == '/') start++;
        while (end > start && path.charAt(end - 1) == '/') end--;
        return path.substring(start, end);
    }

    private static List<String> split(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : trimSlashes(path).split("/")) {
            if (!segment.isEmpty()) segments.add(segment);
        }
        return segments;
    }

    private static final class Route {
        final String method;
        final List<String> segments;
        final Handler handler;

        Route(String method, List<String> segments, Handler handler) {
            this.method = method;
            this.segments = segments;
            this.handler = handler;
        }

        Map<String, String> match(List<String> path) {
            if (path.size() != segments.size()) return null;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < segments.size(); i++) {
                String pattern = segments.get(i);
                if (pattern.startsWith("{") && pattern.endsWith("}")) {
                    params.put(pattern.substring(1, pattern.length() - 1), decode(path.get(i)));
                } else if (!pattern.equals(path.get(i))) {
                    return null;
                }
            }
            return params;
        }
    }
}
