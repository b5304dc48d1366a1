package com.renmero.mobile.android.lib.slot.slotbookingcalendar.navigation

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.navigation.Navigator

/** Opens the calendar of the days with slots for [selectedAddress]; the day chosen comes back through [launcher]. */
data class SlotBookingCalendarParams(
    val activity: Activity,
    val selectedAddress: DeliveryAddress,
    val shippingGroup: String?,
    val launcher: ActivityResultLauncher<Intent>,
) : Navigator.Params {
    override val route: Navigator.Route get() = SlotBookingCalendarRoute
}

object SlotBookingCalendarRoute : Navigator.Route
