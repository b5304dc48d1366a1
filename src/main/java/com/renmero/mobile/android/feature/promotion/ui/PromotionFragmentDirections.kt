/*
 * Navigation directions from the promotion screen. The companion factory builds the quick-add
 * action, whose action id selects the graph route and whose arguments put the product and the
 * analytics data in a Bundle under the keys product and data.
 */
package com.renmero.mobile.android.feature.promotion.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.renmero.mobile.android.feature.promotion.R
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem

/** The promotion screen's actions: the quick-add sheet for a product. */
class PromotionFragmentDirections private constructor() {

    /**
     * As a data class, two actions with equal product and data compare equal.
     */
    data class ActionPromotionFragmentToQuickAdd(
        val product: QuickAddProductItem,
        val `data`: QuickAddAnalyticsData,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_promotionFragment_to_quickAdd

        override fun getArguments(): Bundle = Bundle().apply {
            putParcelable("product", product)
            putParcelable("data", `data`)
        }
    }

    companion object {
        fun actionPromotionFragmentToQuickAdd(product: QuickAddProductItem, `data`: QuickAddAnalyticsData): NavDirections =
            ActionPromotionFragmentToQuickAdd(product, `data`)
    }
}
