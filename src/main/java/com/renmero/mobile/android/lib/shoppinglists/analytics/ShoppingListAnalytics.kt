package com.renmero.mobile.android.lib.shoppinglists.analytics

import com.renmero.mobile.android.core.common.domain.model.shoppinglists.DisplayedProductInfo
import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.feature.shoppinglists.analytics.events.ShoppingListEvent
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import java.util.UUID
import javax.inject.Inject

/** Records what the customer does with the shopping lists, under the page view it was done on. */
class ShoppingListAnalytics @Inject constructor(
    private val analyticsManager: AnalyticsManager,
) {

    fun trackListCreated(pageViewId: UUID, listId: ListReference) {
        analyticsManager.recordEvent(ShoppingListEvent(listId, ShoppingListEvent.Action.ListCreated, pageViewId))
    }

    fun trackProductAddedToNewList(pageViewId: UUID, listId: ListReference, product: DisplayedProductInfo) {
        analyticsManager.recordEvent(
            ShoppingListEvent(listId, ShoppingListEvent.Action.ProductAddedToList, pageViewId, product.productReference.id),
        )
    }
}
