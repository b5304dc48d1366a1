/*
 * Retrofit calls for the favourites endpoints, with each path relative to the base URL of the
 * Retrofit that creates the client.
 */
package com.renmero.mobile.android.lib.favorites.data.network

import com.renmero.mobile.android.generated.dto.CatalogPageDtoV3
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The customer's favourite products: a page of them, putting one in and taking it out. */
interface FavoritesRestClient {
    /**
     * A null filter or orderBy leaves that query parameter out of the request.
     */
    @GET("v1/favorites")
    suspend fun getFavorites(
        @Query("page") page: Int,
        @Query("filter") filter: String?,
        @Query("orderBy") orderBy: String?,
    ): CatalogPageDtoV3

    /**
     * The product id fills the path segment, and a non-2xx answer throws from the suspend call.
     */
    @PUT("v1/favorites/{retailerProductId}")
    suspend fun addFavorite(@Path("retailerProductId") retailerProductId: String)

    @DELETE("v1/favorites/{retailerProductId}")
    suspend fun removeFavorite(@Path("retailerProductId") retailerProductId: String)
}
