package com.renmero.mobile.android.feature.basket

import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.texts
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The main screen's toolbar basket button: the basket's total, the minimum order while the basket is short of it, and
 * a tap opens the basket.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class ToolbarBasketTest : AppTest() {

    @Test
    fun `the main toolbar shows the basket's total and its minimum order, and a tap on it opens the basket`() {
        app.preferences.setLoggedIn(true)
        changeBasket(mapOf("100109" to 1))
        val main = launchApp()
        val activity = main.get()
        val button = activity.findViewById<View>(R.id.basket_button_reduced)!!
        val price = activity.findViewById<TextView>(R.id.toolbar_basket_price)!!
        try {
            waitUntil { button.visibility == View.VISIBLE && price.text.isNotEmpty() }
        } catch (e: AssertionError) {
            throw AssertionError("Toolbar: ${texts(activity.findViewById(R.id.main_app_bar)!!)}", e)
        }
        // The stand-in's basket: two milks (£2.90), a cheddar (£3.50 on offer) and the rice added (£2.60), with its
        // £3.99 delivery charge
        assertEquals("£12.99", price.text.toString())
        // its goods (£9.00) are short of the stand-in's £25.00 minimum order
        val label = activity.findViewById<TextView>(R.id.toolbar_basket_label)!!
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals("Minimum £25.00", label.text.toString())

        button.performClick()
        main.newIntent(waitForStartedActivity(MainActivity::class.java))
        val root = activity.window.decorView
        try {
            waitUntil { texts(root).any { it.startsWith("Total £") } }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(root)}", e)
        }
    }
}
