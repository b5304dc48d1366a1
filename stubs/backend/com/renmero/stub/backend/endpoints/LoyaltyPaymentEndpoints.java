// Stand-in for the app's backend: paying part of the checkout basket with loyalty points (lib.loyalty LoyaltyRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * POST v1/checkout/loyalty-payment, body {"orderId":…, "points":…} → {}: the points, worth the loyalty account's
 * balance amount per unit (data/home-feed.json "loyalty"), pay that much of the basket's checkout amount. 401 while
 * no user is logged in; 400 ORDER_NOT_FOUND when orderId is not the basket's order, LOYALTY_BALANCE_TOO_LOW for
 * no points or more than the balance. The balance itself does not change.
 * DELETE v1/checkout/loyalty-payment → {}: the points pay none of the basket any more.
 */
public final class LoyaltyPaymentEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.post("v1/checkout/loyalty-payment", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonElement body = request.json();
            JsonObject json = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            BasketEndpoints.BasketState basket = BasketEndpoints.BasketState.of(state);
            if (!basket.orderReference().equals(SessionEndpoints.string(json, "orderId"))) {
                return Response.error(400, "ORDER_NOT_FOUND", "No checkout for this order");
            }
            JsonObject balance = state.data("home-feed").getAsJsonObject().getAsJsonObject("loyalty").getAsJsonObject("balance");
            int units = balance.get("units").getAsInt();
            int points = json.has("points") ? json.get("points").getAsInt() : 0;
            if (points <= 0 || points > units) {
                return Response.error(400, "LOYALTY_BALANCE_TOO_LOW", "Your loyalty balance is too low");
            }
            basket.payWithLoyalty(balance.get("amount").getAsBigDecimal()
                    .multiply(BigDecimal.valueOf(points)).divide(BigDecimal.valueOf(units), 2, RoundingMode.HALF_EVEN));
            return Response.ok(new JsonObject());
        });
        router.delete("v1/checkout/loyalty-payment", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            BasketEndpoints.BasketState.of(state).payWithLoyalty(null);
            return Response.ok(new JsonObject());
        });
    }
}
