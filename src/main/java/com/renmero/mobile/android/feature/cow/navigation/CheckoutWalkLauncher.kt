/*
 * Opens the checkout walk screen from the given activity, passing the optional analytics source,
 * source event id and booked slot unchanged to CheckoutWalkActivity.start.
 */
package com.renmero.mobile.android.feature.cow.navigation

import android.app.Activity
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.feature.cow.ui.CheckoutWalkActivity
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID

class CheckoutWalkLauncher {

    fun launch(fromActivity: Activity, source: PageViewEvent.Source?, sourceEventId: UUID?, bookedSlot: BookedSlot?) {
        CheckoutWalkActivity.start(
            from = fromActivity,
            source = source,
            sourceEventId = sourceEventId,
            bookedSlot = bookedSlot,
        )
    }
}
