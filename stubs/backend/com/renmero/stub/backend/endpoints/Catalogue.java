// Stand-in for the app's backend: the product catalogue its basket prices from.
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The products of data/catalogue.json with their prices (a promotion price, when set, is what the customer pays)
 * and VAT rates, the delivery each goes in, and the delivery cost and minimum order value.
 */
public final class Catalogue {

    public final String currency;
    public final String taxationType;
    public final BigDecimal deliveryCost;
    public final BigDecimal minimumCheckout;
    private final Map<String, Product> products = new LinkedHashMap<>();

    private Catalogue(BackendState state) {
        JsonObject data = state.data("catalogue").getAsJsonObject();
        currency = data.get("currency").getAsString();
        taxationType = data.get("taxationType").getAsString();
        deliveryCost = data.get("deliveryCost").getAsBigDecimal();
        minimumCheckout = data.get("minimumCheckout").getAsBigDecimal();
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            JsonElement promoPrice = product.get("promoPrice");
            Product item = new Product(
                    product.get("retailerProductId").getAsString(),
                    product.get("name").getAsString(),
                    product.get("price").getAsBigDecimal(),
                    promoPrice == null || promoPrice.isJsonNull() ? null : promoPrice.getAsBigDecimal(),
                    product.get("vatRate").getAsBigDecimal(),
                    product.has("shippingGroup") ? product.getAsJsonObject("shippingGroup") : null,
                    product.has("weighed") && product.get("weighed").getAsBoolean());
            products.put(item.retailerProductId, item);
        }
    }

    public static Catalogue of(BackendState state) {
        return state.store("catalogue", Catalogue::new);
    }

    public Product product(String retailerProductId) {
        return products.get(retailerProductId);
    }

    public Collection<Product> products() {
        return Collections.unmodifiableCollection(products.values());
    }

    public JsonObject money(BigDecimal amount) {
        return Amounts.money(currency, amount);
    }

    public static final class Product {
        public final String retailerProductId;
        public final String name;
        public final BigDecimal price;
        public final BigDecimal promoPrice;
        public final BigDecimal vatRate;
        /** The delivery the product goes in: its type and display name; the groceries' STANDARD delivery when unset. */
        public final String shippingGroupType;
        public final String shippingGroupName;
        // priced by weight: what is paid is known once the order is picked
        public final boolean weighed;

        Product(String retailerProductId, String name, BigDecimal price, BigDecimal promoPrice, BigDecimal vatRate,
                JsonObject shippingGroup, boolean weighed) {
            this.retailerProductId = retailerProductId;
            this.name = name;
            this.price = price;
            this.promoPrice = promoPrice;
            this.vatRate = vatRate;
            this.shippingGroupType = shippingGroup == null ? "STANDARD" : shippingGroup.get("type").getAsString();
            this.shippingGroupName = shippingGroup == null ? "Delivery" : shippingGroup.get("name").getAsString();
            this.weighed = weighed;
        }

        public BigDecimal payablePrice() {
            return promoPrice != null ? promoPrice : price;
        }
    }
}
