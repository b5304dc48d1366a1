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
 * is logged in.
 */
public final class SubscriptionEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/subscriptions", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            return Response.ok(Subscriptions.of(state).toJson());
        });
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
