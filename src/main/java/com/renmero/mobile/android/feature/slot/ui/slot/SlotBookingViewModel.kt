package com.renmero.mobile.android.feature.slot.ui.slot

import com.renmero.mobile.android.core.common.reference.SlotReference

/** The slot picker's handlers, which a channel's view model hands on to its slot booking delegate. */
interface SlotBookingViewModel : GridSlotContentCallbacks {

    fun onSlotReferenceSelected(slotReference: SlotReference)

    /** Told when the customer asks to change the address from the slot picker. */
    fun interface OnSlotChangeAddressClickedListener {
        fun onSlotChangeAddressClicked()
    }
}
