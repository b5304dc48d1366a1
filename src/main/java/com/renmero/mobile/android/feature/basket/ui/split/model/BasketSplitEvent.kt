/*
 * A sealed class, so a when over an event can cover every case without an else. The data classes
 * carry what their target needs, and the data objects carry nothing. Several events also carry a
 * nullable UUID for the page view or event that led to them.
 */
package com.renmero.mobile.android.feature.basket.ui.split.model

import android.net.Uri
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.lib.checkout.usecase.FailedPayment
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import java.util.UUID

/** What the split basket screen is asked to do once: open another screen, a dialog or a link. */
sealed class BasketSplitEvent {
    /**
     * indexInList is the product's position in its list, passed alongside listAnalyticsData.
     */
    data class OpenProductDetails(
        val product: ProductItem,
        val listAnalyticsData: AnalyticsProductListData,
        val indexInList: Int,
    ) : BasketSplitEvent()

    /** [link] is the page view that showed the pharmacy badge. */
    data class OpenPharmacyLink(val link: UUID?) : BasketSplitEvent()

    /**
     * pageViewId may be null.
     */
    data class OpenProductBottomSheet(
        val product: ProductItem,
        val pageViewId: UUID?,
        val listAnalyticsData: AnalyticsProductListData,
    ) : BasketSplitEvent()

    /**
     * Carries the shipping groups to list, each as ShippingGroupData.
     */
    data class OpenMultipleDeliveriesDialog(val shippingGroups: List<ShippingGroupData>) : BasketSplitEvent()

    data object OpenCheckoutSummary : BasketSplitEvent()

    /**
     * sourceEventId may be null; promotionType is sent along with the reference.
     */
    data class OpenPromotionDetails(
        val promotionReference: PromotionReference,
        val promotionType: PromotionType,
        val sourceEventId: UUID?,
    ) : BasketSplitEvent()

    data object OpenBrowseTab : BasketSplitEvent()

    data object OpenOrdersList : BasketSplitEvent()

    data object PopBackStack : BasketSplitEvent()

    /**
     * Names one shipping group, the one whose slot is to be booked.
     */
    data class BookSlotEvent(val shippingGroupData: ShippingGroupData) : BasketSplitEvent()

    data class OpenCOW(val source: PageViewEvent.Source, val sourceEventId: UUID?) : BasketSplitEvent()

    /**
     * The failed payments travel inside the event instead of being read again from the screen's
     * state.
     */
    data class FailedPaymentsWarning(
        val failedPayments: List<FailedPayment>,
        val sourceEventId: UUID?,
    ) : BasketSplitEvent()

    /**
     * Names a single order by its reference.
     */
    data class UpdateFailedPaymentEvent(val orderReference: OrderReference) : BasketSplitEvent()

    data class OpenSmartShopBottomSheet(val sourceEventId: UUID?) : BasketSplitEvent()

    /**
     * deepLink is the banner's Uri; bannerReferenceId may be null.
     */
    data class LaunchAdBannerDeepLink(val deepLink: Uri, val bannerReferenceId: UUID?) : BasketSplitEvent()

    /**
     * Carries the shipping group whose slot is reported as invalid.
     */
    data class ShowInvalidSlotDialog(val shippingGroupData: ShippingGroupData) : BasketSplitEvent()
}
