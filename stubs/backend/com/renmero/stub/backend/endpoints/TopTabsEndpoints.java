// Stand-in for the app's backend: the top tabs of the account menu (lib.toptabs TopTabsRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * GET v1/top-tabs → {"topTabs":[{"id":…,"label":…,"iconUrl":…,"target":{"value":…,"linkType":…}}]}: the tabs of
 * data/top-tabs.json whose audience (ALL, LOGGED_IN, LOGGED_OUT) fits whether a user is logged in; a URL target that is
 * a path (a page of the stand-in's web shop) names the server the app reached.
 */
public final class TopTabsEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/top-tabs", (request, state) ->
                Response.ok(TopTabs.of(state).forUser(SessionEndpoints.Session.of(state).isLoggedIn(), "http://" + request.header("Host"))));
    }

    public static final class TopTabs {

        private final List<JsonObject> tabs = new ArrayList<>();

        private TopTabs(BackendState state) {
            for (JsonElement tab : state.data("top-tabs").getAsJsonObject().getAsJsonArray("topTabs")) {
                tabs.add(tab.getAsJsonObject());
            }
        }

        public static TopTabs of(BackendState state) {
            return state.store("topTabs", TopTabs::new);
        }

        public synchronized void add(JsonObject tab) {
            tabs.add(tab.deepCopy());
        }

        synchronized JsonObject forUser(boolean loggedIn, String origin) {
            JsonArray list = new JsonArray();
            for (JsonObject tab : tabs) {
                String audience = tab.has("audience") ? tab.get("audience").getAsString() : "ALL";
                boolean shown = "ALL".equals(audience)
                        || ("LOGGED_IN".equals(audience) && loggedIn)
                        || ("LOGGED_OUT".equals(audience) && !loggedIn);
                if (!shown) continue;
                JsonObject answer = tab.deepCopy();
                answer.remove("audience");
                JsonObject target = answer.getAsJsonObject("target");
                String value = target.get("value").getAsString();
                if ("URL".equals(target.get("linkType").getAsString()) && value.startsWith("/")) target.addProperty("value", origin + value);
                list.add(answer);
            }
            JsonObject result = new JsonObject();
            result.add("topTabs", list);
            return result;
        }
    }
}
