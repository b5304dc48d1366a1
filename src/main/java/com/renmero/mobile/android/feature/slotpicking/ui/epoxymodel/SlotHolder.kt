package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel

import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot

/** A grid cell that shows a slot: the slot it holds. */
interface SlotHolder {
    fun heldSlot(): PricedSlot.Standard
}

/** A model of the slot grid's cells (a time, a slot). */
interface SlotGridModel
