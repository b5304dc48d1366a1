package com.renmero.mobile.android.feature.slot.ui

/**
 * Carries a slot booking failure as a Throwable with a required message.
 */
class SlotBookingError(message: String) : Throwable(message)
