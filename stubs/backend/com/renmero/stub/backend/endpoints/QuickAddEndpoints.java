// Stand-in for the app's backend: quick add, re-buying a product into an upcoming order (lib.quickadd QuickAddRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The orders products can still be added to are the editable upcoming ones of {@link OrderEndpoints.Orders} (FUTURE,
 * before the cut-off), soonest slot first. All answer 401 while no user is logged in:
 * <ul>
 * <li>GET v1/quick-add/orders → {"orders":[{"orderId","cartId","cartVersion","slot":{"startTime",
 * "localizedStartTime","endTime","localizedEndTime"},"orderType"}],"reason"}; no orders with reason
 * ORDER_IN_EDIT_MODE while an order is being edited in the basket, else NO_FUTURE_ORDERS when there are none.</li>
 * <li>GET v1/quick-add/orders/{orderId}/products/{productId} → the product as that order takes it: "productId",
 * "name", "imageUrl", "price" (payable), "quantityInOrder", "maxQuantity" ({@value #MAX_QUANTITY}), "available",
 * "orderTotal" (the order's items at their payable price), "deliveryMethod", "billingAddressMissing"; 404
 * (QUICK_CART_ORDER_NOT_FOUND) for an order that can't take products, 404 for an unknown product.</li>
 * <li>POST v1/quick-add/orders/{orderId}/products {"productId","quantity","cartVersion"} → {"status":"ADDED",
 * "cartId","quantityInOrder"}: the order holds that many more of it and its cart version moves on; 409
 * (QUICK_CART_VERSION_MISMATCH) for an older cart version, 422 when the product is unavailable or the quantity is
 * not between 1 and what the order still allows.</li>
 * </ul>
 */
public final class QuickAddEndpoints implements Endpoints {

    static final int MAX_QUANTITY = 10;

    @Override
    public void register(Router router) {
        router.get("v1/quick-add/orders", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonObject result = new JsonObject();
            JsonArray list = new JsonArray();
            String reason = null;
            if (BasketEndpoints.BasketState.of(state).activeOrderReference() != null) {
                reason = "ORDER_IN_EDIT_MODE";
            } else {
                OrderHistoryEndpoints.History history = OrderHistoryEndpoints.History.of(state);
                for (OrderEndpoints.Order order : openOrders(state)) {
                    JsonObject slot = new JsonObject();
                    slot.addProperty("startTime", history.slotStart(order).toOffsetDateTime().toString());
                    slot.addProperty("localizedStartTime", history.slotStart(order).toOffsetDateTime().toString());
                    slot.addProperty("endTime", history.slotEnd(order).toOffsetDateTime().toString());
                    slot.addProperty("localizedEndTime", history.slotEnd(order).toOffsetDateTime().toString());
                    JsonObject json = new JsonObject();
                    json.addProperty("orderId", order.reference);
                    json.addProperty("cartId", cartId(order));
                    json.addProperty("cartVersion", Versions.of(state).of(order.reference));
                    json.add("slot", slot);
                    json.addProperty("orderType", "STANDARD");
                    list.add(json);
                }
                if (list.size() == 0) reason = "NO_FUTURE_ORDERS";
            }
            result.add("orders", list);
            result.addProperty("reason", reason);
            return Response.ok(result);
        });
        router.get("v1/quick-add/orders/{orderId}/products/{productId}", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            OrderEndpoints.Order order = openOrder(state, request.pathParam("orderId"));
            if (order == null) return orderNotFound(request.pathParam("orderId"));
            Catalogue catalogue = Catalogue.of(state);
            Catalogue.Product product = catalogue.product(request.pathParam("productId"));
            if (product == null) return Response.error(404, "PRODUCT_NOT_FOUND", "No product " + request.pathParam("productId"));
            OrderHistoryEndpoints.History history = OrderHistoryEndpoints.History.of(state);
            String deliveryMethod = OrderHistoryEndpoints.History.string(history.extra(order), "deliveryMethod");
            JsonObject json = new JsonObject();
            json.addProperty("productId", product.retailerProductId);
            json.addProperty("name", product.name);
            json.add("price", catalogue.money(product.payablePrice()));
            json.addProperty("quantityInOrder", order.items.getOrDefault(product.retailerProductId, 0));
            json.addProperty("maxQuantity", MAX_QUANTITY);
            json.addProperty("available", ProductAvailability.of(state).isAvailable(product.retailerProductId));
            json.add("orderTotal", catalogue.money(total(catalogue, order)));
            json.addProperty("deliveryMethod", deliveryMethod != null ? deliveryMethod : "HOME_DELIVERY");
            json.addProperty("billingAddressMissing", false);
            return Response.ok(json);
        });
        router.post("v1/quick-add/orders/{orderId}/products", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            OrderEndpoints.Order order = openOrder(state, request.pathParam("orderId"));
            if (order == null) return orderNotFound(request.pathParam("orderId"));
            JsonObject body = request.json().getAsJsonObject();
            String productId = body.get("productId").getAsString();
            int quantity = body.get("quantity").getAsInt();
            Catalogue.Product product = Catalogue.of(state).product(productId);
            if (product == null || !ProductAvailability.of(state).isAvailable(productId)) {
                return Response.error(422, "PRODUCT_NOT_AVAILABLE", "Product " + productId + " can't be added");
            }
            Versions versions = Versions.of(state);
            synchronized (versions) {
                if (body.has("cartVersion") && body.get("cartVersion").getAsLong() != versions.of(order.reference)) {
                    return Response.error(409, "QUICK_CART_VERSION_MISMATCH", "The order changed since it was read");
                }
                int inOrder = order.items.getOrDefault(productId, 0);
                if (quantity < 1 || inOrder + quantity > MAX_QUANTITY) {
                    return Response.error(422, "INVALID_QUANTITY", "The order takes 1 to " + (MAX_QUANTITY - inOrder) + " more");
                }
                order.items.put(productId, inOrder + quantity);
                versions.byOrder.put(order.reference, versions.of(order.reference) + 1);
                JsonObject json = new JsonObject();
                json.addProperty("status", "ADDED");
                json.addProperty("cartId", cartId(order));
                json.addProperty("quantityInOrder", inOrder + quantity);
                return Response.ok(json);
            }
        });
    }

    /** Each order's cart version, 1 until a product is quick-added to it. */
    static final class Versions {
        final Map<String, Long> byOrder = new HashMap<>();

        static Versions of(BackendState state) {
            return state.store("quick-add-versions", s -> new Versions());
        }

        synchronized long of(String reference) {
            return byOrder.getOrDefault(reference, 1L);
        }
    }

    private static List<OrderEndpoints.Order> openOrders(BackendState state) {
        OrderHistoryEndpoints.History history = OrderHistoryEndpoints.History.of(state);
        List<OrderEndpoints.Order> open = new ArrayList<>();
        for (OrderEndpoints.Order order : OrderEndpoints.Orders.of(state).all()) {
            if (history.isEditable(order) && !OrderDetailsEndpoints.Cancelled.of(state).references.contains(order.reference)) {
                open.add(order);
            }
        }
        open.sort(Comparator.comparing(history::slotStart));
        return open;
    }

    private static OrderEndpoints.Order openOrder(BackendState state, String reference) {
        for (OrderEndpoints.Order order : openOrders(state)) {
            if (order.reference.equals(reference)) return order;
        }
        return null;
    }

    private static BigDecimal total(Catalogue catalogue, OrderEndpoints.Order order) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<String, Integer> item : order.items.entrySet()) {
            Catalogue.Product product = catalogue.product(item.getKey());
            if (product != null) total = total.add(product.payablePrice().multiply(BigDecimal.valueOf(item.getValue())));
        }
        return total;
    }

    private static String cartId(OrderEndpoints.Order order) {
        return "cart-" + order.reference;
    }

    private static Response orderNotFound(String reference) {
        return Response.error(404, "QUICK_CART_ORDER_NOT_FOUND", "Order " + reference + " can't take products");
    }
}
