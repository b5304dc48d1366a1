package com.renmero.mobile.android.feature.order

import android.app.Activity
import android.content.DialogInterface
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmero.mobile.android.testing.AppTest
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
        activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId = R.id.orderList
        return activity
    }

    @Test
    fun `the orders tab lists the upcoming order, then the past ones page by page`() {
        val activity = openOrders()
        val root = activity.window.decorView
        try {
            waitUntil { texts(root).count { it == "Delivered" } == 2 }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(root)}", e)
        }

        val texts = texts(root)
        assertTrue(texts.toString(), "Upcoming orders" in texts)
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
        app.preferences.regionId = "2"
        ShadowDialog.reset()

        clickText(root, texts(root).first { it.startsWith("To Home, £") })
        val dialog = shownAlertDialog()
        assertEquals("2", app.preferences.regionId)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { app.preferences.regionId == "1" }
    }
}
