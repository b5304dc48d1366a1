// Stand-in for the app's backend: products by id and the product card layout (lib.product ProductsRestClient,
// ProductUIConfigsRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * <ul>
 * <li>GET v1/products?retailerProductIds=a,b → {"products":[ProductDto…],"productContext":null}: the catalogue's
 * products among those ids, in the order asked for; unknown ids are left out (400 without ids).</li>
 * <li>GET v1/products/ui-configs → the product card layout of data/product-ui-configs.json, which tests may
 * change through {@link UiConfigs}.</li>
 * </ul>
 * A product of data/catalogue.json may carry brand, packSizeDescription, unitPrice, imageIds, categoryPath,
 * countryOfOrigin, featured, guaranteedProductLife, productIcons (a legal badge's "legal:&lt;image url&gt;"),
 * iconAttributes (its lifestyle marks) and promotionDescription; its price and promotion price come from {@link Catalogue}. A product out of stock tells how
 * many alternatives it has ({@link ProductAlternativesEndpoints}); a reviewed product, its rating summary (the
 * average and count of its reviews, as on its details).
 */
public final class ProductEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/products/ui-configs", (request, state) -> Response.ok(UiConfigs.of(state).get()));
        router.get("v1/products", (request, state) -> {
            String ids = request.query("retailerProductIds");
            if (ids == null || ids.trim().isEmpty()) {
                return Response.error(400, "PRODUCT_IDS_REQUIRED", "retailerProductIds is required");
            }
            Set<String> wanted = new LinkedHashSet<>();
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) wanted.add(id.trim());
            }
            JsonArray products = new JsonArray();
            for (String id : wanted) {
                JsonObject product = product(state, id);
                if (product != null) products.add(product);
            }
            JsonObject answer = new JsonObject();
            answer.add("products", products);
            return Response.ok(answer);
        });
    }

    /**
     * The product as the app's ProductDto reads it, or null when the catalogue has no such product.
     */
    public static JsonObject product(BackendState state, String retailerProductId) {
        Catalogue catalogue = Catalogue.of(state);
        Catalogue.Product product = catalogue.product(retailerProductId);
        if (product == null) return null;
        JsonObject extra = Extras.of(state).get(retailerProductId);
        JsonObject dto = new JsonObject();
        dto.addProperty("productId", product.retailerProductId);
        dto.addProperty("retailerProductId", product.retailerProductId);
        dto.addProperty("name", product.name);
        copy(extra, dto, "brand");
        copy(extra, dto, "packSizeDescription");
        copy(extra, dto, "unitPrice");
        copy(extra, dto, "imageIds");
        copy(extra, dto, "categoryPath");
        copy(extra, dto, "countryOfOrigin");
        copy(extra, dto, "featured");
        copy(extra, dto, "guaranteedProductLife");
        copy(extra, dto, "productIcons");
        copy(extra, dto, "iconAttributes");
        dto.add("price", catalogue.money(product.price));
        if (product.promoPrice != null) {
            dto.add("promoPrice", catalogue.money(product.promoPrice));
            JsonObject promotion = new JsonObject();
            promotion.addProperty("promotionId", "promo-" + product.retailerProductId);
            promotion.addProperty("retailerPromotionId", "promo-" + product.retailerProductId);
            String description = extra != null && extra.has("promotionDescription")
                    ? extra.get("promotionDescription").getAsString()
                    : "Now " + catalogue.currency + " " + product.promoPrice.toPlainString();
            promotion.addProperty("description", description);
            promotion.addProperty("type", "OFFER");
            promotion.addProperty("presentationMode", "DEFAULT");
            JsonArray promotions = new JsonArray();
            promotions.add(promotion);
            dto.add("promotions", promotions);
        }
        boolean available = ProductAvailability.of(state).isAvailable(product.retailerProductId);
        dto.addProperty("available", available);
        if (!available) {
            dto.addProperty("numberOfAlternatives", ProductAlternativesEndpoints.alternatives(state, product.retailerProductId).size());
        }
        dto.addProperty("inCurrentCatalog", true);
        JsonObject ratingSummary = ProductDetailsEndpoints.ratingSummary(state, product.retailerProductId);
        if (ratingSummary != null) dto.add("ratingSummary", ratingSummary);
        return dto;
    }

    private static void copy(JsonObject from, JsonObject to, String name) {
        if (from != null && from.has(name) && !from.get(name).isJsonNull()) {
            to.add(name, from.get(name).deepCopy());
        }
    }

    /** The catalogue entries as written in data/catalogue.json, for the fields {@link Catalogue} does not keep. */
    private static final class Extras {
        private final Map<String, JsonObject> byId = new LinkedHashMap<>();

        private Extras(BackendState state) {
            for (JsonElement element : state.data("catalogue").getAsJsonObject().getAsJsonArray("products")) {
                JsonObject product = element.getAsJsonObject();
                byId.put(product.get("retailerProductId").getAsString(), product);
            }
        }

        static Extras of(BackendState state) {
            return state.store("productExtras", Extras::new);
        }

        JsonObject get(String retailerProductId) {
            return byId.get(retailerProductId);
        }
    }

    /**
     * The product card layout the server hands out; tests change it to see the app follow.
     */
    public static final class UiConfigs {
        private JsonObject configs;

        private UiConfigs(BackendState state) {
            configs = state.data("product-ui-configs").getAsJsonObject();
        }

        public static UiConfigs of(BackendState state) {
            return state.store("productUiConfigs", UiConfigs::new);
        }

        public synchronized JsonObject get() {
            return configs.deepCopy();
        }

        public synchronized void set(JsonObject configs) {
            this.configs = configs.deepCopy();
        }
    }
}
