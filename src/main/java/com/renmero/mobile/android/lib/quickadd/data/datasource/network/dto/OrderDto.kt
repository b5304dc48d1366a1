/*
 * An upcoming order as the server lists it for quick add, with its cart, cart version and delivery
 * slot.
 */
package com.renmero.mobile.android.lib.quickadd.data.datasource.network.dto

import com.google.gson.annotations.SerializedName

internal data class OrderDto(
    @SerializedName("orderId") val orderId: String,
    @SerializedName("cartId") val cartId: String,
    @SerializedName("cartVersion") val cartVersion: Long,
    @SerializedName("slot") val slot: SlotDto,
    @SerializedName("orderType") val orderType: String?,
)
