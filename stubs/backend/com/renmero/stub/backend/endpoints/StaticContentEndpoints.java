// Stand-in for the app's backend: the customer-information pages (lib.staticcontent StaticContentRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

/**
 * The pages of data/static-content.json:
 * GET v1/static-content[?componentized=true] → [{"pageId","title","type"}]: the HTML pages, and with componentized
 * also the pages built from components;
 * GET v1/static-content/{pageId} → {"pageId","title","content","type"} of an HTML page, 404 for another id;
 * GET v1/static-content/{pageId}/components → {"stories":[{"id","title","sections"}]} of a page built from components.
 */
public final class StaticContentEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/static-content", (request, state) -> {
            boolean componentized = "true".equals(request.query("componentized"));
            JsonArray list = new JsonArray();
            for (JsonElement element : pages(state)) {
                JsonObject page = element.getAsJsonObject();
                if (isComponentized(page) && !componentized) continue;
                JsonObject item = new JsonObject();
                item.add("pageId", page.get("pageId"));
                item.add("title", page.get("title"));
                item.addProperty("type", isComponentized(page) ? "Componentized" : "Html");
                list.add(item);
            }
            return Response.ok(list);
        });
        router.get("v1/static-content/{pageId}", (request, state) -> {
            JsonObject page = find(state, request.pathParam("pageId"));
            if (page == null || isComponentized(page)) return Response.error(404, "NOT_FOUND", "No such page");
            JsonObject answer = page.deepCopy();
            answer.addProperty("type", "Html");
            return Response.ok(answer);
        });
        router.get("v1/static-content/{pageId}/components", (request, state) -> {
            JsonObject page = find(state, request.pathParam("pageId"));
            if (page == null || !isComponentized(page)) return Response.error(404, "NOT_FOUND", "No such page");
            JsonObject story = new JsonObject();
            story.add("id", page.get("pageId"));
            story.add("title", page.get("title"));
            story.add("sections", page.get("sections"));
            JsonArray stories = new JsonArray();
            stories.add(story);
            JsonObject answer = new JsonObject();
            answer.add("stories", stories);
            return Response.ok(answer);
        });
    }

    private static JsonArray pages(BackendState state) {
        return state.data("static-content").getAsJsonObject().getAsJsonArray("pages");
    }

    private static JsonObject find(BackendState state, String pageId) {
        for (JsonElement element : pages(state)) {
            if (element.getAsJsonObject().get("pageId").getAsString().equals(pageId)) return element.getAsJsonObject();
        }
        return null;
    }

    private static boolean isComponentized(JsonObject page) {
        return page.has("sections");
    }
}
