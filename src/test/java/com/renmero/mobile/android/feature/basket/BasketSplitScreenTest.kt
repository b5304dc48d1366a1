package com.renmero.mobile.android.feature.basket

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import fr.monoprix.ocommerce.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The split basket screen, opened from the Orders tab on the order being edited. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class BasketSplitScreenTest : AppTest() {

    private fun editOrder(method: String): Int = request(method, "v1/orders/$EDITED_ORDER/edit")

    @After
    fun stopEditing() {
        editOrder("DELETE")
    }

    @Test
    fun `the order being edited opens from the orders tab on the basket, its delivery group with its total`() {
        assertEquals(204, editOrder("POST"))
        app.preferences.setLoggedIn(true)
        val main = launchApp()
        val activity = main.get()
        activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId = R.id.orderList
        val root = activity.window.decorView
        waitUntil { texts(root).any { it.startsWith("To Home, £") } }

        clickText(root, texts(root).first { it.startsWith("To Home, £") })
        main.newIntent(waitForStartedActivity(MainActivity::class.java))
        try {
            waitUntil { texts(root).any { it.startsWith("Total £") } }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(root)}", e)
        }

        // The order's eggs (£2.75 on offer), two bunches of bananas (£1.90) and rice (£2.60), with the stand-in's
        // delivery charge, in one delivery group
        val shown = texts(root)
        assertEquals(mapOf("100102" to 1, "100104" to 2, "100109" to 1), BasketState.of(backend.state()).items())
        assertTrue(shown.toString(), shown.single { it.startsWith("Delivery") }.isNotEmpty())
        assertEquals(shown.toString(), "Total £11.24", shown.single { it.startsWith("Total") }.trim())
        assertTrue(shown.toString(), "Checkout" in shown)

        // Tapping the group expands it: its product cards (their titles are hidden from semantics, their prices
        // show) and its order summary lines
        clickText(root, shown.single { it.startsWith("Total") })
        try {
            waitUntil { "Savings" in texts(root) }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(root)}", e)
        }
        val expanded = texts(root)
        assertTrue(expanded.toString(), expanded.containsAll(listOf("£2.75", "£0.95", "£2.60", "-£0.45", "Delivery", "£3.99")))

        // The checkout check (StartCheckoutIfEligibleUseCaseImpl, POST v1/checkout/start) refuses a basket below the
        // minimum
        clickText(root, "Checkout")
        try {
            waitUntil { texts(root).any { it.startsWith("The minimum order is") } }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(root)}", e)
        }
    }

    private companion object {
        const val EDITED_ORDER = "ORD-20041"
    }
}
