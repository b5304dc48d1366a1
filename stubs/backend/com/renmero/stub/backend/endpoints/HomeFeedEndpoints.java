// Stand-in for the app's backend: what the home feed shows besides its products and componentised areas
// (lib.loyalty LoyaltyRestClient, lib.staticcontent StaticContentRestClient, lib.recipes RecipesHomePageRestClient,
// lib.slot NextAvailableSlotRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * <ul>
 * <li>GET v1/static-content/legal-footer → {"text": html}: data/home-feed.json's legal footer.</li>
 * <li>GET v1/loyalty/account → {"registered","balance":{"amount","currency","units","displayType"},"schemeUrl",
 * "informationLink"}: the signed-in customer's loyalty account of data/home-feed.json; 401 while no one is signed
 * in.</li>
 * <li>GET v1/recipes/home-page-components → {"components":[{"id","type","title","imageUrl","impressionId",
 * "experimentDecisions","entityType","entityId"}…]}.</li>
 * <li>GET v1/slots/next-available → {"addressName","startTime","endTime"}: the first slot of
 * data/home-feed.json's daily hours from tomorrow on, as ISO-8601 date-times in Europe/London; 401 while no one is
 * signed in.</li>
 * </ul>
 */
public final class HomeFeedEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/static-content/legal-footer", (request, state) -> {
            JsonObject answer = new JsonObject();
            answer.add("text", feed(state).get("legalFooter").deepCopy());
            return Response.ok(answer);
        });
        router.get("v1/loyalty/account", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            return Response.ok(feed(state).getAsJsonObject("loyalty").deepCopy());
        });
        router.get("v1/recipes/home-page-components", (request, state) -> {
            JsonObject answer = new JsonObject();
            answer.add("components", feed(state).getAsJsonArray("recipeComponents").deepCopy());
            return Response.ok(answer);
        });
        router.get("v1/slots/next-available", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            Thread.sleep(NextSlotDelay.of(state).millis());
            JsonObject slot = feed(state).getAsJsonObject("nextAvailableSlot");
            ZoneId zone = ZoneId.of("Europe/London");
            ZonedDateTime start = ZonedDateTime.of(LocalDate.now(zone).plusDays(1),
                    LocalTime.of(slot.get("startHour").getAsInt(), 0), zone);
            ZonedDateTime end = start.plusHours(slot.get("durationHours").getAsInt());
            JsonObject answer = new JsonObject();
            answer.addProperty("addressName", slot.get("addressName").getAsString());
            answer.addProperty("startTime", start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            answer.addProperty("endTime", end.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            return Response.ok(answer);
        });
    }

    /** How long GET v1/slots/next-available takes to answer; tests may slow it to see what lands meanwhile. */
    public static final class NextSlotDelay {
        private long millis;

        public static NextSlotDelay of(BackendState state) {
            return state.store("nextSlotDelay", s -> new NextSlotDelay());
        }

        public synchronized long millis() {
            return millis;
        }

        public synchronized void setMillis(long millis) {
            this.millis = millis;
        }
    }

    private static JsonObject feed(BackendState state) {
        return state.data("home-feed").getAsJsonObject();
    }
}
