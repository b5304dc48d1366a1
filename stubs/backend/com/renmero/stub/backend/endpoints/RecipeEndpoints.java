// Stand-in for the app's backend: recipes and the customer's saved recipes (feature.recipes RecipesRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The recipes of data/recipes.json:
 * <ul>
 * <li>GET v1/recipes/{recipeId} → the recipe (id, title, author, publishedAt, imageUrl, imageAltText, description,
 * url, servings, kcalPerServing, preparationTime, cookingTime, ingredients, methods [{title, steps}], retailerText)
 * with "saved", whether the signed-in customer saved it; 404 for an unknown id.</li>
 * <li>GET v1/recipes/{recipeId}/ingredients → {recipeName, ingredients [{id, name, products}]}: each ingredient with
 * the catalogue product at its place in the recipe's "products" (none where there is no such product).</li>
 * <li>PUT / DELETE v1/recipes/saved/{recipeId} → saves the recipe or takes it out of the saved recipes; 401 while no
 * one is signed in, 404 for an unknown id.</li>
 * <li>GET v1/recipes/saved?offset&amp;limit → {recipes, totalCount}, the saved recipes newest first; 401 while no one is
 * signed in.</li>
 * <li>GET v1/recipes/home-page → {imageUrl, imageAltText, groups [{id, name, description, type, collections, recipes}]}
 * from data/recipes.json's "homePage", led by a SAVED_RECIPES group while the signed-in customer has saved any.</li>
 * <li>GET v1/recipes/collections?offset&amp;limit → {collections, totalCount}; GET v1/recipes/collections/{id} → the
 * collection (id, name, description, imageUrl) with its recipes, 404 for an unknown id.</li>
 * <li>GET v1/recipes/search?searchTerm&amp;offset&amp;limit → {recipes, totalCount}: the recipes whose title or
 * ingredients hold the term, ignoring case.</li>
 * </ul>
 * A recipe in a list is {id, title, totalTime (preparation and cooking minutes), imageUrl, servings}; a collection
 * {id, name, imageUrl, recipeCount}.
 */
