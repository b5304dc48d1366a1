/*
 * Renders the bulk quick-add bottom sheet. A stateless content composable chooses what to show
 * from which of four view-state kinds it receives, and a screen composable feeds it the view
 * model's state inside the app theme. State flows down from the model, and user actions flow back
 * up as callbacks bound to view-model methods. Closing calls the caller's handler first and then
 * tells the model.
 */
package com.renmero.mobile.android.feature.quickadd.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.quickadd.ui.BulkQuickAddBottomSheetViewModel
import com.renmero.mobile.android.feature.quickadd.ui.BulkQuickAddViewState
import com.renmero.mobile.android.feature.quickadd.ui.confirmation.QuickAddConfirmation
import com.renmero.mobile.android.feature.quickadd.ui.failure.BulkQuickAddFailure
import com.renmero.mobile.android.feature.quickadd.ui.orders.OrdersContent
import com.renmero.mobile.android.feature.quickadd.ui.summary.BulkQuickAddSummaryContent

/**
 * Holds no state of its own. Each screen gets only the callbacks it uses: Orders gets selection,
 * back, close and two retries; Summary gets the other actions; Confirmation and Failure get just
 * onClose.
 */
@Composable
fun BulkQuickAddSheetContent(
    viewState: BulkQuickAddViewState,
    onClose: () -> Unit,
    onRetryClick: () -> Unit,
    onAddToOrder: () -> Unit,
    onUnableToAdd: () -> Unit,
    onOrderClick: () -> Unit,
    onOrdersBack: () -> Unit,
    onOrderSelected: (orderId: String) -> Unit,
    onRetrySelectOrder: () -> Unit,
    onRetryLoadOrders: () -> Unit,
    onEditClick: () -> Unit
) {
    Column {
        // Each branch unwraps the nested state before passing it on. Confirmation reads viewData
        // where the others read viewState.
        when (viewState) {
            is BulkQuickAddViewState.Orders -> OrdersContent(
                viewState.viewState,
                onOrderSelected,
                onOrdersBack,
                onClose,
                onRetrySelectOrder,
                onRetryLoadOrders
            )
            is BulkQuickAddViewState.Summary -> BulkQuickAddSummaryContent(
                viewState.viewState,
                onClose,
                onRetryClick,
                onOrderClick,
                onAddToOrder,
                onUnableToAdd,
                onEditClick
            )
            is BulkQuickAddViewState.Confirmation -> QuickAddConfirmation(
                viewState = viewState.viewData,
                onClose = onClose
            )
            is BulkQuickAddViewState.Failure -> BulkQuickAddFailure(
                viewState = viewState.viewState,
                onClose = onClose
            )
        }
    }
}

/**
 * The default viewModel() returns the instance held by the nearest ViewModelStoreOwner, so
 * recompositions reuse the same model.
 */
@Composable
fun BulkQuickAddScreen(
    model: BulkQuickAddBottomSheetViewModel = viewModel(),
    onClose: () -> Unit
) {
    SaltTheme {
        // The method references are bound to this model instance. The close lambda runs the
        // caller's onClose before model.onSheetClosed().
        BulkQuickAddSheetContent(
            model.viewState,
            onClose = {
                onClose()
                model.onSheetClosed()
            },
            onRetryClick = model::onRetryLoadSummary,
            onAddToOrder = model::onAddToOrder,
            onUnableToAdd = model::onUnableToAddClick,
            onOrderClick = model::onOrderClick,
            onOrdersBack = model::onOrdersBackClick,
            onOrderSelected = model::onOrderSelected,
            onRetrySelectOrder = model::onRetrySelectOrder,
            onRetryLoadOrders = model::onRetryLoadOrders,
            onEditClick = model::onEditClick
        )
    }
}
