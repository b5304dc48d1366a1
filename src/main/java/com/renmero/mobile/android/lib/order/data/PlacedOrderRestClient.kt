package com.renmero.mobile.android.lib.order.data

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.order.data.datasource.network.dto.OrderDetailsDto
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PlacedOrderRestClient {

    /** The placed order in full: its items, sums and slot. */
    @GET("v2/orders/{orderReference}")
    suspend fun getOrderDetails(@Path("orderReference") orderReference: OrderReference): Result<OrderDetailsDto, Throwable>

    /** Cancels the order; only an order that can still be edited can be cancelled. */
    @POST("v1/orders/{orderReference}/cancel")
    suspend fun cancelOrder(@Path("orderReference") orderReference: OrderReference): Result<Unit, Throwable>

    /** An order placed outside the app (in a shop, by phone), in the same shape as one placed in it. */
    @GET("v2/orders/external/{orderReference}")
    suspend fun getExternalOrderDetails(@Path("orderReference") orderReference: OrderReference): Result<OrderDetailsDto, Throwable>

    /** The order's receipt, a PDF document. */
    @GET("v1/orders/{orderReference}/receipt")
    fun getOrderReceipt(@Path("orderReference") orderReference: OrderReference): Single<ResponseBody>
}
