package com.renmero.mobile.android.lib.quickadd.domain.model

/**
 * A future order that products can be quickly added to.
 */
data class Order(
    val orderId: String,
    val cartId: String,
    val cartVersion: Long,
    val slot: Slot,
    val orderType: String?,
)
