// Stand-in for the app's backend: device registration (service.device DeviceRegistrationRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Request;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * GET v1/mobileDevice/{deviceId} → {"token":…} for a registered device, 404 for an unknown one.
 * PUT v1/mobileDevice/{deviceId} with the form field deviceModel registers the device (or records
 * its new model), giving it a token on first registration; 400 without a model. While the service
 * is set unavailable both answer 503.
 */
public final class DeviceEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/mobileDevice/{deviceId}", (request, state) -> {
            Devices devices = Devices.of(state);
            if (!devices.isAvailable()) {
                return Response.error(503, "SERVICE_UNAVAILABLE", "Device registration is down");
            }
            String token = devices.token(request.pathParam("deviceId"));
            if (token == null) {
                return Response.error(404, "DEVICE_NOT_FOUND", "Unknown device");
            }
            JsonObject body = new JsonObject();
            body.addProperty("token", token);
            return Response.ok(body);
        });
        router.put("v1/mobileDevice/{deviceId}", (request, state) -> {
            Devices devices = Devices.of(state);
            if (!devices.isAvailable()) {
                return Response.error(503, "SERVICE_UNAVAILABLE", "Device registration is down");
            }
            String model = formField(request, "deviceModel");
            if (model == null || model.isEmpty()) {
                return Response.error(400, "DEVICE_MODEL_REQUIRED", "deviceModel is required");
            }
            devices.register(request.pathParam("deviceId"), model);
            return Response.noContent();
        });
    }

    private static String formField(Request request, String name) {
        if (request.body == null || request.body.isEmpty()) return null;
        for (String pair : request.body.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /**
     * The devices the server knows, each with its model and token.
     */
    public static final class Devices {

        private final Map<String, String> models = new LinkedHashMap<>();
        private final Map<String, String> tokens = new LinkedHashMap<>();
        private volatile boolean available = true;

        private Devices(BackendState state) {
        }

        public static Devices of(BackendState state) {
            return state.store("devices", Devices::new);
        }

        public synchronized void register(String deviceId, String model) {
            models.put(deviceId, model);
            tokens.computeIfAbsent(deviceId, id -> UUID.randomUUID().toString());
        }

        public synchronized String token(String deviceId) {
            return tokens.get(deviceId);
        }

        public synchronized String model(String deviceId) {
            return models.get(deviceId);
        }

        public boolean isAvailable() {
            return available;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }
    }
}
