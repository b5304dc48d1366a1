package com.renmero.mobile.android.lib.product.ui.epoxy

import androidx.annotation.DrawableRes
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus

/**
 * A message shown across the top of a product card (e.g. that the product is missing from an
 * order), in the look of its [status].
 */
data class ProductCardBanner(
    val text: String,
    val status: AlertBannerStatus = AlertBannerStatus.Alert,
    @DrawableRes val iconRes: Int? = null,
)
