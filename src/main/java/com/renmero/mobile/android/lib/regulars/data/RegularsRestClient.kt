package com.renmero.mobile.android.lib.regulars.data

import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The customer's regulars (products bought again on a schedule): listing, putting one on or changing it, taking one off. */
interface RegularsRestClient {
    @DELETE("v1/regulars/{retailerProductId}")
    suspend fun removeRegular(@Path("retailerProductId") retailerProductId: String)

    @DELETE("v1/regulars")
    suspend fun removeAllRegulars()

    @GET("v1/regulars")
    suspend fun getRegulars(@Query("page") page: Int, @Query("pageSize") pageSize: Int): RegularsListingDto

    @GET("v1/regulars/{retailerProductId}")
    suspend fun getRegular(@Path("retailerProductId") retailerProductId: String): RegularDto

    @PUT("v1/regulars/{retailerProductId}")
    suspend fun putRegular(@Path("retailerProductId") retailerProductId: String, @Body body: RegularDto)
}

/** One regular: its product (absent when it is put), how many come and how often ([frequency]: a Frequency name). */
data class RegularDto(val product: ProductDto? = null, val quantity: Int?, val frequency: String?)

/** A page of the regulars, with products bought before that are not regulars, and whether another page follows. */
data class RegularsListingDto(val regulars: List<RegularDto>?, val otherProducts: List<ProductDto>?, val more: Boolean?)
