// Stand-in for the app's backend: redeeming the loyalty balance against an order (lib.loyalty LoyaltyRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;
import java.util.HashSet;
import java.util.Set;

/**
 * POST v1/loyalty/redeem/{orderId} → the loyalty account of data/home-feed.json (as GET v1/loyalty/account gives
 * it) with its balance spent: the whole balance is redeemed against the checkout basket's order, once per order.
 * 401 while no one is signed in, 404 ORDER_NOT_FOUND for another order than the basket's, 409 NOT_REGISTERED
 * outside the scheme, NO_BALANCE for an empty balance and ALREADY_REDEEMED for an order redeemed before. The
 * account GET v1/loyalty/account gives is not changed.
 */
public final class LoyaltyRedemptionEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.post("v1/loyalty/redeem/{orderId}", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            String orderId = request.pathParam("orderId");
            BasketEndpoints.BasketState basket = BasketEndpoints.BasketState.of(state);
            if (!orderId.equals(basket.toLightCart(state, false).get("orderReference").getAsString())) {
                return Response.error(404, "ORDER_NOT_FOUND", "No order " + orderId + " in checkout");
            }
            JsonObject account = state.data("home-feed").getAsJsonObject().getAsJsonObject("loyalty");
            if (!account.get("registered").getAsBoolean()) {
                return Response.error(409, "NOT_REGISTERED", "The customer is not in the loyalty scheme");
            }
            JsonObject balance = account.getAsJsonObject("balance");
            if (balance == null || balance.get("units").getAsInt() <= 0) {
                return Response.error(409, "NO_BALANCE", "There are no points to redeem");
            }
            Set<String> redeemed = state.store("loyalty-redemptions", s -> new HashSet<>());
            synchronized (redeemed) {
                if (!redeemed.add(orderId)) {
                    return Response.error(409, "ALREADY_REDEEMED", "Points were already redeemed on " + orderId);
                }
            }
            balance.addProperty("amount", "0.00");
            balance.addProperty("units", 0);
            return Response.ok(account);
        });
    }
}
