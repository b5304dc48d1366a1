package com.renmero.mobile.android.feature.quickadd.ui.summary

import androidx.compose.runtime.Stable
import com.renmero.mobile.android.core.ui.productview.ProductViewContent

/**
 * The bulk quick-add summary (declared nowhere, written from BulkQuickAddSummaryContent's reads): loading, the
 * products in the chosen order (also while they are being added), or why not.
 */
@Stable
sealed class BulkQuickAddSummaryViewState {
    object InitialLoading : BulkQuickAddSummaryViewState()
    data class Success(val data: BulkQuickAddSummaryViewData) : BulkQuickAddSummaryViewState()
    data class UpdateLoading(val data: BulkQuickAddSummaryViewData) : BulkQuickAddSummaryViewState()
    data class Error(val title: String, val message: String?, val hasSubtitle: Boolean) : BulkQuickAddSummaryViewState()
    data class BillingAddressMissing(val title: String, val message: String, val isCancellable: Boolean) :
        BulkQuickAddSummaryViewState()
}

/**
 * The chosen order's slot, the products it takes and the banners: some products can't be added ([hasWarning]),
 * none can ([hasError]), prices may have changed since the order was placed ([hasInfo]).
 */
@Stable
data class BulkQuickAddSummaryViewData(
    val slotText: String,
    val isSelected: Boolean,
    val hasWarning: Boolean,
    val hasError: Boolean,
    val hasInfo: Boolean,
    val products: List<ProductViewContent>?,
    val unavailableProductsCount: Int,
)