public final class RecipeEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.put("v1/recipes/saved/{recipeId}", (request, state) -> changeSaved(state, request.pathParam("recipeId"), true));
        router.delete("v1/recipes/saved/{recipeId}", (request, state) -> changeSaved(state, request.pathParam("recipeId"), false));
        router.get("v1/recipes/saved", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            List<String> ids = new ArrayList<>(SavedRecipes.of(state).ids);
            java.util.Collections.reverse(ids);
            return Response.ok(recipePage(state, ids, request.query("offset"), request.query("limit")));
        });
        router.get("v1/recipes/home-page", (request, state) -> homePage(state));
        router.get("v1/recipes/collections", (request, state) -> {
            JsonArray all = state.data("recipes").getAsJsonObject().getAsJsonArray("collections");
            JsonArray page = new JsonArray();
            int offset = number(request.query("offset"), 0);
            int limit = number(request.query("limit"), all.size());
            for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
                page.add(collectionItem(state, all.get(i).getAsJsonObject()));
            }
            JsonObject answer = new JsonObject();
            answer.add("collections", page);
            answer.addProperty("totalCount", all.size());
            return Response.ok(answer);
        });
        router.get("v1/recipes/collections/{collectionId}", (request, state) -> {
            JsonObject collection = collection(state, request.pathParam("collectionId"));
            if (collection == null) return Response.error(404, "COLLECTION_NOT_FOUND", "No collection " + request.pathParam("collectionId"));
            JsonObject answer = collection.deepCopy();
            answer.add("recipes", recipeItems(state, collection.getAsJsonArray("recipes")));
            return Response.ok(answer);
        });
        router.get("v1/recipes/search", (request, state) -> {
            String term = String.valueOf(request.query("searchTerm")).toLowerCase(Locale.ROOT).trim();
            List<String> found = new ArrayList<>();
            for (JsonElement element : state.data("recipes").getAsJsonObject().getAsJsonArray("recipes")) {
                JsonObject recipe = element.getAsJsonObject();
                String text = (recipe.get("title").getAsString() + " " + recipe.get("ingredients")).toLowerCase(Locale.ROOT);
                if (!term.isEmpty() && text.contains(term)) found.add(recipe.get("id").getAsString());
            }
            return Response.ok(recipePage(state, found, request.query("offset"), request.query("limit")));
        });
        router.get("v1/recipes/{recipeId}/ingredients", (request, state) -> {
            JsonObject recipe = recipe(state, request.pathParam("recipeId"));
            if (recipe == null) return notFound(request.pathParam("recipeId"));
            return Response.ok(ingredientProducts(state, recipe));
        });
        router.get("v1/recipes/{recipeId}", (request, state) -> {
            JsonObject recipe = recipe(state, request.pathParam("recipeId"));
            if (recipe == null) return notFound(request.pathParam("recipeId"));
            JsonObject answer = recipe.deepCopy();
            answer.remove("products");
            answer.addProperty("saved", SavedRecipes.of(state).ids.contains(recipe.get("id").getAsString()));
            return Response.ok(answer);
        });
    }

    private static Response changeSaved(BackendState state, String recipeId, boolean saved) {
        if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
        if (recipe(state, recipeId) == null) return notFound(recipeId);
        Set<String> ids = SavedRecipes.of(state).ids;
        if (saved) ids.add(recipeId); else ids.remove(recipeId);
        return Response.noContent();
    }

    static JsonObject recipe(BackendState state, String recipeId) {
        for (JsonElement element : state.data("recipes").getAsJsonObject().getAsJsonArray("recipes")) {
            JsonObject recipe = element.getAsJsonObject();
            if (recipe.get("id").getAsString().equals(recipeId)) return recipe;
        }
        return null;
    }

    private static Response homePage(BackendState state) {
        JsonObject page = state.data("recipes").getAsJsonObject().getAsJsonObject("homePage");
        JsonObject answer = new JsonObject();
        answer.add("imageUrl", page.get("imageUrl"));
        answer.add("imageAltText", page.get("imageAltText"));
        JsonArray groups = new JsonArray();
        Set<String> saved = SavedRecipes.of(state).ids;
        if (SessionEndpoints.Session.of(state).isLoggedIn() && !saved.isEmpty()) {
            JsonObject group = new JsonObject();
            group.addProperty("id", "saved-recipes");
            group.addProperty("name", "Saved recipes");
            group.addProperty("type", "SAVED_RECIPES");
            group.add("collections", new JsonArray());
            JsonArray ids = new JsonArray();
            saved.forEach(ids::add);
            group.add("recipes", recipeItems(state, ids));
            groups.add(group);
        }
        for (JsonElement element : page.getAsJsonArray("groups")) {
            JsonObject group = element.getAsJsonObject().deepCopy();
            JsonArray collections = new JsonArray();
            for (JsonElement id : group.getAsJsonArray("collections")) {
                collections.add(collectionItem(state, collection(state, id.getAsString())));
            }
            group.add("collections", collections);
            group.add("recipes", recipeItems(state, group.getAsJsonArray("recipes")));
            groups.add(group);
        }
        answer.add("groups", groups);
        return Response.ok(answer);
    }

    /** The recipe's ingredients, each with the catalogue product at its place in the recipe's "products". */
    private static JsonObject ingredientProducts(BackendState state, JsonObject recipe) {
        JsonArray names = recipe.getAsJsonArray("ingredients");
        JsonArray productIds = recipe.getAsJsonArray("products");
        JsonArray ingredients = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject ingredient = new JsonObject();
            ingredient.addProperty("id", recipe.get("id").getAsString() + "-" + i);
            ingredient.add("name", names.get(i));
            JsonArray products = new JsonArray();
            JsonObject product = i < productIds.size() ? ProductEndpoints.product(state, productIds.get(i).getAsString()) : null;
            if (product != null) products.add(product);
            ingredient.add("products", products);
            ingredients.add(ingredient);
        }
        JsonObject answer = new JsonObject();
        answer.add("recipeName", recipe.get("title"));
        answer.add("ingredients", ingredients);
        return answer;
    }

    private static JsonObject recipePage(BackendState state, List<String> ids, String offsetText, String limitText) {
        int offset = number(offsetText, 0);
        int limit = number(limitText, ids.size());
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(ids.size(), offset + limit); i++) page.add(ids.get(i));
        JsonObject answer = new JsonObject();
        answer.add("recipes", recipeItems(state, page));
        answer.addProperty("totalCount", ids.size());
        return answer;
    }

    private static JsonArray recipeItems(BackendState state, JsonArray ids) {
        JsonArray items = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject recipe = recipe(state, id.getAsString());
            if (recipe == null) continue;
            JsonObject item = new JsonObject();
            item.add("id", recipe.get("id"));
            item.add("title", recipe.get("title"));
            item.addProperty("totalTime", recipe.get("preparationTime").getAsInt() + recipe.get("cookingTime").getAsInt());
            item.add("imageUrl", recipe.get("imageUrl"));
            item.add("servings", recipe.get("servings"));
            items.add(item);
        }
        return items;
    }

    private static JsonObject collectionItem(BackendState state, JsonObject collection) {
        JsonObject item = new JsonObject();
        item.add("id", collection.get("id"));
        item.add("name", collection.get("name"));
        item.add("imageUrl", collection.get("imageUrl"));
        item.addProperty("recipeCount", recipeItems(state, collection.getAsJsonArray("recipes")).size());
        return item;
    }

    private static JsonObject collection(BackendState state, String collectionId) {
        for (JsonElement element : state.data("recipes").getAsJsonObject().getAsJsonArray("collections")) {
            JsonObject collection = element.getAsJsonObject();
            if (collection.get("id").getAsString().equals(collectionId)) return collection;
        }
        return null;
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Response notFound(String recipeId) {
        return Response.error(404, "RECIPE_NOT_FOUND", "No recipe " + recipeId);
    }

    /** The ids of the recipes the customer saved, in the order saved; data/recipes.json's "saved" at first. */
    public static final class SavedRecipes {
        final Set<String> ids = new LinkedHashSet<>();

        public static SavedRecipes of(BackendState state) {
            return state.store("savedRecipes", s -> {
                SavedRecipes saved = new SavedRecipes();
                for (JsonElement id : s.data("recipes").getAsJsonObject().getAsJsonArray("saved")) saved.ids.add(id.getAsString());
                return saved;
            });
        }

        public Set<String> ids() {
            return ids;
        }
    }
}
