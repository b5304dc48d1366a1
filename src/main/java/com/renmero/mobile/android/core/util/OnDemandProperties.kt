package com.renmero.mobile.android.core.util

import android.os.Parcelable
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import kotlinx.parcelize.Parcelize

/**
 * Timing of an on-demand slot, in minutes from now.
 */
sealed class OnDemandProperties : Parcelable {
    abstract val deliveryTimeInMinutes: Int

    /**
     * Ready to collect after [collectionTimeInMinutes]; [deliveryTimeInMinutes] is when the order
     * reaches the collection point.
     */
    @Parcelize
    data class Collection(
        val collectionTimeInMinutes: Int,
        override val deliveryTimeInMinutes: Int,
    ) : OnDemandProperties() {
        val start: Int get() = deliveryTimeInMinutes
        val end: Int get() = collectionTimeInMinutes
    }

    @Parcelize
    data class Delivery(
        override val deliveryTimeInMinutes: Int,
    ) : OnDemandProperties() {
        val time: Int get() = deliveryTimeInMinutes
    }
}

fun OnDemandProperties.toDeliveryMethod(): DeliveryMethod = when (this) {
    is OnDemandProperties.Collection -> DeliveryMethod.CUSTOMER_COLLECTION
    is OnDemandProperties.Delivery -> DeliveryMethod.HOME_DELIVERY
}
