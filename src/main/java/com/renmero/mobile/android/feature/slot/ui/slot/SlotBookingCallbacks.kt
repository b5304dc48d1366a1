/*
 * Single-method interface taking a SlotReference, which Kotlin lets callers implement with a
 * lambda.
 */
package com.renmero.mobile.android.feature.slot.ui.slot

import com.renmero.mobile.android.core.common.reference.SlotReference

fun interface SlotBookingCallbacks {
    fun onSlotReferenceSelected(slotReference: SlotReference)
}
