package com.renmero.mobile.android.lib.order.domain.model

import com.renmero.mobile.android.core.common.domain.Taxation

/**
 * One page of the order history: the orders grouped by the day they were placed (in the service's order),
 * the token of the next page (null on the last one), how far back the history goes and how prices are taxed.
 */
data class PaginatedPastOrders(
    val orders: Map<String, List<PastOrder>>,
    val nextPage: String?,
    val retentionPeriod: String,
    val taxation: Taxation?,
)
