// Stand-in for the app's backend: web analytics events (service.analytics WebAnalyticsRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * POST v1/events with a JSON array of events → 204, each event kept in the order received; 400 when
 * the body is not a JSON array. While the service is set unavailable it answers 503 and keeps nothing.
 */
public final class AnalyticsEventsEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.post("v1/events", (request, state) -> {
            AnalyticsEvents events = AnalyticsEvents.of(state);
            if (!events.isAvailable()) {
                return Response.error(503, "SERVICE_UNAVAILABLE", "Analytics service is down");
            }
            JsonElement body;
            try {
                body = request.json();
            } catch (JsonParseException e) {
                body = null;
            }
            if (body == null || !body.isJsonArray()) {
                return Response.error(400, "EVENTS_ARRAY_REQUIRED", "The body must be a JSON array of events");
            }
            events.addAll(body.getAsJsonArray());
            return Response.noContent();
        });
    }

    /**
     * The events received so far.
     */
    public static final class AnalyticsEvents {

        private final List<JsonElement> received = new ArrayList<>();
        private volatile boolean available = true;

        private AnalyticsEvents(BackendState state) {
        }

        public static AnalyticsEvents of(BackendState state) {
            return state.store("analyticsEvents", AnalyticsEvents::new);
        }

        synchronized void addAll(Iterable<JsonElement> events) {
            for (JsonElement event : events) {
                received.add(event.deepCopy());
            }
        }

        public synchronized List<JsonElement> all() {
            List<JsonElement> copy = new ArrayList<>();
            for (JsonElement event : received) {
                copy.add(event.deepCopy());
            }
            return copy;
        }

        public boolean isAvailable() {
            return available;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }
    }
}
