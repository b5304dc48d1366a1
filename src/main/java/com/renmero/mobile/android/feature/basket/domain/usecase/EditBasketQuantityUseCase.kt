/*
 * Passes a quantity change from the basket screen to BasketManager together with the basket's
 * fixed analytics settings, so callers only supply what varies per tap.
 */
package com.renmero.mobile.android.feature.basket.domain.usecase

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import java.util.UUID
import javax.inject.Inject

/**
 * Changes a product's basket quantity by [delta] from the basket screen; [reopenCart] reloads the split cart
 * once the change is saved.
 */
class EditBasketQuantityUseCase @Inject constructor(
    private val basketManager: BasketManager,
) {

    /**
     * delta is the signed change passed on as adjustBy, so -1 means one fewer; pageViewId may be
     * null and goes through as the analytics source id.
     */
    operator fun invoke(
        pageViewId: UUID?,
        delta: Int,
        product: ProductItem,
        addedByFunction: AddedByFunction?,
        analyticsData: AnalyticsProductListData,
        reopenCart: Boolean,
    ) {
        // Every call fixes the page as SMART_BASKET, marks the product as not featured, leaves the
        // section null and tags the action as FOP; nothing is returned, so the outcome is only
        // visible through BasketManager.
        basketManager.editBasketQuantity(
            pageId = PageId.SMART_BASKET,
            analyticSourceId = pageViewId,
            product = product,
            featuredProduct = false,
            adjustBy = delta,
            addedByFunction = addedByFunction,
            addedFromSection = null,
            analyticsData = analyticsData,
            addRemoveProductActionType = AddRemoveProductActionType.FOP,
            needToReopenCart = reopenCart,
        )
    }
}
