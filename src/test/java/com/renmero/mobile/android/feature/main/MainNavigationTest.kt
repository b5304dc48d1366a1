/*
 * Checks how MainActivity handles a second intent that names a destination. MainActivity starts
 * itself with a destination id and arguments. The intent it started is then replayed into the
 * running activity through newIntent, and the test reads the nav controller's current entry.
 */
package com.renmero.mobile.android.feature.main

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.AppTest
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class MainNavigationTest : AppTest() {

    /**
     * The nav host found by R.id.main_nav_host; the cast throws if that fragment is not a
     * NavHostFragment.
     */
    private fun MainActivity.navController() =
        (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).navController

    @Test
    fun `a screen opening the main screen on a tab hands its arguments to the tab's destination`() {
        val main = launchApp()
        val activity = main.get() as MainActivity

        MainActivity.launch(activity, R.id.home, Bundle().apply { putString("extraBookedSlot", "slot-1") })
        // The launch only records the intent with Robolectric's shadow application; newIntent
        // delivers it to the activity already running.
        main.newIntent(shadowOf(app).nextStartedActivity)
        idle()

        val entry = activity.navController().currentBackStackEntry!!
        assertEquals(R.id.home, entry.destination.id)
        assertEquals("slot-1", entry.arguments!!.getString("extraBookedSlot"))
        // Exactly one child fragment in the nav host: reaching the tab left no second fragment
        // beside its destination.
        assertEquals(1, activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager.fragments.size)
    }

    @Test
    fun `a destination the main graph lacks leaves the main screen where it is`() {
        val main = launchApp()
        val activity = main.get() as MainActivity

        // R.id.main_bottom_navigation is a view id, not a destination of the main graph. The
        // intent must leave the current destination, home, unchanged.
        MainActivity.launchNavigateIntent(activity, R.id.main_bottom_navigation, Bundle())
        main.newIntent(shadowOf(app).nextStartedActivity)
        idle()

        assertEquals(R.id.home, activity.navController().currentDestination!!.id)
    }
}
