/*
 * Checks `UnavailableItemView` bound through its `UnavailableItemViewModel_`. `model` gives the
 * base item with title, price, reason and content description only. The tests bind it to one view
 * and read texts and visibilities by view id. The second test rebinds with a previous model,
 * clicks the info button and unbinds, checking the listener is wired and then removed.
 */
package com.renmero.mobile.android.lib.orderchanges

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.lib.orderchanges.ui.UnavailableItemView
import com.renmero.mobile.android.lib.orderchanges.ui.UnavailableItemViewModel_
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * An item the order changes could not keep, as the basket and order screens list it: its texts, the quantity and
 * gross price only when given, and the info button only when the screen listens to it.
 */
@RunWith(AndroidJUnit4::class)
class UnavailableItemViewTest {

    /**
     * Created directly with the application context, without an activity.
     */
    private val view = UnavailableItemView(ApplicationProvider.getApplicationContext())

    /**
     * No missing quantity, gross price or info listener is set, so those parts stay hidden.
     */
    private fun model() = UnavailableItemViewModel_()
        .id("P-1")
        .setContentDescription("Milk, out of stock")
        .setTitle("Milk")
        .setPrice("£1.20")
        .setUnavailableReason("Out of stock")

    /**
     * `!!` fails the test when the layout lacks the id.
     */
    private fun text(id: Int) = view.findViewById<TextView>(id)!!

    @Test
    fun `an item shows its texts and hides the quantity, gross price and info button it was not given`() {
        model().bind(view)

        assertEquals("Milk", text(R.id.title).text.toString())
        assertEquals("£1.20", text(R.id.price).text.toString())
        assertEquals("Out of stock", text(R.id.unavailable_reason).text.toString())
        assertEquals("Milk, out of stock", view.contentDescription)
        assertEquals(View.GONE, text(R.id.quantity).visibility)
        // No gross price was set, so its view stays hidden.
        assertEquals(View.GONE, text(R.id.text_gross_price).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.info_button)!!.visibility)
    }

    @Test
    fun `a rebind shows the missing quantity and wires the info button, and an unbind clears the listeners`() {
        var infoClicks = 0
        val first = model().also { it.bind(view) }
        val second = model().setMissingQuantity("2 missing").setOnInfoClickListener { infoClicks++ }

        // Binding with the previous model passes the earlier state to the model's bind, the path a
        // list update takes.
        second.bind(view, first)
        // The info button only works once a listener is set.
        view.findViewById<View>(R.id.info_button)!!.performClick()

        assertEquals("2 missing", text(R.id.quantity).text.toString())
        assertEquals(View.VISIBLE, text(R.id.quantity).visibility)
        assertEquals(1, infoClicks)

        second.unbind(view)
        // Unbinding removes the listener, which also hides the info button.
        assertEquals(View.GONE, view.findViewById<View>(R.id.info_button)!!.visibility)
    }
}
