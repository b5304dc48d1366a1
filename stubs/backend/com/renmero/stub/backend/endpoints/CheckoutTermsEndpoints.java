// Stand-in for the app's backend: the checkout's extended terms and its restrictions (lib.checkout CheckoutRestClient).
package com.renmero.stub.backend.endpoints;

import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

/**
 * <ul>
 * <li>GET v1/checkout/terms-and-conditions → the consents the customer accepts before placing the order, with the
 * data notice's address (data/checkout-terms.json); 401 while no user is logged in.</li>
 * <li>GET v1/checkout/restrictions → {"canCheckout","restrictions"}, as POST v1/checkout/start tells them.</li>
 * </ul>
 */
public final class CheckoutTermsEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/checkout/terms-and-conditions", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            return Response.ok(state.data("checkout-terms").deepCopy());
        });
        router.get("v1/checkout/restrictions", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            return Response.ok(CheckoutStartEndpoints.restrictions(BasketEndpoints.BasketState.of(state).toLightCart(state, true)));
        });
    }
}
