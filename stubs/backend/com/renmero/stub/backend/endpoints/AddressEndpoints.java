// Stand-in for the app's backend: the customer's address book, delivery and click-and-collect locations, address
// lookups and areas (feature.address AddressBookRestClient and AreaRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * State: the address book of data/addresses.json, kept in memory. An address is deliverable when its postal code
 * starts with one of "deliverablePostalCodePrefixes"; its delivery id is "DL-" and its postal code.
 * <ul>
 * <li>GET v1/addresses → [address]: the address book, the default first. An address is {addressId, nickname, address
 * (street, postal code and city on one line), street, postalCode, city, additionalInformation, latitude, longitude,
 * isDeliverable, deliveryId, isDefault}.</li>
 * <li>GET v1/delivery-locations?deliveryMethod=HOME_DELIVERY|CUSTOMER_COLLECTION[&amp;latitude&amp;longitude] →
 * [{address, distance}]: the address book for home delivery; the collection points for collection, nearest first with
 * their distance in km when a position is given.</li>
 * <li>POST v1/addresses ({nickname, street, postalCode, city, additionalInformation} or {lookupId, nickname}) →
 * 201 address; 400 {failedFields:[{fieldId, message}]} when a field is missing or the lookup id is unknown.</li>
 * <li>PUT v1/addresses/{id} ({nickname, deliveryInstructions}) → address; 400 with failedFields for an empty
 * nickname; 404 for an unknown id. DELETE v1/addresses/{id} → 204; 404 for an unknown id.</li>
 * <li>POST v1/addresses/lookup/postcode ({postcode}) and POST v1/addresses/lookup/search ({searchTerm}) →
 * [{id, formattedAddress}] of the gazetteer: by postal code prefix, or by words of the address.
 * GET v1/addresses/lookup/{id}/formatted → {formattedAddress}; GET v1/addresses/lookup/{id}/deliverability →
 * {deliverable}.</li>
 * <li>GET v1/addresses/form → [{key, label, required}]: the universal address form's fields; POST
 * v1/addresses/candidate ({street, postalCode, city}) → {id, formattedAddress}: the gazetteer's address of that postal
 * code whose street holds the street given, else 404.</li>
 * <li>GET v1/areas?searchTerm= → [{id, formattedArea}]; GET v1/areas/{id} → the area with its coordinates.</li>
 * </ul>
 * All answer 401 while no user is logged in.
 */
