/*
 * Turns basket screen actions into analytics events and hands each one to
 * AnalyticsManager.recordEvent, one event per call, with no state kept between calls. Product
 * lists go through AnalyticsProductItemMapper before they are attached to the view-basket and
 * begin-checkout events. Several methods leave event construction to PageEventMapper for a given
 * page view id. Methods taking a nullable page view id record nothing when it is null. The
 * begin-checkout event type is chosen on each call from a feature flag, and abandoned-basket
 * reporting goes to its own use case rather than the analytics manager.
 */
package com.renmero.mobile.android.feature.basket.ui.viewmodel

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.feature.basket.analytics.event.ViewBasketEvent
import com.renmero.mobile.android.lib.checkout.analytics.events.BeginCheckoutEvent
import com.renmero.mobile.android.lib.checkout.analytics.events.BeginCheckoutEventOld
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductItemMapper
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import com.renmero.mobile.android.service.analytics.events.SelectItemPromotionClickEvent
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.usecase.ReportAbandonedBasketUseCase
import org.joda.money.Money
import java.util.UUID

class BasketViewModelAnalyticsDelegate(
    private val analyticsManager: AnalyticsManager,
    private val reportAbandonedBasket: ReportAbandonedBasketUseCase,
    private val analyticsProductItemMapper: AnalyticsProductItemMapper,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
) : BasketViewModelAnalytics {

    /**
     * Maps the products with a basket screen, OTHER section list context and records one
     * view-basket event carrying the basket value and the order reference as its transaction id.
     */
    fun trackBasketViewed(products: List<ProductItem>, basketValue: Money, orderId: OrderReference) {
        val event = run {
            val analyticsProducts = analyticsProductItemMapper.mapToList(
                items = products,
                analyticsProductList = AnalyticsProductListImpl.Sectioned(
                    screen = ImpressionScreenName.BASKET,
                    section = ImpressionScreenSection.OTHER,
                ),
            )

            ViewBasketEvent(
                value = basketValue,
                transactionId = orderId.toString(),
                retailCouponCodes = null,
                products = analyticsProducts,
            )
        }
        analyticsManager.recordEvent(event)
    }

    /**
     * Records whatever event PageEventMapper.trackInstantShopTrolleyCardClicked builds for this
     * page view id.
     */
    fun trackPageViewed(pageViewId: UUID) {
        val event = PageEventMapper.trackInstantShopTrolleyCardClicked(pageViewId)
        analyticsManager.recordEvent(event)
    }

    fun trackProductPageEvent(
        pageViewId: UUID?,
        product: ProductItem,
        analyticsProductListData: AnalyticsProductListData,
    ) {
        // With no page view id nothing is recorded, and the caller gets no sign that the event was
        // skipped.
        if (pageViewId != null) {
            val event = PageEventMapper.trackProductEllipsisClicked(pageViewId, product)
            analyticsManager.recordEvent(event)
        }
    }

    /**
     * Returns null without recording when pageViewId is null; otherwise it builds a promotion
     * click event from the product and the promotion references and returns the result of
     * recordEvent.
     */
    fun trackPromotionClick(
        pageViewId: UUID?,
        productItem: ProductItem,
        index: Int,
        promotionReference: PromotionReference,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ): UUID? = pageViewId?.let {
        val event = SelectItemPromotionClickEvent(
            pageViewId = pageViewId,
            retailerProductId = productItem.retailerProductReference,
            productName = productItem.description,
            productId = productItem.productId,
            index = index.toString(),
            promotionReference = promotionReference.toString(),
            retailerPromotionReference = retailerPromotionReference,
            promotionName = productItem.leadPromotion?.promotionName ?: "",
            list = productListName,
        )
        analyticsManager.recordEvent(event)
    }

    /**
     * Only invokes the abandoned-basket use case; no analytics event is recorded through the
     * manager here.
     */
    fun reportAbandonedBasket() {
        reportAbandonedBasket.invoke()
    }

    fun trackBeginCheckout(currentBasket: Basket?, currentBasketProducts: List<ProductItem>) {
        // Products are mapped with only the item list, unlike the sectioned basket context used in
        // trackBasketViewed.
        val products = analyticsProductItemMapper.mapToList(currentBasketProducts)
        // The flag is read on every call, so a flag change takes effect on the next event. In the
        // enabled branch a null basket gives a null transaction id and a null value.
        val event: Event = if (isFeatureEnabled.invoke(FeatureFlag.GA4_BEGIN_CHECKOUT)) {
            BeginCheckoutEvent(
                transactionId = currentBasket?.orderReference?.toString(),
                value = currentBasket?.totals?.total,
                products = products,
            )
        } else {
            // The older event carries a fixed basket location and the products, but no order
            // reference or total.
            BeginCheckoutEventOld(
                location = BeginCheckoutEventOld.Location.BASKET,
                products = products,
            )
        }
        analyticsManager.recordEvent(event)
    }

    fun trackUserAction(pageViewId: UUID, userAction: String) {
        val event = PageEventMapper.trackUserAction(pageViewId, userAction)
        analyticsManager.recordEvent(event)
    }

    fun trackRemoveAllRegularsModalDisplayed(pageViewId: UUID) {
        // Built directly rather than through PageEventMapper, with a fixed type id and
        // description.
        val event = PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(
                id = "REMOVE_ALL_REGULARS_FROM_BASKET_MODAL_DISPLAYED",
                description = "The confirmation modal for removing all regulars from basket was displayed",
            ),
        )
        analyticsManager.recordEvent(event)
    }

    /**
     * Records the event built by PageEventMapper.trackSummaryCollapsed for this page view id.
     */
    fun trackPageDisplayed(pageViewId: UUID) {
        val event = PageEventMapper.trackSummaryCollapsed(pageViewId)
        analyticsManager.recordEvent(event)
    }

    /**
     * Records the event built by PageEventMapper.trackSummaryExpanded for this page view id.
     */
    fun trackPageDismissed(pageViewId: UUID) {
        val event = PageEventMapper.trackSummaryExpanded(pageViewId)
        analyticsManager.recordEvent(event)
    }
}
