package com.renmero.mobile.android.feature.order.ui.model

import androidx.annotation.DrawableRes
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner

/**
 * The banner an order card shows under its title; [icon] replaces the status's own icon when given.
 */
data class BannerStatus(
    val message: String,
    val status: AlertBanner.Status,
    @DrawableRes val iconResId: Int? = null,
) {
    val icon: Int? get() = iconResId
}
