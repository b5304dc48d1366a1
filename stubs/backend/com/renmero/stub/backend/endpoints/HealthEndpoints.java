// Stand-in for the app's backend: the server's health check, which the developer options' server test calls.
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonObject;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

/**
 * <ul>
 * <li>GET health-check → 200 {"status":"UP"} while the server runs.</li>
 * </ul>
 */
public final class HealthEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("health-check", (request, state) -> {
            JsonObject health = new JsonObject();
            health.addProperty("status", "UP");
            return Response.ok(health);
        });
    }
}
