// Stand-in for the app's backend: the user's subscriptions (lib.subscription SubscriptionRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET v1/subscriptions → {"subscriptions":[{"id":…,"status":…}]} from data/subscriptions.json; 401 while no user
 * is logged in. GET delivery-pass and delivery-pass/{id}: the web shop's plain delivery pass page, each pass (or the
 * one named) with its name and the customer's status.
 */
public final class SubscriptionEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/subscriptions", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            return Response.ok(Subscriptions.of(state).toJson());
        });
        router.get("delivery-pass", (request, state) -> Response.html(200, passPage(state, null)));
        router.get("delivery-pass/{id}", (request, state) -> {
            String page = passPage(state, request.pathParam("id"));
            return page == null ? Response.html(404, "<html><body><p>No such delivery pass.</p></body></html>") : Response.html(200, page);
        });
    }

    private static String passPage(BackendState state, String id) {
        JsonArray statuses = Subscriptions.of(state).toJson().getAsJsonArray("subscriptions");
        StringBuilder items = new StringBuilder();
        for (JsonElement element : state.data("subscriptions").getAsJsonObject().getAsJsonArray("subscriptions")) {
            JsonObject pass = element.getAsJsonObject();
            if (id != null && !id.equals(pass.get("id").getAsString())) continue;
            String status = "";
            for (JsonElement known : statuses) {
                if (known.getAsJsonObject().get("id").equals(pass.get("id"))) status = known.getAsJsonObject().get("status").getAsString();
            }
            items.append("<li>").append(escape(pass.get("name").getAsString())).append(": ").append(escape(status)).append("</li>");
        }
        if (id != null && items.length() == 0) return null;
        return "<html><head><title>Delivery pass</title></head><body><h1>Delivery pass</h1><ul>" + items + "</ul></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static final class Subscriptions {

        private final Map<String, String> statuses = new LinkedHashMap<>();

        private Subscriptions(BackendState state) {
            for (JsonElement element : state.data("subscriptions").getAsJsonObject().getAsJsonArray("subscriptions")) {
                JsonObject subscription = element.getAsJsonObject();
                statuses.put(subscription.get("id").getAsString(), subscription.get("status").getAsString());
            }
        }

        public static Subscriptions of(BackendState state) {
            return state.store("subscriptions", Subscriptions::new);
        }

        public synchronized void setStatus(String id, String status) {
            statuses.put(id, status);
        }

        synchronized JsonObject toJson() {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> subscription : statuses.entrySet()) {
                JsonObject json = new JsonObject();
                json.addProperty("id", subscription.getKey());
                json.addProperty("status", subscription.getValue());
                list.add(json);
            }
            JsonObject result = new JsonObject();
            result.add("subscriptions", list);
            return result;
        }
    }
}
