/*
 * Holds the state of the first orders screen as one immutable value: a loading resource, the
 * upcoming orders, the paged past orders, and one-off events. Events are wrapped in Event so that
 * each message, navigation or confirmation is handled once. OrdersState changes through copies,
 * such as withError.
 */
package com.renmero.mobile.android.feature.order.ui.orders

import com.renmero.mobile.android.core.common.domain.Taxation
import com.renmero.mobile.android.core.common.domain.model.order.OrderItem
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.Resource

/**
 * What the orders screen shows: the loading state of the orders, the orders last loaded, the token of the
 * next page of past orders, and the one-off messages, navigations and confirmations it asks for.
 */
data class OrdersViewState(
    val ordersResource: Resource<Any> = Resource.Idle,
    val ordersState: OrdersState? = null,
    val searchTerm: String? = null,
    val errorMessage: Event<String>? = null,
    val navigation: Event<NavTarget>? = null,
    val confirmationRequired: Event<OrderItem>? = null,
) {

    data class OrdersState(
        val pastOrders: OrderStatus.PastOrder = OrderStatus.PastOrder(),
        val upcomingOrders: OrderStatus.UpcomingOrder = OrderStatus.UpcomingOrder(),
        val searchError: Throwable? = null,
        /** The note under each section title: how the prices are taxed. */
        val taxNote: String? = null,
    ) {
        /**
         * Counts the upcoming orders plus the orders inside each past Orders group; sub-headers
         * count as zero. Example: 2 upcoming orders and past [SubHeader, Orders(3), SubHeader,
         * Orders(1)] give 6.
         */
        val orderCount: Int
            get() = upcomingOrders.order.size +
                pastOrders.orders.sumOf { (it as? OrderWithSubHeader.Orders)?.orders?.size ?: 0 }

        fun withError(error: Throwable): OrdersState = copy(searchError = error)

        fun withoutError(): OrdersState = copy(searchError = null)

        sealed class OrderStatus {

            data class UpcomingOrder(
                val order: List<OrderItem> = emptyList(),
            ) : OrderStatus()

            data class PastOrder(
                val orders: List<OrderWithSubHeader> = emptyList(),
                val nextPageToken: String? = null,
                val retentionPeriod: String = "",
                val taxation: Taxation? = null,
                val nextPageId: String? = null,
            ) : OrderStatus() {
                /**
                 * False when the token is null or empty, so an empty token ends paging just as a
                 * missing one does.
                 */
                val canLoadMore: Boolean get() = !nextPageToken.isNullOrEmpty()
            }
        }

        /**
         * Past orders are kept as one flat list that mixes date headings with the groups of orders
         * under them.
         */
        sealed class OrderWithSubHeader {
            data class SubHeader(val date: String) : OrderWithSubHeader()

            data class Orders(val orders: List<OrderItem>) : OrderWithSubHeader()
        }
    }

    /**
     * Destinations the screen can ask for: an order's details, the payment update of a failed
     * order, or the basket.
     */
    sealed class NavTarget {
        data class OrderDetail(val orderId: OrderReference, val isExternalOrder: Boolean) : NavTarget()

        data class UpdateFailedPayment(val orderReference: OrderReference) : NavTarget()

        object ShowBasket : NavTarget()
    }
}
