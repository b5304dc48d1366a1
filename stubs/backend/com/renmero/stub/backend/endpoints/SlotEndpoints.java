// Stand-in for the app's backend: the delivery and collection slots of an address and booking one
// (feature.slot.data SlotRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Slots from {@code data/slots.json}: each of the next {@code daysAhead} days (tomorrow first) has each of the
 * {@code windows}; a slot is "dayOffset-startHour" (with the delivery method) and is taken when listed in
 * {@code takenSlots}; booking takes the slot away from everyone else.
 * <ul>
 * <li>GET v1/slots/availability?deliveryReference&amp;deliveryMethod&amp;shippingGroup → {"availableSlots":[{reference
 * (none when taken), price, slotWindow{startTime,endTime}}], "onDemandSlots":[], "slotPriceRange":{min,max},
 * "epoch"}; 404 for an address not in the data.</li>
 * <li>POST v1/slots/book ({deliveryReference, slotReference, shippingGroupType}) → {"bookedSlot":{type, slotId,
 * deliveryMethod, address, price{money,taxation}, expiryTime, timeWindow}}: the slot is held for the basket (per
 * shipping group, "" for the whole basket), any slot held before is freed; 409 SLOT_UNAVAILABLE for a slot taken or
 * unknown; 401 while no user is logged in.</li>
 * <li>GET v1/slots/configuration?shippingGroup → {"slotDisplayMode", "shippingGroups":[{id, name, deliveryMethods}],
 * "saverSlotsMinLengthInMinutes"} (a window at least that long makes a saver slot, data/slots.json):
 * how the group's slots are booked (STANDARD unless {@link Slots#setDisplayMode} set it); for a CARRIER group the
 * availability also lists the carriers ("carriersDetails", data/slots.json).</li>
 * <li>GET v1/slots/calendar?addressReference → {"firstDay","lastDay","availableDays":[…]}: the days slots are offered
 * on (ISO dates) and those with a slot left; 404 for an address not in the data.</li>
 * <li>PUT v1/customer/delivery-proposition ({deliveryReference:{id}}) → 204: the address the basket goes to is kept.</li>
 * <li>A booking while the basket holds products out of stock ({@link ProductAvailability}) waits for the customer:
 * the answer adds a "draftBasketId", the "unavailableItems" ({product, quantity, reason OUT_OF_STOCK}), their names
 * as "removedItems" and the slot held before as "previousSlot"; the slot is held meanwhile.</li>
 * <li>POST v1/slots/confirm ({draftBasketId, ...}) → 204: the basket loses the unavailable items; POST v1/slots/cancel
 * → 204: the slot held before is held again. Both answer 404 DRAFT_BASKET_NOT_FOUND for a draft not waiting.</li>
 * </ul>
 */
