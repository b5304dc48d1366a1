/*
 * Builds one order card from a single order given at creation, with the context and the formatters
 * injected alongside it. Past orders get the last-order title and status text, and all others get
 * the upcoming-order ones.
 */
package com.renmero.mobile.android.feature.order.ui.mapper

import android.content.Context
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.order.Order
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.feature.home.R
import com.renmero.mobile.android.lib.order.ui.model.OrdersViewState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext

/** One order of the home feed's orders card: its title, slot, status and total. */
class SingleUpcomingOrderMapper @AssistedInject constructor(
    @Assisted private val order: Order,
    @ApplicationContext private val context: Context,
    private val moneyPresentationFormatter: MoneyPresentationFormatter,
    private val dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
) {

    /**
     * Dagger supplies every constructor argument except the order, which each create call
     * provides, so one mapper serves exactly one order.
     */
    @AssistedFactory
    interface Factory {
        fun create(order: Order): SingleUpcomingOrderMapper
    }

    fun map(): OrdersViewState.OrderCard {
        // Both slot ends must be present to form a range; if either is null, the card has no slot.
        // Example: a start with no end gives slot = null.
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
