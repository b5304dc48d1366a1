package com.renmero.mobile.android.feature.recipes.data

import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductDto
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/** The recipes endpoints: one recipe, the products for its ingredients, and the signed-in customer's saved recipes. */
interface RecipesRestClient {

    @GET("v1/recipes/{recipeId}")
    suspend fun getRecipe(@Path("recipeId") recipeId: String): RecipeDto

    @GET("v1/recipes/{recipeId}/ingredients")
    suspend fun getIngredientProducts(@Path("recipeId") recipeId: String): IngredientProductsDto

    @PUT("v1/recipes/saved/{recipeId}")
    suspend fun saveRecipe(@Path("recipeId") recipeId: String)

    @DELETE("v1/recipes/saved/{recipeId}")
    suspend fun unsaveRecipe(@Path("recipeId") recipeId: String)
}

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
    data class MethodDto(val title: String?, val steps: List<String>?)
}

data class IngredientProductsDto(val recipeName: String, val ingredients: List<IngredientDto>?) {
    data class IngredientDto(val id: String, val name: String, val analyticsName: String?, val products: List<ProductDto>?)
}
