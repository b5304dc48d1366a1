// Stand-in for the app's backend: the customer's failed payments and paying them again (feature.payments
// PaymentsRestClient), with a plain page standing in for the payment provider's 3-D Secure challenge.
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * The orders whose payment failed are those of {@link OrderEndpoints.Orders} that data/order-history.json marks
 * "paymentFailed" (the orders list shows them so too). All but the page answer 401 while no user is logged in:
 * <ul>
 * <li>GET v1/orders/failed-payments → {"failedPayments":[{"orderId","amount"}]}: each failed order with its total.</li>
 * <li>POST v2/orders/{orderId}/update-payment {"walletItemId","toSave"} → {"challenge":{"acsUrl","successUrl",
 * "errorUrl","cancelUrl"}}: the provider's challenge page for paying the order with the saved method; 404 for an
 * unknown order, 409 PAYMENT_NOT_FAILED for an order whose payment did not fail, 400 PAYMENT_METHOD_NOT_FOUND for a
 * method not in the wallet.</li>
 * <li>GET psp/3ds?token=… → the challenge page: its links end on /3ds/success?token=… or /3ds/cancel.</li>
 * <li>POST v2/orders/update-payment/complete {"token"} → 200 {}: the order of that challenge is paid (no longer
 * failed); 400 THREE_DS_FAILED for a token no challenge gave.</li>
 * </ul>
 */
public final class FailedPaymentEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/orders/failed-payments", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            OrderHistoryEndpoints.History history = OrderHistoryEndpoints.History.of(state);
            JsonArray failed = new JsonArray();
            for (OrderEndpoints.Order order : OrderEndpoints.Orders.of(state).all()) {
                if (!history.isFailed(order)) continue;
                JsonObject payment = new JsonObject();
                payment.addProperty("orderId", order.reference);
                payment.add("amount", Catalogue.of(state).money(history.itemsTotal(state, order).add(history.deliveryCost(state, order))));
                failed.add(payment);
            }
            JsonObject answer = new JsonObject();
            answer.add("failedPayments", failed);
            return Response.ok(answer);
        });
        router.post("v2/orders/{orderId}/update-payment", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            String reference = request.pathParam("orderId");
            OrderEndpoints.Order order = OrderEndpoints.Orders.of(state).find(reference);
            if (order == null) return Response.error(404, "ORDER_NOT_FOUND", "No order " + reference);
            if (!OrderHistoryEndpoints.History.of(state).isFailed(order)) {
                return Response.error(409, "PAYMENT_NOT_FAILED", "The payment of " + reference + " did not fail");
            }
            JsonElement body = request.json();
            JsonElement method = body != null && body.isJsonObject() ? body.getAsJsonObject().get("walletItemId") : null;
            if (method != null && !method.isJsonNull() && !WalletEndpoints.Wallet.of(state).contains(method.getAsString())) {
                return Response.error(400, "PAYMENT_METHOD_NOT_FOUND", "No payment method " + method.getAsString());
            }
            String token = Challenges.of(state).open(reference);
            JsonObject challenge = new JsonObject();
            challenge.addProperty("acsUrl", "http://" + request.header("Host") + "/psp/3ds?token=" + token);
            challenge.addProperty("successUrl", "/3ds/success");
            challenge.addProperty("errorUrl", "/3ds/error");
            challenge.addProperty("cancelUrl", "/3ds/cancel");
            JsonObject answer = new JsonObject();
            answer.add("challenge", challenge);
            return Response.ok(answer);
        });
        router.get("psp/3ds", (request, state) -> {
            String token = request.query("token");
            return Response.html(200, "<html><body><p>Confirm the payment with your bank</p>"
                    + "<a href=\"/3ds/success?token=" + token + "\">Confirm</a> <a href=\"/3ds/cancel\">Cancel</a></body></html>");
        });
        router.post("v2/orders/update-payment/complete", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonElement body = request.json();
            JsonElement token = body != null && body.isJsonObject() ? body.getAsJsonObject().get("token") : null;
            String reference = token == null || token.isJsonNull() ? null : Challenges.of(state).close(token.getAsString());
            if (reference == null) return Response.error(400, "THREE_DS_FAILED", "No challenge for this token");
            setPaymentFailed(state, reference, false);
            return Response.ok(new JsonObject());
        });
    }

    /** Marks the payment of the order [reference] failed or paid, as the order history reads it. */
    public static void setPaymentFailed(BackendState state, String reference, boolean failed) {
        JsonObject extras = OrderHistoryEndpoints.History.of(state).extras;
        synchronized (extras) {
            if (!extras.has(reference)) extras.add(reference, new JsonObject());
            extras.getAsJsonObject(reference).addProperty("paymentFailed", failed);
        }
    }

    public static boolean isPaymentFailed(BackendState state, String reference) {
        OrderEndpoints.Order order = OrderEndpoints.Orders.of(state).find(reference);
        return order != null && OrderHistoryEndpoints.History.of(state).isFailed(order);
    }

    /** The challenges handed out and not yet completed: token to order reference. */
    static final class Challenges {
        private final Map<String, String> open = new HashMap<>();
        private int count;

        static Challenges of(BackendState state) {
            return state.store("3ds-challenges", s -> new Challenges());
        }

        synchronized String open(String reference) {
            String token = "3ds-" + (++count);
            open.put(token, reference);
            return token;
        }

        synchronized String close(String token) {
            return open.remove(token);
        }
    }
}
