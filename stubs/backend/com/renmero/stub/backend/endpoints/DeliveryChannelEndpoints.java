// Stand-in for the app's backend: the delivery channels (lib.slot.deliverychannel DeliveryChannelRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

/**
 * GET v1/delivery-channels → {"channels":[…], "subscription":{…}|null}: the channels of data/delivery-channels.json and
 * the customer's active delivery pass (the first ACTIVE subscription, named from data/subscriptions.json); 401 while
 * no user is logged in.
 */
public final class DeliveryChannelEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/delivery-channels", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonObject result = new JsonObject();
            result.add("channels", state.data("delivery-channels").getAsJsonObject().get("channels").deepCopy());
            JsonObject active = null;
            for (JsonElement element : SubscriptionEndpoints.Subscriptions.of(state).toJson().getAsJsonArray("subscriptions")) {
                if ("ACTIVE".equals(element.getAsJsonObject().get("status").getAsString())) {
                    active = element.getAsJsonObject();
                    break;
                }
            }
            if (active != null) {
                for (JsonElement element : state.data("subscriptions").getAsJsonObject().getAsJsonArray("subscriptions")) {
                    if (element.getAsJsonObject().get("id").equals(active.get("id"))) active.add("name", element.getAsJsonObject().get("name"));
                }
            }
            result.add("subscription", active);
            return Response.ok(result);
        });
    }
}
