/*
 * Like the basket inputs but built around a Cart, with no separate item list: five immutable
 * fields compared together by data-class equality.
 */
package com.renmero.mobile.android.feature.basket.ui.viewmodel

import com.renmero.mobile.android.feature.basket.domain.model.FailedPayments
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertisingBanners
import com.renmero.mobile.core.basket.domain.model.Cart

internal data class CartViewStateInputs(
    val cart: Cart,
    val instantShopAvailable: Boolean,
    val isEligibleForQuickAdd: Boolean,
    val failedPayments: FailedPayments,
    val advertisingBanners: AdvertisingBanners,
)
