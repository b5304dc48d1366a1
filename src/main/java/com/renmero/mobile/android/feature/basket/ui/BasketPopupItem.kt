package com.renmero.mobile.android.feature.basket.ui

import com.renmero.mobile.android.core.common.domain.model.ProductItem

/** The basket product whose details popup is open, and its position in the basket. */
data class BasketPopupItem(val product: ProductItem, val index: Int)
