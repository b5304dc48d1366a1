package com.renmero.mobile.android.lib.order.domain.model

import com.renmero.mobile.android.core.common.domain.model.order.Order
import com.renmero.mobile.android.core.util.archcomponents.Resource

/**
 * The customer's orders still to come and the latest delivered ones, newest first.
 */
data class RecentOrders(
    val upcomingOrders: List<Order>,
    val pastOrders: List<Order>,
) {
    /**
     * What the home page's orders card lists: every order to come, then the last delivered one.
     */
    val cardOrders: List<Order> get() = upcomingOrders + pastOrders.take(1)
}

fun Resource<RecentOrders>.toCardOrders(): Resource<List<Order>> = when (this) {
    is Resource.Success -> Resource.Success(data.cardOrders)
    is Resource.Error<*> -> Resource.Error(error)
    Resource.Idle -> Resource.Idle
    Resource.Loading -> Resource.Loading
}
