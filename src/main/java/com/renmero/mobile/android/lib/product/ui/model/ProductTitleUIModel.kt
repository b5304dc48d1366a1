package com.renmero.mobile.android.lib.product.ui.model

import com.renmero.mobile.android.lib.product.domain.model.ProductTitleUIConfigs

/**
 * The product name a card shows, with its line count and text size (null: two lines, medium).
 */
data class ProductTitleUIModel(
    val title: String,
    val uiConfigs: ProductTitleUIConfigs? = null,
)
