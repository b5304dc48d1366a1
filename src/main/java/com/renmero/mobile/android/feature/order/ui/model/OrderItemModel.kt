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
)
