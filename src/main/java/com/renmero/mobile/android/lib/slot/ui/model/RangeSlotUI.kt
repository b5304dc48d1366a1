package com.renmero.mobile.android.lib.slot.ui.model

import com.renmero.mobile.android.core.common.reference.SlotReference

/** A slot shown as a card (on-demand or over several days): its price, what it offers, and its reference to book. */
data class RangeSlotUI(
    val price: String,
    val description: String,
    val reference: SlotReference,
)
