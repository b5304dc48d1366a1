// Stand-in for the app's backend: one placed order in full (lib.order PlacedOrderRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The orders of {@link OrderEndpoints.Orders} with their products; 401 while no user is logged in, 404 for an
 * unknown order:
 * <ul>
 * <li>GET v2/orders/{orderReference} → the order as the orders list gives it ({@link OrderHistoryEndpoints})
 * plus "items" ([{"product": product as ProductEndpoints gives it, "quantity", "missingQuantity": how many of it were missing at delivery, from the order's "missing" in
 * data/order-history.json}]), "itemCount",
 * "subTotal" (items at their regular price), "savings" (regular minus payable price), "deliveryCost",
 * "cancelable" (the same as editable) and, for a collection, "collectionCode" and the collection point's
 * "latitude" and "longitude" (from data/order-history.json).</li>
 * <li>POST v1/orders/{orderReference}/cancel → 204; the order answers CANCELLED from then on (here; the orders
 * list keeps the status of data/orders.json); 409 when it is not cancelable.</li>
 * </ul>
 */
public final class OrderDetailsEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v2/orders/{orderReference}", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            String reference = request.pathParam("orderReference");
            OrderEndpoints.Order order = OrderEndpoints.Orders.of(state).find(reference);
            if (order == null) return Response.error(404, "ORDER_NOT_FOUND", "No order " + reference);
            return Response.ok(details(state, order));
        });
        router.post("v1/orders/{orderReference}/cancel", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            String reference = request.pathParam("orderReference");
            OrderEndpoints.Order order = OrderEndpoints.Orders.of(state).find(reference);
            if (order == null) return Response.error(404, "ORDER_NOT_FOUND", "No order " + reference);
            Cancelled cancelled = Cancelled.of(state);
            synchronized (cancelled) {
                if (!details(state, order).get("cancelable").getAsBoolean()) {
                    return Response.error(409, "ORDER_NOT_CANCELABLE", "Order " + reference + " can no longer be cancelled");
                }
                cancelled.references.add(reference);
            }
            return Response.noContent();
        });
    }

    /** The orders cancelled since the server started. */
    public static final class Cancelled {
        public final Set<String> references = new HashSet<>();

        public static Cancelled of(BackendState state) {
            return state.store("order-details-cancelled", s -> new Cancelled());
        }
    }

    static JsonObject details(BackendState state, OrderEndpoints.Order order) {
        OrderHistoryEndpoints.History history = OrderHistoryEndpoints.History.of(state);
        Catalogue catalogue = Catalogue.of(state);
        JsonObject json = history.summary(state, order);
        JsonArray items = new JsonArray();
        int itemCount = 0;
        BigDecimal subTotal = BigDecimal.ZERO;
        BigDecimal payable = BigDecimal.ZERO;
        for (Map.Entry<String, Integer> entry : order.items.entrySet()) {
            JsonObject product = ProductEndpoints.product(state, entry.getKey());
            Catalogue.Product catalogueProduct = catalogue.product(entry.getKey());
            if (product == null || catalogueProduct == null) continue;
            int quantity = entry.getValue();
            JsonObject item = new JsonObject();
            item.add("product", product);
            item.addProperty("quantity", quantity);
            JsonObject missing = history.extra(order).getAsJsonObject("missing");
            int missingQuantity = missing != null && missing.has(entry.getKey())
                ? Math.min(quantity, missing.get(entry.getKey()).getAsInt()) : 0;
            item.addProperty("missingQuantity", missingQuantity);
            items.add(item);
            itemCount += quantity;
            subTotal = subTotal.add(catalogueProduct.price.multiply(BigDecimal.valueOf(quantity)));
            payable = payable.add(catalogueProduct.payablePrice().multiply(BigDecimal.valueOf(quantity)));
        }
        json.add("items", items);
        json.addProperty("itemCount", itemCount);
        json.add("subTotal", catalogue.money(subTotal));
        json.add("savings", catalogue.money(subTotal.subtract(payable)));
        json.add("deliveryCost", catalogue.money(history.deliveryCost(state, order)));
        if (Cancelled.of(state).references.contains(order.reference)) {
            json.addProperty("status", "CANCELLED");
            json.addProperty("statusMessage", "Cancelled");
            json.addProperty("editable", false);
        }
        json.addProperty("cancelable", json.get("editable").getAsBoolean());
        if ("CUSTOMER_COLLECTION".equals(OrderHistoryEndpoints.History.string(history.extra(order), "deliveryMethod"))) {
            json.addProperty("collectionCode", "C" + order.reference.replaceAll("\\D", ""));
            JsonObject extra = history.extra(order);
            if (extra.has("latitude") && extra.has("longitude")) {
                json.addProperty("latitude", extra.get("latitude").getAsDouble());
                json.addProperty("longitude", extra.get("longitude").getAsDouble());
            }
        }
        return json;
    }
}
