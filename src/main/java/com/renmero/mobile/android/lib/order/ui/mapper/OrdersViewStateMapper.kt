package com.renmero.mobile.android.lib.order.ui.mapper

import com.renmero.mobile.android.core.common.domain.model.order.Order
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.lib.order.ui.model.OrdersViewState
import org.joda.time.DateTime

interface OrdersViewStateMapper {
    fun mapRecent(recentOrders: Resource<List<Order>>, shouldDisplayTaxInfo: Boolean): OrdersViewState.Recent

    fun mapBeingEdited(orderId: OrderReference, latestUpdateTime: DateTime): OrdersViewState.BeingEdited
}
