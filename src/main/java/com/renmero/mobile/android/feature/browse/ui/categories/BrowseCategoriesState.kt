package com.renmero.mobile.android.feature.browse.ui.categories

import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlockUiModel
import com.renmero.mobile.android.lib.menucampaigns.data.model.MenuCampaign

/**
 * What the category tree shows: the [category] whose [sections] are listed (none at the top level), the menu
 * [campaigns] above them and the communications block on top.
 */
data class BrowseCategoriesState(
    val screenState: ScreenState = Loading,
    val category: Category? = null,
    val showHeader: Boolean = false,
    val sections: List<Category> = emptyList(),
    val campaigns: List<MenuCampaign> = emptyList(),
    val communicationsBlock: CommunicationsBlockUiModel? = null,
) {
    sealed interface ScreenState

    data object Loading : ScreenState

    data object Error : ScreenState

    data object Success : ScreenState
}
