/*
 * Renders the quick-add bottom sheet. QuickAddScreen observes the view model's view state and
 * passes it, with callbacks bound to view-model methods, into QuickAddContent inside SaltTheme.
 * QuickAddContent holds no model reference and picks the summary, orders, confirmation or failure
 * screen from the state's subtype. State flows down to the screens, and user actions flow back up
 * as lambdas into the model.
 */
package com.renmero.mobile.android.feature.quickadd.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.quickadd.ui.QuickAddBottomSheetViewModel
import com.renmero.mobile.android.feature.quickadd.ui.QuickAddViewState
import com.renmero.mobile.android.feature.quickadd.ui.confirmation.QuickAddConfirmation
import com.renmero.mobile.android.feature.quickadd.ui.failure.QuickAddFailure
import com.renmero.mobile.android.feature.quickadd.ui.orders.OrdersContent
import com.renmero.mobile.android.feature.quickadd.ui.summary.SummaryViewState
import com.renmero.mobile.android.feature.quickadd.ui.summary.summaryScreen

@Composable
fun QuickAddScreen(
    model: QuickAddBottomSheetViewModel = viewModel(),
    onClose: () -> Unit,
) {
    // Until the LiveData emits, the sheet shows the summary in its initial loading state, so the
    // first composition always has a state to draw.
    val state: QuickAddViewState by model.getViewState().observeAsState(
        QuickAddViewState.Summary(SummaryViewState.InitialLoading)
    )
    SaltTheme {
        QuickAddContent(
            viewState = state,
            onClose = {
                onClose()
                model.menuClose()
            },
            onOrderClick = model::onOrderClick,
            onChangeQuantity = model::onChangeQuantity,
            onMaxQuantity = model::onMaxQuantityClick,
            onTimeRestricted = model::onTimeRestrictedClick,
            onAddToOrder = model::onAddToOrder,
            onUnableToAdd = model::onUnableToAddClick,
            onOrdersBack = model::onOrdersBackClick,
            onOrderSelected = model::onOrderSelected,
            onRetrySelectOrder = model::onRetrySelectOrder,
            onRetryLoadOrders = model::onRetryLoadOrders,
            onRetryLoadSummary = model::onRetryLoadSummary,
            onEditClick = model::onEditClick
        )
    }
}

/**
 * Takes only state and callbacks, so it can be composed with any QuickAddViewState without a view
 * model.
 */
@Composable
fun QuickAddContent(
    viewState: QuickAddViewState,
    onClose: () -> Unit,
    onOrderClick: () -> Unit,
    onChangeQuantity: (Int) -> Unit,
    onMaxQuantity: () -> Unit,
    onTimeRestricted: () -> Unit,
    onAddToOrder: () -> Unit,
    onUnableToAdd: () -> Unit,
    onOrdersBack: () -> Unit,
    onOrderSelected: (String) -> Unit,
    onRetrySelectOrder: () -> Unit,
    onRetryLoadOrders: () -> Unit,
    onRetryLoadSummary: () -> Unit,
    onEditClick: () -> Unit
) {
    // summaryScreen and OrdersContent take their callbacks by position, so reordering their
    // parameters silently swaps handlers; confirmation and failure get only onClose.
    when (viewState) {
        is QuickAddViewState.Summary ->
            summaryScreen(
                viewState.viewState,
                onClose,
                onOrderClick,
            onChangeQuantity,
            onMaxQuantity,
            onTimeRestricted,
            onAddToOrder,
                onUnableToAdd,
                onRetryLoadSummary,
                onEditClick
            )
        is QuickAddViewState.Orders -> OrdersContent(
            viewState.viewState,
            onOrderSelected,
            onOrdersBack,
            onClose,
            onRetrySelectOrder,
            onRetryLoadOrders
        )
        is QuickAddViewState.Confirmation -> QuickAddConfirmation(viewState.viewState, onClose = onClose)
        is QuickAddViewState.Failure -> QuickAddFailure(viewState.viewState, onClose = onClose)
    }
}
