package com.renmero.mobile.android.lib.favorites.data.network

import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path

/** The customer's favourite products: putting one in and taking it out. */
interface FavoritesRestClient {
    @PUT("v1/favorites/{retailerProductId}")
    suspend fun addFavorite(@Path("retailerProductId") retailerProductId: String)

    @DELETE("v1/favorites/{retailerProductId}")
    suspend fun removeFavorite(@Path("retailerProductId") retailerProductId: String)
}
