// Stand-in for the app's backend: the feature flags (core.featureflags FeatureFlagsRestClient).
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
 * GET api/v1/features → {"features":[{"name":…,"enabled":…}]}, from data/features.json.
 */
public final class FeatureFlagsEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("api/v1/features", (request, state) -> Response.ok(FeatureFlags.of(state).toJson()));
    }

    /**
     * The flags the server lists; tests switch them to see the app follow.
     */
    public static final class FeatureFlags {

        private final Map<String, Boolean> flags = new LinkedHashMap<>();

        private FeatureFlags(BackendState state) {
            for (JsonElement element : state.data("features").getAsJsonObject().getAsJsonArray("features")) {
                JsonObject feature = element.getAsJsonObject();
                flags.put(feature.get("name").getAsString(), feature.get("enabled").getAsBoolean());
            }
        }

        public static FeatureFlags of(BackendState state) {
            return state.store("featureFlags", FeatureFlags::new);
        }

        public synchronized void set(String name, boolean enabled) {
            flags.put(name, enabled);
        }

        public synchronized boolean isEnabled(String name) {
            return Boolean.TRUE.equals(flags.get(name));
        }

        synchronized JsonObject toJson() {
            JsonArray features = new JsonArray();
            for (Map.Entry<String, Boolean> flag : flags.entrySet()) {
                JsonObject feature = new JsonObject();
                feature.addProperty("name", flag.getKey());
                feature.addProperty("enabled", flag.getValue());
                features.add(feature);
            }
            JsonObject result = new JsonObject();
            result.add("features", features);
            return result;
        }
    }
}
