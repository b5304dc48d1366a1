// Stand-in for the app's backend: the pre-checkout walk (feature.cow CheckoutWalkRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET v1/checkout/walk → {pages: [{pageKey, name, title, tabTitle, sections: [{name, productsEngine,
 * products: [ProductDto…]}]}]}, the pages of data/checkout-walk.json filled for the current basket: a section
 * "fromOffers" takes the catalogue's products on offer, the others the product ids it lists; either leaves out the
 * products already in the basket and those out of stock. A page whose sections are all left empty is not sent.
 */
public final class CheckoutWalkEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/checkout/walk", (request, state) -> Response.ok(walk(state)));
    }

    private static JsonObject walk(BackendState state) {
        Map<String, Integer> basket = BasketEndpoints.BasketState.of(state).items();
        ProductAvailability availability = ProductAvailability.of(state);
        JsonArray pages = new JsonArray();
        for (JsonElement element : state.data("checkout-walk").getAsJsonObject().getAsJsonArray("pages")) {
            JsonObject page = element.getAsJsonObject();
            JsonArray sections = new JsonArray();
            for (JsonElement sectionElement : page.getAsJsonArray("sections")) {
                JsonObject section = sectionElement.getAsJsonObject();
                JsonArray products = new JsonArray();
                for (String id : candidates(state, section)) {
                    if (basket.getOrDefault(id, 0) > 0 || !availability.isAvailable(id)) continue;
                    JsonObject product = ProductEndpoints.product(state, id);
                    if (product != null) products.add(product);
                }
                if (products.size() == 0) continue;
                JsonObject answer = new JsonObject();
                answer.add("name", section.get("name"));
                answer.add("productsEngine", section.get("productsEngine"));
                answer.add("products", products);
                sections.add(answer);
            }
            if (sections.size() == 0) continue;
            JsonObject answer = new JsonObject();
            for (String name : new String[] {"pageKey", "name", "title", "tabTitle"}) {
                answer.add(name, page.get(name));
            }
            answer.add("sections", sections);
            pages.add(answer);
        }
        JsonObject result = new JsonObject();
        result.add("pages", pages);
        return result;
    }

    private static List<String> candidates(BackendState state, JsonObject section) {
        List<String> ids = new ArrayList<>();
        if (section.get("fromOffers").getAsBoolean()) {
            for (Catalogue.Product product : Catalogue.of(state).products()) {
                if (product.promoPrice != null) ids.add(product.retailerProductId);
            }
        } else {
            for (JsonElement id : section.getAsJsonArray("products")) ids.add(id.getAsString());
        }
        return ids;
    }
}
