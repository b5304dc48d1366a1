// Stand-in for the app's backend: the home page's featured products and componentised areas (feature.home
// HomeRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

/**
 * <ul>
 * <li>GET v1/products/featured?screenSize=SMALL|MEDIUM|LARGE|XLARGE → {"products":[ProductDto…],"productContext":null}:
 * data/home.json's featured products that the catalogue holds, in its order, as many as its count for the screen
 * size (MEDIUM's without one; 400 for an unknown size).</li>
 * <li>GET v2/componentised-area/loggedinhomepage and …/loggedouthomepage → {"stories":[…]}: the home page's
 * componentised area of data/home.json for a logged-in or logged-out user.</li>
 * </ul>
 */
public final class HomeEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/products/featured", (request, state) -> {
            String screenSize = request.query("screenSize");
            JsonObject counts = home(state).getAsJsonObject("featuredCountByScreenSize");
            String size = screenSize == null ? "MEDIUM" : screenSize;
            if (!counts.has(size)) {
                return Response.error(400, "UNKNOWN_SCREEN_SIZE", "Unknown screenSize " + screenSize);
            }
            int count = counts.get(size).getAsInt();
            JsonArray products = new JsonArray();
            for (JsonElement id : home(state).getAsJsonArray("featuredProductIds")) {
                if (products.size() == count) break;
                JsonObject product = ProductEndpoints.product(state, id.getAsString());
                if (product != null) products.add(product);
            }
            JsonObject answer = new JsonObject();
            answer.add("products", products);
            answer.add("productContext", null);
            return Response.ok(answer);
        });
        router.get("v2/componentised-area/loggedinhomepage", (request, state) ->
                Response.ok(home(state).getAsJsonObject("loggedInHomePage").deepCopy()));
        router.get("v2/componentised-area/loggedouthomepage", (request, state) ->
                Response.ok(home(state).getAsJsonObject("loggedOutHomePage").deepCopy()));
    }

    private static JsonObject home(BackendState state) {
        return state.data("home").getAsJsonObject();
    }
}
