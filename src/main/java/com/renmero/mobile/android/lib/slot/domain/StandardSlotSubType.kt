package com.renmero.mobile.android.lib.slot.domain

/** The kind of a standard slot: a plain one, a long (saver) one, or one over several days. */
enum class StandardSlotSubType {
    Regular,
    SaverSlot,
    MultiDaySlot,
}
