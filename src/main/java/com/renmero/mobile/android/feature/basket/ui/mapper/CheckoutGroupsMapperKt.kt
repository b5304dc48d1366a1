/*
 * Helpers for the basket mapper: appending an optional group to a mutable list and copying a
 * product as unavailable with zero quantity.
 */
@file:JvmName("CheckoutGroupsMapperKt")

package com.renmero.mobile.android.feature.basket.ui.mapper

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI

fun MutableList<BasketSplitGroupUI>.addIfNotNull(item: BasketSplitGroupUI?) = apply {
    item?.let { add(it) }
}

internal fun ProductItem.toOutOfStockItem() = copy(available = false, maxAvailableQuantity = 0)
