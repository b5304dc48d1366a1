/*
 * Groups the basket, its product items, Instant Shop availability, quick-add eligibility, failed
 * payments and advertising banners into one immutable value, whose data-class equality compares
 * all six fields.
 */
package com.renmero.mobile.android.feature.basket.ui.viewmodel

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.feature.basket.domain.model.FailedPayments
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertisingBanners
import com.renmero.mobile.core.basket.domain.model.Basket

internal data class BasketViewStateInputs(
    val basket: Basket,
    val basketItems: List<ProductItem>,
    val instantShopAvailable: Boolean,
    val isEligibleForQuickAdd: Boolean,
    val failedPayments: FailedPayments,
    val advertisingBanners: AdvertisingBanners,
)
