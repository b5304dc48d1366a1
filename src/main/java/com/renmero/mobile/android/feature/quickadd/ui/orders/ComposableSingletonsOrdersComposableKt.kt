/*
 * Holds composable lambdas that each render OrdersContent with one hard-coded OrdersViewState: a
 * five-order success list, loading, and three error variants. Every handler, including the
 * trailing lambda, is an empty block, so these render fixed content and never react to
 * interaction.
 */
package com.renmero.mobile.android.feature.quickadd.ui.orders

import androidx.compose.runtime.Composable

/**
 * Kotlin initialises these vals once with the object, so every caller shares the same lambda
 * instance.
 */
internal object ComposableSingletonsOrdersComposableKt {
  val successOrders =
    @Composable {
      // The range 0..4 yields five orders; for i = 2 the id is "id: 2", the text "Fri 3 Dec
      // 11:00-12:00 GMT", and it is the only one with isSelected true.
      OrdersContent(
          viewState = OrdersViewState.Success((0..4).map { i ->
            OrderViewData(
                id = "id: $i",
                text = "Fri ${i + 1} Dec 11:00-12:00 GMT",
                isSelected = i == 2,
            )
          }),
          onSelected = {},
          onBack = {},
          onClose = {},
          onRetrySelectOrder = {},
      ) {}
    }

  val loading =
    @Composable {
      // Loading carries no data, so only the state object and empty handlers are passed.
      OrdersContent(
          viewState = OrdersViewState.Loading,
          onSelected = {},
          onBack = {},
          onClose = {},
          onRetrySelectOrder = {},
      ) {}
    }

  /**
   * retryEnabled is not passed, so the Error default applies.
   */
  val noUpcomingOrdersError =
    @Composable {
      OrdersContent(
          viewState = OrdersViewState.Error(
            errorMessage = "No upcoming orders found",
            errorDescription = "There was a problem retrieving your orders. Please check your connection and try again.",
          ),
          onSelected = {},
          onBack = {},
          onClose = {},
          onRetrySelectOrder = {},
      ) {}
    }

  /**
   * Identical to selectionError except retryEnabled is true, isolating that flag's effect.
   */
  val selectionErrorWithRetry =
    @Composable {
      OrdersContent(
          viewState = OrdersViewState.Error(
            errorMessage = "Unable to select order",
            errorDescription = "There was a problem selecting this order. Please check your connection and try again.",
            retryEnabled = true,
          ),
          onSelected = {},
          onBack = {},
          onClose = {},
          onRetrySelectOrder = {},
      ) {}
    }

  /**
   * Sets retryEnabled to false explicitly as the counterpart to selectionErrorWithRetry.
   */
  val selectionError =
    @Composable {
      OrdersContent(
          viewState = OrdersViewState.Error(
            errorMessage = "Unable to select order",
            errorDescription = "There was a problem selecting this order. Please check your connection and try again.",
            retryEnabled = false,
          ),
          onSelected = {},
          onBack = {},
          onClose = {},
          onRetrySelectOrder = {},
      ) {}
    }
}
