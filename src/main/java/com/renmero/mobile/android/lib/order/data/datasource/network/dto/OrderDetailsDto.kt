package com.renmero.mobile.android.lib.order.data.datasource.network.dto

import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductDto
import com.renmero.mobile.android.core.common.reference.OrderReference
import org.joda.money.Money

/**
 * One placed order in full, as GET v2/orders/{orderReference} answers it.
 */
data class OrderDetailsDto(
    val orderReference: OrderReference,
    val status: String,
    val totalPrice: Money,
    val deliveryMethod: String? = null,
    val slotType: String? = null,
    val slotStart: String? = null,
    val slotEnd: String? = null,
    val addressName: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val editable: Boolean = false,
    val underEdit: Boolean = false,
    val failed: Boolean = false,
    val external: Boolean = false,
    val cancelable: Boolean = false,
    val collectionCode: String? = null,
    val paymentMethodId: String? = null,
    val items: List<ItemDto>? = null,
    val itemCount: Int = 0,
    val subTotal: Money,
    val savings: Money? = null,
    val deliveryCost: Money? = null,
) {
    data class ItemDto(
        val product: ProductDto,
        val quantity: Int,
        val missingQuantity: Int = 0,
    )
}
