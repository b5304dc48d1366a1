// Stand-in for the app's backend: the shop-in-shop (brand store) pages (feature.shopinshop ShopInShopRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

/**
 * The pages of data/shop-in-shop.json, each with its sections and catalogue product ids:
 * <ul>
 * <li>GET v1/shop-in-shop/{urlKey}?componentized → {id, name, title, gridLayout, content: {stories: [{id, title,
 * sections}]}, products: [ProductDto…]}, the products the catalogue holds in the page's order; 404 for an unknown
 * key. The page has one form, so componentized changes nothing.</li>
 * </ul>
 */
public final class ShopInShopEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/shop-in-shop/{urlKey}", (request, state) -> {
            String urlKey = request.pathParam("urlKey");
            JsonObject answer = answer(state, urlKey);
            if (answer == null) return Response.error(404, "SHOP_IN_SHOP_NOT_FOUND", "No shop-in-shop page " + urlKey);
            return Response.ok(answer);
        });
    }

    /** The answer for the page of urlKey (a category's page carries it too), or null for an unknown key. */
    static JsonObject answer(BackendState state, String urlKey) {
        JsonObject page = page(state, urlKey);
        if (page == null) return null;
        JsonObject answer = new JsonObject();
        for (String name : new String[] {"id", "name", "title", "gridLayout"}) {
            answer.add(name, page.get(name));
        }
        JsonObject story = new JsonObject();
        story.add("id", page.get("id"));
        story.add("title", page.get("title"));
        story.add("sections", page.get("sections"));
        JsonArray stories = new JsonArray();
        stories.add(story);
        JsonObject content = new JsonObject();
        content.add("stories", stories);
        answer.add("content", content);
        JsonArray products = new JsonArray();
        for (JsonElement id : page.getAsJsonArray("products")) {
            JsonObject product = ProductEndpoints.product(state, id.getAsString());
            if (product != null) products.add(product);
        }
        answer.add("products", products);
        return answer;
    }

    private static JsonObject page(BackendState state, String urlKey) {
        for (JsonElement element : state.data("shop-in-shop").getAsJsonObject().getAsJsonArray("pages")) {
            JsonObject page = element.getAsJsonObject();
            if (page.get("urlKey").getAsString().equals(urlKey)) return page;
        }
        return null;
    }
}
