/*
 * Builds the NavDirections for the results screen's three actions, each pairing an action id from
 * R.id with a Bundle whose keys are the argument names the destination reads.
 */
package com.renmero.mobile.android.feature.search.results.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import fr.monoprix.ocommerce.R
import java.util.UUID

/** The results screen's actions (res/navigation/nav_graph_search.xml): back to search, a product's sheet, quick add. */
object SearchResultsFragmentDirections {

    /**
     * A minimal NavDirections; actions without arguments get an empty Bundle by default.
     */
    private class Directions(private val action: Int, private val args: Bundle = Bundle()) : NavDirections {
        override fun getActionId(): Int = action

        override fun getArguments(): Bundle = args
    }

    fun actionToSearch(): NavDirections = Directions(R.id.action_search_results_to_search)

    /**
     * The product, page view id and analytics data go under "product", "pageViewId" and
     * "analyticsData"; a null page view id or analytics data is stored as a null entry rather than
     * left out.
     */
    fun actionToProductBottomSheet(
        product: ProductItem,
        pageViewId: UUID?,
        analyticsData: AnalyticsProductListData?,
    ): NavDirections = Directions(
        R.id.action_search_results_to_product_bottom_sheet,
        bundleOf("product" to product, "pageViewId" to pageViewId, "analyticsData" to analyticsData),
    )

    fun actionToQuickAdd(product: QuickAddProductItem, data: QuickAddAnalyticsData): NavDirections = Directions(
        R.id.action_search_results_to_quick_add,
        bundleOf("product" to product, "data" to data),
    )
}
