package com.renmero.mobile.core.basket.domain.model

import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod

/** One way to receive the order (home delivery, collection), as the delivery channel choice shows it. */
data class DeliveryChannelOverview(
    val name: String,
    val description: String,
    val isAvailable: Boolean,
    val deliveryMethod: DeliveryMethod,
) {
    val isClickAndCollect: Boolean get() = deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION
}
