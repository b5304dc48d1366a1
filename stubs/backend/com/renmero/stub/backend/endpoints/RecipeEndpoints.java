// Stand-in for the app's backend: recipes and the customer's saved recipes (feature.recipes RecipesRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The recipes of data/recipes.json:
 * <ul>
 * <li>GET v1/recipes/{recipeId} → the recipe (id, title, author, publishedAt, imageUrl, imageAltText, description,
 * url, servings, kcalPerServing, preparationTime, cookingTime, ingredients, methods [{title, steps}], retailerText)
 * with "saved", whether the signed-in customer saved it; 404 for an unknown id.</li>
 * <li>PUT / DELETE v1/recipes/saved/{recipeId} → saves the recipe or takes it out of the saved recipes; 401 while no
 * one is signed in, 404 for an unknown id.</li>
 * </ul>
 */
public final class RecipeEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.put("v1/recipes/saved/{recipeId}", (request, state) -> changeSaved(state, request.pathParam("recipeId"), true));
        router.delete("v1/recipes/saved/{recipeId}", (request, state) -> changeSaved(state, request.pathParam("recipeId"), false));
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
