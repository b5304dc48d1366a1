package com.renmero.mobile.android.feature.slotpicking.domain.model

/** The switcher between the standard and the saver slots; [isSaverSlotSelected] when the saver ones show. */
data class GridContentSwitcherUI(val isSaverSlotSelected: Boolean) {
    val selected: Boolean get() = isSaverSlotSelected
}
