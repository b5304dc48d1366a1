// Stand-in for the app's backend: what a handler answers.
package com.renmero.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Response {

    private static final Gson GSON = new Gson();

    private static final String JSON = "application/json; charset=utf-8";

    public final int status;
    public final String body;
    public final String contentType;
    public final Map<String, String> headers;

    private Response(int status, String body) {
        this(status, body, JSON, Collections.emptyMap());
    }

    private Response(int status, String body, String contentType, Map<String, String> headers) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
        this.headers = headers;
    }

    /**
     * 200 with the value as JSON (a JsonElement, a Map, a List or any object Gson can write).
     */
    public static Response ok(Object value) {
        return json(200, value);
    }

    public static Response json(int status, Object value) {
        return new Response(status, GSON.toJson(value));
    }

    public static Response noContent() {
        return new Response(204, null);
    }

    /**
     * A failure in the app's error shape: {"errorCode":…,"errorReason":…,"errorMessage":…}.
     */
    public static Response error(int status, String errorCode, String errorMessage) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", errorCode);
        error.add("errorReason", null);
        error.addProperty("errorMessage", errorMessage);
        return json(status, error);
    }

    /**
     * A web page, for the pages a web view loads (the sign-in pages).
     */
    public static Response html(int status, String html) {
        return new Response(status, html, "text/html; charset=utf-8", Collections.emptyMap());
    }

    /**
     * 200 with a text document of the given content type (a PDF written in plain ASCII, for one).
     */
    public static Response document(String contentType, String body) {
        return new Response(200, body, contentType, Collections.emptyMap());
    }

    /**
     * 302 to {@code location}, with no body.
     */
    public static Response redirect(String location) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Location", location);
        return new Response(302, null, JSON, headers);
    }
}
