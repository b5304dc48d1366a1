package com.renmero.mobile.android.lib.shoppinglists.analytics

import com.renmero.mobile.android.core.common.domain.model.shoppinglists.DisplayedProductInfo
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID
import javax.inject.Inject

/** Reports a product put in or taken out of the favourites, as a page event of the page showing it. */
class ShoppingListAnalytics @Inject constructor(private val analyticsManager: AnalyticsManager) {

    fun reportFavoriteAdded(pageViewId: UUID?, product: DisplayedProductInfo) =
        report(pageViewId, product, "FAVORITE_ADDED", "User added a product to the favourites")

    fun reportFavoriteRemoved(pageViewId: UUID?, product: DisplayedProductInfo) =
        report(pageViewId, product, "FAVORITE_REMOVED", "User removed a product from the favourites")

    private fun report(pageViewId: UUID?, product: DisplayedProductInfo, id: String, description: String) {
        pageViewId ?: return
        analyticsManager.track(
            PageEvent(
                pageViewId = pageViewId,
                type = PageEvent.Type(id, description),
                pageAttributes = listOf(
                    PageEvent.PageAttribute("retailerProductId", product.product.retailerProductReference.id),
                    PageEvent.PageAttribute("index", product.analyticsData.index.toString()),
                ),
            ),
        )
    }
}
