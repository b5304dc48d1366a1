/*
 * One-off events that DeliveryAddressViewModel posts on its events LiveData, each wrapped in
 * Event, for the screen to act on.
 */
package com.renmero.mobile.android.feature.address.delivery.ui.deliveryaddress

import androidx.compose.runtime.internal.StabilityInferred

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.lib.address.domain.AddressFlow
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData

@StabilityInferred(parameters = 1)
sealed class DeliveryAddressEvent {
    /**
     * Sent only for addresses deliverable in the current region; shippingGroup is the view model's
     * own and may be null.
     */
    @StabilityInferred(parameters = 0)
    data class ShowSlotPicker(
        val deliveryAddress: DeliveryAddress,
        val shippingGroup: ShippingGroupData?,
    ) : DeliveryAddressEvent()

    @StabilityInferred(parameters = 1)
    data class ShowAddAddress(val addressFlow: AddressFlow) : DeliveryAddressEvent()

    @StabilityInferred(parameters = 1)
    object AddAddressError : DeliveryAddressEvent()

    @StabilityInferred(parameters = 1)
    object ShowNonDeliverableAddress : DeliveryAddressEvent()
}
