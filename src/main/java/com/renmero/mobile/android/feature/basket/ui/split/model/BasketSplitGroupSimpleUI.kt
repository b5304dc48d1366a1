package com.renmero.mobile.android.feature.basket.ui.split.model

import com.renmero.mobile.android.core.ui.orderitems.OrderItemUiModel

/** A checkout group as the multiple-deliveries dialog lists it: its name and its products. */
data class BasketSplitGroupSimpleUI(
    val title: String,
    val products: List<OrderItemUiModel>,
    val productsCount: Int,
)
