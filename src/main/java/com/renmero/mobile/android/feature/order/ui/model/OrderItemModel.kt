package com.renmero.mobile.android.feature.order.ui.model

import androidx.annotation.DrawableRes
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus

/**
 * One order card of the orders screen: [status] holds the order's reference, [orderIcon] 0 when the card
 * has no icon.
 */
data class OrderItemModel(
    @DrawableRes val orderIcon: Int,
    val editable: Boolean,
    val failed: Boolean,
    val status: OrderReference,
    val external: Boolean,
    val formattedTotalPrice: String,
    val formattedOrderDate: String,
    val bannerStatus: AlertBannerStatus?,
    val contentDescriptionStatus: String,
    val hasCarrier: Boolean,
    val deliveryRange: String,
    val cardOrderStatus: String,
) {
    /** The card of the orders screen's new version: its icon, the delivery time over the price and the banner's message. */
    val iconRes: Int get() = orderIcon
    val header: String get() = deliveryRange
    val title: String get() = formattedTotalPrice
    val message: String get() = contentDescriptionStatus
}
