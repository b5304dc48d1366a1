/*
 * Holds the immutable UI state for one category card. A null category makes clicks do nothing. The
 * id, index and categoryType key the card's impression info.
 */
package com.renmero.mobile.android.feature.home.ui.compose

import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.reference.CatalogueTagReference

data class HomeCategoryCardState(
    val category: Category?,
    val id: CatalogueTagReference,
    val index: Int,
    val imageResId: Int?,
    val imageUrl: String?,
    val title: String?,
    val categoryType: CategoryType,
)
