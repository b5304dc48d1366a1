// Stand-in for the app's backend: which products are out of stock (the products' "available" flag).
package com.renmero.stub.backend.endpoints;

import com.renmero.stub.backend.BackendState;

import java.util.HashSet;
import java.util.Set;

/**
 * Every product is available until a test marks it out of stock; the product answers (and so the cart's) then say
 * "available": false for it.
 */
public final class ProductAvailability {
    private final Set<String> outOfStock = new HashSet<>();

    public static ProductAvailability of(BackendState state) {
        return state.store("productAvailability", s -> new ProductAvailability());
    }

    public synchronized boolean isAvailable(String retailerProductId) {
        return !outOfStock.contains(retailerProductId);
    }

    public synchronized void setAvailable(String retailerProductId, boolean available) {
        if (available) outOfStock.remove(retailerProductId); else outOfStock.add(retailerProductId);
    }
}
