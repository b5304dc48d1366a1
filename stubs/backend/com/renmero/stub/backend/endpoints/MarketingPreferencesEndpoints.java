// Stand-in for the app's backend: the customer's contact preferences (feature.settings MarketingPreferencesRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

/**
 * <ul>
 * <li>GET v1/user/current/marketing-preferences → 200 [section…]: the sections of data/marketing-preferences.json,
 * with the choices saved in this run.</li>
 * <li>PUT v1/user/current/marketing-preferences {"preferences":[{"id":…,"isChecked":…}]} → 200 [section…]: each
 * named preference set; 400 UNKNOWN_PREFERENCE (nothing saved) when one is in no section.</li>
 * </ul>
 * Both need a logged-in user (401).
 */
public final class MarketingPreferencesEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/user/current/marketing-preferences", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            return Response.ok(Preferences.of(state).toJson());
        });
        router.put("v1/user/current/marketing-preferences", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonObject body = SessionEndpoints.jsonObject(request);
            if (body == null || !body.has("preferences") || !body.get("preferences").isJsonArray()) {
                return Response.error(400, "PREFERENCES_REQUIRED", "preferences is required");
            }
            String unknown = Preferences.of(state).update(body.getAsJsonArray("preferences"));
            if (unknown != null) return Response.error(400, "UNKNOWN_PREFERENCE", "No preference " + unknown);
            return Response.ok(Preferences.of(state).toJson());
        });
    }

    /** The customer's preference sections as saved so far. */
    public static final class Preferences {
        private final JsonArray sections;

        private Preferences(BackendState state) {
            sections = state.data("marketing-preferences").getAsJsonObject().getAsJsonArray("sections").deepCopy();
        }

        public static Preferences of(BackendState state) {
            return state.store("marketing-preferences", Preferences::new);
        }

        public synchronized JsonArray toJson() {
            return sections.deepCopy();
        }

        /** Whether preference [id] is chosen; null when no section holds it. */
        public synchronized Boolean isChecked(String id) {
            JsonObject item = find(id);
            return item == null ? null : item.get("isChecked").getAsBoolean();
        }

        /** Sets each given preference; the id of the first one no section holds (then nothing is set), else null. */
        synchronized String update(JsonArray preferences) {
            for (JsonElement preference : preferences) {
                String id = preference.getAsJsonObject().get("id").getAsString();
                if (find(id) == null) return id;
            }
            for (JsonElement preference : preferences) {
                JsonObject given = preference.getAsJsonObject();
                find(given.get("id").getAsString()).addProperty("isChecked", given.get("isChecked").getAsBoolean());
            }
            return null;
        }

        private JsonObject find(String id) {
            for (JsonElement section : sections) {
                for (JsonElement group : section.getAsJsonObject().getAsJsonArray("groups")) {
                    for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                        if (item.getAsJsonObject().get("id").getAsString().equals(id)) return item.getAsJsonObject();
                    }
                }
            }
            return null;
        }
    }
}
