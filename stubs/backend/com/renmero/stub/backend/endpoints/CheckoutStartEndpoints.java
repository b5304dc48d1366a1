// Stand-in for the app's backend: starting a checkout group's checkout (lib.checkout CheckoutRestClient.startCheckout),
// which the basket's checkout check asks (the failed payments it also reads: FailedPaymentEndpoints).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

/**
 * <ul>
 * <li>POST v1/checkout/start ({"shippingGroupType"}) → {"checkoutRestrictions":{"canCheckout","restrictions"},
 * "delivery"}: the group's checkout starts ({@link BasketEndpoints.BasketState#startCheckout}); its checkout basket may be checked out unless it is below the minimum (THRESHOLD_NOT_REACHED); a basket that
 * holds anything has its delivery booked (an on-demand home delivery within 60 minutes: the app's Gson reads no
 * date-times) while the group holds a slot ({@link SlotEndpoints.Slots#holdsSlot}), else none, and the app books one;
 * 401 while no user is logged in.</li>
 * </ul>
 */
public final class CheckoutStartEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.post("v1/checkout/start", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonElement body = request.json();
            JsonElement group = body != null && body.isJsonObject() ? body.getAsJsonObject().get("shippingGroupType") : null;
            String type = group == null || group.isJsonNull() ? "" : group.getAsString();
            BasketEndpoints.BasketState basket = BasketEndpoints.BasketState.of(state);
            basket.startCheckout(type);
            JsonObject cart = basket.toCheckoutCart(state);
            JsonObject answer = new JsonObject();
            answer.add("checkoutRestrictions", restrictions(cart));
            if (!cart.getAsJsonArray("items").isEmpty() && SlotEndpoints.Slots.of(state).holdsSlot(type)) {
                answer.add("delivery", delivery());
            }
            return Response.ok(answer);
        });
    }

    /** The checkout basket {@code cart} may be checked out unless it is below the minimum; an empty one has no delivery booked. */
    static JsonObject restrictions(JsonObject cart) {
        JsonArray restrictions = new JsonArray();
        for (var error : cart.getAsJsonObject("checkout").getAsJsonArray("errors")) {
            if (error.getAsString().equals(BasketEndpoints.MINIMUM_NOT_REACHED)) restrictions.add("THRESHOLD_NOT_REACHED");
        }
        JsonObject checkoutRestrictions = new JsonObject();
        boolean booked = !cart.getAsJsonArray("items").isEmpty();
        checkoutRestrictions.addProperty("canCheckout", restrictions.isEmpty() && booked);
        checkoutRestrictions.add("restrictions", restrictions);
        return checkoutRestrictions;
    }

    private static JsonObject delivery() {
        JsonObject onDemand = new JsonObject();
        onDemand.addProperty("type", "DELIVERY");
        onDemand.addProperty("deliveryTimeInMinutes", 60);
        JsonObject slot = new JsonObject();
        slot.addProperty("type", "ON_DEMAND");
        slot.add("onDemandProperties", onDemand);
        JsonObject delivery = new JsonObject();
        delivery.addProperty("deliveryMethod", "HOME_DELIVERY");
        delivery.addProperty("addressNickname", "Home");
        delivery.add("slot", slot);
        return delivery;
    }
}
