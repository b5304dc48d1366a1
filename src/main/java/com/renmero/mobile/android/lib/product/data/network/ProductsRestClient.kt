package com.renmero.mobile.android.lib.product.data.network

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface ProductsRestClient {

    /** The products with the given retailer product ids, comma separated, that the catalogue holds. */
    @GET("v1/products")
    fun getProducts(@Query("retailerProductIds") retailerProductIds: String): Single<ProductsDto>
}
