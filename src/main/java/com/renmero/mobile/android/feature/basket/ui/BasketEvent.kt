/*
 * Defines the one-shot messages a basket view model sends its fragment, each subclass naming one
 * thing to do, such as navigating, opening a sheet or dialog, or reporting analytics. The objects
 * carry no data, and the data classes carry what the fragment needs to act. Because the class is
 * sealed, a when expression over BasketEvent is exhaustive only if it handles every subclass.
 */
package com.renmero.mobile.android.feature.basket.ui

import android.net.Uri
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.lib.checkout.navigation.CheckoutSummaryParams
import com.renmero.mobile.android.lib.checkout.usecase.FailedPayment
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID

/** The one-shot events an Epoxy basket screen's view model sends its fragment. */
sealed class BasketEvent {
    /**
     * Carries the order to check out and the step the checkout summary treats as the previous one.
     */
    data class CheckoutEvent(
        val orderReference: OrderReference,
        val checkoutSource: CheckoutSummaryParams.PreviousNavigationStep,
    ) : BasketEvent()

    object BrowseEvent : BasketEvent()
    object BookSlotEvent : BasketEvent()
    object OrdersEvent : BasketEvent()
    data class FailedPaymentsWarningEvent(val failedPayments: List<FailedPayment>) : BasketEvent()
    data class UpdateFailedPaymentEvent(val orderReference: OrderReference) : BasketEvent()
    object CancelEditBasketEvent : BasketEvent()
    data class CancelOrderEvent(val orderReference: OrderReference) : BasketEvent()
    object CancelOrderFailedEvent : BasketEvent()
    /**
     * error is a message string, not a Throwable.
     */
    data class ThreeDSError(val error: String) : BasketEvent()
    data class ShowProductBottomSheet(val product: ProductItem, val source: AnalyticsProductListData) : BasketEvent()
    object ShowEmptyBasketDialog : BasketEvent()
    /**
     * Here listName is a nullable UUID, while OpenProductDetails takes a nullable String listName.
     */
    data class ShowPromotion(
        val promotion: PromotionReference,
        val retailerPromotion: PromotionType,
        val listName: UUID?,
    ) : BasketEvent()

    data class ShowBulkQuickAddBottomSheet(val products: List<QuickAddProductItem>) : BasketEvent()
    /**
     * Carries what a page view report needs: the layout shown, plus the source and the source and
     * previous page view ids, any of which may be null.
     */
    data class ReportBasketPageViewEvent(
        val viewType: BasketViewType,
        val source: PageViewEvent.Source?,
        val sourceEventId: UUID?,
        val previousPageViewId: UUID?,
    ) : BasketEvent()

    /**
     * productId, sequence and listName may each be null, while product and analyticsData are
     * always given.
     */
    data class OpenProductDetails(
        val product: ProductItem,
        val productId: ProductId?,
        val analyticsData: AnalyticsProductListData,
        val sequence: Int?,
        val listName: String?,
    ) : BasketEvent()

    object ShowOutOfRangeMessage : BasketEvent()
    /**
     * bannerId may be null, while the uri is always given.
     */
    data class LaunchAdBannerDeepLink(val uri: Uri, val bannerId: UUID?) : BasketEvent()
    object ShowInvalidSlotDialog : BasketEvent()
}
