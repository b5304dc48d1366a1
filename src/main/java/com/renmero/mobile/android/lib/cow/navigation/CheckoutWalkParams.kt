package com.renmero.mobile.android.lib.cow.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID

/**
 * Opens the checkout walk from [fromActivity]: [source] is the page it starts from, [sourceEventId] the event that
 * started it, [bookedSlot] the slot just booked, if any.
 */
data class CheckoutWalkParams(
    val fromActivity: Activity,
    val source: PageViewEvent.Source?,
    val sourceEventId: UUID?,
    val bookedSlot: BookedSlot? = null,
) : Navigator.Params {
    override val route: Navigator.Route get() = CheckoutWalkRoute
}

object CheckoutWalkRoute : Navigator.Route
