/*
 * Turns on the compose_orders flag in the backend and waits for the app to sync it. A fresh
 * MainActivity then opens the orders tab. The test checks the list's texts and the fragment class,
 * then taps a past order and waits for the details fragment. currentFragment reads the nav host's
 * primary navigation fragment for each check.
 */
package com.renmero.mobile.android.feature.order

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.order.ui.ordersv2.OrdersFragmentV2
import com.renmero.mobile.android.feature.orderdetails.ui.OrderDetailsFragment
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** With the stand-in's compose_orders flag on, the Orders tab shows the orders list's Compose version. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class OrdersV2Test : AppTest() {

    @Test
    fun `the orders tab lists the orders in the compose version, and a past order opens its details`() {
        FeatureFlags.of(backend.state()).set("compose_orders", true)
        launchApp()
        awaitFlagsOn(FeatureFlag.COMPOSE_ORDERS)
        // The flag, synced once the app has started, picks the tab's start when the main screen is next created.
        val main = launch(Intent(app, MainActivity::class.java)).get() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId = R.id.orderList
        val root = main.window.decorView
        try {
            // Waits for a past order's text, so the list has loaded before anything else is
            // checked.
            waitUntil { "Store Rivoli, £3.00" in texts(root) }
        } catch (e: AssertionError) {
            // Rethrown with every shown text, so a timeout reports what the screen held.
            throw AssertionError("Shown: ${texts(root)}", e)
        }
        // The fragment's class name is the failure message, showing which list opened instead.
        assertTrue(main.currentFragment().javaClass.name, main.currentFragment() is OrdersFragmentV2)
        // In this list the upcoming order reads "Home, £11.24", with no "To " prefix.
        assertTrue(texts(root).toString(), "Upcoming orders" in texts(root) && "Home, £11.24" in texts(root))

        clickText(root, "Store Rivoli, £3.00")
        // The details open once the tap has been handled, so the test polls rather than asserting
        // at once.
        waitUntil { main.currentFragment() is OrderDetailsFragment }
    }

    /**
     * The !! fails the test if the nav host has no primary navigation fragment.
     */
    private fun MainActivity.currentFragment(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
}
