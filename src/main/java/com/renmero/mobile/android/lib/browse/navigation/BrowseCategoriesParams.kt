package com.renmero.mobile.android.lib.browse.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.navigation.Navigator
import java.util.UUID

/**
 * Opens the sub-categories of [category] from [fragment]; [viewedTagHistory] holds the categories passed on the way.
 */
class BrowseCategoriesParams(
    val fragment: Fragment,
    val title: String?,
    val category: Category?,
    val isCategoryTilesClicked: Boolean = false,
    val sourceEventId: UUID? = null,
    val viewedTagHistory: List<Category>? = null,
    val isShowCommunicationBlock: Boolean = true,
) : Navigator.Params {
    override val route: Navigator.Route = BrowseCategoriesRoute
}

object BrowseCategoriesRoute : Navigator.Route
