// Stand-in for the app's backend: the basket, cart and checkout basket
// (feature.basket BasketRestClient, lib.checkout CheckoutRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Request;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One basket in memory, started from data/basket.json and priced from the {@link Catalogue}:
 * <ul>
 * <li>GET v1/basket → the basket (LightCartDto: items, totals, checkout amount and VAT, the minimum checkout and what
 * the goods lack of it, region, the "delivery" booked for it ({@link SlotEndpoints.Slots#delivery}) and, while an
 * order is edited, its edit deadline "cutoffTime").</li>
 * <li>GET v1/basket/decorated?checkoutId&amp;updateAnalytics&amp;shoppingMode and
 * GET v1/checkout/basket?checkoutId&amp;shoppingMode → the same with the checkout errors and warnings, the checkout
 * basket also with the customer's payment checks ({@link CheckoutEndpoints#paymentChecks}); in a basket of several
 * deliveries the checkout basket is the checkout group whose checkout was started (POST v1/checkout/start) under the
 * group's order reference.</li>
 * <li>PUT v1/basket/items?analyticsSourceId, body [{"productId":…,"quantity":delta,…}] → changes the quantities
 * (all or none: 400 for an unknown product or a quantity above the configured basket.max.item.quantity; a
 * quantity falling to 0 or below removes the item) and answers the basket.</li>
 * <li>GET v1/cart → the basket as its checkout groups (CartDto), one a delivery, none while it is empty, with the
 * details (ProductDto) of its products under "products"; the first group's order reference is the basket's, each
 * other group's the basket's with its shipping group type ("ORD-20050-PARCEL").</li>
 * </ul>
 * Totals: subTotal at regular prices, savings from promotion prices, delivery cost while the basket holds
 * anything, total = subTotal − savings + delivery − the applied vouchers ("vouchers": [{id, savings}]); the checkout
 * amount is the total less what loyalty points pay ("loyaltyPayment": {applied, message}); VAT is the part of each line's paid price at its rate.
 */
public final class BasketEndpoints implements Endpoints {

    static final String MINIMUM_NOT_REACHED = "MINIMUM_CHECKOUT_NOT_REACHED";
    static final String BASKET_EMPTY = "BASKET_EMPTY";
    private static final int DEFAULT_MAX_ITEM_QUANTITY = 50;

    @Override
    public void register(Router router) {
        router.get("v1/basket", (request, state) -> Response.ok(BasketState.of(state).toLightCart(state, false)));
        router.get("v1/basket/decorated", (request, state) -> {
            Response invalid = invalidUuid(request, "checkoutId");
            return invalid != null ? invalid : Response.ok(BasketState.of(state).toLightCart(state, true));
        });
        router.get("v1/checkout/basket", (request, state) -> {
            Response invalid = invalidUuid(request, "checkoutId");
            if (invalid != null) return invalid;
            JsonObject cart = BasketState.of(state).toCheckoutCart(state);
            cart.add("paymentChecks", CheckoutEndpoints.paymentChecks(state));
            return Response.ok(cart);
        });
        router.put("v1/basket/items", (request, state) -> {
            Response invalid = invalidUuid(request, "analyticsSourceId");
            if (invalid != null) return invalid;
            JsonElement body = request.json();
            if (body == null || !body.isJsonArray()) {
                return Response.error(400, "INVALID_BASKET_UPDATE", "A list of basket updates is required");
            }
            return BasketState.of(state).update(state, body.getAsJsonArray());
        });
        router.get("v1/cart", (request, state) -> Response.ok(BasketState.of(state).toCart(state)));
    }

    private static Response invalidUuid(Request request, String name) {
        String value = request.query(name);
        if (value == null || value.isEmpty()) return null;
        try {
            UUID.fromString(value);
            return null;
        } catch (IllegalArgumentException e) {
            return Response.error(400, "INVALID_" + name.toUpperCase(), name + " is not a UUID: " + value);
        }
    }

    static int maxItemQuantity(BackendState state) {
        String configured = ConfigEndpoints.ConfigState.of(state).get("basket.max.item.quantity");
        try {
            return configured == null ? DEFAULT_MAX_ITEM_QUANTITY : Integer.parseInt(configured.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_MAX_ITEM_QUANTITY;
        }
    }

    static JsonElement region(BackendState state) {
        JsonElement region = ConfigEndpoints.ConfigState.of(state).toJson().get("region");
        return region == null ? null : region.deepCopy();
    }

    /**
     * The basket: its ids, its items in the order they were added, and, while a placed order is being edited,
     * that order's reference and the basket it replaced.
     */
    public static final class BasketState {

        private final String id;
        private String orderReference;
        private final String cartReference;
        private String activeOrderReference;
        private Map<String, Integer> items = new LinkedHashMap<>();
        private Map<String, Integer> editedOrderItems;
        private Map<String, Integer> itemsBeforeEdit;
        private String orderReferenceBeforeEdit;
        // the vouchers applied to the basket (code → what it takes off the total), see VoucherEndpoints
        private final Map<String, BigDecimal> vouchers = new LinkedHashMap<>();
        // the part of the total paid with loyalty points, null when none (see LoyaltyPaymentEndpoints)
        private BigDecimal loyaltyPayment;
        // the shipping group whose checkout was started (POST v1/checkout/start), null before any
        private String checkoutGroup;

        private BasketState(BackendState state) {
            JsonObject data = state.data("basket").getAsJsonObject();
            id = data.get("id").getAsString();
            orderReference = data.get("orderReference").getAsString();
            cartReference = data.get("cartReference").getAsString();
            for (JsonElement element : data.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                items.put(item.get("retailerProductId").getAsString(), item.get("quantity").getAsInt());
            }
        }

        public static BasketState of(BackendState state) {
            return state.store("basket", BasketState::new);
        }

        public synchronized Map<String, Integer> items() {
            return new LinkedHashMap<>(items);
        }

        public synchronized String activeOrderReference() {
            return activeOrderReference;
        }

        /**
         * Puts the order's items in the basket, keeping the basket they replace for {@link #cancelOrderEdit}.
         */
        synchronized void startOrderEdit(String reference, Map<String, Integer> orderItems) {
            if (activeOrderReference == null) {
                itemsBeforeEdit = items;
                orderReferenceBeforeEdit = orderReference;
            }
            activeOrderReference = reference;
            orderReference = reference;
            editedOrderItems = new LinkedHashMap<>(orderItems);
            items = new LinkedHashMap<>(orderItems);
        }

        /** The checkout of the shipping group [group] starts: the checkout basket and its order are that group's. */
        synchronized void startCheckout(String group) {
            checkoutGroup = group;
        }

        /**
         * Places the checkout basket as an order (checkout): gives the order's reference, items and vouchers; the basket keeps
         * its other checkout groups, or starts empty for the next order; an order being edited gets the basket's
         * items and its edit ends.
         */
        synchronized OrderEndpoints.Order placeOrder(Catalogue catalogue, java.time.Instant now) {
            Map<String, Map<String, Integer>> deliveries = deliveries(catalogue);
            Map<String, Integer> placed = checkoutItems(deliveries);
            String reference = checkoutReference(deliveries);
            OrderEndpoints.Order order = new OrderEndpoints.Order(reference, OrderEndpoints.EDITABLE_STATUS, now,
                    new LinkedHashMap<>(placed));
            order.vouchers.putAll(vouchers);
            vouchers.clear();
            loyaltyPayment = null;
            if (activeOrderReference != null) {
                cancelOrderEdit();
            } else {
                items = new LinkedHashMap<>(items);
                items.keySet().removeAll(placed.keySet());
                if (reference.equals(orderReference)) orderReference = nextOrderReference(orderReference);
            }
            return order;
        }

        /** The basket's products by the shipping group the catalogue gives them (one checkout group a delivery). */
        private Map<String, Map<String, Integer>> deliveries(Catalogue catalogue) {
            Map<String, Map<String, Integer>> deliveries = new LinkedHashMap<>();
            for (Map.Entry<String, Integer> item : items.entrySet()) {
                Catalogue.Product product = catalogue.product(item.getKey());
                String type = product == null ? "STANDARD" : product.shippingGroupType;
                deliveries.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(item.getKey(), item.getValue());
            }
            return deliveries;
        }

        /** The items the checkout places: the started group's in a basket of several deliveries, else all. */
        private Map<String, Integer> checkoutItems(Map<String, Map<String, Integer>> deliveries) {
            return deliveries.size() > 1 && deliveries.containsKey(checkoutGroup) ? deliveries.get(checkoutGroup) : items;
        }

        /** The reference of the order the checkout places: the started group's in a basket of several deliveries. */
        private String checkoutReference(Map<String, Map<String, Integer>> deliveries) {
            return deliveries.size() > 1 && deliveries.containsKey(checkoutGroup) ? groupReference(deliveries, checkoutGroup) : orderReference;
        }

        /** The order reference of the delivery [type]: the basket's for its first one, the basket's and the type's for another. */
        private String groupReference(Map<String, Map<String, Integer>> deliveries, String type) {
            return deliveries.keySet().iterator().next().equals(type) ? orderReference : orderReference + "-" + type;
        }

        /** ORD-20050 → ORD-20051. */
        private static String nextOrderReference(String reference) {
            int digits = reference.length();
            while (digits > 0 && Character.isDigit(reference.charAt(digits - 1))) digits--;
            if (digits == reference.length()) return reference + "-1";
            return reference.substring(0, digits) + (Long.parseLong(reference.substring(digits)) + 1);
        }

        synchronized void cancelOrderEdit() {
            items = itemsBeforeEdit;
            orderReference = orderReferenceBeforeEdit;
            activeOrderReference = null;
            editedOrderItems = null;
            itemsBeforeEdit = null;
            orderReferenceBeforeEdit = null;
        }

        /** Applies the voucher [code] taking [savings] off the total; false when it is already applied. */
        synchronized boolean addVoucher(String code, BigDecimal savings) {
            return vouchers.putIfAbsent(code, savings) == null;
        }

        /** Takes the voucher [code] off the total; false when it is not applied. */
        synchronized boolean removeVoucher(String code) {
            return vouchers.remove(code) != null;
        }

        synchronized String orderReference() {
            return orderReference;
        }

        /** Pays [amount] of the total with loyalty points (replacing an earlier loyalty payment). */
        synchronized void payWithLoyalty(BigDecimal amount) {
            loyaltyPayment = amount;
        }

        static BigDecimal vouchersTotal(Map<String, BigDecimal> vouchers) {
            return vouchers.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
        }

        synchronized Response update(BackendState state, JsonArray updates) {
            Catalogue catalogue = Catalogue.of(state);
            int maxQuantity = maxItemQuantity(state);
            Map<String, Integer> changed = new LinkedHashMap<>(items);
            for (JsonElement element : updates) {
                if (!element.isJsonObject()) {
                    return Response.error(400, "INVALID_BASKET_UPDATE", "A basket update must be an object");
                }
                JsonObject update = element.getAsJsonObject();
                String productId = SessionEndpoints.string(update, "productId");
                if (productId == null || !update.has("quantity")) {
                    return Response.error(400, "INVALID_BASKET_UPDATE", "productId and quantity are required");
                }
                if (catalogue.product(productId) == null) {
                    return Response.error(400, "PRODUCT_NOT_FOUND", "No product " + productId);
                }
                int quantity = changed.getOrDefault(productId, 0) + update.get("quantity").getAsInt();
                if (quantity > maxQuantity) {
                    return Response.error(400, "MAX_ITEM_QUANTITY_EXCEEDED",
                            "At most " + maxQuantity + " of product " + productId + " fit in the basket");
                }
                if (quantity <= 0) {
                    changed.remove(productId);
                } else {
                    changed.put(productId, quantity);
                }
            }
            items = changed;
            return Response.ok(toLightCart(state, false));
        }

        synchronized JsonObject toLightCart(BackendState state, boolean decorated) {
            return toLightCart(state, decorated, items, orderReference);
        }

        /** The checkout basket: the checkout group whose checkout was started in a basket of several deliveries. */
        synchronized JsonObject toCheckoutCart(BackendState state) {
            Map<String, Map<String, Integer>> deliveries = deliveries(Catalogue.of(state));
            return toLightCart(state, true, checkoutItems(deliveries), checkoutReference(deliveries));
        }

        private JsonObject toLightCart(BackendState state, boolean decorated, Map<String, Integer> items, String orderReference) {
            Catalogue catalogue = Catalogue.of(state);
            Totals totals = new Totals(catalogue, items, vouchersTotal(vouchers));
            JsonObject cart = new JsonObject();
            cart.addProperty("id", id);
            cart.addProperty("orderReference", orderReference);
            cart.addProperty("cartReference", cartReference);
            cart.addProperty("activeOrderReference", activeOrderReference);
            if (activeOrderReference != null) cart.addProperty("cutoffTime", OrderHistoryEndpoints.editCutOff(state, activeOrderReference));
            cart.add("delivery", SlotEndpoints.Slots.of(state).delivery(""));
            cart.add("items", itemsJson(items));
            cart.add("totals", totals.toJson());
            cart.add("region", region(state));
            JsonArray applied = new JsonArray();
            for (Map.Entry<String, BigDecimal> voucher : vouchers.entrySet()) {
                JsonObject json = new JsonObject();
                json.addProperty("id", voucher.getKey());
                json.add("savings", catalogue.money(voucher.getValue()));
                applied.add(json);
            }
            cart.add("vouchers", applied);
            cart.add("medicalQuestionnaire", PharmacyFormEndpoints.questionnaire(state, items.keySet()));
            if (loyaltyPayment != null) {
                JsonObject loyalty = new JsonObject();
                loyalty.addProperty("applied", true);
                loyalty.addProperty("message", loyaltyPayment.setScale(2, RoundingMode.HALF_EVEN).toPlainString()
                        + " " + catalogue.currency + " paid with your loyalty points");
                cart.add("loyaltyPayment", loyalty);
            }
            JsonObject checkout = new JsonObject();
            checkout.add("amount", catalogue.money(loyaltyPayment == null ? totals.total
                    : totals.total.subtract(loyaltyPayment).max(BigDecimal.ZERO)));
            checkout.add("vatAmount", catalogue.money(totals.vat));
            checkout.addProperty("taxationType", catalogue.taxationType);
            checkout.add("minimumCheckoutThreshold", catalogue.money(catalogue.minimumCheckout));
            checkout.add("remainingAmountToThreshold",
                    catalogue.money(catalogue.minimumCheckout.subtract(totals.goodsValue()).max(BigDecimal.ZERO)));
            if (decorated) {
                JsonArray errors = new JsonArray();
                if (items.isEmpty()) {
                    errors.add(BASKET_EMPTY);
                } else if (totals.goodsValue().compareTo(catalogue.minimumCheckout) < 0) {
                    errors.add(MINIMUM_NOT_REACHED);
                }
                checkout.add("errors", errors);
                checkout.add("warnings", new JsonArray());
                addWeighedNotices(cart, catalogue, items, totals.total);
            }
            cart.add("checkout", checkout);
            return cart;
        }

        /**
         * Products priced by weight make the total an estimate: the checkout basket says the total may change, and
         * that a tenth more than the total is reserved on the payment card.
         */
        private void addWeighedNotices(JsonObject cart, Catalogue catalogue, Map<String, Integer> items, BigDecimal total) {
            String weighed = null;
            for (String productId : items.keySet()) {
                Catalogue.Product product = catalogue.product(productId);
                if (product != null && product.weighed) weighed = product.name;
            }
            if (weighed == null) return;
            JsonObject totalMayChange = new JsonObject();
            totalMayChange.addProperty("message", "Your total may change");
            totalMayChange.addProperty("modalTitle", "Why your total may change");
            totalMayChange.addProperty("modalContent", weighed + " is priced by weight: you pay what is weighed when your order is picked.");
            cart.add("totalMayChange", totalMayChange);
            String reserved = total.multiply(new BigDecimal("1.10")).setScale(2, RoundingMode.HALF_EVEN).toPlainString();
            JsonObject reservation = new JsonObject();
            reservation.addProperty("message", "We reserve " + reserved + " " + catalogue.currency + " on your card");
            reservation.addProperty("modalTitle", "A reservation on your card");
            reservation.addProperty("modalContent", "Products priced by weight may cost more once weighed, so we reserve " + reserved
                    + " " + catalogue.currency + " on your card. You only pay what your order costs.");
            cart.add("bufferReservationMessage", reservation);
        }

        synchronized JsonObject toCart(BackendState state) {
            Catalogue catalogue = Catalogue.of(state);
            Totals totals = new Totals(catalogue, items, vouchersTotal(vouchers));
            JsonArray groups = new JsonArray();
            // One checkout group a delivery: the products are grouped by the shipping group the catalogue gives them
            Map<String, Map<String, Integer>> deliveries = deliveries(catalogue);
            for (Map.Entry<String, Map<String, Integer>> entry : deliveries.entrySet()) {
                Map<String, Integer> delivery = entry.getValue();
                Catalogue.Product first = catalogue.product(delivery.keySet().iterator().next());
                // each delivery of a split basket has its own totals (its own delivery charge); the vouchers go on the first
                Totals groupTotals = deliveries.size() == 1 ? totals
                        : new Totals(catalogue, delivery, groups.size() == 0 ? vouchersTotal(vouchers) : BigDecimal.ZERO);
                BigDecimal remaining = catalogue.minimumCheckout.subtract(groupTotals.goodsValue()).max(BigDecimal.ZERO);
                JsonObject itemGroup = new JsonObject();
                itemGroup.add("group", null);
                itemGroup.add("items", itemsJson(delivery));
                JsonArray itemGroups = new JsonArray();
                itemGroups.add(itemGroup);
                JsonArray restrictions = new JsonArray();
                if (remaining.signum() > 0) restrictions.add(MINIMUM_NOT_REACHED);
                JsonObject group = new JsonObject();
                group.addProperty("orderId", groupReference(deliveries, entry.getKey()));
                group.add("itemGroups", itemGroups);
                group.add("totals", groupTotals.toJson());
                group.add("minimumCheckoutThreshold", catalogue.money(catalogue.minimumCheckout));
                group.add("remainingAmountToThreshold", catalogue.money(remaining));
                group.add("checkoutRestrictions", restrictions);
                group.addProperty("isCheckedOut", false);
                group.addProperty("shippingGroupType", first == null ? "STANDARD" : first.shippingGroupType);
                group.addProperty("shippingGroupTypeDisplayName", first == null ? "Delivery" : first.shippingGroupName);
                group.addProperty("splitByGroupsEnabled", deliveries.size() > 1);
                groups.add(group);
            }
            JsonObject cart = new JsonObject();
            cart.addProperty("isOrderEdit", activeOrderReference != null);
            cart.add("checkoutGroups", groups);
            cart.add("unassignedProducts", new JsonArray());
            JsonArray products = new JsonArray();
            for (String retailerProductId : items.keySet()) {
                JsonObject product = ProductEndpoints.product(state, retailerProductId);
                if (product != null) products.add(product);
            }
            cart.add("products", products);
            return cart;
        }

        private JsonArray itemsJson(Map<String, Integer> items) {
            JsonArray array = new JsonArray();
            for (Map.Entry<String, Integer> item : items.entrySet()) {
                JsonObject json = new JsonObject();
                json.addProperty("retailerProductId", item.getKey());
                json.addProperty("quantity", item.getValue());
                int purchased = editedOrderItems == null ? 0 : editedOrderItems.getOrDefault(item.getKey(), 0);
                json.addProperty("alreadyPurchased", purchased);
                json.addProperty("alreadyCanceled", false);
                array.add(json);
            }
            return array;
        }
    }

    static final class Totals {
        final Catalogue catalogue;
        final BigDecimal subTotal;
        final BigDecimal savings;
        final BigDecimal deliveryCost;
        final BigDecimal total;
        final BigDecimal vat;

        Totals(Catalogue catalogue, Map<String, Integer> items) {
            this(catalogue, items, BigDecimal.ZERO);
        }

        /** With [vouchers] taken off the total (never below zero). */
        Totals(Catalogue catalogue, Map<String, Integer> items, BigDecimal vouchers) {
            this.catalogue = catalogue;
            BigDecimal regular = BigDecimal.ZERO;
            BigDecimal saved = BigDecimal.ZERO;
            BigDecimal tax = BigDecimal.ZERO;
            for (Map.Entry<String, Integer> item : items.entrySet()) {
                Catalogue.Product product = catalogue.product(item.getKey());
                if (product == null) continue;
                BigDecimal quantity = BigDecimal.valueOf(item.getValue());
                BigDecimal paid = product.payablePrice().multiply(quantity);
                regular = regular.add(product.price.multiply(quantity));
                saved = saved.add(product.price.subtract(product.payablePrice()).multiply(quantity));
                tax = tax.add(paid.multiply(product.vatRate)
                        .divide(BigDecimal.ONE.add(product.vatRate), 2, RoundingMode.HALF_EVEN));
            }
            subTotal = regular;
            savings = saved;
            deliveryCost = items.isEmpty() ? BigDecimal.ZERO : catalogue.deliveryCost;
            total = subTotal.subtract(savings).add(deliveryCost).subtract(vouchers).max(BigDecimal.ZERO);
            vat = tax;
        }

        BigDecimal goodsValue() {
            return subTotal.subtract(savings);
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.add("total", catalogue.money(total));
            json.add("subTotal", catalogue.money(subTotal));
            json.add("savings", catalogue.money(savings));
            json.add("deliveryCost", catalogue.money(deliveryCost));
            json.addProperty("taxationType", catalogue.taxationType);
            return json;
        }
    }
}
