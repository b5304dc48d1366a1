/*
 * Immutable state for the carrier slot booking screen. Its defaults describe the first frame: the
 * slot layout is Resource.Loading, and there is no selector, no carrier details, no order items
 * and no banner. Updates are made by copying with new values.
 */
package com.renmero.mobile.android.feature.carriers.ui

import com.renmero.mobile.android.core.ui.orderitems.OrderItemsUiModel
import com.renmero.mobile.android.core.common.domain.model.slot.CarrierDetails
import com.renmero.mobile.android.core.util.archcomponents.Resource

/**
 * Each Boolean flag defaults to false, so no dialog or loader is shown until a copy sets it to
 * true.
 */
data class CarrierBookSlotViewState(
    val selector: DeliverySelectorViewState? = null,
    val carriersDetails: Map<String, CarrierDetails> = emptyMap(),
    val layoutData: Resource<SlotBookingLayoutData> = Resource.Loading,
    val deliveryAddressSelectLayoutData: DeliveryAddressSelectLayoutData? = null,
    val showCarriersSelectionDialog: Boolean = false,
    val showOtherCheckoutGroupChangeDialog: Boolean = false,
    val showCheckoutGroupsChanged: CheckoutGroupsChangedViewState? = null,
    val showContentLoader: Boolean = false,
    val orderItemsState: OrderItemsUiModel? = null,
    val deliveryBanner: String? = null,
)
