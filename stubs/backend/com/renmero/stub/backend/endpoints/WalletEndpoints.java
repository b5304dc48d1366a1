// Stand-in for the app's backend: the payment providers and adding a payment method to the wallet
// (lib.payment PaymentProviderRestClient and PaymentWidgetRestClient) and the saved methods (WalletRestClient), with a plain card form page standing in for
// the provider's own.
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * <ul>
 * <li>GET v1/payment-providers → 200 [{"id":…,"name":…}]: the providers of data/payment-providers.json.</li>
 * <li>GET v1/wallet/card-form?psp=… → 200 {"url":…}: the provider's card form page (below), with the address it
 * ends on as its callbackUrl parameter; 404 UNKNOWN_PROVIDER for a provider not listed.</li>
 * <li>GET psp/card-form?psp=…&amp;callbackUrl=… → the card form page: its one link ends the form on
 * callbackUrl + "tokenizationFinished?resultToken=…".</li>
 * <li>POST v1/wallet/items {"token":…} → 200 {"id":…,"description":…,"type":…,"fundingInstrumentId":…}: the card
 * saved in the wallet; 400 TOKEN_REQUIRED without a token.</li>
 * <li>GET v1/wallet → 200 {"items":[…],"canSavePaymentMethod":…}: the saved methods (data/wallet.json, then the
 * cards saved in this run).</li>
 * <li>DELETE v1/wallet/items/{id} → 200 "id": the method removed; 404 PAYMENT_METHOD_NOT_FOUND.</li>
 * </ul>
 * All but the page need a logged-in user (401).
 */
public final class WalletEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/payment-providers", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            return Response.ok(providers(state));
        });
        router.get("v1/wallet/card-form", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            String psp = request.query("psp");
            boolean known = false;
            for (JsonElement provider : providers(state)) {
                known |= provider.getAsJsonObject().get("id").getAsString().equals(psp);
            }
            if (!known) return Response.error(404, "UNKNOWN_PROVIDER", "No such payment provider");
            String base = "http://" + request.header("Host") + "/";
            JsonObject answer = new JsonObject();
            answer.addProperty("url", base + "psp/card-form?psp=" + encode(psp) + "&callbackUrl=" + encode(base + "psp/callback/"));
            return Response.ok(answer);
        });
        router.get("psp/card-form", (request, state) -> {
            String done = request.query("callbackUrl") + "tokenizationFinished?resultToken=tok-" + encode(request.query("psp"));
            return Response.html(200, "<html><body><a href=\"" + done + "\">Save card 4242</a></body></html>");
        });
        router.post("v1/wallet/items", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonElement body = request.json();
            if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("token")) {
                return Response.error(400, "TOKEN_REQUIRED", "token is required");
            }
            return Response.ok(Wallet.of(state).add());
        });
        router.get("v1/wallet", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            return Response.ok(Wallet.of(state).toJson());
        });
        router.delete("v1/wallet/items/{id}", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            String id = request.pathParam("id");
            if (!Wallet.of(state).remove(id)) return Response.error(404, "PAYMENT_METHOD_NOT_FOUND", "No payment method " + id);
            return Response.ok(id);
        });
    }

    private static JsonArray providers(BackendState state) {
        return state.data("payment-providers").getAsJsonObject().getAsJsonArray("providers").deepCopy();
    }

    private static String encode(String value) {
        return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
    }

    /**
     * The customer's saved payment methods: those of data/wallet.json, then the cards saved in this run.
     */
    public static final class Wallet {
        private final JsonArray items;
        private final boolean canSave;
        private int saved;

        private Wallet(BackendState state) {
            JsonObject data = state.data("wallet").getAsJsonObject();
            items = data.getAsJsonArray("items").deepCopy();
            canSave = data.get("canSavePaymentMethod").getAsBoolean();
        }

        public static Wallet of(BackendState state) {
            return state.store("wallet", Wallet::new);
        }

        public synchronized JsonObject add() {
            int number = ++saved;
            JsonObject item = new JsonObject();
            item.addProperty("id", "PM-" + number);
            item.addProperty("description", "Card ending 4242");
            item.addProperty("type", "VISA");
            item.addProperty("fundingInstrumentId", "FI-" + number);
            items.add(item);
            return item.deepCopy();
        }

        /** The wallet as GET v1/wallet answers it. */
        public synchronized JsonObject toJson() {
            JsonObject wallet = new JsonObject();
            wallet.add("items", items.deepCopy());
            wallet.addProperty("canSavePaymentMethod", canSave);
            return wallet;
        }

        public synchronized boolean contains(String id) {
            for (JsonElement item : items) {
                if (item.getAsJsonObject().get("id").getAsString().equals(id)) return true;
            }
            return false;
        }

        /** Removes the method [id]; false when the wallet has none of that id. */
        public synchronized boolean remove(String id) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                    items.remove(i);
                    return true;
                }
            }
            return false;
        }
    }
}
