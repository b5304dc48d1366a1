package com.renmero.mobile.android.lib.quickadd.ui

import androidx.fragment.app.FragmentManager
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem

/**
 * Opens the quick-add sheet for [product] in [fragmentManager]; the sheet answers under the request key
 * "quick_add_request" with a [QuickAddResult].
 */
interface ShowQuickAddDialog {
    fun show(fragmentManager: FragmentManager, product: QuickAddProductItem, quickAddAnalyticsData: QuickAddAnalyticsData)
}
