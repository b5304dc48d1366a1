/*
 * Shows the quick-add bottom sheet for one product, passing its analytics data along with the
 * product.
 */
package com.renmero.mobile.android

import androidx.fragment.app.FragmentManager
import com.renmero.mobile.android.feature.quickadd.ui.QuickAddBottomSheetFragment
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.ShowQuickAddDialog
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem

class ShowQuickAddDialogImpl : ShowQuickAddDialog {
    override fun show(
        fragmentManager: FragmentManager,
        product: QuickAddProductItem,
        data: QuickAddAnalyticsData
    ) {
        // Nothing is returned or listened for, and each call adds a new sheet instance under the
        // same tag.
        QuickAddBottomSheetFragment.newInstance(product, data)
            .show(
                fragmentManager,
                "QuickAddBottomSheetFragment"
            )
    }
}
