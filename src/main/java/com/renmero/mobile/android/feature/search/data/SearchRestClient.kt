/*
 * Declares the catalogue search calls for Retrofit, which SearchModule turns into an
 * implementation; each call suspends until the response body is converted.
 */
package com.renmero.mobile.android.feature.search.data

import com.renmero.mobile.android.generated.dto.CatalogPageDtoV3
import retrofit2.http.GET
import retrofit2.http.Query

/** The catalogue's search: products matching a term, and suggested search terms. */
interface SearchRestClient {

    @GET("v1/search")
    suspend fun search(
        @Query("term") term: String,
        @Query("page") page: Int?,
        @Query("orderBy") orderBy: String?,
        @Query("filter") filter: String?,
        @Query("category") category: String? = null,
    ): CatalogPageDtoV3

    @GET("v1/search/suggestions")
    suspend fun suggestions(
        @Query("term") term: String,
        @Query("type") type: String,
        @Query("limit") limit: Int,
    ): SearchSuggestionsDto
}

/**
 * suggestions may be null in the body; the repository turns that into an empty list.
 */
class SearchSuggestionsDto(val suggestions: List<String>?)
