// Stand-in for the app's backend: the browse menu's campaigns (lib.menucampaigns MenuCampaignsRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

/**
 * GET v1/menu-campaigns → [{"id":…,"title":…,"imageUrl":…,"targetUrl":…,"items":[{"id":…,"title":…,"bodyText":…,
 * "imageUrl":…,"backgroundUrl":…,"link":…}]}], from data/menu-campaigns.json; tests may replace them.
 */
public final class MenuCampaignEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/menu-campaigns", (request, state) -> Response.ok(MenuCampaigns.of(state).get()));
    }

    public static final class MenuCampaigns {
        private JsonArray campaigns;

        private MenuCampaigns(BackendState state) {
            campaigns = state.data("menu-campaigns").getAsJsonArray();
        }

        public static MenuCampaigns of(BackendState state) {
            return state.store("menuCampaigns", MenuCampaigns::new);
        }

        public synchronized JsonArray get() {
            return campaigns.deepCopy();
        }

        public synchronized void set(JsonArray campaigns) {
            this.campaigns = campaigns.deepCopy();
        }
    }
}
