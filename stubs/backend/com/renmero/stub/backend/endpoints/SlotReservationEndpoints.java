// Stand-in for the app's backend: the hold on the basket's reserved delivery slot (lib.slot SlotReservationRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

/**
 * POST v1/slots/reservation/extend → holds the basket's slot {@link #EXTENSION_MINUTES} minutes longer and answers
 * {"extensions": n, "heldForMinutes": m}; 409 SLOT_NOT_RESERVED while the basket is empty (nothing to hold a slot for).
 */
public final class SlotReservationEndpoints implements Endpoints {

    static final int EXTENSION_MINUTES = 15;

    @Override
    public void register(Router router) {
        router.post("v1/slots/reservation/extend", (request, state) -> {
            if (BasketEndpoints.BasketState.of(state).items().isEmpty()) {
                return Response.error(409, "SLOT_NOT_RESERVED", "The basket holds no slot reservation");
            }
            return Response.ok(ReservationState.of(state).extend());
        });
    }

    /** How often and how long the basket's slot hold has been extended. */
    public static final class ReservationState {

        private int extensions;

        public static ReservationState of(BackendState state) {
            return state.store("slotReservation", s -> new ReservationState());
        }

        public synchronized int extensions() {
            return extensions;
        }

        synchronized JsonObject extend() {
            extensions++;
            JsonObject answer = new JsonObject();
            answer.addProperty("extensions", extensions);
            answer.addProperty("heldForMinutes", extensions * EXTENSION_MINUTES);
            return answer;
        }
    }
}
