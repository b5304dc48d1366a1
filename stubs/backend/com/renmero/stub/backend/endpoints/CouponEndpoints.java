// Stand-in for the app's backend: the user's coupons (feature.promotion PromotionRestClient.getCoupons).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

/**
 * The coupons of data/coupons.json, each a promotion of data/promotions.json with the catalogue products it applies to:
 * GET v1/coupons → {"coupons": [{promotionId, value, text, expirationDate, products: [{name}…]}…]}, the products named
 * from the catalogue (a product it doesn't hold is left out).
 */
public final class CouponEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/coupons", (request, state) -> {
            JsonArray coupons = new JsonArray();
            for (JsonElement element : state.data("coupons").getAsJsonObject().getAsJsonArray("coupons")) {
                JsonObject coupon = element.getAsJsonObject();
                JsonObject answer = new JsonObject();
                for (String name : new String[] {"promotionId", "value", "text", "expirationDate"}) {
                    answer.add(name, coupon.get(name));
                }
                JsonArray products = new JsonArray();
                for (JsonElement id : coupon.getAsJsonArray("products")) {
                    JsonObject product = ProductEndpoints.product(state, id.getAsString());
                    if (product == null) continue;
                    JsonObject couponProduct = new JsonObject();
                    couponProduct.add("name", product.get("name"));
                    products.add(couponProduct);
                }
                answer.add("products", products);
                coupons.add(answer);
            }
            JsonObject answer = new JsonObject();
            answer.add("coupons", coupons);
            return Response.ok(answer);
        });
    }
}
