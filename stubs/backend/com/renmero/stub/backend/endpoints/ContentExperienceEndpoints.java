// Stand-in for the app's backend: the content experience service (lib.contentexperience ContentExperienceRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * GET v1/content-experience/user → {"userId"}, one id for this backend's customer, made on first ask.
 * POST v1/content-experience/events with {"eventId","eventType","bannerIds":[…],"timestamp"} → 204, the
 * event kept in the order received; 400 when eventType or bannerIds is missing.
 */
public final class ContentExperienceEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/content-experience/user", (request, state) -> {
            String userId = state.store("contentExperienceUserId", s -> UUID.randomUUID().toString());
            JsonObject user = new JsonObject();
            user.addProperty("userId", userId);
            return Response.ok(user);
        });
        router.post("v1/content-experience/events", (request, state) -> {
            JsonElement body;
            try {
                body = request.json();
            } catch (JsonParseException e) {
                body = null;
            }
            if (body == null || !body.isJsonObject()) {
                return Response.error(400, "EVENT_REQUIRED", "The body must be a JSON object");
            }
            JsonObject event = body.getAsJsonObject();
            if (!event.has("eventType") || !event.has("bannerIds") || !event.get("bannerIds").isJsonArray()) {
                return Response.error(400, "EVENT_INVALID", "eventType and bannerIds are required");
            }
            ContentExperienceEvents.of(state).add(event);
            return Response.noContent();
        });
    }

    /**
     * The content experience events received so far.
     */
    public static final class ContentExperienceEvents {

        private final List<JsonObject> received = new ArrayList<>();

        private ContentExperienceEvents(BackendState state) {
        }

        public static ContentExperienceEvents of(BackendState state) {
            return state.store("contentExperienceEvents", ContentExperienceEvents::new);
        }

        synchronized void add(JsonObject event) {
            received.add(event.deepCopy());
        }

        public synchronized List<JsonObject> all() {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject event : received) {
                copy.add(event.deepCopy());
            }
            return copy;
        }
    }
}
