package com.renmero.mobile.android.feature.quickadd.ui.orders

import androidx.compose.runtime.Composable

/**
 * Each value renders OrdersContent with one fixed state, no-op callbacks and an empty trailing
 * lambda, so a layout can be viewed without live data.
 */
internal object ComposableSingletonsOrdersComposableKt {
  val successOrders =
    @Composable {
      // Builds five orders, "id: 0" to "id: 4", dated Fri 1 to Fri 5 Dec; only index 2 is
      // selected.
      OrdersContent(
          state = OrdersViewState.Success((0..4).map { i ->
            OrderViewData(
                id = "id: $i",
                text = "Fri ${i + 1} Dec 11:00-12:00 GMT",
                isSelected = i == 2,
            )
          }),
          onOrdersSelected = {},
          onOrdersSelectedSnackbarClicked = {},
          onOrdersSelectionErrorDismissed = {},
          onSnackbarConsumed = {},
      ) {}
    }

  val loading =
    @Composable {
      OrdersContent(
          state = OrdersViewState.Loading,
          onOrdersSelected = {},
          onOrdersSelectedSnackbarClicked = {},
          onOrdersSelectionErrorDismissed = {},
          onSnackbarConsumed = {},
      ) {}
    }

  /**
   * isRecoverable is not passed, so the Error default applies.
   */
  val noUpcomingOrdersError =
    @Composable {
      OrdersContent(
          state = OrdersViewState.Error(
            title = "No upcoming orders found",
            text = "There was a problem retrieving your orders. Please check your connection and try again.",
          ),
          onOrdersSelected = {},
          onOrdersSelectedSnackbarClicked = {},
          onOrdersSelectionErrorDismissed = {},
          onSnackbarConsumed = {},
      ) {}
    }

  /**
   * Identical to selectionError except isRecoverable is true, isolating that flag's effect.
   */
  val selectionErrorWithRetry =
    @Composable {
      OrdersContent(
          state = OrdersViewState.Error(
            title = "Unable to select order",
            text = "There was a problem selecting this order. Please check your connection and try again.",
            isRecoverable = true,
          ),
          onOrdersSelected = {},
          onOrdersSelectedSnackbarClicked = {},
          onOrdersSelectionErrorDismissed = {},
          onSnackbarConsumed = {},
      ) {}
    }

  val selectionError =
    @Composable {
      OrdersContent(
          state = OrdersViewState.Error(
            title = "Unable to select order",
            text = "There was a problem selecting this order. Please check your connection and try again.",
            isRecoverable = false,
          ),
          onOrdersSelected = {},
          onOrdersSelectedSnackbarClicked = {},
          onOrdersSelectionErrorDismissed = {},
          onSnackbarConsumed = {},
      ) {}
    }
}
