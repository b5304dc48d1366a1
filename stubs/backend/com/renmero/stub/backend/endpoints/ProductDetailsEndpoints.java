// Stand-in for the app's backend: a product's details page, the products shown beside it, financing plans,
// favourites (feature.productdetails ProductDetailsRestClient, lib.favorites FavoritesRestClient); regulars are
// RegularsEndpoints'.
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * <ul>
 * <li>GET v1/products/{id}/details → {"product": ProductDto, "detailedDescription", "sections", "shareUrl"}: the
 * catalogue's product, with its favourite flag, the rating summary of its reviews and the financing plans that
 * data/product-details.json gives it, and the page content of data/product-details.json (404 for a product the catalogue lacks).</li>
 * <li>GET v1/products/{id}/similar, /related → {"products": […]}: the products data/product-details.json lists for it
 * (none when it lists none); /featured → the featured products, less the product itself.</li>
 * <li>GET v1/financing-plans?retailerFinancingPlanIds=3x,4x&amp;amount=… → each plan "Nx" splits the amount into N
 * equal monthly instalments without fees.</li>
 * <li>GET v1/favorites[?page&amp;orderBy&amp;filter] → a catalogue page (as GET v3/catalog's) of the customer's favourites,
 * each marked favourite; PUT / DELETE v1/favorites/{id}: the customer's favourites ({@link Favorites}), at first
 * those data/product-details.json lists under "favorites".</li>
 * </ul>
 */
public final class ProductDetailsEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/products/{retailerProductId}/details", (request, state) -> {
            String id = request.pathParam("retailerProductId");
            JsonObject product = ProductEndpoints.product(state, id);
            if (product == null) return Response.error(404, "PRODUCT_NOT_FOUND", "No product " + id);
            product.addProperty("favorite", Favorites.of(state).favorites.contains(id));
            JsonObject answer = new JsonObject();
            answer.add("product", product);
            JsonObject page = page(state, id);
            if (page.has("retailerFinancingPlanIds")) product.add("retailerFinancingPlanIds", page.get("retailerFinancingPlanIds"));
            if (page.has("detailedDescription")) answer.add("detailedDescription", page.get("detailedDescription"));
            answer.add("sections", page.has("sections") ? page.get("sections") : new JsonArray());
            answer.addProperty("shareUrl", "https://www.renmero.com/shop/products/" + id);
            return Response.ok(answer);
        });
        router.get("v1/products/{retailerProductId}/similar", (request, state) ->
                Response.ok(products(state, listed(page(state, request.pathParam("retailerProductId")), "similar"), null)));
        router.get("v1/products/{retailerProductId}/related", (request, state) ->
                Response.ok(products(state, listed(page(state, request.pathParam("retailerProductId")), "related"), null)));
        router.get("v1/products/{retailerProductId}/featured", (request, state) ->
                Response.ok(products(state, listed(state.data("product-details").getAsJsonObject(), "featured"),
                        request.pathParam("retailerProductId"))));
        router.get("v1/financing-plans", (request, state) -> {
            String ids = request.query("retailerFinancingPlanIds");
            BigDecimal amount = new BigDecimal(request.query("amount"));
            Catalogue catalogue = Catalogue.of(state);
            JsonArray calculated = new JsonArray();
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                if (!id.matches("\\d+x")) continue;
                int months = Integer.parseInt(id.substring(0, id.length() - 1));
                JsonObject plan = new JsonObject();
                plan.addProperty("label", id);
                plan.addProperty("title", months + " monthly instalments");
                plan.add("monthlyInstalment", catalogue.money(amount.divide(BigDecimal.valueOf(months), 2, RoundingMode.UP)));
                plan.add("totalAmount", catalogue.money(amount));
                plan.add("commissionFee", catalogue.money(BigDecimal.ZERO));
                plan.addProperty("interestRate", 0);
                calculated.add(plan);
            }
            JsonObject answer = new JsonObject();
            answer.add("fixed", new JsonArray());
            answer.add("calculated", calculated);
            return Response.ok(answer);
        });
        router.get("v1/favorites", (request, state) -> {
            List<Catalogue.Product> favourites = new ArrayList<>();
            for (String id : new ArrayList<>(Favorites.of(state).favorites)) {
                Catalogue.Product product = Catalogue.of(state).product(id);
                if (product != null) favourites.add(product);
            }
            JsonObject page = new JsonObject();
            page.addProperty("type", "favorites");
            page.addProperty("name", "Favourites");
            page.add("categories", new JsonArray());
            page.add("breadcrumbs", new JsonArray());
            CatalogueBrowseEndpoints.addProductPage(page, state, favourites, request.query("filter"),
                    request.query("orderBy"), request.query("page"));
            for (JsonElement product : page.getAsJsonArray("products")) {
                product.getAsJsonObject().addProperty("favorite", true);
            }
            return Response.ok(page);
        });
        router.put("v1/favorites/{retailerProductId}", (request, state) -> {
            Favorites.of(state).favorites.add(request.pathParam("retailerProductId"));
            return Response.noContent();
        });
        router.delete("v1/favorites/{retailerProductId}", (request, state) -> {
            Favorites.of(state).favorites.remove(request.pathParam("retailerProductId"));
            return Response.noContent();
        });
    }

    /** The average and count of the product's reviews, or null when it has none. */
    static JsonObject ratingSummary(BackendState state, String id) {
        ProductReviewEndpoints.Reviews reviews = ProductReviewEndpoints.Reviews.of(state);
        int count = 0;
        int total = 0;
        synchronized (reviews) {
            for (JsonObject review : reviews.all) {
                if (review.get("retailerProductId").getAsString().equals(id)) {
                    count++;
                    total += review.get("rating").getAsInt();
                }
            }
        }
        if (count == 0) return null;
        JsonObject summary = new JsonObject();
        summary.addProperty("averageRating", (float) total / count);
        summary.addProperty("ratingCount", count);
        return summary;
    }

    private static JsonObject page(BackendState state, String id) {
        JsonObject pages = state.data("product-details").getAsJsonObject().getAsJsonObject("products");
        return pages.has(id) ? pages.getAsJsonObject(id) : new JsonObject();
    }

    private static JsonArray listed(JsonObject from, String name) {
        return from.has(name) ? from.getAsJsonArray(name) : new JsonArray();
    }

    private static JsonObject products(BackendState state, JsonArray ids, String except) {
        JsonArray products = new JsonArray();
        for (JsonElement id : ids) {
            if (id.getAsString().equals(except)) continue;
            JsonObject product = ProductEndpoints.product(state, id.getAsString());
            if (product != null) products.add(product);
        }
        JsonObject answer = new JsonObject();
        answer.add("products", products);
        return answer;
    }

    /** The customer's favourite products and regulars, by retailer product id. */
    public static final class Favorites {
        public final Set<String> favorites = Collections.synchronizedSet(new LinkedHashSet<>());

        public static Favorites of(BackendState state) {
            return state.store("favorites", s -> {
                Favorites favorites = new Favorites();
                JsonObject data = s.data("product-details").getAsJsonObject();
                for (JsonElement id : listed(data, "favorites")) favorites.favorites.add(id.getAsString());
                return favorites;
            });
        }
    }
}
