/*
 * Shows the shop-in-shop navigation bar menu as a bottom sheet, passing the navigation bar,
 * category type and optional page view id through the fragment's factory.
 */
package com.renmero.mobile.android

import androidx.fragment.app.FragmentManager
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBar
import com.renmero.mobile.android.feature.shopinshop.ui.menu.NavigationBarMenuBottomSheetFragment
import com.renmero.mobile.android.lib.shopinshop.navigation.ShowNavigationBarMenuBottomSheet
import java.util.UUID

class ShowNavigationBarMenuBottomSheetImpl : ShowNavigationBarMenuBottomSheet {
    override fun showNavigationBarMenu(
        fragmentManager: FragmentManager,
        navigationBar: NavigationBar,
        categoryType: CategoryType,
        pageViewId: UUID?
    ) {
        // No result listener is registered, so nothing comes back to the caller. The tag names the
        // sheet inside the FragmentManager.
        NavigationBarMenuBottomSheetFragment.newInstance(
            navigationBar,
            categoryType,
            pageViewId
        )
            .show(
                fragmentManager,
                "NavigationBarMenuBottomSheet"
            )
    }
}
