/*
 * Drives the orders tab of the main screen. openOrders launches the app and selects the tab
 * through the bottom navigation. The tests then read the texts under the window's decor view. One
 * checks upcoming and past orders, one the store-switch dialog, and one a failed-payment order
 * leading to its update screen.
 */
package com.renmero.mobile.android.feature.order

import android.app.Activity
import android.content.DialogInterface
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.feature.payments.update.UpdateFailedPaymentActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.stub.backend.endpoints.FailedPaymentEndpoints
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class OrdersListTest : AppTest() {

    private fun openOrders(): Activity {
        val activity = launchApp().get()
        // Setting selectedItemId switches the tab as a user's tap would.
        activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId = R.id.orderList
        return activity
    }

    @Test
    fun `the orders tab lists the upcoming order, then the past ones page by page`() {
        val activity = openOrders()
        val root = activity.window.decorView
        try {
            // Waits until two "Delivered" labels show before reading the list, so the past orders
            // are loaded too.
            waitUntil { texts(root).count { it == "Delivered" } == 2 }
        } catch (e: AssertionError) {
            // Rethrown with every shown text, so a timeout reports what the list held.
            throw AssertionError("Shown: ${texts(root)}", e)
        }

        val texts = texts(root)
        assertTrue(texts.toString(), "Upcoming orders" in texts)
        // The upcoming order's amount varies, so only its prefix is matched.
        assertTrue(texts.toString(), texts.any { it.startsWith("To Home, £") })
        assertTrue(texts.toString(), texts.any { it.startsWith("Edit before ") })
        assertTrue(texts.toString(), "Store Rivoli, £3.00" in texts)
        assertTrue(texts.toString(), "Your order was cancelled" in texts)
    }

    @Test
    fun `opening an editable order of another store asks to switch to that store first`() {
        val activity = openOrders()
        val root = activity.window.decorView
        waitUntil { texts(root).any { it.startsWith("To Home, £") } }
        // The order's store is region 1, as the last wait shows; setting region 2 after the list
        // has loaded makes it another store's order.
        app.preferences.regionId = "2"
        // Clears Robolectric's record of earlier dialogs, so the dialog read next is the one this
        // tap opens.
        ShadowDialog.reset()

        clickText(root, texts(root).first { it.startsWith("To Home, £") })
        val dialog = shownAlertDialog()
        // Showing the dialog changes nothing: the region stays 2 until the positive button is
        // clicked.
        assertEquals("2", app.preferences.regionId)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { app.preferences.regionId == "1" }
    }

    @Test
    fun `a failed order tapped in the list opens the update of its payment`() {
        // Flag and failed payment are set on the backend before launch, so the app reads them as
        // it starts.
        FeatureFlags.of(backend.state()).set("failed_payments_prevent_checkout", true)
        FailedPaymentEndpoints.setPaymentFailed(backend.state(), "ORD-20041", true)
        try {
            val activity = launchApp().get()
            // Waits for the app to hold the flag before opening the tab, so the list is built with
            // it on.
            awaitFlagsOn(FeatureFlag.FAILED_PAYMENTS_PREVENT_CHECKOUT)
            activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId = R.id.orderList
            val root = activity.window.decorView
            waitUntil { app.getString(R.string.ActiveOrders_OrderFailedPayment) in texts(root) }

            clickText(root, texts(root).first { it.startsWith("To Home, £") })
            val update = waitForStartedActivity(UpdateFailedPaymentActivity::class.java)
            // The update screen gets the tapped order's reference as its orderReference extra.
            assertEquals(OrderReference("ORD-20041"), update.getParcelableExtra<OrderReference>("orderReference"))
        } finally {
            // Runs even when an assertion fails, so later tests do not find ORD-20041 marked
            // failed.
            FailedPaymentEndpoints.setPaymentFailed(backend.state(), "ORD-20041", false)
        }
    }
}
