// Stand-in for the app's backend: the remote configuration (lib.config ConfigurationRestClient).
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
 * GET v1/configurations?deviceId=… → {"configurations":[{"name":…,"value":…}],"region":{…}}, from
 * data/configurations.json. While the service is set unavailable it answers 503.
 */
public final class ConfigEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/configurations", (request, state) -> {
            ConfigState config = ConfigState.of(state);
            if (!config.isAvailable()) {
                return Response.error(503, "SERVICE_UNAVAILABLE", "Configuration service is down");
            }
            if (request.query("deviceId") == null || request.query("deviceId").isEmpty()) {
                return Response.error(400, "DEVICE_ID_REQUIRED", "deviceId is required");
            }
            return Response.ok(config.toJson());
        });
    }

    /**
     * The configuration the server hands out; tests change it to see the app follow.
     */
    public static final class ConfigState {

        private final Map<String, String> values = new LinkedHashMap<>();
        private JsonObject region;
        private volatile boolean available = true;

        private ConfigState(BackendState state) {
            JsonObject data = state.data("configurations").getAsJsonObject();
            for (JsonElement element : data.getAsJsonArray("configurations")) {
                JsonObject entry = element.getAsJsonObject();
                values.put(entry.get("name").getAsString(), entry.get("value").getAsString());
            }
            region = data.has("region") && data.get("region").isJsonObject() ? data.getAsJsonObject("region") : null;
        }

        public static ConfigState of(BackendState state) {
            return state.store("config", ConfigState::new);
        }

        public synchronized String get(String name) {
            return values.get(name);
        }

        public synchronized void put(String name, String value) {
            values.put(name, value);
        }

        public synchronized void setRegion(String regionId, String retailerRegionId, String retailerRegionName) {
            region = new JsonObject();
            region.addProperty("regionId", regionId);
            region.addProperty("retailerRegionId", retailerRegionId);
            region.addProperty("retailerRegionName", retailerRegionName);
        }

        public boolean isAvailable() {
            return available;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }

        synchronized JsonObject toJson() {
            JsonArray configurations = new JsonArray();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("name", entry.getKey());
                item.addProperty("value", entry.getValue());
                configurations.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("configurations", configurations);
            if (region != null) {
                result.add("region", region.deepCopy());
            }
            return result;
        }
    }
}
