/*
 * Builds the orders screen arguments for a given order by copying the reference, source and event
 * id into a base instance from the wrapped factory.
 */
package com.renmero.mobile.android.feature.order.ui.orders

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID

class OrdersFragmentArgsWithReferenceFactory(
    val orderFragmentArgsFactory: () -> OrdersFragmentArgs,
) : (OrderReference, UUID?, PageViewEvent.Source?) -> OrdersFragmentArgs {
    /**
     * Parameters arrive as reference, event id, source, unlike the constructor's order of
     * reference, source, event id; the named arguments in copy keep them matched.
     */
    override fun invoke(
        orderReference: OrderReference,
        sourceEventId: UUID?,
        source: PageViewEvent.Source?,
    ): OrdersFragmentArgs =
        orderFragmentArgsFactory().copy(
            orderRef = orderReference,
            source = source,
            sourceEventId = sourceEventId,
        )
}
