// Stand-in for the app's backend: the orders screen (feature.order OrdersRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The orders of {@link OrderEndpoints.Orders} with what data/order-history.json adds to each (delivery method,
 * slot, address, region, a failed payment); prices come from the catalogue. All answer 401 while no user is
 * logged in:
 * <ul>
 * <li>GET v3/orders/upcoming → {"orders":[order…]}: the FUTURE and PICKED orders, soonest slot first.</li>
 * <li>GET v3/orders/past?pageToken= → {"orders":[order…],"nextPageToken":…,"retentionPeriod":…,"taxation":…}:
 * the other orders placed within the retention period, newest first, pageSize a page; the token is the index of
 * the page's first order (empty for the first page), 400 for a token that is no index.</li>
 * </ul>
 * An order: orderReference, status, statusMessage, totalPrice (items at their payable price plus the delivery
 * cost, less the vouchers it was placed with), orderDate (the day it was placed), deliveryMethod, slotType,
 * slotStart, slotEnd, addressName, editable
 * (FUTURE and before the cut-off, editCutOffHoursBeforeSlot before the slot), cutOff, underEdit (the basket holds
 * its edit), failed, retailerRegionId.
 */
public final class OrderHistoryEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v3/orders/upcoming", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            History history = History.of(state);
            List<OrderEndpoints.Order> upcoming = new ArrayList<>();
            for (OrderEndpoints.Order order : OrderEndpoints.Orders.of(state).all()) {
                if (isUpcoming(order)) upcoming.add(order);
            }
            upcoming.sort(Comparator.comparing(history::slotStart));
            JsonArray list = new JsonArray();
            for (OrderEndpoints.Order order : upcoming) list.add(history.summary(state, order));
            JsonObject result = new JsonObject();
            result.add("orders", list);
            return Response.ok(result);
        });
        router.get("v3/orders/past", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            History history = History.of(state);
            String token = request.query("pageToken");
            int from;
            try {
                from = token == null || token.isEmpty() ? 0 : Integer.parseInt(token);
            } catch (NumberFormatException e) {
                return Response.error(400, "INVALID_PAGE_TOKEN", "No page " + token);
            }
            if (from < 0) return Response.error(400, "INVALID_PAGE_TOKEN", "No page " + token);
            Instant since = Instant.now().minus(Duration.ofDays(history.retentionDays));
            List<OrderEndpoints.Order> past = new ArrayList<>();
            for (OrderEndpoints.Order order : OrderEndpoints.Orders.of(state).all()) {
                if (!isUpcoming(order) && !order.placedAt.isBefore(since)) past.add(order);
            }
            past.sort(Comparator.comparing((OrderEndpoints.Order order) -> order.placedAt).reversed());
            JsonArray list = new JsonArray();
            int to = Math.min(past.size(), from + history.pageSize);
            for (int i = from; i < to; i++) list.add(history.summary(state, past.get(i)));
            JsonObject result = new JsonObject();
            result.add("orders", list);
            result.addProperty("nextPageToken", to < past.size() ? String.valueOf(to) : null);
            result.addProperty("retentionPeriod", history.retentionPeriod);
            result.addProperty("taxation", "GROSS".equals(Catalogue.of(state).taxationType) ? "TAX_INCLUDED" : "TAX_EXCLUDED");
            return Response.ok(result);
        });
    }

    /** Marks the payment of an order of data/order-history.json as failed, or paid again. */
    public static void setPaymentFailed(BackendState state, String orderReference, boolean failed) {
        History.of(state).extras.getAsJsonObject(orderReference).addProperty("paymentFailed", failed);
    }

    /**
     * Moves the slot of an order of data/order-history.json to start at [start] (its edit deadline moves with it), or
     * back to the slot its data gives with null.
     */
    public static void setSlotStart(BackendState state, String orderReference, ZonedDateTime start) {
        JsonObject extra = History.of(state).extras.getAsJsonObject(orderReference);
        if (start == null) {
            extra.remove("slotStart");
        } else {
            extra.addProperty("slotStart", start.toString());
        }
    }

    /** The deadline for changes to the order [orderReference] (editCutOffHoursBeforeSlot before its slot), or null for no such order. */
    static String editCutOff(BackendState state, String orderReference) {
        OrderEndpoints.Order order = OrderEndpoints.Orders.of(state).find(orderReference);
        return order == null ? null : History.of(state).cutOff(order).toOffsetDateTime().toString();
    }

    static boolean isUpcoming(OrderEndpoints.Order order) {
        return "FUTURE".equals(order.status) || "PICKED".equals(order.status);
    }

    /** What data/order-history.json adds to the orders. */
    static final class History {
        final String retentionPeriod;
        final int retentionDays;
        final int pageSize;
        final int cutOffHours;
        final JsonObject extras;

        private History(BackendState state) {
            JsonObject data = state.data("order-history").getAsJsonObject();
            retentionPeriod = data.get("retentionPeriod").getAsString();
            retentionDays = data.get("retentionDays").getAsInt();
            pageSize = data.get("pageSize").getAsInt();
            cutOffHours = data.get("editCutOffHoursBeforeSlot").getAsInt();
            extras = data.getAsJsonObject("orders");
        }

        static History of(BackendState state) {
            return state.store("order-history", History::new);
        }

        JsonObject extra(OrderEndpoints.Order order) {
            JsonObject extra = extras.getAsJsonObject(order.reference);
            return extra != null ? extra : new JsonObject();
        }

        /** Upcoming orders: slotInDays days after today; others: slotInDays days after they were placed; or as a test set it. */
        ZonedDateTime slotStart(OrderEndpoints.Order order) {
            JsonObject extra = extra(order);
            if (extra.has("slotStart")) return ZonedDateTime.parse(extra.get("slotStart").getAsString());
            int inDays = extra.has("slotInDays") ? extra.get("slotInDays").getAsInt() : 1;
            int hour = extra.has("slotStartHour") ? extra.get("slotStartHour").getAsInt() : 10;
            Instant base = isUpcoming(order) ? Instant.now() : order.placedAt;
            return base.atZone(ZoneOffset.UTC).truncatedTo(ChronoUnit.DAYS).plusDays(inDays).withHour(hour);
        }

        ZonedDateTime slotEnd(OrderEndpoints.Order order) {
            JsonObject extra = extra(order);
            int hours = extra.has("slotHours") ? extra.get("slotHours").getAsInt() : 1;
            return slotStart(order).plusHours(hours);
        }

        ZonedDateTime cutOff(OrderEndpoints.Order order) {
            return slotStart(order).minusHours(cutOffHours);
        }

        boolean isEditable(OrderEndpoints.Order order) {
            return OrderEndpoints.EDITABLE_STATUS.equals(order.status) && Instant.now().isBefore(cutOff(order).toInstant());
        }

        boolean isFailed(OrderEndpoints.Order order) {
            JsonObject extra = extra(order);
            return extra.has("paymentFailed") && extra.get("paymentFailed").getAsBoolean();
        }

        BigDecimal itemsTotal(BackendState state, OrderEndpoints.Order order) {
            Catalogue catalogue = Catalogue.of(state);
            BigDecimal total = BigDecimal.ZERO;
            for (Map.Entry<String, Integer> item : order.items.entrySet()) {
                Catalogue.Product product = catalogue.product(item.getKey());
                if (product != null) total = total.add(product.payablePrice().multiply(BigDecimal.valueOf(item.getValue())));
            }
            return total;
        }

        BigDecimal deliveryCost(BackendState state, OrderEndpoints.Order order) {
            return "CUSTOMER_COLLECTION".equals(string(extra(order), "deliveryMethod"))
                    ? BigDecimal.ZERO : Catalogue.of(state).deliveryCost;
        }

        static String statusMessage(OrderEndpoints.Order order) {
            switch (order.status) {
                case "FUTURE": return "Order placed";
                case "PICKED": return "Being prepared";
                case "DELIVERED": return "Delivered";
                case "CANCELLED": return "Cancelled";
                case "SCRATCHED": return "Payment failed";
                default: return order.status;
            }
        }

        JsonObject summary(BackendState state, OrderEndpoints.Order order) {
            JsonObject extra = extra(order);
            Catalogue catalogue = Catalogue.of(state);
            JsonObject json = new JsonObject();
            json.addProperty("orderReference", order.reference);
            json.addProperty("status", order.status);
            json.addProperty("statusMessage", statusMessage(order));
            json.add("totalPrice", catalogue.money(itemsTotal(state, order).add(deliveryCost(state, order))
                    .subtract(BasketEndpoints.BasketState.vouchersTotal(order.vouchers)).max(BigDecimal.ZERO)));
            if (extra.has("external")) json.addProperty("external", extra.get("external").getAsBoolean());
            json.addProperty("orderDate", LocalDate.ofInstant(order.placedAt, ZoneOffset.UTC).toString());
            json.addProperty("deliveryMethod", string(extra, "deliveryMethod"));
            json.addProperty("slotType", string(extra, "slotType"));
            json.addProperty("slotStart", slotStart(order).toOffsetDateTime().toString());
            json.addProperty("slotEnd", slotEnd(order).toOffsetDateTime().toString());
            json.addProperty("addressName", string(extra, "addressName"));
            json.addProperty("editable", isEditable(order));
            json.addProperty("cutOff", OrderEndpoints.EDITABLE_STATUS.equals(order.status)
                    ? cutOff(order).toOffsetDateTime().toString() : null);
            json.addProperty("underEdit", order.reference.equals(BasketEndpoints.BasketState.of(state).activeOrderReference()));
            json.addProperty("failed", isFailed(order));
            json.addProperty("retailerRegionId", string(extra, "retailerRegionId"));
            return json;
        }

        static String string(JsonObject object, String name) {
            return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
        }
    }
}
