/*
 * Each subclass carries exactly what ShopInShopFragment.handleEvent needs for one action.
 * Promotion, product and bottom-sheet events become navigator calls, the deep-link event goes to
 * the external link service, and quick add opens a dialog.
 */
package com.renmero.mobile.android.feature.shopinshop.ui

import android.net.Uri
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotedCampaign
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID

/** What the shop-in-shop page asks its screen to do once: open another screen, a link or a sheet. */
sealed class ShopInShopEvent {

    /**
     * pageViewId is passed unchanged to the promotion screen's params and may be null.
     */
    data class GoToPromotion(
        val promotionId: PromotionReference,
        val promotionType: PromotionType,
        val pageViewId: UUID?,
    ) : ShopInShopEvent()

    /**
     * quantity, position and analyticsData go to product detail. The fragment always opens it with
     * isAlternative false.
     */
    data class ProductClicked(
        val productReference: RetailerProductReference,
        val quantity: Double,
        val isSponsored: Boolean,
        val isAvailable: Boolean,
        val promotedCampaign: PromotedCampaign?,
        val analyticsData: AnalyticsProductListData,
        val position: Int,
    ) : ShopInShopEvent()

    /**
     * Opens the shopping-lists product screen through the navigator, together with the fragment's
     * pageViewId.
     */
    data class ShowProductBottomSheet(val product: ProductItem, val analyticsData: AnalyticsProductListData) : ShopInShopEvent()

    /**
     * source and pageViewId become the analytics data of the launched link.
     */
    data class LaunchEventSubCategoryDeeplink(
        val uri: Uri,
        val source: PageViewEvent.Source,
        val pageViewId: UUID?,
    ) : ShopInShopEvent()

    /**
     * The dialog opens on the child fragment manager. Its result comes back through the fragment's
     * "quick_add_request" listener.
     */
    data class NavigateToQuickAdd(val product: QuickAddProductItem, val analyticsData: QuickAddAnalyticsData) : ShopInShopEvent()
}
