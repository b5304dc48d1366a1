// Stand-in for the app's backend: the user's session, logout and push token
// (feature.login LogoutRestClient, service.push CustomerPushTokenRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Request;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <ul>
 * <li>GET v1/logout/state → 200 {} while the user is logged in, else 401.</li>
 * <li>POST v2/logout {"commTokens":[…],"pushToken":…} → 204; ends the session and drops the push token.</li>
 * <li>POST v1/mobileDevice/{deviceId}/logout, optional body {"pushToken":…,"platform":…} → 204; ends the
 * session and drops the push token.</li>
 * <li>PUT v1/user/current/push-token {"pushToken":…,"platform":…} → 204; 401 when logged out, 400 without a
 * token.</li>
 * </ul>
 * The session starts from data/session.json.
 */
public final class SessionEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/logout/state", (request, state) -> {
            Session session = Session.of(state);
            return session.isLoggedIn() ? Response.ok(new JsonObject()) : notLoggedIn();
        });
        router.post("v2/logout", (request, state) -> {
            JsonObject body = jsonObject(request);
            if (body == null || !body.has("commTokens") || !body.get("commTokens").isJsonArray()) {
                return Response.error(400, "COMM_TOKENS_REQUIRED", "commTokens is required");
            }
            List<String> commTokens = new ArrayList<>();
            for (JsonElement token : body.getAsJsonArray("commTokens")) {
                if (!token.isJsonNull()) commTokens.add(token.getAsString());
            }
            Session.of(state).logout(commTokens, string(body, "pushToken"));
            return Response.noContent();
        });
        router.post("v1/mobileDevice/{deviceId}/logout", (request, state) -> {
            String deviceId = request.pathParam("deviceId");
            if (deviceId == null || deviceId.isEmpty()) {
                return Response.error(400, "DEVICE_ID_REQUIRED", "deviceId is required");
            }
            JsonObject body = jsonObject(request);
            Session.of(state).logoutDevice(deviceId, body == null ? null : string(body, "pushToken"));
            return Response.noContent();
        });
        router.put("v1/user/current/push-token", (request, state) -> {
            Session session = Session.of(state);
            if (!session.isLoggedIn()) return notLoggedIn();
            JsonObject body = jsonObject(request);
            String pushToken = body == null ? null : string(body, "pushToken");
            if (pushToken == null || pushToken.trim().isEmpty()) {
                return Response.error(400, "PUSH_TOKEN_REQUIRED", "pushToken is required");
            }
            String platform = string(body, "platform");
            session.addPushToken(pushToken, platform == null ? "android" : platform);
            return Response.noContent();
        });
    }

    static Response notLoggedIn() {
        return Response.error(401, "NOT_LOGGED_IN", "No user is logged in");
    }

    static JsonObject jsonObject(Request request) {
        JsonElement json = request.json();
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : null;
    }

    static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * The one user the stand-in serves: whether a session is open, and the push tokens registered for them.
     */
    public static final class Session {

        private boolean loggedIn;
        private final String customerId;
        private String commToken;
        private final Map<String, String> pushTokens = new LinkedHashMap<>();
        private final List<String> loggedOutDevices = new ArrayList<>();

        private Session(BackendState state) {
            JsonObject data = state.data("session").getAsJsonObject();
            loggedIn = data.get("loggedIn").getAsBoolean();
            customerId = data.get("customerId").getAsString();
            commToken = string(data, "commToken");
            for (JsonElement token : data.getAsJsonArray("pushTokens")) {
                JsonObject entry = token.getAsJsonObject();
                pushTokens.put(entry.get("pushToken").getAsString(), entry.get("platform").getAsString());
            }
        }

        public static Session of(BackendState state) {
            return state.store("session", Session::new);
        }

        public synchronized boolean isLoggedIn() {
            return loggedIn;
        }

        public String customerId() {
            return customerId;
        }

        public synchronized String commToken() {
            return commToken;
        }

        /**
         * Opens a session with a fresh comm token; tests and the login endpoints use it.
         */
        public synchronized void login(String newCommToken) {
            loggedIn = true;
            commToken = newCommToken;
        }

        synchronized void logout(List<String> commTokens, String pushToken) {
            loggedIn = false;
            if (commToken != null && commTokens.contains(commToken)) {
                commToken = null;
            }
            if (pushToken != null) pushTokens.remove(pushToken);
        }

        synchronized void logoutDevice(String deviceId, String pushToken) {
            loggedIn = false;
            loggedOutDevices.add(deviceId);
            if (pushToken != null) pushTokens.remove(pushToken);
        }

        synchronized void addPushToken(String pushToken, String platform) {
            pushTokens.put(pushToken, platform);
        }

        public synchronized Map<String, String> pushTokens() {
            return new LinkedHashMap<>(pushTokens);
        }

        public synchronized List<String> loggedOutDevices() {
            return new ArrayList<>(loggedOutDevices);
        }
    }
}
