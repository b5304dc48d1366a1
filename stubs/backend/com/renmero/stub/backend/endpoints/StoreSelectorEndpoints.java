// Stand-in for the app's backend and web site: the store selector page and the store check
// (feature.storeselector StoreRestClient and the store selector web view).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * <ul>
 * <li>GET v1/stores/{storeId} → 200 {"storeId","name"} for a store the app serves; 404 for any other id.</li>
 * <li>GET stores/selector → the page the store selector web view loads: a store the app serves links to
 * stores/selector?storeId=…, one with its own website links there.</li>
 * </ul>
 * The stores come from data/stores.json.
 */
public final class StoreSelectorEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/stores/{storeId}", (request, state) -> {
            JsonObject store = find(state, request.pathParam("storeId"));
            if (store == null || !store.get("osp").getAsBoolean()) {
                return Response.error(404, "STORE_NOT_FOUND", "No store " + request.pathParam("storeId"));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("storeId", store.get("storeId").getAsString());
            answer.addProperty("name", store.get("name").getAsString());
            return Response.ok(answer);
        });
        router.get("stores/selector", (request, state) -> {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<title>Choose your store</title></head><body><h1>Choose your store</h1><ul>");
            for (JsonObject store : stores(state)) {
                String href = store.get("osp").getAsBoolean()
                        ? "/stores/selector?storeId=" + store.get("storeId").getAsString()
                        : store.get("website").getAsString();
                html.append("<li><a href=\"").append(escape(href)).append("\">")
                        .append(escape(store.get("name").getAsString())).append("</a></li>");
            }
            html.append("</ul></body></html>");
            return Response.html(200, html.toString());
        });
    }

    static List<JsonObject> stores(BackendState state) {
        List<JsonObject> stores = new ArrayList<>();
        for (JsonElement element : state.data("stores").getAsJsonObject().getAsJsonArray("stores")) {
            stores.add(element.getAsJsonObject());
        }
        return stores;
    }

    static JsonObject find(BackendState state, String storeId) {
        for (JsonObject store : stores(state)) {
            if (store.get("storeId").getAsString().equals(storeId)) return store;
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
