// Stand-in for the app's backend: the customer's shopping lists (feature.shoppinglists ShoppingListsRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Request;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;
import java.math.BigDecimal;

/**
 * GET v1/shopping-lists[?productId=…] → the lists of data/shopping_lists.json, each with its item and offer counts and
 * its total at the catalogue's prices (and, given a productId, whether it holds that product).
 * GET v1/shopping-lists/{listId} → one list with its products (ProductDto, inList, and quantity), its subtotal before offers
 * and what the offers take off (discountedTotal, when they take something).
 * POST v1/shopping-lists/{listId}/basket → adds the list's products still sold to the basket and answers how many of
 * them were added; 404 for an unknown list, 401 when no one is logged in.
 * POST v1/shopping-lists {name, products} → a new list; PUT v1/shopping-lists/{listId} {name} renames it; DELETE
 * v1/shopping-lists/{listId} deletes it. The lists are kept in memory, starting from the data file.
 */
public final class ShoppingListEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/shopping-lists", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            Catalogue catalogue = Catalogue.of(state);
            String productId = request.query("productId");
            JsonArray answer = new JsonArray();
            for (JsonElement element : lists(state)) {
                JsonObject dto = summary(element.getAsJsonObject(), catalogue);
                if (productId != null) dto.addProperty("containsProduct", dto.getAsJsonArray("products").contains(new JsonPrimitive(productId)));
                answer.add(dto);
            }
            return Response.ok(answer);
        });
        router.get("v1/shopping-lists/{listId}", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonObject list = list(state, request.pathParam("listId"));
            if (list == null) return Response.error(404, "LIST_NOT_FOUND", "No list " + request.pathParam("listId"));
            Catalogue catalogue = Catalogue.of(state);
            JsonObject dto = summary(list, catalogue);
            BigDecimal subtotal = BigDecimal.ZERO;
            JsonArray items = new JsonArray();
            for (JsonElement element : list.getAsJsonArray("products")) {
                JsonObject item = element.getAsJsonObject();
                Catalogue.Product product = catalogue.product(item.get("productId").getAsString());
                if (product == null) continue;
                subtotal = subtotal.add(product.price.multiply(new BigDecimal(item.get("quantity").getAsInt())));
                JsonObject listItem = new JsonObject();
                JsonObject listProduct = ProductEndpoints.product(state, product.retailerProductId);
                // a list's product is on a list: its card shows the list icon
                listProduct.addProperty("inList", true);
                listItem.add("product", listProduct);
                listItem.add("quantity", item.get("quantity"));
                items.add(listItem);
            }
            BigDecimal discount = subtotal.subtract(new BigDecimal(dto.get("totalPrice").getAsString()));
            dto.addProperty("subtotal", subtotal.toPlainString());
            if (discount.signum() > 0) dto.addProperty("discountedTotal", discount.toPlainString());
            dto.add("items", items);
            return Response.ok(dto);
        });
        router.post("v1/shopping-lists/{listId}/basket", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonObject list = list(state, request.pathParam("listId"));
            if (list == null) return Response.error(404, "LIST_NOT_FOUND", "No list " + request.pathParam("listId"));
            Catalogue catalogue = Catalogue.of(state);
            JsonArray added = new JsonArray();
            JsonArray products = list.getAsJsonArray("products");
            for (JsonElement item : products) {
                if (catalogue.product(item.getAsJsonObject().get("productId").getAsString()) != null) added.add(item);
            }
            Response basket = BasketEndpoints.BasketState.of(state).update(state, added);
            if (basket.status != 200) return basket;
            JsonObject answer = new JsonObject();
            answer.addProperty("addedItemsCount", added.size());
            answer.addProperty("totalItemsCount", products.size());
            answer.add("unavailableItems", new JsonArray());
            return Response.ok(answer);
        });
        changeLists(router);
    }

    private static void changeLists(Router router) {
        router.post("v1/shopping-lists", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonObject body = request.json().getAsJsonObject();
            String name = body.get("name").getAsString().trim();
            if (name.isEmpty()) return Response.error(400, "INVALID_LIST_NAME", "A list needs a name");
            JsonObject list = new JsonObject();
            list.addProperty("listId", "list-" + System.nanoTime());
            list.addProperty("name", name);
            JsonArray products = new JsonArray();
            if (body.has("products")) {
                for (JsonElement id : body.getAsJsonArray("products")) {
                    if (id.isJsonNull()) continue;
                    JsonObject item = new JsonObject();
                    item.add("productId", id);
                    item.addProperty("quantity", 1);
                    products.add(item);
                }
            }
            list.add("products", products);
            synchronized (lists(state)) {
                lists(state).add(list);
            }
            JsonObject answer = new JsonObject();
            answer.add("listId", list.get("listId"));
            answer.add("name", list.get("name"));
            return Response.ok(answer);
        });
        router.put("v1/shopping-lists/{listId}", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonObject list = list(state, request.pathParam("listId"));
            if (list == null) return Response.error(404, "LIST_NOT_FOUND", "No list " + request.pathParam("listId"));
            list.addProperty("name", request.json().getAsJsonObject().get("name").getAsString().trim());
            return Response.noContent();
        });
        router.delete("v1/shopping-lists/{listId}", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonObject list = list(state, request.pathParam("listId"));
            if (list == null) return Response.error(404, "LIST_NOT_FOUND", "No list " + request.pathParam("listId"));
            synchronized (lists(state)) {
                lists(state).remove(list);
            }
            return Response.noContent();
        });
        router.put("v1/shopping-lists/{listId}/products/{productId}", (request, state) -> changeProduct(request, state, true));
        router.delete("v1/shopping-lists/{listId}/products/{productId}", (request, state) -> changeProduct(request, state, false));
    }

    /**
     * A list as the lists screen reads it: its item and offer counts, its total at the catalogue's prices (offers
     * taken off), its product ids and when it last changed.
     */
    private static JsonObject summary(JsonObject list, Catalogue catalogue) {
        JsonObject dto = new JsonObject();
        dto.addProperty("listId", list.get("listId").getAsString());
        dto.addProperty("name", list.get("name").getAsString());
        int offers = 0;
        BigDecimal total = BigDecimal.ZERO;
        JsonArray productIds = new JsonArray();
        for (JsonElement item : list.getAsJsonArray("products")) {
            String id = item.getAsJsonObject().get("productId").getAsString();
            productIds.add(id);
            Catalogue.Product product = catalogue.product(id);
            if (product == null) continue;
            if (product.promoPrice != null) offers++;
            total = total.add(product.payablePrice().multiply(new BigDecimal(item.getAsJsonObject().get("quantity").getAsInt())));
        }
        dto.addProperty("itemCount", productIds.size());
        dto.addProperty("offersCount", offers);
        dto.addProperty("totalPrice", total.toPlainString());
        dto.addProperty("currency", catalogue.currency);
        dto.add("productImageUrls", new JsonArray());
        dto.add("products", productIds);
        if (list.has("lastUpdated")) dto.add("lastUpdated", list.get("lastUpdated"));
        return dto;
    }

    /** Puts the product on the list (once) or takes it off. */
    private static Response changeProduct(Request request, BackendState state, boolean add) {
        if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
        JsonObject list = list(state, request.pathParam("listId"));
        if (list == null) return Response.error(404, "LIST_NOT_FOUND", "No list " + request.pathParam("listId"));
        String productId = request.pathParam("productId");
        if (Catalogue.of(state).product(productId) == null) return Response.error(404, "PRODUCT_NOT_FOUND", "No product " + productId);
        JsonArray products = list.getAsJsonArray("products");
        JsonElement held = null;
        for (JsonElement item : products) {
            if (item.getAsJsonObject().get("productId").getAsString().equals(productId)) held = item;
        }
        if (add && held == null) {
            JsonObject item = new JsonObject();
            item.addProperty("productId", productId);
            item.addProperty("quantity", 1);
            products.add(item);
        } else if (!add && held != null) {
            products.remove(held);
        }
        return Response.noContent();
    }

    /** The customer's lists as changed so far, starting from data/shopping-lists.json. */
    public static JsonArray lists(BackendState state) {
        return state.store("shopping-lists", s -> s.data("shopping-lists").getAsJsonObject().getAsJsonArray("lists"));
    }

    private static JsonObject list(BackendState state, String listId) {
        for (JsonElement element : lists(state)) {
            if (element.getAsJsonObject().get("listId").getAsString().equals(listId)) return element.getAsJsonObject();
        }
        return null;
    }
}
