/*
 * Turns domain orders and failures into OrdersViewState values for the orders screen, taking all
 * text from string resources. mapToSuccess formats each order's time range with the injected
 * formatter and flags the item whose id matches selectedOrderId. The two error mappers pick a
 * title, an optional description and a retry flag by exception type. Loading the list and
 * selecting an order each have their own error state, and only the list mapper handles
 * OrdersNotFoundException.
 */
package com.renmero.mobile.android.feature.quickadd.ui.orders.mapper

import android.content.res.Resources
import com.renmero.mobile.android.core.common.domain.model.OfflineException
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.feature.quickadd.R
import com.renmero.mobile.android.feature.quickadd.ui.orders.OrderViewData
import com.renmero.mobile.android.feature.quickadd.ui.orders.OrdersViewState
import com.renmero.mobile.android.lib.quickadd.domain.model.exception.OrderInEditModeException
import com.renmero.mobile.android.lib.quickadd.domain.model.exception.OrdersNotFoundException
import com.renmero.mobile.android.lib.quickadd.ui.model.OrderUIModel

class OrdersPresentationMapper(
    private val resources: Resources,
    private val dateTimeFormatter: DateAndTimePresentationFormatter,
) {
    /**
     * The range runs from orderDate to slotTime, and its wording depends entirely on the
     * formatter.
     */
    private fun formatOrderTime(order: OrderUIModel): String {
        return dateTimeFormatter.formatTimeRange(
            startDate = order.orderDate,
            endDate = order.slotTime,
        )
    }

    /**
     * Retry is turned on only for edit-mode and offline failures, and the offline state shows a
     * title with no description. Not-found and unrecognised errors leave retryEnabled at its
     * default.
     */
    fun mapToOrdersError(error: Throwable): OrdersViewState.Error {
        return when (error) {
            is OrdersNotFoundException ->
                OrdersViewState.Error(
                    errorMessage = resources.getString(R.string.orders_not_found_title),
                    errorDescription = resources.getString(R.string.orders_not_found_description),
                )

            is OrderInEditModeException ->
                OrdersViewState.Error(
                    errorMessage = resources.getString(R.string.order_in_edit_mode_title),
                    errorDescription = resources.getString(R.string.order_in_edit_mode_description),
                    retryEnabled = true,
                )

            is OfflineException ->
                OrdersViewState.Error(
                    errorMessage = resources.getString(R.string.offline_title),
                    retryEnabled = true,
                )

            else ->
                OrdersViewState.Error(
                    errorMessage = resources.getString(R.string.generic_error_title),
                    errorDescription = resources.getString(R.string.generic_error_description),
                )
        }
    }

    /**
     * Edit-mode and offline errors map the same way as in mapToOrdersError. Any other failure,
     * including OrdersNotFoundException, falls through to the select-order error text.
     */
    fun mapToSelectOrderError(error: Throwable): OrdersViewState.SelectOrderError {
        return when (error) {
            is OrderInEditModeException ->
                OrdersViewState.SelectOrderError(
                    errorMessage = resources.getString(R.string.order_in_edit_mode_title),
                    errorDescription = resources.getString(R.string.order_in_edit_mode_description),
                    retryEnabled = true,
                )

            is OfflineException ->
                OrdersViewState.SelectOrderError(
                    errorMessage = resources.getString(R.string.offline_title),
                    retryEnabled = true,
                )

            else ->
                OrdersViewState.SelectOrderError(
                    errorMessage = resources.getString(R.string.select_order_error_title),
                    errorDescription = resources.getString(R.string.select_order_error_description),
                )
        }
    }

    /**
     * Output keeps the input order. Every order whose id equals selectedOrderId is marked
     * selected, so an id missing from the list leaves nothing selected, and duplicate ids select
     * several cards.
     */
    fun mapToSuccess(orders: List<OrderUIModel>, selectedOrderId: String): OrdersViewState.Success {
        return OrdersViewState.Success(
            orders.map { order ->
                OrderViewData(
                    id = order.id,
                    text = formatOrderTime(order),
                    isSelected = order.id == selectedOrderId,
                )
            },
        )
    }
}
