package com.renmero.mobile.android.lib.home.navigation

import com.renmero.mobile.android.core.util.BookedSlot

/** Home, told of the slot just booked. */
data class HomeFragmentParams(val bookedSlot: BookedSlot?)
