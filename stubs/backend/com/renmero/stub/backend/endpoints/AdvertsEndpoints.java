// Stand-in for the app's backend: the adverts server (lib.advertisement AdvertisingBannersRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

/**
 * GET v1/adverts/{page}?key=… → {"randomize":…,"banners":[…]}: the banners of data/adverts.json whose "pages" name the
 * page and, when a banner lists "keys", whose keys hold the key asked for (case-insensitive), in file order; the
 * "pages" and "keys" fields are not sent. "randomize" is true on the homepage when it has more than one horizontal
 * banner. Tests may replace the banners.
 */
public final class AdvertsEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/adverts/{page}", (request, state) ->
                Response.ok(Adverts.of(state).forPage(request.pathParam("page"), request.query("key"))));
    }

    public static final class Adverts {
        private JsonArray banners;

        private Adverts(BackendState state) {
            banners = state.data("adverts").getAsJsonArray();
        }

        public static Adverts of(BackendState state) {
            return state.store("adverts", Adverts::new);
        }

        public synchronized void set(JsonArray banners) {
            this.banners = banners.deepCopy();
        }

        public synchronized JsonObject forPage(String page, String key) {
            JsonArray selected = new JsonArray();
            int horizontal = 0;
            for (JsonElement element : banners) {
                JsonObject banner = element.getAsJsonObject();
                if (!contains(banner.getAsJsonArray("pages"), page)) continue;
                JsonArray keys = banner.getAsJsonArray("keys");
                if (keys != null && (key == null || !contains(keys, key))) continue;
                JsonObject sent = banner.deepCopy();
                sent.remove("pages");
                sent.remove("keys");
                selected.add(sent);
                if (banner.has("format") && "horizontal".equalsIgnoreCase(banner.get("format").getAsString())) horizontal++;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("randomize", "homepage".equals(page) && horizontal > 1);
            answer.add("banners", selected);
            return answer;
        }

        private static boolean contains(JsonArray values, String value) {
            if (values == null || value == null) return false;
            for (JsonElement element : values) {
                if (element.getAsString().equalsIgnoreCase(value)) return true;
            }
            return false;
        }
    }
}
