/*
 * Each one-off signal the order details screen reacts to; being sealed, a when over it must handle
 * every case. The results of the add-all-to-trolley question are nested under Request yet still
 * extend AddAllToTrolleyAskSkipOutOfOrder, so they match that type as well.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.model

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import java.util.UUID

/**
 * One-off things the order details screen does: navigate, show a dialog or a message.
 */
sealed class OrderDetailsEvent {
    object EditOrderStarted : OrderDetailsEvent()
    object OrderCancelled : OrderDetailsEvent()
    data class GeneralError(val error: Throwable) : OrderDetailsEvent()
    object ShowBasket : OrderDetailsEvent()
    object ShowUnableEditOrderDialog : OrderDetailsEvent()
    object ShowEditOrderDialog : OrderDetailsEvent()
    object ContinueEditOrderDialog : OrderDetailsEvent()
    object EditOrderError : OrderDetailsEvent()

    /**
     * Success and Error both extend DownloadReceipt, so a when can take the download's outcome as
     * one branch and then split it.
     */
    sealed class DownloadReceipt : OrderDetailsEvent() {
        data class Success(val filePath: String) : DownloadReceipt()
        object Error : DownloadReceipt()
    }

    /**
     * Request and both Result objects extend this class, so one branch over it covers the question
     * and its two outcomes, while each can still be matched on its own.
     */
    sealed class AddAllToTrolleyAskSkipOutOfOrder : OrderDetailsEvent() {
        object Request : AddAllToTrolleyAskSkipOutOfOrder() {
            sealed class Result : AddAllToTrolleyAskSkipOutOfOrder() {
                object ContinueSkipOutOfOrder : Result()
                object Cancel : Result()
            }
        }
    }

    /**
     * Carries the refund URL itself; RefundCard.available is true only when the order's refund
     * info has such a URL.
     */
    data class NavigateToRefunds(val refundUrl: String) : OrderDetailsEvent()
    data class NavigateToProductDetails(
        val product: ProductItem,
        val analyticsData: AnalyticsProductListData,
        val position: Int,
    ) : OrderDetailsEvent()
    data class ShowProductBottomSheet(
        val productItem: ProductItem,
        val analyticsData: AnalyticsProductListData,
    ) : OrderDetailsEvent()
    object ShowClickAndCollectCodeUi : OrderDetailsEvent()
    data class ClickAndCollectCodeAvailable(val code: String) : OrderDetailsEvent()
    object ClickAndCollectCodeUnavailable : OrderDetailsEvent()
    data class ShowPromotions(
        val promotionReference: PromotionReference,
        val promotionType: PromotionType,
        val sourceEventId: UUID?,
    ) : OrderDetailsEvent()
    data class ScrollToPosition(val position: Int) : OrderDetailsEvent()
    data class NavigateToQuickAdd(
        val product: QuickAddProductItem,
        val analyticsData: QuickAddAnalyticsData,
    ) : OrderDetailsEvent()
}
