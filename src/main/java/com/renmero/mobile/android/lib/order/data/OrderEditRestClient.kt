package com.renmero.mobile.android.lib.order.data

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.order.data.datasource.network.dto.V2OrdersDto
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderEditRestClient {

    /** Turns the placed order into the current basket, for editing. */
    @POST("v1/orders/{orderReference}/edit")
    suspend fun startOrderEdit(@Path("orderReference") orderReference: OrderReference): Result<Unit, Throwable>

    /** Drops the changes and gives the user their previous basket back. */
    @DELETE("v1/orders/{orderReference}/edit")
    suspend fun cancelOrderEdit(@Path("orderReference") orderReference: OrderReference): Result<Unit, Throwable>

    /** The user's orders of the last [days] days. */
    @GET("v2/orders")
    suspend fun getOrders(@Query("days") days: Int = 90): Result<V2OrdersDto, Throwable>
}
