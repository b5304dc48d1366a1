package com.renmero.mobile.android.feature.order.ui.mapper

import android.content.Context
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.order.Order
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.home.R
import com.renmero.mobile.android.lib.order.ui.mapper.OrdersViewStateMapper
import com.renmero.mobile.android.lib.order.ui.model.OrdersViewState
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.joda.time.DateTime

class OrdersViewStateMapperImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val moneyPresentationFormatter: MoneyPresentationFormatter,
    private val dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
) : OrdersViewStateMapper {

    override fun mapRecent(recentOrders: Resource<List<Order>>, shouldDisplayTaxInfo: Boolean): OrdersViewState.Recent =
        when (recentOrders) {
            is Resource.Success -> OrdersViewState.Recent(recentOrders.data.map(::toCard), isError = false, showTaxInfo = shouldDisplayTaxInfo)
            is Resource.Error<*> -> OrdersViewState.Recent(emptyList(), isError = true, showTaxInfo = shouldDisplayTaxInfo)
            else -> OrdersViewState.Recent(emptyList(), isError = false, showTaxInfo = shouldDisplayTaxInfo)
        }

    override fun mapBeingEdited(orderId: OrderReference, latestUpdateTime: DateTime): OrdersViewState.BeingEdited =
        OrdersViewState.BeingEdited(
            orderReference = orderId,
            message = context.getString(
                R.string.home_order_being_edited,
                dateAndTimePresentationFormatter.formatDateTime(latestUpdateTime, DateAndTimePresentationFormatter.DateFormat.FUTURE_SHORT),
            ),
        )

    private fun toCard(order: Order): OrdersViewState.OrderCard {
        val start = order.slotStart
        val end = order.slotEnd
        return OrdersViewState.OrderCard(
            orderReference = order.orderReference,
            title = context.getString(if (order.isPast) R.string.home_last_order else R.string.home_upcoming_order),
            slot = if (start != null && end != null) dateAndTimePresentationFormatter.formatTimeRange(start, end) else null,
            statusMessage = order.statusMessage,
            total = moneyPresentationFormatter.format(order.totalPrice),
            status = if (order.isPast) "last order" else "upcoming order",
            isEditable = order.isEditable,
        )
    }
}
