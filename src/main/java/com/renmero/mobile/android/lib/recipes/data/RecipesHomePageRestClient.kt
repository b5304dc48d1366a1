/*
 * A Retrofit call that fetches the home page's recipe components, and the DTOs its response is
 * read into. The list and several fields are nullable, so mappers must handle absent values.
 */
package com.renmero.mobile.android.lib.recipes.data

import retrofit2.http.GET

interface RecipesHomePageRestClient {
    @GET("v1/recipes/home-page-components")
    suspend fun getHomePageComponents(): RecipeComponentsDto
}

data class RecipeComponentsDto(
    val components: List<ComponentDto>?,
) {
    data class ComponentDto(
        val id: String,
        val type: String,
        val title: String,
        val imageUrl: String?,
        val impressionId: String?,
        val experimentDecisions: List<String>?,
        val entityType: String?,
        val entityId: String?,
    )
}
