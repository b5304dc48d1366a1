package com.renmero.mobile.android.feature.slotpicking.domain.model

import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.lib.slot.ui.model.SlotDayGrid
import org.joda.time.DateTime

/**
 * What the slot picker shows for [deliveryAddress] (and the checkout group [shippingGroup]): the grid of the days
 * shown, the standard/saver switcher, the delivery pass, the booked slot's text and whether the days before and
 * after can be shown. [slotsDateTime] is a slot's time, in the zone the slots are offered in.
 */
data class SlotPickerData(
    val deliveryAddress: DeliveryAddress,
    val shippingGroup: String? = null,
    val slotDayGridResource: Resource<SlotDayGrid> = Resource.Idle,
    val gridContentSwitcherUI: GridContentSwitcherUI? = null,
    val subscription: Resource<Subscription> = Resource.Idle,
    val bookedSlotInfoText: CharSequence? = null,
    val slotsDateTime: DateTime? = null,
    var isPreviousEnabled: Boolean = false,
    var isNextEnabled: Boolean = false,
) {
    val subscriptionResource: Resource<Subscription> get() = subscription
    val isPrevEnabled: Boolean get() = isPreviousEnabled
}

/** Shows the grid of [resource], its switcher and the zone of its slots once loaded. */
fun MutableLiveData<SlotPickerData>.updateSlotGrid(resource: Resource<Pair<SlotDayGrid, GridContentSwitcherUI?>>) {
    val data = value ?: return
    value = when (resource) {
        is Resource.Success -> {
            val (grid, switcher) = resource.data
            val firstSlot = grid.sections.firstOrNull()?.timeRows?.firstOrNull()?.slots?.firstOrNull()?.first
            data.copy(
                slotDayGridResource = Resource.Success(grid),
                gridContentSwitcherUI = switcher,
                slotsDateTime = firstSlot?.timeWindow?.from ?: data.slotsDateTime,
            )
        }
        is Resource.Error<*> -> data.copy(slotDayGridResource = resource)
        is Resource.Loading -> data.copy(slotDayGridResource = Resource.Loading)
        is Resource.Idle -> data.copy(slotDayGridResource = Resource.Idle)
    }
}
