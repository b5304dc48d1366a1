/*
 * The one-shot commands the product listing sends to its screen. Because the class is sealed, a
 * when over it must handle every subclass. Each subclass carries what the receiver needs to act
 * and report, and most carry a nullable sourceEventId for analytics.
 */
package com.renmero.mobile.android.feature.browse.ui.items

import android.net.Uri
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotedCampaign
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBar
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.lib.advertisement.domain.model.CollectionBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.RecipeBanner
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID

/**
 * What the product listing asks its screen to do once: open another screen, a sheet or a link, scroll, or report a
 * new page view.
 */
sealed class BrowseEvent {
    /**
     * The id of the product whose details are opened.
     */
    data class NavigateToProductDetails(val id: String) : BrowseEvent()

    data object OpenPharmacyLink : BrowseEvent()

    /**
     * The product to quick-add, along with the analytics data describing where the action came
     * from.
     */
    data class NavigateToQuickAdd(val product: QuickAddProductItem, val analyticsData: QuickAddAnalyticsData) : BrowseEvent()

    data object ReportPageViewEvent : BrowseEvent()

    /**
     * Carries the clicked product's reference, quantity and position together with the list's
     * analytics data, so the receiver can both act on the click and report it.
     */
    data class ProductClicked(
        val productReference: RetailerProductReference,
        val quantity: Double,
        val isAlternative: Boolean,
        val promotedCampaign: PromotedCampaign?,
        val analyticsProductListData: AnalyticsProductListData,
        val position: Int,
    ) : BrowseEvent()

    /**
     * The product ids to list on the opened product-list screen.
     */
    data class NavigateToProductList(val ids: List<String>) : BrowseEvent()

    /**
     * The position to scroll the list to.
     */
    data class ScrollToPossition(val position: Int) : BrowseEvent()

    data class ShowSortDialog(val sortOptions: List<SortOption>) : BrowseEvent()

    data class ShowFilterDialog(val filters: List<FilterGroup>) : BrowseEvent()

    /**
     * sourceEventId is null when no page-view event id was available.
     */
    data class LaunchCommunicationsBlockDeepLink(val deeplink: Uri, val sourceEventId: UUID?) : BrowseEvent()

    data class ShowNavigationBar(val navigationBar: NavigationBar) : BrowseEvent()

    data class LaunchDeeplink(val deeplink: Uri) : BrowseEvent()

    data class NavigateToRecipeAdBanner(val adBanner: RecipeBanner, val sourceEventId: UUID?) : BrowseEvent()

    data class NavigateToRecipeCollectionAdBanner(val adBanner: CollectionBanner, val sourceEventId: UUID?) : BrowseEvent()

    /**
     * Besides the link and source event, carries the banner's title for the screen that is opened.
     */
    data class LaunchAdBannerDeepLink(val deeplink: Uri, val sourceEventId: UUID?, val title: String) : BrowseEvent()

    /**
     * Carries the page-view source along with the link, unlike LaunchDeeplink.
     */
    data class LaunchEventSubCategoryDeeplink(
        val deeplink: Uri,
        val source: PageViewEvent.Source,
        val sourceEventId: UUID?,
    ) : BrowseEvent()

    /**
     * Identifies the promotion by reference and type; the receiver opens it.
     */
    data class GoToPromotion(
        val promotionId: PromotionReference,
        val promotionType: PromotionType,
        val sourceEventId: UUID?,
    ) : BrowseEvent()

    data object GoToLogin : BrowseEvent()

    /**
     * The product shown in the sheet and the analytics data of the list it came from.
     */
    data class ShowProductBottomSheet(val product: ProductItem, val analyticsData: AnalyticsProductListData) : BrowseEvent()
}
