package com.renmero.mobile.android.lib.order.data.datasource.network.dto

data class V2OrdersDto(
    val orders: List<OrderDto> = emptyList(),
) {
    data class OrderDto(
        val orderReference: String,
        val status: String,
    )
}
