/*
 * Lists, as one sealed hierarchy, the one-off actions the product details view model sends to its
 * screen, so a when over them must handle every case. Most events carry the analytics, tracking or
 * page-view values the screen needs for its follow-up. The Page enum names the two pages the
 * Compose screen switches between.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import android.net.Uri
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingPlans
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.lib.product.domain.model.ProductImageRequest
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import java.util.UUID

/** The one-off things the product details view model asks its screen to do: navigate, open a sheet, announce. */
sealed class ProductDetailsEvent {
    /**
     * Carries both the promotion's reference and its type, so the screen can act on the type
     * without a lookup.
     */
    data class PromotionClickedEvent(
        val promotionReference: PromotionReference,
        val promotionType: PromotionType,
    ) : ProductDetailsEvent()

    /**
     * Has no data, so one shared object serves every login request.
     */
    data object LaunchLoginEvent : ProductDetailsEvent()

    /**
     * Carries the product together with the list analytics data of the place it was clicked from.
     */
    data class ListClickedEvent(
        val product: ProductItem,
        val pageViewId: UUID?,
        val analyticsData: AnalyticsProductListData,
    ) : ProductDetailsEvent()

    data class AddToRegularsClickedEvent(
        val product: ProductItem,
        val analyticsData: AnalyticsProductListData,
    ) : ProductDetailsEvent()

    /**
     * trackingId and pageViewId are nullable UUIDs in these events, so an event can be raised
     * without one.
     */
    data class CommunicationsBlockClickedEvent(val uri: Uri, val trackingId: UUID?) : ProductDetailsEvent()

    data class LaunchAdBannerDeepLink(
        val deepLink: Uri,
        val trackingId: UUID?,
        val isHorizontal: Boolean,
    ) : ProductDetailsEvent()

    /**
     * Holds the product already in the quick-add model, plus the quick-add analytics type.
     */
    data class NavigateToQuickAdd(
        val product: QuickAddProductItem,
        val analyticsData: QuickAddAnalyticsData,
    ) : ProductDetailsEvent()

    data class WriteReviewClickedEvent(val retailerProductReference: RetailerProductReference) : ProductDetailsEvent()

    data class NavigateToAllReviews(val retailerProductReference: RetailerProductReference) : ProductDetailsEvent()

    data class FavouriteClickedEvent(val isFavourite: Boolean) : ProductDetailsEvent()

    /**
     * Holds the values the details launcher takes for another product, which that screen reads
     * back as ProductDetailsArgs: reference, contribution, featured flag, analytics data and
     * clicked index.
     */
    data class ProductClickedEvent(
        val retailerProductReference: RetailerProductReference,
        val groupContribution: Double,
        val featured: Boolean,
        val analyticsData: AnalyticsProductListData,
        val index: Int,
    ) : ProductDetailsEvent()

    /**
     * Carries the plans already loaded, so the dialog does not need a further call.
     */
    data class ShowInstalmentsDialog(val instalmentPlans: FinancingPlans) : ProductDetailsEvent()

    data class PharmacyBadgeActionClickEvent(val pageViewId: UUID?) : ProductDetailsEvent()

    /**
     * Carries a ready-made image request rather than the product.
     */
    data class ImageClickEvent(val imageRequest: ProductImageRequest) : ProductDetailsEvent()

    data class ShareItemClickedEvent(val item: String) : ProductDetailsEvent()
}

/** The two pages of the Compose product details: the details and, swiped to or opened from them, the reviews. */
enum class Page { Details, Reviews }
