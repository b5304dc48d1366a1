// Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 with in-memory state.
package com.renmero.stub.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the REST endpoints the app's Retrofit clients call. Each part of the app adds its endpoints in a class
 * of its own in the package {@code com.renmero.stub.backend.endpoints} that implements {@link Endpoints}; the
 * server finds them when it starts. State lives in {@link BackendState}, seeded from the files in
 * {@code stubs/backend/data}.
 *
 * <p>Tests: {@code StubBackend.start(0)} (a free port), then {@code StubBackend.stop()}. Starting sets the system
 * property {@value #BASE_URL_PROPERTY}, which the app reads as its base URL. From a shell:
 * {@code java … com.renmero.stub.backend.StubBackend [port]}.
 */
public final class StubBackend {

    public static final String BASE_URL_PROPERTY = "renmero.server.url";

    private static StubBackend running;

    private final HttpServer server;
    private final ExecutorService executor;
    private final BackendState state;
    private final Router router;

    private StubBackend(int port, BackendState state) throws IOException {
        this.state = state;
        this.router = new Router();
        for (Endpoints endpoints : EndpointsLoader.load()) {
            endpoints.register(router);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", exchange -> router.dispatch(exchange, state));
    }

    /**
     * Starts the server on the port given (0: any free one) with state freshly loaded from the data files, or
     * returns the running one.
     */
    public static synchronized StubBackend start(int port) throws IOException {
        if (running == null) {
            StubBackend backend = new StubBackend(port, BackendState.load());
            backend.server.start();
            running = backend;
            System.setProperty(BASE_URL_PROPERTY, backend.baseUrl());
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
            System.clearProperty(BASE_URL_PROPERTY);
        }
    }

    public static synchronized StubBackend get() {
        if (running == null) {
            throw new IllegalStateException("The stub backend is not running");
        }
        return running;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public BackendState state() {
        return state;
    }

    public Router router() {
        return router;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubBackend backend = start(port);
        System.out.println("Stub backend listening on " + backend.baseUrl());
        for (String route : backend.router.describe()) {
            System.out.println("  " + route);
        }
        Thread.currentThread().join();
    }
}
