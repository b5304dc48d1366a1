package com.renmero.mobile.core.basket.domain.model

import android.os.Parcelable
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import kotlinx.parcelize.Parcelize

/** One way to receive the order (home delivery, collection), as the delivery channel choice shows it. */
@Parcelize
data class DeliveryChannelOverview(
    val name: String = "",
    val description: String = "",
    val isAvailable: Boolean = true,
    val deliveryMethod: DeliveryMethod = DeliveryMethod.HOME_DELIVERY,
    val isRushHour: Boolean = false,
    val standardText: String = "",
    val singleOrderText: String = "",
) : Parcelable {
    /** The channels the address tabs' preview shows (AddressTabRowPreviewContent). */
    companion object {
        val HOME_DELIVERY = DeliveryChannelOverview("Home delivery")
        val CLICK_AND_COLLECT_EXPRESS = DeliveryChannelOverview("Click & Collect express", deliveryMethod = DeliveryMethod.CUSTOMER_COLLECTION)
        val DEFAULT = DeliveryChannelOverview()
    }

    val isClickAndCollect: Boolean get() = deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION
}
