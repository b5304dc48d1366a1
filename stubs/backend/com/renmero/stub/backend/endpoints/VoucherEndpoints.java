// Stand-in for the app's backend: adding a voucher to the checkout basket (lib.voucher VoucherRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

/**
 * POST v1/checkout/vouchers, body {"voucherCode":…, "redeemedChecks":[…], "removedChecks":[…]} → the checkout
 * basket (as GET v1/checkout/basket) with the voucher applied: its savings (data/vouchers.json) come off the total.
 * 401 while no user is logged in; 400 VOUCHER_NOT_FOUND for an unknown code, VOUCHER_ALREADY_APPLIED for a code
 * already on the basket. The payment checks are not looked at.
 * DELETE v1/checkout/vouchers/{voucherId} → the checkout basket without that voucher; 404 VOUCHER_NOT_APPLIED for one
 * not on it.
 */
public final class VoucherEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.post("v1/checkout/vouchers", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonElement body = request.json();
            String code = body != null && body.isJsonObject() ? SessionEndpoints.string(body.getAsJsonObject(), "voucherCode") : null;
            JsonElement voucher = code == null ? null : state.data("vouchers").getAsJsonObject().get(code.trim().toUpperCase());
            if (voucher == null) return Response.error(400, "VOUCHER_NOT_FOUND", "This voucher code is not valid");
            BasketEndpoints.BasketState basket = BasketEndpoints.BasketState.of(state);
            synchronized (basket) {
                if (!basket.addVoucher(code.trim().toUpperCase(), voucher.getAsJsonObject().get("savings").getAsBigDecimal())) {
                    return Response.error(400, "VOUCHER_ALREADY_APPLIED", "This voucher is already applied to your order");
                }
                return Response.ok(basket.toLightCart(state, true));
            }
        });
        router.delete("v1/checkout/vouchers/{voucherId}", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            BasketEndpoints.BasketState basket = BasketEndpoints.BasketState.of(state);
            synchronized (basket) {
                if (!basket.removeVoucher(request.pathParam("voucherId"))) {
                    return Response.error(404, "VOUCHER_NOT_APPLIED", "This voucher is not applied to your order");
                }
                return Response.ok(basket.toLightCart(state, true));
            }
        });
    }
}
