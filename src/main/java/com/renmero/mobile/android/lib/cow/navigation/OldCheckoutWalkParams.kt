package com.renmero.mobile.android.lib.cow.navigation

import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID

/**
 * The arguments of [com.renmero.mobile.android.core.common.navigation.OldNavigationRoute.SlotBookingToCheckoutWalk]:
 * the page the walk starts from, that page's view event and the slot just booked.
 */
data class OldCheckoutWalkParams(
    val source: PageViewEvent.Source?,
    val pageViewEventId: UUID?,
    val bookedSlot: BookedSlot?,
)
