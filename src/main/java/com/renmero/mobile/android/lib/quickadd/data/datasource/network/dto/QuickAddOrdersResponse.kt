package com.renmero.mobile.android.lib.quickadd.data.datasource.network.dto

import com.google.gson.annotations.SerializedName

/**
 * The orders products can be quickly added to; when there are none, [reason] says why (NO_FUTURE_ORDERS,
 * ORDER_IN_EDIT_MODE).
 */
internal data class QuickAddOrdersResponse(
    @SerializedName("orders") val orders: List<OrderDto>,
    @SerializedName("reason") val reason: String?,
)
