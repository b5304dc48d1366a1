/*
 * Retrofit fetches the product card configuration, which the repository handles as a success or a
 * failure.
 */
package com.renmero.mobile.android.lib.product.data.network

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import retrofit2.http.GET

interface ProductUIConfigsRestClient {

    @GET("v1/products/ui-configs")
    suspend fun getProductUIConfigs(): Result<ProductUIConfigsDto, Throwable>
}
