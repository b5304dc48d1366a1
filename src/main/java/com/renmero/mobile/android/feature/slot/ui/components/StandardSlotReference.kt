package com.renmero.mobile.android.feature.slot.ui.components

import com.renmero.mobile.android.core.common.reference.SlotReference

/** The reference of a standard slot in the grid. */
typealias StandardSlotReference = SlotReference
