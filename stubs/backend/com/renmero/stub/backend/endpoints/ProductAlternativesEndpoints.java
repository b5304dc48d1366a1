// Stand-in for the app's backend: what the catalogue offers instead of a product (lib.product
// ProductAlternativesRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * GET v1/products/{id}/alternatives → {"products": [ProductDto…]}: the available products that share a category
 * with the product, in category order (none for a product the catalogue lacks). A product out of stock tells how
 * many it has in its "numberOfAlternatives" ({@link ProductEndpoints}).
 */
public final class ProductAlternativesEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/products/{retailerProductId}/alternatives", (request, state) -> {
            JsonArray products = new JsonArray();
            for (String id : alternatives(state, request.pathParam("retailerProductId"))) {
                products.add(ProductEndpoints.product(state, id));
            }
            JsonObject answer = new JsonObject();
            answer.add("products", products);
            return Response.ok(answer);
        });
    }

    /** The ids of the product's alternatives: the available catalogue products of its categories. */
    static List<String> alternatives(BackendState state, String retailerProductId) {
        List<String> ids = new ArrayList<>();
        if (Catalogue.of(state).product(retailerProductId) == null) return ids;
        for (String id : CatalogueBrowseEndpoints.CategoryTree.of(state).neighbours(retailerProductId)) {
            if (Catalogue.of(state).product(id) != null && ProductAvailability.of(state).isAvailable(id)) ids.add(id);
        }
        return ids;
    }
}
