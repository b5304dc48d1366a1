package com.renmero.mobile.android.lib.cow.navigation

import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID

/** The arguments of the old route into the checkout walk once a slot is booked: where from, and the slot. */
data class OldCheckoutWalkParams(
    val source: PageViewEvent.Source?,
    val pageViewEventId: UUID?,
    val bookedSlot: BookedSlot?,
)
