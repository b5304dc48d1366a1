// Stand-in for the app's backend: the customer's regulars (products added to each order on a schedule).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Request;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;
import java.util.ArrayList;
import java.util.List;

/**
 * The regulars of data/regulars.json as changed so far: a page of them (the regulars first, then the products bought
 * before that are not regulars), one regular, putting one on or changing it, taking one or all off.
 */
public final class RegularsEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/regulars", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            int page = intQuery(request, "page", 0);
            int pageSize = Math.max(1, intQuery(request, "pageSize", 20));
            List<JsonObject> entries = new ArrayList<>();
            synchronized (regulars(state)) {
                for (JsonElement regular : regulars(state)) {
                    JsonObject product = ProductEndpoints.product(state, regular.getAsJsonObject().get("productId").getAsString());
                    if (product == null) continue;
                    JsonObject dto = regular.getAsJsonObject().deepCopy();
                    dto.remove("productId");
                    dto.add("product", product);
                    entries.add(dto);
                }
            }
            int regularCount = entries.size();
            for (JsonElement id : state.data("regulars").getAsJsonObject().getAsJsonArray("boughtBefore")) {
                if (find(state, id.getAsString()) == null) {
                    JsonObject product = ProductEndpoints.product(state, id.getAsString());
                    if (product != null) entries.add(product);
                }
            }
            int from = Math.min(page * pageSize, entries.size());
            int to = Math.min(from + pageSize, entries.size());
            JsonArray regularsPage = new JsonArray();
            JsonArray othersPage = new JsonArray();
            for (int i = from; i < to; i++) (i < regularCount ? regularsPage : othersPage).add(entries.get(i));
            JsonObject answer = new JsonObject();
            answer.add("regulars", regularsPage);
            answer.add("otherProducts", othersPage);
            answer.addProperty("more", to < entries.size());
            return Response.ok(answer);
        });
        router.get("v1/regulars/{productId}", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonObject regular = find(state, request.pathParam("productId"));
            if (regular == null) return Response.error(404, "REGULAR_NOT_FOUND", "No regular " + request.pathParam("productId"));
            JsonObject dto = regular.deepCopy();
            dto.remove("productId");
            return Response.ok(dto);
        });
        router.put("v1/regulars/{productId}", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            String productId = request.pathParam("productId");
            if (ProductEndpoints.product(state, productId) == null) return Response.error(404, "PRODUCT_NOT_FOUND", "No product " + productId);
            JsonObject body = request.json().getAsJsonObject();
            synchronized (regulars(state)) {
                JsonObject regular = find(state, productId);
                if (regular == null) {
                    regular = new JsonObject();
                    regular.addProperty("productId", productId);
                    regulars(state).add(regular);
                }
                regular.addProperty("quantity", body.has("quantity") ? body.get("quantity").getAsInt() : 1);
                regular.addProperty("frequency", body.has("frequency") ? body.get("frequency").getAsString() : "EVERY_WEEK");
            }
            return Response.noContent();
        });
        router.delete("v1/regulars/{productId}", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            synchronized (regulars(state)) {
                JsonObject regular = find(state, request.pathParam("productId"));
                if (regular == null) return Response.error(404, "REGULAR_NOT_FOUND", "No regular " + request.pathParam("productId"));
                regulars(state).remove(regular);
            }
            return Response.noContent();
        });
        router.delete("v1/regulars", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            synchronized (regulars(state)) {
                while (regulars(state).size() > 0) regulars(state).remove(0);
            }
            return Response.noContent();
        });
    }

    /** The customer's regulars as changed so far: product id, quantity and frequency each. */
    public static JsonArray regulars(BackendState state) {
        return state.store("regulars", s -> s.data("regulars").getAsJsonObject().getAsJsonArray("regulars").deepCopy());
    }

    private static JsonObject find(BackendState state, String productId) {
        for (JsonElement element : regulars(state)) {
            if (element.getAsJsonObject().get("productId").getAsString().equals(productId)) return element.getAsJsonObject();
        }
        return null;
    }

    private static int intQuery(Request request, String name, int fallback) {
        String value = request.query(name);
        return value == null ? fallback : Integer.parseInt(value);
    }
}
