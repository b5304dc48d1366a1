package com.renmero.mobile.android.common.warnings

/**
 * What a cutoff ends: the reservation of a delivery slot, or the time to change a placed order.
 */
internal enum class CutoffType {
    Slot,
    Order,
}
