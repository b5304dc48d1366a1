package com.renmero.mobile.android.feature.quickadd.ui.summary

import androidx.compose.runtime.Stable
import com.renmero.mobile.android.core.ui.CounterState
import com.renmero.mobile.android.core.ui.microproductcard.ProductQuantity
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.feature.quickadd.ui.compose.OrderButtonState

/** The quick-add summary: loading, the product in the chosen order (also while it is being added), or why not. */
@Stable
sealed class SummaryViewState {
    object InitialLoading : SummaryViewState()
    data class Success(val data: QuickAddSummaryViewData) : SummaryViewState()
    data class UpdateLoading(val data: QuickAddSummaryViewData) : SummaryViewState()
    data class Error(val title: String, val message: String?, val isRetryable: Boolean) : SummaryViewState()
    data class BillingAddressMissing(val title: String, val message: String, val isButtonEnabled: Boolean) : SummaryViewState()
}

/** The product as the chosen order takes it, the order's delivery window and its total once the product is in. */
@Stable
data class QuickAddSummaryViewData(
    val selectedOrderText: String,
    val isSelectedOrderLocked: Boolean,
    val title: String,
    val image: String,
    val price: String,
    val counterState: CounterState,
    val quantity: ProductQuantity,
    val bannerText: String,
    val bannerStatus: AlertBannerStatus,
    val totalText: String,
    val showTotal: Boolean,
    val orderButtonState: OrderButtonState,
)
