// Stand-in for the app's backend: the pharmacy questionnaire of the order's medicines (feature/pharmacyform).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The products of data/pharmacy-form.json need a questionnaire filled before their order is placed:
 * <ul>
 * <li>GET v1/pharmacy/questionnaire → {url, baseUrl, orderId, orderReference, deliveryDate, basketId, customerId,
 * items: [{retailerProductId, name, quantity, price, index, onSale}]}: the basket's medicines whose form is not filled
 * yet, and the form page; 401 while no user is logged in.</li>
 * <li>GET pharmacy/form → the form page: it asks the app for the product (a "READY_TO_INTEGRATE" message), takes
 * the answers, saves them (below) and says "SAVED"; its other button asks to take the product out ("DELETE_REQUEST").
 * Messages go to the app's bridge, window.PharmacyForm.postMessage(json).</li>
 * <li>POST pharmacy/form/{productId} → 204, the product's form filled; 404 for a product that needs none.</li>
 * </ul>
 * The basket's medicalQuestionnaire ({@link #questionnaire}) is required while it holds such a product, and
 * completed once each of them has its form.
 */
public final class PharmacyFormEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/pharmacy/questionnaire", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            BasketEndpoints.BasketState basket = BasketEndpoints.BasketState.of(state);
            Catalogue catalogue = Catalogue.of(state);
            Forms forms = Forms.of(state);
            String base = "http://" + request.header("Host") + "/";
            JsonObject data = state.data("pharmacy-form").getAsJsonObject();
            JsonArray items = new JsonArray();
            int index = 0;
            for (Map.Entry<String, Integer> item : basket.items().entrySet()) {
                if (!forms.needsForm(item.getKey())) continue;
                Catalogue.Product product = catalogue.product(item.getKey());
                JsonObject json = new JsonObject();
                json.addProperty("retailerProductId", product.retailerProductId);
                json.addProperty("name", product.name);
                json.addProperty("quantity", item.getValue());
                json.add("price", catalogue.money(product.payablePrice()));
                json.addProperty("index", index++);
                json.addProperty("onSale", product.promoPrice != null);
                items.add(json);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("url", base + "pharmacy/form");
            answer.addProperty("baseUrl", base);
            answer.addProperty("orderId", basket.orderReference());
            answer.addProperty("orderReference", basket.orderReference());
            answer.add("deliveryDate", data.get("deliveryDate"));
            answer.addProperty("basketId", state.data("basket").getAsJsonObject().get("id").getAsString());
            answer.add("customerId", state.data("user").getAsJsonObject().get("username"));
            answer.add("items", items);
            return Response.ok(answer);
        });
        router.get("pharmacy/form", (request, state) -> Response.html(200, FORM_PAGE));
        router.post("pharmacy/form/{productId}", (request, state) ->
                Forms.of(state).fill(request.pathParam("productId")) ? Response.noContent()
                        : Response.error(404, "NO_QUESTIONNAIRE", "This product needs no questionnaire"));
    }

    /** The basket's medicalQuestionnaire: {required, completed} for its [items]. */
    static JsonObject questionnaire(BackendState state, Set<String> items) {
        Forms forms = Forms.of(state);
        boolean required = items.stream().anyMatch(forms.medicines::contains);
        JsonObject json = new JsonObject();
        json.addProperty("required", required);
        json.addProperty("completed", required && items.stream().noneMatch(forms::needsForm));
        return json;
    }

    /** Which products need a questionnaire, and those whose form is filled. */
    public static final class Forms {
        private final Set<String> medicines = new LinkedHashSet<>();
        private final Set<String> filled = new LinkedHashSet<>();

        private Forms(BackendState state) {
            for (JsonElement id : state.data("pharmacy-form").getAsJsonObject().getAsJsonArray("products")) {
                medicines.add(id.getAsString());
            }
        }

        public static Forms of(BackendState state) {
            return state.store("pharmacy-forms", Forms::new);
        }

        synchronized boolean needsForm(String productId) {
            return medicines.contains(productId) && !filled.contains(productId);
        }

        public synchronized boolean fill(String productId) {
            return medicines.contains(productId) && filled.add(productId);
        }

        public synchronized boolean isFilled(String productId) {
            return filled.contains(productId);
        }
    }

    private static final String FORM_PAGE = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
            + "<title>Pharmacy questionnaire</title></head><body>"
            + "<form id=\"form\"><p id=\"product\"></p>"
            + "<label><input type=\"checkbox\" required> I have read the leaflet and take no other medicine with this one</label>"
            + "<p><button type=\"submit\">Submit</button> <button type=\"button\" id=\"delete\">Remove this product</button></p>"
            + "</form><script>"
            + "var product = null;"
            + "function post(status) { window.PharmacyForm.postMessage(JSON.stringify({status: status})); }"
            + "window.addEventListener('message', function (event) {"
            + " product = JSON.parse(event.data); document.getElementById('product').textContent = product.name; });"
            + "document.getElementById('form').addEventListener('submit', function (event) {"
            + " event.preventDefault();"
            + " fetch('/pharmacy/form/' + product.productId, {method: 'POST'}).then(function (response) {"
            + "  post(response.ok ? 'SAVED' : 'TECHNICAL_EXCEPTION'); }); });"
            + "document.getElementById('delete').addEventListener('click', function () { post('DELETE_REQUEST'); });"
            + "post('READY_TO_INTEGRATE');"
            + "</script></body></html>";
}
