/*
 * Handles the slot-booking-to-home route by relaunching the main activity on the home destination
 * with the booked slot in its extras.
 */
package com.renmero.mobile.android

import android.app.Activity
import android.os.Bundle
import com.renmero.mobile.android.core.common.navigation.ChildNavigator
import com.renmero.mobile.android.core.common.navigation.OldNavigationRoute
import com.renmero.mobile.android.core.common.navigation.OldNavigator
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.lib.home.navigation.HomeFragmentParams

class SlotBookingToHomeNavigator : ChildNavigator {
    override fun canHandle(route: OldNavigationRoute) =
        route is OldNavigationRoute.SlotBookingToHome

    override fun navigate(params: OldNavigator.NavigationParams) {
        // If args is not HomeFragmentParams, the safe cast yields null, and a null booked slot is
        // put into the bundle instead of failing.
        val bookedSlot = (params.args as? HomeFragmentParams)?.bookedSlot
        val bundle = Bundle().apply { putParcelable("extraBookedSlot", bookedSlot) }

        // The plain cast throws ClassCastException when params.activity is not an Activity.
        MainActivity.launch(params.activity as Activity, R.id.home, bundle)
    }
}