public final class AddressEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/addresses", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            return Response.ok(AddressBook.of(state).list());
        });
        router.get("v1/delivery-locations", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonArray locations = new JsonArray();
            if ("CUSTOMER_COLLECTION".equals(request.query("deliveryMethod"))) {
                String lat = request.query("latitude");
                String lng = request.query("longitude");
                List<JsonObject> points = new ArrayList<>();
                for (JsonElement element : state.data("addresses").getAsJsonObject().getAsJsonArray("collectionPoints")) {
                    JsonObject point = element.getAsJsonObject();
                    JsonObject location = new JsonObject();
                    location.add("address", AddressBook.of(state).toAddress(point, point.get("deliveryId").getAsString()));
                    if (lat != null && lng != null) {
                        JsonObject distance = new JsonObject();
                        distance.addProperty("unit", "km");
                        distance.addProperty("value", Math.round(km(Double.parseDouble(lat), Double.parseDouble(lng),
                            point.get("latitude").getAsDouble(), point.get("longitude").getAsDouble()) * 10) / 10.0);
                        location.add("distance", distance);
                    }
                    points.add(location);
                }
                if (lat != null && lng != null) {
                    points.sort((a, b) -> Double.compare(a.getAsJsonObject("distance").get("value").getAsDouble(),
                        b.getAsJsonObject("distance").get("value").getAsDouble()));
                }
                points.forEach(locations::add);
            } else {
                for (JsonElement address : AddressBook.of(state).list()) {
                    JsonObject location = new JsonObject();
                    location.add("address", address);
                    locations.add(location);
                }
            }
            return Response.ok(locations);
        });
        router.post("v1/addresses", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonObject body = request.json().getAsJsonObject();
            JsonObject fields = body;
            if (body.has("lookupId") && !body.get("lookupId").isJsonNull()) {
                fields = gazetteer(state, body.get("lookupId").getAsString());
                if (fields == null) return failed("lookupId", "This address could not be found.");
                fields = fields.deepCopy();
                for (String key : new String[] {"nickname", "additionalInformation"}) {
                    if (body.has(key)) fields.add(key, body.get(key));
                }
            }
            for (String key : new String[] {"street", "postalCode", "city"}) {
                if (text(fields, key).isEmpty()) return failed(key, "This field is required.");
            }
            return Response.json(201, AddressBook.of(state).add(fields));
        });
        router.put("v1/addresses/{id}", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonObject body = request.json().getAsJsonObject();
            if (text(body, "nickname").isEmpty()) return failed("nickname", "Enter a name for this address.");
            JsonElement edited = AddressBook.of(state).edit(request.pathParam("id"), text(body, "nickname"),
                body.has("deliveryInstructions") && !body.get("deliveryInstructions").isJsonNull()
                    ? body.get("deliveryInstructions").getAsString() : null);
            return edited == null ? Response.error(404, "ADDRESS_NOT_FOUND", "No such address") : Response.ok(edited);
        });
        router.delete("v1/addresses/{id}", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            return AddressBook.of(state).delete(request.pathParam("id"))
                ? Response.noContent() : Response.error(404, "ADDRESS_NOT_FOUND", "No such address");
        });
        router.post("v1/addresses/lookup/postcode", (request, state) ->
            lookup(state, text(request.json().getAsJsonObject(), "postcode"), true));
        router.post("v1/addresses/lookup/search", (request, state) ->
            lookup(state, text(request.json().getAsJsonObject(), "searchTerm"), false));
        router.get("v1/addresses/lookup/{id}/formatted", (request, state) -> {
            JsonObject entry = gazetteer(state, request.pathParam("id"));
            if (entry == null) return Response.error(404, "ADDRESS_NOT_FOUND", "No such address");
            JsonObject answer = new JsonObject();
            answer.addProperty("formattedAddress", oneLine(entry));
            return Response.ok(answer);
        });
        router.get("v1/addresses/lookup/{id}/deliverability", (request, state) -> {
            JsonObject entry = gazetteer(state, request.pathParam("id"));
            if (entry == null) return Response.error(404, "ADDRESS_NOT_FOUND", "No such address");
            JsonObject answer = new JsonObject();
            answer.addProperty("deliverable", deliverable(state, text(entry, "postalCode")));
            return Response.ok(answer);
        });
        router.get("v1/addresses/form", (request, state) -> {
            JsonArray fields = new JsonArray();
            String[][] form = {{"street", "Street and number"}, {"postalCode", "Postal code"}, {"city", "City"}};
            for (String[] entry : form) {
                JsonObject field = new JsonObject();
                field.addProperty("key", entry[0]);
                field.addProperty("label", entry[1]);
                field.addProperty("required", true);
                fields.add(field);
            }
            return Response.ok(fields);
        });
        router.post("v1/addresses/candidate", (request, state) -> {
            JsonObject fields = request.json().getAsJsonObject();
            String street = text(fields, "street").toLowerCase(Locale.ROOT);
            for (JsonElement element : state.data("addresses").getAsJsonObject().getAsJsonArray("gazetteer")) {
                JsonObject entry = element.getAsJsonObject();
                if (text(entry, "postalCode").equals(text(fields, "postalCode")) && !street.isEmpty()
                    && text(entry, "street").toLowerCase(Locale.ROOT).contains(street)) {
                    JsonObject candidate = new JsonObject();
                    candidate.add("id", entry.get("id"));
                    candidate.addProperty("formattedAddress", oneLine(entry));
                    return Response.ok(candidate);
                }
            }
            return Response.error(404, "ADDRESS_NOT_FOUND", "No address matches these fields");
        });
        router.get("v1/areas", (request, state) -> {
            String term = request.query("searchTerm") == null ? "" : request.query("searchTerm").toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement element : state.data("addresses").getAsJsonObject().getAsJsonArray("areas")) {
                JsonObject area = element.getAsJsonObject();
                if (text(area, "formattedArea").toLowerCase(Locale.ROOT).contains(term)) {
                    JsonObject result = new JsonObject();
                    result.add("id", area.get("id"));
                    result.add("formattedArea", area.get("formattedArea"));
                    found.add(result);
                }
            }
            return Response.ok(found);
        });
        router.get("v1/areas/{id}", (request, state) -> {
            for (JsonElement element : state.data("addresses").getAsJsonObject().getAsJsonArray("areas")) {
                if (request.pathParam("id").equals(text(element.getAsJsonObject(), "id"))) return Response.ok(element);
            }
            return Response.error(404, "AREA_NOT_FOUND", "No such area");
        });
    }

    private static Response lookup(BackendState state, String term, boolean byPostcode) {
        String wanted = term.toLowerCase(Locale.ROOT).trim();
        JsonArray found = new JsonArray();
        for (JsonElement element : state.data("addresses").getAsJsonObject().getAsJsonArray("gazetteer")) {
            JsonObject entry = element.getAsJsonObject();
            boolean matches = byPostcode
                ? text(entry, "postalCode").startsWith(wanted.replace(" ", ""))
                : !wanted.isEmpty() && oneLine(entry).toLowerCase(Locale.ROOT).contains(wanted);
            if (matches) {
                JsonObject result = new JsonObject();
                result.add("id", entry.get("id"));
                result.addProperty("formattedAddress", oneLine(entry));
                for (String key : new String[] {"postalCode", "latitude", "longitude"}) result.add(key, entry.get(key));
                found.add(result);
            }
        }
        return Response.ok(found);
    }

    static JsonObject gazetteer(BackendState state, String id) {
        for (JsonElement element : state.data("addresses").getAsJsonObject().getAsJsonArray("gazetteer")) {
            if (id.equals(text(element.getAsJsonObject(), "id"))) return element.getAsJsonObject();
        }
        return null;
    }

    static boolean deliverable(BackendState state, String postalCode) {
        for (JsonElement prefix : state.data("addresses").getAsJsonObject().getAsJsonArray("deliverablePostalCodePrefixes")) {
            if (postalCode.startsWith(prefix.getAsString())) return true;
        }
        return false;
    }

    private static Response failed(String fieldId, String message) {
        JsonObject field = new JsonObject();
        field.addProperty("fieldId", fieldId);
        field.addProperty("message", message);
        JsonArray fields = new JsonArray();
        fields.add(field);
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", "VALIDATION_FAILED");
        answer.add("failedFields", fields);
        return Response.json(400, answer);
    }

    static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    static String oneLine(JsonObject entry) {
        return text(entry, "street") + ", " + text(entry, "postalCode") + " " + text(entry, "city");
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The customer's address book, by address id in the order added. */
    public static final class AddressBook {

        private final BackendState state;
        private final Map<String, JsonObject> addresses = new LinkedHashMap<>();
        private int nextId;

        private AddressBook(BackendState state) {
            this.state = state;
            for (JsonElement element : state.data("addresses").getAsJsonObject().getAsJsonArray("addressBook")) {
                JsonObject address = element.getAsJsonObject();
                addresses.put(text(address, "addressId"), address);
            }
            nextId = addresses.size() + 1;
        }

        public static AddressBook of(BackendState state) {
            return state.store("addressBook", AddressBook::new);
        }

        public synchronized JsonArray list() {
            JsonArray list = new JsonArray();
            addresses.values().stream().filter(a -> a.has("isDefault") && a.get("isDefault").getAsBoolean())
                .forEach(a -> list.add(toAddress(a, null)));
            addresses.values().stream().filter(a -> !(a.has("isDefault") && a.get("isDefault").getAsBoolean()))
                .forEach(a -> list.add(toAddress(a, null)));
            return list;
        }

        synchronized JsonObject add(JsonObject fields) {
            JsonObject address = new JsonObject();
            String id = "ADDR-" + nextId++;
            address.addProperty("addressId", id);
            address.addProperty("nickname", text(fields, "nickname").isEmpty() ? text(fields, "street") : text(fields, "nickname"));
            for (String key : new String[] {"street", "postalCode", "city"}) address.addProperty(key, text(fields, key));
            address.add("additionalInformation", fields.get("additionalInformation"));
            address.add("latitude", fields.get("latitude"));
            address.add("longitude", fields.get("longitude"));
            address.addProperty("isDefault", addresses.isEmpty());
            addresses.put(id, address);
            return toAddress(address, null);
        }

        synchronized JsonObject edit(String id, String nickname, String instructions) {
            JsonObject address = addresses.get(id);
            if (address == null) return null;
            address.addProperty("nickname", nickname);
            address.addProperty("additionalInformation", instructions);
            return toAddress(address, null);
        }

        synchronized boolean delete(String id) {
            return addresses.remove(id) != null;
        }

        /** A stored address or collection point as the app reads it. */
        JsonObject toAddress(JsonObject stored, String deliveryId) {
            JsonObject address = new JsonObject();
            address.add("addressId", stored.get("addressId"));
            address.add("nickname", stored.get("nickname"));
            address.addProperty("address", oneLine(stored));
            for (String key : new String[] {"street", "postalCode", "city", "additionalInformation", "latitude", "longitude"}) {
                if (stored.has(key)) address.add(key, stored.get(key));
            }
            address.addProperty("isDeliverable", deliveryId != null || deliverable(state, text(stored, "postalCode")));
            address.addProperty("deliveryId", deliveryId != null ? deliveryId : "DL-" + text(stored, "postalCode"));
            address.addProperty("isDefault", stored.has("isDefault") && stored.get("isDefault").getAsBoolean());
            return address;
        }
    }
}
