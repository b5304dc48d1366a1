package com.renmero.mobile.android.feature.order.data

import com.renmero.mobile.android.core.common.reference.OrderReference
import org.joda.money.Money
import retrofit2.http.GET
import retrofit2.http.Query

interface OrdersRestClient {

    /** The orders still to be delivered or collected, soonest first. */
    @GET("v3/orders/upcoming")
    suspend fun getUpcomingOrders(): UpcomingOrdersDto

    /** One page of the order history, newest first; an empty token asks for the first page. */
    @GET("v3/orders/past")
    suspend fun getPastOrders(@Query("pageToken") pageToken: String): PastOrdersPageDto
}

data class UpcomingOrdersDto(
    val orders: List<OrderSummaryDto>? = null,
)

data class PastOrdersPageDto(
    val orders: List<OrderSummaryDto>? = null,
    val nextPageToken: String? = null,
    val retentionPeriod: String? = null,
    val taxation: String? = null,
)

/**
 * An order as the orders service lists it; dates are ISO-8601 texts, [orderDate] the day it was placed.
 */
data class OrderSummaryDto(
    val orderReference: OrderReference,
    val status: String,
    val statusMessage: String? = null,
    val totalPrice: Money,
    val orderDate: String,
    val deliveryMethod: String? = null,
    val slotType: String? = null,
    val slotStart: String? = null,
    val slotEnd: String? = null,
    val addressName: String? = null,
    val editable: Boolean = false,
    val underEdit: Boolean = false,
    val failed: Boolean = false,
    val external: Boolean = false,
    val retailerRegionId: String? = null,
    val cutOff: String? = null,
    val tracking: String? = null,
    val estimatedArrival: String? = null,
)
