/*
 * Retrofit endpoint that fetches one store, with storeId filled into the URL path and the body
 * read as StoreDto.
 */
package com.renmero.mobile.android.feature.storeselector.data

import com.renmero.mobile.android.feature.storeselector.data.dto.StoreDto
import retrofit2.http.GET
import retrofit2.http.Path

interface StoreRestClient {

    @GET("v1/stores/{storeId}")
    suspend fun getStore(@Path("storeId") storeId: String): StoreDto
}
