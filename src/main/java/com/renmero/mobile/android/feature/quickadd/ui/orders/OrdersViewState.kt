/*
 * Models the orders screen as a closed set of states: loading, a list of orders, and two error
 * variants with identical fields that show a retry label only when retry is enabled.
 */
package com.renmero.mobile.android.feature.quickadd.ui.orders

import androidx.compose.runtime.Stable

import com.renmero.mobile.android.feature.quickadd.R

@Stable
sealed class OrdersViewState {
    object Loading : OrdersViewState()

    data class Success(val orders: List<OrderViewData>) : OrdersViewState()

    data class Error(
        val errorMessage: String,
        val errorDescription: String? = null,
        val retryEnabled: Boolean = false,
    ) : OrdersViewState() {
        /**
         * Declared in the body, so it is left out of equals and copy, yet stays consistent because
         * it depends only on retryEnabled.
         */
        val retryTextRes: Int? = if (retryEnabled) R.string.b else null
    }

    data class SelectOrderError(
        val errorMessage: String,
        val errorDescription: String? = null,
        val retryEnabled: Boolean = false,
    ) : OrdersViewState() {
        val retryTextRes: Int? = if (retryEnabled) R.string.b else null
    }
}
