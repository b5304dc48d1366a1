/*
 * Injectable helper that turns shopping-list and favourite actions into analytics through
 * AnalyticsManager. List creation and products added to a new list go to recordEvent as
 * ShoppingListEvent. Favourite changes go to track as a PageEvent built by report.
 */
package com.renmero.mobile.android.lib.shoppinglists.analytics

import com.renmero.mobile.android.core.common.domain.model.shoppinglists.DisplayedProductInfo
import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.feature.shoppinglists.analytics.events.ShoppingListEvent
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID
import javax.inject.Inject

/**
 * Records what the customer does with the shopping lists and the favourites, under the page view it was done on.
 */
class ShoppingListAnalytics @Inject constructor(
    private val analyticsManager: AnalyticsManager,
) {

    fun trackListCreated(pageViewId: UUID, listId: ListReference) {
        analyticsManager.recordEvent(ShoppingListEvent(listId, ShoppingListEvent.Action.ListCreated, pageViewId))
    }

    /**
     * Only the product's retailer id is sent with the event.
     */
    fun trackProductAddedToNewList(pageViewId: UUID, listId: ListReference, product: DisplayedProductInfo) {
        analyticsManager.recordEvent(
            ShoppingListEvent(listId, ShoppingListEvent.Action.ProductAddedToList, pageViewId, product.productReference.id),
        )
    }

    fun reportFavoriteAdded(pageViewId: UUID?, product: DisplayedProductInfo) =
        report(pageViewId, product, "FAVORITE_ADDED", "User added a product to the favourites")

    fun reportFavoriteRemoved(pageViewId: UUID?, product: DisplayedProductInfo) =
        report(pageViewId, product, "FAVORITE_REMOVED", "User removed a product from the favourites")

    private fun report(pageViewId: UUID?, product: DisplayedProductInfo, id: String, description: String) {
        // With no page view id nothing is reported, whereas the list methods above require a
        // non-null id.
        pageViewId ?: return
        // retailerProductId is always sent. index is sent only when the product carries
        // analyticsData; for example, index 3 is sent as "3".
        analyticsManager.track(
            PageEvent(
                pageViewId = pageViewId,
                type = PageEvent.Type(id, description),
                pageAttributes = listOfNotNull(
                    PageEvent.PageAttribute("retailerProductId", product.productReference.id),
                    product.analyticsData?.let { PageEvent.PageAttribute("index", it.index.toString()) },
                ),
            ),
        )
    }
}
