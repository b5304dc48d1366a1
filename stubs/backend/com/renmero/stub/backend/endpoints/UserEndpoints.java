// Stand-in for the app's backend: the logged-in user's account details (feature.user UserRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

/**
 * <ul>
 * <li>GET v1/user/current → 200 {"firstName":…,"username":…,"retailerCustomerId":…,"instantShopAvailable":…}
 * while the user is logged in, else 401. The retailer customer id is the session's customer id; the rest
 * comes from data/user.json.</li>
 * </ul>
 */
public final class UserEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/user/current", (request, state) -> {
            SessionEndpoints.Session session = SessionEndpoints.Session.of(state);
            if (!session.isLoggedIn()) return SessionEndpoints.notLoggedIn();
            return Response.ok(currentUser(state, session));
        });
    }

    static JsonObject currentUser(BackendState state, SessionEndpoints.Session session) {
        JsonObject user = state.data("user").getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("firstName", user.get("firstName").getAsString());
        answer.addProperty("username", user.get("username").getAsString());
        answer.addProperty("retailerCustomerId", session.customerId());
        JsonElement instantShop = user.get("instantShopAvailable");
        if (instantShop != null && !instantShop.isJsonNull()) {
            answer.addProperty("instantShopAvailable", instantShop.getAsBoolean());
        }
        return answer;
    }
}
