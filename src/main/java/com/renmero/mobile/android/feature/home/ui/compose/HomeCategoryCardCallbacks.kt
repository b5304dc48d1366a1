/*
 * Events a category card row reports to its host: positioning, impressions, category taps and the
 * see-all tap.
 */
package com.renmero.mobile.android.feature.home.ui.compose

import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.feature.home.domain.model.CategoryImpressionInfo

interface HomeCategoryCardCallbacks {
    fun onCategoryPositioned(position: Int)
    fun onCategoryImpression(categoryImpression: CategoryImpressionInfo)
    fun onCategoryClicked(category: Category)
    fun onSeeAllClicked()
}
