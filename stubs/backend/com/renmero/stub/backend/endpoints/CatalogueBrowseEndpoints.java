// Stand-in for the app's backend: the catalogue's category tree (feature.browse CatalogueBrowseRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * GET v3/catalog[?categoryId=…] → {"categoryId":…,"type":"category","categories":[{"tagId":…,"name":…,"itemsCount":…,
 * "position":…,"imagePath":…,"url":…}],"event":null}: the sub-categories of categoryId (the top level without it) from
 * data/catalogue-categories.json, itemsCount counting each one's own sub-categories; an unknown categoryId answers 404.
 * Each category's products are ids of data/catalogue.json. Tests may replace the tree.
 */
public final class CatalogueBrowseEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v3/catalog", (request, state) -> {
            CategoryTree tree = CategoryTree.of(state);
            String categoryId = request.query("categoryId");
            if (categoryId != null && !tree.contains(categoryId)) {
                return Response.error(404, "CATEGORY_NOT_FOUND", "No category " + categoryId);
            }
            JsonObject page = new JsonObject();
            page.add("categoryId", categoryId == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(categoryId));
            page.addProperty("type", categoryId == null ? "root" : "category");
            page.add("categories", tree.children(categoryId));
            page.add("event", JsonNull.INSTANCE);
            return Response.ok(page);
        });
    }

    public static final class CategoryTree {
        private JsonArray categories;

        private CategoryTree(BackendState state) {
            categories = state.data("catalogue-categories").getAsJsonObject().getAsJsonArray("categories");
        }

        public static CategoryTree of(BackendState state) {
            return state.store("catalogueCategories", CategoryTree::new);
        }

        public synchronized void set(JsonArray categories) {
            this.categories = categories.deepCopy();
        }

        synchronized boolean contains(String tagId) {
            for (JsonElement element : categories) {
                if (tagId.equals(element.getAsJsonObject().get("tagId").getAsString())) return true;
            }
            return false;
        }

        synchronized JsonArray children(String parentId) {
            List<JsonObject> children = new ArrayList<>();
            for (JsonElement element : categories) {
                JsonObject category = element.getAsJsonObject();
                if (Objects.equals(parentId, parentOf(category))) children.add(category);
            }
            JsonArray result = new JsonArray();
            for (int position = 0; position < children.size(); position++) {
                JsonObject category = children.get(position);
                String tagId = category.get("tagId").getAsString();
                JsonObject dto = new JsonObject();
                dto.addProperty("tagId", tagId);
                dto.addProperty("name", category.get("name").getAsString());
                dto.addProperty("itemsCount", countChildren(tagId));
                dto.addProperty("position", position);
                dto.add("imagePath", category.has("imagePath") ? category.get("imagePath") : JsonNull.INSTANCE);
                dto.addProperty("url", "v3/catalog?categoryId=" + tagId);
                result.add(dto);
            }
            return result;
        }

        private int countChildren(String tagId) {
            int count = 0;
            for (JsonElement element : categories) {
                if (tagId.equals(parentOf(element.getAsJsonObject()))) count++;
            }
            return count;
        }

        private static String parentOf(JsonObject category) {
            JsonElement parent = category.get("parent");
            return parent == null || parent.isJsonNull() ? null : parent.getAsString();
        }
    }
}
