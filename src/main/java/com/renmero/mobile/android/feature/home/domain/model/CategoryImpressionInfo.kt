package com.renmero.mobile.android.feature.home.domain.model

import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType

/**
 * A category card seen on the home page: the category's [id], its zero-based [sequence] among the cards and the
 * kind of card it is.
 */
data class CategoryImpressionInfo(
    val id: String,
    val sequence: Int,
    val categoryType: CategoryType,
)
