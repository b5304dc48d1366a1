package com.renmero.mobile.android.common.activity.productlistfromuri

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import java.util.UUID

/**
 * What the product list from a link asks its screen to do once.
 */
sealed class ProductListEvent {

    /** Offer the product's more actions (add to a shopping list). */
    data class ShowProductBottomSheet(
        val product: ProductItem,
        val analyticsProductListData: AnalyticsProductListData,
    ) : ProductListEvent()

    /** Open the products of a promotion; [eventId] is the click event the page view comes from. */
    data class StartPromotionFragment(
        val promotionReference: PromotionReference,
        val promotionType: PromotionType,
        val eventId: UUID?,
    ) : ProductListEvent()

    /** Sign in before adding to the basket. */
    data object StartLogin : ProductListEvent()

    /** Open the details of a product; [restrictionMessageGroup] is its quantity restriction group's contribution. */
    data class ProductClicked(
        val retailerProductReference: RetailerProductReference,
        val isSponsored: Boolean,
        val restrictionMessageGroup: Double,
        val analyticsProductListData: AnalyticsProductListData,
        val position: Int,
    ) : ProductListEvent()
}
