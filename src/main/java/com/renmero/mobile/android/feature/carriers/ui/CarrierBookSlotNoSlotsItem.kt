package com.renmero.mobile.android.feature.carriers.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.feature.slot.R

/**
 * Lazy list item shown for the `NoSlots` slot-booking state. Its button hands the
 * no-slots action of [layoutData] to [callbacks].
 */
internal class CarrierBookSlotNoSlotsItem(
    private val layoutData: SlotBookingLayoutData,
    private val callbacks: CarrierBookSlotCallbacks,
) {
    @Composable
    fun LazyItemScope.renderNoSlotsItem() {
        // The cast throws ClassCastException unless layoutData is SlotBookingLayoutData.NoSlots,
        // so only build this item for that state.
        MessageWithButton(
            title = stringResource(R.string.no_slots_message),
            message = (layoutData as SlotBookingLayoutData.NoSlots).details.bonus.message,
            buttonText = stringResource(R.string.no_slots_button),
            onClick = { onNoSlotsClick(callbacks, layoutData) },
        )
    }

    companion object {
        /** Forwards the action of the `NoSlots` layout data to [CarrierBookSlotCallbacks.onNoSlotsAction]. */
        fun onNoSlotsClick(callbacks: CarrierBookSlotCallbacks, layoutData: SlotBookingLayoutData) {
            // Same cast, run again at click time; a layoutData of any other state fails here too.
            callbacks.onNoSlotsAction((layoutData as SlotBookingLayoutData.NoSlots).action)
        }
    }
}