public final class SlotEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/slots/availability", (request, state) -> {
            Slots slots = Slots.of(state);
            JsonObject address = slots.address(request.query("deliveryReference"));
            if (address == null) return Response.error(404, "ADDRESS_NOT_FOUND", "No such delivery address");
            String method = request.query("deliveryMethod");
            JsonArray available = new JsonArray();
            BigDecimal min = null;
            BigDecimal max = null;
            for (int day = 1; day <= slots.daysAhead(); day++) {
                for (JsonElement element : slots.windows()) {
                    JsonObject window = element.getAsJsonObject();
                    String id = day + "-" + window.get("startHour").getAsInt();
                    BigDecimal price = window.get("price").getAsBigDecimal();
                    JsonObject slot = new JsonObject();
                    if (!slots.isTaken(id)) slot.addProperty("reference", id + "-" + method);
                    slot.add("price", Catalogue.of(state).money(price));
                    slot.add("slotWindow", slots.timeWindow(id));
                    available.add(slot);
                    min = min == null || price.compareTo(min) < 0 ? price : min;
                    max = max == null || price.compareTo(max) > 0 ? price : max;
                }
            }
            JsonObject answer = new JsonObject();
            if ("CARRIER".equals(slots.configuration(request.query("shippingGroup")).get("slotDisplayMode").getAsString())) {
                answer.add("carriersDetails", slots.data.getAsJsonArray("carriers"));
            }
            answer.add("availableSlots", available);
            answer.add("onDemandSlots", new JsonArray());
            JsonObject range = new JsonObject();
            if (min != null) {
                range.add("min", Catalogue.of(state).money(min));
                range.add("max", Catalogue.of(state).money(max));
            }
            answer.add("slotPriceRange", range);
            answer.addProperty("epoch", System.currentTimeMillis());
            return Response.ok(answer);
        });
        router.post("v1/slots/book", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonObject body = request.json().getAsJsonObject();
            Slots slots = Slots.of(state);
            JsonObject address = slots.address(body.get("deliveryReference").getAsString());
            String reference = body.get("slotReference").getAsString();
            int methodAt = reference.lastIndexOf('-');
            String id = methodAt < 0 ? reference : reference.substring(0, methodAt);
            JsonObject window = slots.window(id);
            if (address == null || window == null || slots.isTaken(id)) {
                return Response.error(409, "SLOT_UNAVAILABLE", "This slot can no longer be booked");
            }
            String group = body.has("shippingGroupType") && !body.get("shippingGroupType").isJsonNull()
                    ? body.get("shippingGroupType").getAsString() : "";
            JsonObject booked = new JsonObject();
            booked.addProperty("type", "STANDARD");
            booked.addProperty("slotId", reference);
            booked.addProperty("deliveryMethod", reference.substring(methodAt + 1));
            JsonObject bookedAddress = new JsonObject();
            for (String key : new String[] {"reference", "name", "line", "postCode", "isDefault"}) {
                bookedAddress.add(key, address.get(key));
            }
            booked.add("address", bookedAddress);
            JsonObject price = new JsonObject();
            price.add("money", Catalogue.of(state).money(window.get("price").getAsBigDecimal()));
            price.addProperty("taxation", slots.data.get("taxation").getAsString());
            booked.add("price", price);
            booked.addProperty("expiryTime", ZonedDateTime.now(slots.zone()).plusMinutes(SlotReservationEndpoints.EXTENSION_MINUTES).toOffsetDateTime().toString());
            booked.add("timeWindow", slots.timeWindow(id));
            JsonObject previous = slots.booked(group);
            String previousId = slots.book(group, id, booked);
            JsonObject answer = new JsonObject();
            answer.add("bookedSlot", booked);
            JsonArray unavailable = new JsonArray();
            JsonArray removed = new JsonArray();
            for (Map.Entry<String, Integer> item : BasketEndpoints.BasketState.of(state).items().entrySet()) {
                if (ProductAvailability.of(state).isAvailable(item.getKey())) continue;
                JsonObject line = new JsonObject();
                line.add("product", ProductEndpoints.product(state, item.getKey()));
                line.addProperty("quantity", item.getValue());
                line.addProperty("reason", "OUT_OF_STOCK");
                unavailable.add(line);
                removed.add(Catalogue.of(state).product(item.getKey()).name);
            }
            if (unavailable.size() > 0) {
                answer.addProperty("draftBasketId", slots.draft(new Draft(group, previousId, previous, unavailable)));
                answer.add("unavailableItems", unavailable);
                answer.add("removedItems", removed);
                if (previous != null) answer.add("previousSlot", previous);
            }
            return Response.ok(answer);
        });
        router.get("v1/slots/configuration", (request, state) -> Response.ok(Slots.of(state).configuration(request.query("shippingGroup"))));
        router.get("v1/slots/calendar", (request, state) -> {
            Slots slots = Slots.of(state);
            if (slots.addressByReference(request.query("addressReference")) == null) {
                return Response.error(404, "ADDRESS_NOT_FOUND", "No such address");
            }
            LocalDate today = LocalDate.now(slots.zone());
            JsonArray available = new JsonArray();
            for (int day = 1; day <= slots.daysAhead(); day++) {
                for (JsonElement window : slots.windows()) {
                    if (!slots.isTaken(day + "-" + window.getAsJsonObject().get("startHour").getAsInt())) {
                        available.add(today.plusDays(day).toString());
                        break;
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("firstDay", today.plusDays(1).toString());
            answer.addProperty("lastDay", today.plusDays(slots.daysAhead()).toString());
            answer.add("availableDays", available);
            return Response.ok(answer);
        });
        router.put("v1/customer/delivery-proposition", (request, state) -> {
            Slots.of(state).setDeliveryProposition(request.json().getAsJsonObject().getAsJsonObject("deliveryReference").get("id").getAsString());
            return Response.noContent();
        });
        router.post("v1/slots/confirm", (request, state) -> {
            Draft draft = Slots.of(state).takeDraft(request.json().getAsJsonObject().get("draftBasketId").getAsString());
            if (draft == null) return noDraft();
            JsonArray updates = new JsonArray();
            for (JsonElement line : draft.unavailableItems) {
                JsonObject update = new JsonObject();
                update.addProperty("productId", line.getAsJsonObject().getAsJsonObject("product").get("retailerProductId").getAsString());
                update.addProperty("quantity", -line.getAsJsonObject().get("quantity").getAsInt());
                updates.add(update);
            }
            BasketEndpoints.BasketState.of(state).update(state, updates);
            return Response.noContent();
        });
        router.post("v1/slots/cancel", (request, state) -> {
            Slots slots = Slots.of(state);
            Draft draft = slots.takeDraft(request.json().getAsJsonObject().get("draftBasketId").getAsString());
            if (draft == null) return noDraft();
            slots.restore(draft);
            return Response.noContent();
        });
    }

    /** A booking waiting for the customer: its shipping group, the slot held before it and the items it drops. */
    static final class Draft {
        final String group;
        final String previousId;
        final JsonObject previous;
        final JsonArray unavailableItems;

        Draft(String group, String previousId, JsonObject previous, JsonArray unavailableItems) {
            this.group = group;
            this.previousId = previousId;
            this.previous = previous;
            this.unavailableItems = unavailableItems;
        }
    }

    private static Response noDraft() {
        return Response.error(404, "DRAFT_BASKET_NOT_FOUND", "No booking waits for confirmation");
    }

    /** The slots and what the customer booked: per shipping group ("" for the whole basket), the booked slot. */
    public static final class Slots {

        final JsonObject data;
        private final Set<String> taken = new HashSet<>();
        private final Map<String, String> bookedIds = new LinkedHashMap<>();
        private final Map<String, JsonObject> booked = new LinkedHashMap<>();
        private final Map<String, Draft> drafts = new LinkedHashMap<>();
        private int draftCount;
        private String deliveryProposition;
        private final Map<String, String> displayModes = new LinkedHashMap<>();
        private boolean heldAtStart;

        private Slots(BackendState state) {
            data = state.data("slots").getAsJsonObject();
            for (JsonElement id : data.getAsJsonArray("takenSlots")) taken.add(id.getAsString());
            heldAtStart = data.get("slotHeldAtStart").getAsBoolean();
        }

        public static Slots of(BackendState state) {
            return state.store("slots", Slots::new);
        }

        /** The slot booked for the shipping group ("" for the whole basket), as POST v1/slots/book answered it; or null. */
        public synchronized JsonObject booked(String group) {
            return booked.get(group);
        }

        /** The booked delivery of the shipping group as the checkout basket tells it (method, address name, slot), or null. */
        public synchronized JsonObject delivery(String group) {
            JsonObject slot = booked.get(group);
            if (slot == null) return null;
            JsonObject window = slot.getAsJsonObject("timeWindow").deepCopy();
            window.addProperty("type", "STANDARD");
            JsonObject delivery = new JsonObject();
            delivery.add("deliveryMethod", slot.get("deliveryMethod"));
            delivery.add("addressNickname", slot.getAsJsonObject("address").get("name"));
            delivery.add("slot", window);
            delivery.add("expiryTime", slot.get("expiryTime"));
            return delivery;
        }

        /**
         * Whether the basket's checkout group holds a slot: one booked for it or for the whole basket, or the one the
         * customer held at the start ({@code slotHeldAtStart}) until {@link #release} lets it go.
         */
        public synchronized boolean holdsSlot(String group) {
            return heldAtStart || booked.containsKey("") || booked.containsKey(group == null ? "" : group);
        }

        /** The basket's slot holds run out: no slot is held until one is booked again. */
        public synchronized void release() {
            heldAtStart = false;
            taken.removeAll(bookedIds.values());
            bookedIds.clear();
            booked.clear();
        }

        /**
         * How slots are booked for the shipping group ("" for the whole basket): its display mode (STANDARD unless
         * set), the shipping groups with their delivery methods and the saver slots' shortest window.
         */
        public synchronized JsonObject configuration(String group) {
            JsonObject configuration = new JsonObject();
            configuration.addProperty("slotDisplayMode", displayModes.getOrDefault(group == null ? "" : group, "STANDARD"));
            configuration.add("shippingGroups", data.getAsJsonArray("shippingGroups"));
            configuration.add("saverSlotsMinLengthInMinutes", data.get("saverSlotsMinLengthInMinutes"));
            return configuration;
        }

        /** Books the shipping group's slots on the screen of [mode] (STANDARD, CARRIER or METHOD). */
        public synchronized void setDisplayMode(String group, String mode) {
            displayModes.put(group, mode);
        }

        /** The address or collection point the customer's basket is to go to (PUT v1/customer/delivery-proposition). */
        public synchronized String deliveryProposition() {
            return deliveryProposition;
        }

        synchronized void setDeliveryProposition(String deliveryReference) {
            deliveryProposition = deliveryReference;
        }

        synchronized boolean isTaken(String id) {
            return taken.contains(id);
        }

        /** Holds slot [id] for the group, freeing the one held before, whose id it gives (or null). */
        synchronized String book(String group, String id, JsonObject slot) {
            String before = bookedIds.put(group, id);
            if (before != null) taken.remove(before);
            taken.add(id);
            booked.put(group, slot);
            return before;
        }

        synchronized String draft(Draft draft) {
            String id = "DRAFT-" + (++draftCount);
            drafts.put(id, draft);
            return id;
        }

        /** The draft waiting under [id], no longer waiting; or null. */
        synchronized Draft takeDraft(String id) {
            return drafts.remove(id);
        }

        /** The group holds again the slot it held before the draft's booking (or none). */
        synchronized void restore(Draft draft) {
            String id = bookedIds.remove(draft.group);
            if (id != null) taken.remove(id);
            booked.remove(draft.group);
            if (draft.previousId != null) book(draft.group, draft.previousId, draft.previous);
        }

        int daysAhead() {
            return data.get("daysAhead").getAsInt();
        }

        JsonArray windows() {
            return data.getAsJsonArray("windows");
        }

        ZoneId zone() {
            return ZoneId.of(data.get("timeZone").getAsString());
        }

        JsonObject address(String deliveryReference) {
            for (JsonElement element : data.getAsJsonArray("addresses")) {
                JsonObject address = element.getAsJsonObject();
                if (address.get("deliveryReference").getAsString().equals(deliveryReference)) return address;
            }
            return null;
        }

        JsonObject addressByReference(String reference) {
            for (JsonElement element : data.getAsJsonArray("addresses")) {
                if (element.getAsJsonObject().get("reference").getAsString().equals(reference)) return element.getAsJsonObject();
            }
            return null;
        }

        /** The window of slot "day-hour", or null when no such slot is offered. */
        JsonObject window(String id) {
            String[] parts = id.split("-");
            if (parts.length != 2) return null;
            int day = Integer.parseInt(parts[0]);
            if (day < 1 || day > daysAhead()) return null;
            for (JsonElement element : windows()) {
                if (element.getAsJsonObject().get("startHour").getAsString().equals(parts[1])) return element.getAsJsonObject();
            }
            return null;
        }

        JsonObject timeWindow(String id) {
            String[] parts = id.split("-");
            JsonObject window = window(id);
            ZonedDateTime start = LocalDate.now(zone()).plusDays(Integer.parseInt(parts[0]))
                    .atTime(Integer.parseInt(parts[1]), 0).atZone(zone());
            JsonObject json = new JsonObject();
            json.addProperty("startTime", start.toOffsetDateTime().toString());
            json.addProperty("endTime", start.plusHours(window.get("hours").getAsInt()).toOffsetDateTime().toString());
            return json;
        }
    }
}
