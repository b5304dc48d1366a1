package com.renmero.mobile.android.lib.shopinshop.navigation

import androidx.fragment.app.FragmentManager
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBar
import java.util.UUID

/**
 * Opens the menu sheet of a shop-in-shop navigation bar over the screen that shows the bar.
 */
interface ShowNavigationBarMenuBottomSheet {
    fun showNavigationBarMenu(
        fragmentManager: FragmentManager,
        navigationBar: NavigationBar,
        categoryType: CategoryType,
        pageViewId: UUID?,
    )
}
