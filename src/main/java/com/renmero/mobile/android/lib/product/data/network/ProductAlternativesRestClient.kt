package com.renmero.mobile.android.lib.product.data.network

import retrofit2.http.GET
import retrofit2.http.Path

interface ProductAlternativesRestClient {

    /** The products the catalogue offers instead of the product [retailerProductId]. */
    @GET("v1/products/{retailerProductId}/alternatives")
    suspend fun getAlternatives(@Path("retailerProductId") retailerProductId: String): ProductsDto
}
