// Stand-in for the app's backend: a promotion's page and adding all its products to the basket
// (feature.promotion PromotionRestClient).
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

/**
 * The promotions of data/promotions.json, each with item groups of catalogue product ids:
 * <ul>
 * <li>GET v1/promotions/{promotionId} → {promotionId, name, text, type, pageType, presentationMode, available,
 * itemGroups: [{displayName, requiredQuantity, products: [ProductDto…]}], sortOptions: [{sortOptionId, message,
 * selected}…], filters: [ProductFilterDto…]}; 404 for an unknown id. A promotion is available while one of its
 * products is; each group's products are sorted by the query's sortOptionId (the catalogue pages' sort options),
 * relevance keeping the data file's order, and kept by the query's filter as the catalogue pages' are; the filters on
 * offer are the catalogue pages' ones for all the promotion's products.</li>
 * <li>POST v1/promotions/{promotionId}/basket?analyticsSourceId → puts one of each of the promotion's products that
 * are in stock ({@link ProductAvailability}) in the basket and answers {"unavailableItems": [{product: ProductDto,
 * quantity: 1}…]}, the products it left out.</li>
 * </ul>
 */
public final class PromotionEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/promotions/{promotionId}", (request, state) -> {
            JsonObject promotion = promotion(state, request.pathParam("promotionId"));
            if (promotion == null) return notFound(request.pathParam("promotionId"));
            JsonObject answer = new JsonObject();
            for (String name : new String[] {"promotionId", "name", "text", "type", "pageType", "presentationMode"}) {
                answer.add(name, promotion.get(name));
            }
            String sort = request.query("sortOptionId") == null ? "relevance" : request.query("sortOptionId");
            Catalogue catalogue = Catalogue.of(state);
            boolean promotionsOnly = CatalogueBrowseEndpoints.promotionsOnly(request.query("filter"));
            List<Catalogue.Product> all = new ArrayList<>();
            boolean available = false;
            JsonArray groups = new JsonArray();
            for (JsonElement element : promotion.getAsJsonArray("itemGroups")) {
                JsonObject group = element.getAsJsonObject();
                JsonObject groupAnswer = new JsonObject();
                groupAnswer.add("displayName", group.get("displayName"));
                groupAnswer.add("requiredQuantity", group.get("requiredQuantity"));
                List<Catalogue.Product> sorted = new ArrayList<>();
                for (JsonElement id : group.getAsJsonArray("products")) {
                    Catalogue.Product product = catalogue.product(id.getAsString());
                    if (product == null) continue;
                    all.add(product);
                    if (!promotionsOnly || product.promoPrice != null) sorted.add(product);
                }
                CatalogueBrowseEndpoints.sort(sorted, sort);
                JsonArray products = new JsonArray();
                for (Catalogue.Product sortedProduct : sorted) {
                    JsonObject product = ProductEndpoints.product(state, sortedProduct.retailerProductId);
                    if (product == null) continue;
                    products.add(product);
                    available |= product.get("available").getAsBoolean();
                }
                groupAnswer.add("products", products);
                groups.add(groupAnswer);
            }
            answer.addProperty("available", available);
            answer.add("itemGroups", groups);
            JsonArray sortOptions = new JsonArray();
            for (String[] option : CatalogueBrowseEndpoints.SORT_OPTIONS) {
                JsonObject dto = new JsonObject();
                dto.addProperty("sortOptionId", option[0]);
                dto.addProperty("message", option[1]);
                dto.addProperty("selected", option[0].equals(sort));
                sortOptions.add(dto);
            }
            answer.add("sortOptions", sortOptions);
            answer.add("filters", CatalogueBrowseEndpoints.filterGroups(all));
            return Response.ok(answer);
        });
        router.post("v1/promotions/{promotionId}/basket", (request, state) -> {
            JsonObject promotion = promotion(state, request.pathParam("promotionId"));
            if (promotion == null) return notFound(request.pathParam("promotionId"));
            ProductAvailability availability = ProductAvailability.of(state);
            JsonArray updates = new JsonArray();
            JsonArray unavailable = new JsonArray();
            for (JsonElement element : promotion.getAsJsonArray("itemGroups")) {
                for (JsonElement id : element.getAsJsonObject().getAsJsonArray("products")) {
                    String productId = id.getAsString();
                    if (availability.isAvailable(productId)) {
                        JsonObject update = new JsonObject();
                        update.addProperty("productId", productId);
                        update.addProperty("quantity", 1);
                        updates.add(update);
                    } else {
                        JsonObject item = new JsonObject();
                        item.add("product", ProductEndpoints.product(state, productId));
                        item.addProperty("quantity", 1);
                        unavailable.add(item);
                    }
                }
            }
            if (updates.size() > 0) {
                Response updated = BasketEndpoints.BasketState.of(state).update(state, updates);
                if (updated.status != 200) return updated;
            }
            JsonObject answer = new JsonObject();
            answer.add("unavailableItems", unavailable);
            return Response.ok(answer);
        });
    }

    private static JsonObject promotion(BackendState state, String promotionId) {
        for (JsonElement element : state.data("promotions").getAsJsonObject().getAsJsonArray("promotions")) {
            JsonObject promotion = element.getAsJsonObject();
            if (promotion.get("promotionId").getAsString().equals(promotionId)) return promotion;
        }
        return null;
    }

    private static Response notFound(String promotionId) {
        return Response.error(404, "PROMOTION_NOT_FOUND", "No promotion " + promotionId);
    }
}
