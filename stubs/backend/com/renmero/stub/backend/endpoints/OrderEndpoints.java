// Stand-in for the app's backend: the user's orders and order editing (lib.order OrderEditRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The orders of data/orders.json, placed the given number of days before the server started; all answer 401
 * while no user is logged in:
 * <ul>
 * <li>GET v2/orders?days=90 → {"orders":[{"orderReference":…,"status":…}]}, those placed within the days.</li>
 * <li>POST v1/orders/{orderReference}/edit → 204; the order's items become the basket (the basket before is
 * kept); 404 for an unknown order, 409 when it is not FUTURE or another order is being edited.</li>
 * <li>DELETE v1/orders/{orderReference}/edit → 204; the basket from before the edit comes back; 409 when that
 * order is not being edited.</li>
 * </ul>
 */
public final class OrderEndpoints implements Endpoints {

    static final String EDITABLE_STATUS = "FUTURE";

    @Override
    public void register(Router router) {
        router.get("v2/orders", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            int days;
            try {
                days = request.query("days") == null ? 90 : Integer.parseInt(request.query("days"));
            } catch (NumberFormatException e) {
                return Response.error(400, "INVALID_DAYS", "days must be a number");
            }
            if (days < 0) return Response.error(400, "INVALID_DAYS", "days must not be negative");
            return Response.ok(Orders.of(state).placedSince(Instant.now().minus(Duration.ofDays(days))));
        });
        router.post("v1/orders/{orderReference}/edit", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            Order order = Orders.of(state).find(request.pathParam("orderReference"));
            if (order == null) return orderNotFound(request.pathParam("orderReference"));
            if (!EDITABLE_STATUS.equals(order.status)) {
                return Response.error(409, "ORDER_NOT_EDITABLE", "Order " + order.reference + " is " + order.status);
            }
            BasketEndpoints.BasketState basket = BasketEndpoints.BasketState.of(state);
            synchronized (basket) {
                String active = basket.activeOrderReference();
                if (active != null && !active.equals(order.reference)) {
                    return Response.error(409, "ORDER_EDIT_IN_PROGRESS", "Order " + active + " is being edited");
                }
                if (active == null) basket.startOrderEdit(order.reference, order.items);
            }
            return Response.noContent();
        });
        router.delete("v1/orders/{orderReference}/edit", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            Order order = Orders.of(state).find(request.pathParam("orderReference"));
            if (order == null) return orderNotFound(request.pathParam("orderReference"));
            BasketEndpoints.BasketState basket = BasketEndpoints.BasketState.of(state);
            synchronized (basket) {
                if (!order.reference.equals(basket.activeOrderReference())) {
                    return Response.error(409, "ORDER_NOT_IN_EDIT", "Order " + order.reference + " is not being edited");
                }
                basket.cancelOrderEdit();
            }
            return Response.noContent();
        });
    }

    private static Response orderNotFound(String reference) {
        return Response.error(404, "ORDER_NOT_FOUND", "No order " + reference);
    }

    public static final class Order {
        public final String reference;
        public final String status;
        public final Instant placedAt;
        public final Map<String, Integer> items;
        // the vouchers the order was placed with (code → what it takes off the total), see BasketEndpoints.BasketState
        public final Map<String, BigDecimal> vouchers = new LinkedHashMap<>();

        Order(String reference, String status, Instant placedAt, Map<String, Integer> items) {
            this.reference = reference;
            this.status = status;
            this.placedAt = placedAt;
            this.items = items;
        }
    }

    public static final class Orders {

        private final List<Order> orders = new ArrayList<>();

        private Orders(BackendState state) {
            Instant now = Instant.now();
            for (JsonElement element : state.data("orders").getAsJsonObject().getAsJsonArray("orders")) {
                JsonObject order = element.getAsJsonObject();
                Map<String, Integer> items = new LinkedHashMap<>();
                for (JsonElement itemElement : order.getAsJsonArray("items")) {
                    JsonObject item = itemElement.getAsJsonObject();
                    items.put(item.get("retailerProductId").getAsString(), item.get("quantity").getAsInt());
                }
                orders.add(new Order(
                        order.get("orderReference").getAsString(),
                        order.get("status").getAsString(),
                        now.minus(Duration.ofDays(order.get("placedDaysAgo").getAsLong())),
                        items));
            }
        }

        public static Orders of(BackendState state) {
            return state.store("orders", Orders::new);
        }

        /** Adds a placed order, or replaces the order of that reference (an edited order). */
        synchronized void place(Order order) {
            Order existing = find(order.reference);
            if (existing != null) orders.remove(existing);
            orders.add(order);
        }

        public synchronized Order find(String reference) {
            for (Order order : orders) {
                if (order.reference.equals(reference)) return order;
            }
            return null;
        }

        public synchronized List<Order> all() {
            return new ArrayList<>(orders);
        }

        synchronized JsonObject placedSince(Instant since) {
            JsonArray list = new JsonArray();
            for (Order order : orders) {
                if (order.placedAt.isBefore(since)) continue;
                JsonObject json = new JsonObject();
                json.addProperty("orderReference", order.reference);
                json.addProperty("status", order.status);
                list.add(json);
            }
            JsonObject result = new JsonObject();
            result.add("orders", list);
            return result;
        }
    }
}
