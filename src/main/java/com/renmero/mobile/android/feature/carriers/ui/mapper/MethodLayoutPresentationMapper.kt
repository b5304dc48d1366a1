/*
 * Maps a location's availability slots to the grid layout, passing the three slot lists through
 * unchanged.
 */
package com.renmero.mobile.android.feature.carriers.ui.mapper

import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.feature.GridContentSwitcherUI
import com.renmero.mobile.android.feature.carriers.ui.CarrierBookSlotCallbacks
import com.renmero.mobile.android.feature.carriers.ui.SlotBookingLayoutData
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.slot.domain.StandardSlotSubType
import com.renmero.mobile.android.lib.slot.domain.model.AvailabilitySlots
import javax.inject.Inject

/** The slots' grid of a location: its standard, multi-day and on-demand slots, the saver switch when saver slots exist. */
class MethodLayoutPresentationMapper @Inject constructor() {

    /**
     * deliveryPassSubscription becomes the grid's subscription, null when there is none.
     */
    fun mapLayout(
        slotsResult: Pair<DeliveryLocation, AvailabilitySlots>,
        deliveryPassSubscription: Subscription?,
        callbacks: CarrierBookSlotCallbacks,
    ): SlotBookingLayoutData {
        val (location, slots) = slotsResult
        // The footer message is always null here. The content switcher exists, starting as
        // GridContentSwitcherUI(false), only when at least one standard slot is a saver slot, else
        // it is null. Changing the address goes to onDeliveryMethodClick.
        return SlotBookingLayoutData.Grid(
            deliveryLocation = location,
            standardSlots = slots.standardSlots,
            multiDaySlots = slots.multiDaySlots,
            onDemandSlots = slots.onDemandSlots,
            footerMessage = null,
            gridContentSwitcher = GridContentSwitcherUI(false).takeIf { slots.standardSlots.any { it.type == StandardSlotSubType.SaverSlot } },
            subscription = deliveryPassSubscription,
            onChangeAddress = callbacks::onDeliveryMethodClick,
        )
    }
}
