/*
 * Turns basket actions into analytics events and hands each one to the injected AnalyticsManager.
 * As a singleton it keeps no state between calls. Each method builds one event object and records
 * it straight away, so the Firebase name and parameters come from the event classes themselves.
 */
package com.renmero.mobile.android.feature.basket.analytics

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Reports basket quantity changes to analytics.
 */
@Singleton
class BasketAnalyticsHandler @Inject constructor(
    private val analyticsManager: AnalyticsManager,
) {

    fun trackFirstItemAdded() {
        analyticsManager.recordEvent(FirstItemAddedEvent())
    }

    /**
     * Flattens the product and its list data into plain values. The retailer product id becomes a
     * string, only the list index is kept from analyticsData, and the order reference is reduced
     * to its id, or null when there is no order.
     */
    fun trackQuantityChange(
        pageId: PageId,
        product: ProductItem,
        quantityChange: Int,
        sourceSection: String?,
        analyticsData: AnalyticsProductListData,
        actionType: AddRemoveProductActionType,
        orderReference: OrderReference?,
        ordersCountForLast90Days: Int?,
        hasActiveSubscription: Boolean,
    ) {
        analyticsManager.recordEvent(
            BasketQuantityChangedEvent(
                pageId = pageId,
                retailerProductId = product.retailerProductId.toString(),
                productId = product.productId,
                productName = product.description,
                quantityChange = quantityChange,
                sourceSection = sourceSection,
                productIndex = analyticsData.index,
                actionType = actionType,
                orderReference = orderReference?.id,
                ordersCountForLast90Days = ordersCountForLast90Days,
                hasActiveSubscription = hasActiveSubscription,
            )
        )
    }
}
