// Stand-in for the app's backend: instant shop, which fills the basket with the user's usual products
// (feature.instantshop InstantShopRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

/**
 * POST v1/instant-shop/basket → 200 {"items":[{"productId":…,"quantity":…}]}: the user's usual products
 * (data/instant-shop.json, tests may replace them) still sold in the catalogue are added to the basket, and the
 * answer lists what was added. 401 when no one is logged in, 403 INSTANT_SHOP_UNAVAILABLE when the user may not
 * use instant shop, and the basket's own error when an item doesn't fit in it.
 */
public final class InstantShopEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.post("v1/instant-shop/basket", (request, state) -> {
            SessionEndpoints.Session session = SessionEndpoints.Session.of(state);
            if (!session.isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonElement available = state.data("user").getAsJsonObject().get("instantShopAvailable");
            if (available == null || available.isJsonNull() || !available.getAsBoolean()) {
                return Response.error(403, "INSTANT_SHOP_UNAVAILABLE", "Instant shop isn't available to this user");
            }
            Catalogue catalogue = Catalogue.of(state);
            JsonArray added = new JsonArray();
            for (JsonElement element : UsualItems.of(state).get()) {
                JsonObject item = element.getAsJsonObject();
                if (catalogue.product(item.get("productId").getAsString()) != null) added.add(item);
            }
            Response basket = BasketEndpoints.BasketState.of(state).update(state, added);
            if (basket.status != 200) return basket;
            JsonObject answer = new JsonObject();
            answer.add("items", added);
            return Response.ok(answer);
        });
    }

    public static final class UsualItems {
        private JsonArray items;

        private UsualItems(BackendState state) {
            items = state.data("instant-shop").getAsJsonObject().getAsJsonArray("items");
        }

        public static UsualItems of(BackendState state) {
            return state.store("instantShopItems", UsualItems::new);
        }

        public synchronized JsonArray get() {
            return items.deepCopy();
        }

        public synchronized void set(JsonArray items) {
            this.items = items.deepCopy();
        }
    }
}
