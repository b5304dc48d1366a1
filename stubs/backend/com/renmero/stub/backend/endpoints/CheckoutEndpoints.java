// Stand-in for the app's backend: placing the order of the checkout basket (lib.checkout CheckoutRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;
import java.time.Instant;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POST v1/checkout (a CheckoutDto: paymentMethodId or none for a new card, redeemedChecks, removedChecks,
 * savePaymentMethod, type, billingAddressId) → {"orderId": the checkout basket's order reference}; the order joins
 * {@link OrderEndpoints.Orders} (FUTURE, editable) with the checkout basket's items (in a basket of several deliveries,
 * the started checkout group's: the other groups stay in the basket), and a basket left empty starts under the
 * next reference; placing an order being edited changes that order's items and ends the edit. 401 while no user
 * is logged in, 409 EMPTY_BASKET for an empty basket, 400 CART_TIME_RESTRICTION_UNSATISFIED (the cart's restriction,
 * as the app's error handler names it) while it holds a product out of stock. No payment is taken; the saved method
 * paid with is kept with the order ({@link #paymentMethodOf}).
 * <p>The checkout basket offers the customer's payment checks of data/payment-checks.json ({@link #paymentChecks}).
 */
public final class CheckoutEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.post("v1/checkout", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            BasketEndpoints.BasketState basket = BasketEndpoints.BasketState.of(state);
            OrderEndpoints.Order order;
            synchronized (basket) {
                if (basket.items().isEmpty()) return Response.error(409, "EMPTY_BASKET", "The basket is empty");
                ProductAvailability availability = ProductAvailability.of(state);
                if (!basket.items().keySet().stream().allMatch(availability::isAvailable)) {
                    return Response.error(400, "CART_TIME_RESTRICTION_UNSATISFIED", "The basket holds products that can't be had now");
                }
                order = basket.placeOrder(Catalogue.of(state), Instant.now());
            }
            OrderEndpoints.Orders.of(state).place(order);
            JsonElement body = request.json();
            String paymentMethodId = body != null && body.isJsonObject() ? SessionEndpoints.string(body.getAsJsonObject(), "paymentMethodId") : null;
            if (paymentMethodId != null) paymentMethods(state).put(order.reference, paymentMethodId);
            JsonObject result = new JsonObject();
            result.addProperty("orderId", order.reference);
            return Response.ok(result);
        });
    }

    /** The saved payment method that paid the order [reference], null for a new card. */
    public static String paymentMethodOf(BackendState state, String reference) {
        return paymentMethods(state).get(reference);
    }

    private static Map<String, String> paymentMethods(BackendState state) {
        return state.store("checkout-payment-methods", s -> new ConcurrentHashMap<>());
    }

    /** The customer's payment checks (PaymentChecksDto), their amounts in the catalogue's currency. */
    static JsonObject paymentChecks(BackendState state) {
        Catalogue catalogue = Catalogue.of(state);
        JsonObject data = state.data("payment-checks").getAsJsonObject();
        JsonArray checks = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("checks")) {
            JsonObject check = element.getAsJsonObject();
            check.add("amount", catalogue.money(check.get("amount").getAsBigDecimal()));
            check.add("remainingAmount", catalogue.money(check.get("remainingAmount").getAsBigDecimal()));
            checks.add(check);
        }
        JsonObject paymentChecks = new JsonObject();
        paymentChecks.add("checks", checks);
        paymentChecks.add("notRedeemableChecks", new JsonArray());
        paymentChecks.add("maxAmount", catalogue.money(data.get("maxAmount").getAsBigDecimal()));
        return paymentChecks;
    }
}
