/*
 * Declares the recipes HTTP endpoints as Retrofit suspend functions, together with the DTOs they
 * return. Each call must run inside a coroutine. The three list endpoints page through results
 * with offset and limit query parameters and return a page of items with a totalCount. Every list
 * field in these DTOs is nullable, so readers must handle a null list as well as an empty one.
 */
package com.renmero.mobile.android.feature.recipes.data

import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductDto
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The recipes endpoints: the recipes home page, the collections, one recipe, the products for its ingredients, recipe
 * search, and the signed-in customer's saved recipes.
 */
interface RecipesRestClient {

    /**
     * recipeId fills the {recipeId} path segment. The same id addresses the recipe's ingredient
     * products and its saved state.
     */
    @GET("v1/recipes/{recipeId}")
    suspend fun getRecipe(@Path("recipeId") recipeId: String): RecipeDto

    @GET("v1/recipes/{recipeId}/ingredients")
    suspend fun getIngredientProducts(@Path("recipeId") recipeId: String): IngredientProductsDto

    /**
     * Save and unsave use the same path, with PUT and DELETE, and read no response body. As with
     * the other suspend calls here, Retrofit signals a non-success status by throwing.
     */
    @PUT("v1/recipes/saved/{recipeId}")
    suspend fun saveRecipe(@Path("recipeId") recipeId: String)

    @DELETE("v1/recipes/saved/{recipeId}")
    suspend fun unsaveRecipe(@Path("recipeId") recipeId: String)

    /**
     * The page is chosen by the offset and limit query parameters. getCollections and
     * searchRecipes use the same scheme.
     */
    @GET("v1/recipes/saved")
    suspend fun getSavedRecipes(@Query("offset") offset: Int, @Query("limit") limit: Int): RecipeListDto

    @GET("v1/recipes/home-page")
    suspend fun getHomePage(): RecipesHomePageDto

    @GET("v1/recipes/collections")
    suspend fun getCollections(@Query("offset") offset: Int, @Query("limit") limit: Int): RecipeCollectionListDto

    @GET("v1/recipes/collections/{collectionId}")
    suspend fun getCollection(@Path("collectionId") collectionId: String): RecipeCollectionDto

    /**
     * searchTerm goes into the query string, which Retrofit URL-encodes.
     */
    @GET("v1/recipes/search")
    suspend fun searchRecipes(
        @Query("searchTerm") searchTerm: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): RecipeListDto
}

/**
 * A recipe card. totalTime, imageUrl and servings may be absent, and toRecipeItem fills defaults
 * for the first two.
 */
data class RecipeItemDto(val id: String, val title: String, val totalTime: Int?, val imageUrl: String?, val servings: Int?)

data class RecipeListDto(val recipes: List<RecipeItemDto>?, val totalCount: Int)

data class RecipeCollectionItemDto(val id: String, val name: String, val imageUrl: String?, val recipeCount: Int)

data class RecipeCollectionListDto(val collections: List<RecipeCollectionItemDto>?, val totalCount: Int)

data class RecipeCollectionDto(
    val id: String,
    val name: String,
    val description: String?,
    val imageUrl: String?,
    val recipes: List<RecipeItemDto>?,
)

/**
 * Each home page group has a type string and may hold collections, recipes, or a null for either
 * list.
 */
data class RecipesHomePageDto(val imageUrl: String?, val imageAltText: String?, val groups: List<GroupDto>?) {
    data class GroupDto(
        val id: String,
        val name: String,
        val description: String?,
        val type: String,
        val collections: List<RecipeCollectionItemDto>?,
        val recipes: List<RecipeItemDto>?,
    )
}

/**
 * The full recipe. publishedAt and url are required strings, while servings, calories and both
 * times are optional integers.
 */
data class RecipeDto(
    val id: String,
    val title: String,
    val author: String?,
    val publishedAt: String,
    val imageUrl: String?,
    val imageAltText: String?,
    val description: String?,
    val url: String,
    val servings: Int?,
    val kcalPerServing: Int?,
    val preparationTime: Int?,
    val cookingTime: Int?,
    val ingredients: List<String>?,
    val methods: List<MethodDto>?,
    val retailerText: String?,
    val saved: Boolean?,
) {
    /**
     * A method section: an optional title over its list of steps.
     */
    data class MethodDto(val title: String?, val steps: List<String>?)
}

data class IngredientProductsDto(val recipeName: String, val ingredients: List<IngredientDto>?) {
    /**
     * An ingredient with its optional analytics name and optional product list. The response also
     * carries the recipe's name once at the top.
     */
    data class IngredientDto(val id: String, val name: String, val analyticsName: String?, val products: List<ProductDto>?)
}
