/*
 * Chooses the layout for the selected carrier's slots at one location, always wrapped as a
 * success.
 */
package com.renmero.mobile.android.feature.carriers.ui.mapper

import com.renmero.mobile.android.core.common.domain.model.slot.CarrierDetails
import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.carriers.ui.CarrierBookSlotCallbacks
import com.renmero.mobile.android.feature.carriers.ui.SlotBookingLayoutData
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.slot.domain.model.AvailabilitySlots
import javax.inject.Inject

/**
 * The slots of the selected carrier: a carrier that offers one slot shows it alone (the simple layout, with the
 * carrier's name and the slot's time), otherwise the slots' grid.
 */
class CarrierLayoutPresentationMapper @Inject constructor(private val methodLayoutMapper: MethodLayoutPresentationMapper) {

    fun mapLayout(
        locationData: Pair<DeliveryLocation, AvailabilitySlots>,
        selectedCarrier: CarrierDetails,
        deliveryPassSubscription: Subscription?,
        callbacks: CarrierBookSlotCallbacks,
    ): Resource<SlotBookingLayoutData> {
        val (location, slots) = locationData
        // Counts slots across all three kinds: exactly one gives the simple layout, none or
        // several give null and the grid. Example: one standard slot and no others is simple; one
        // standard plus one on-demand slot is the grid.
        val single = with(slots) { standardSlots + multiDaySlots + onDemandSlots }.singleOrNull()
        return Resource.Success(
            if (single != null) {
                // Changing the address forwards a non-null delivery method to
                // onDeliveryMethodClick and ignores null.
                SlotBookingLayoutData.Simple(location, single, selectedCarrier.info) { method ->
                    method?.let(callbacks::onDeliveryMethodClick)
                }
            } else {
                // The grid gets the same location and slots pair, so it shows the same location.
                methodLayoutMapper.mapLayout(locationData, deliveryPassSubscription, callbacks)
            },
        )
    }
}
