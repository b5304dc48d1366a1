package com.renmero.mobile.android.feature.orderdetails.ui.model

import com.renmero.mobile.android.lib.order.domain.model.OrderDetails
import com.renmero.mobile.android.lib.order.domain.model.Status
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import java.util.UUID

/**
 * What the order details list is built from: the order, its page view, which item groups are open,
 * and what the list may offer (quick add, alternatives, billing address, loyalty payment).
 */
data class OrderDetailsData(
    val uuid: UUID?,
    val details: OrderDetails,
    val expandItemsState: ExpandItemsState,
    val quickAddEnabled: Boolean,
    val alternativesViewState: AlternativesViewState,
    val showBillingAddress: Boolean,
    val showLoyaltyPayment: Boolean,
    val productUIConfigs: ProductUIConfigs,
) {
    val isCompleted: Boolean get() = details.placedOrder.status == Status.DELIVERED
}
