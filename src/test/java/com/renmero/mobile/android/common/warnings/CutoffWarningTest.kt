package com.renmero.mobile.android.common.warnings

import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.warning.WarnerDialogFragment
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.OrderHistoryEndpoints
import com.renmero.stub.backend.endpoints.SlotEndpoints.Slots
import fr.monoprix.ocommerce.R
import java.time.OffsetDateTime
import java.time.ZonedDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The cutoff warnings over the screen shown, from the basket the app keeps (the stand-in's GET v1/basket): the
 * delivery held for it and its hold's end, or the order being edited and the deadline for its changes.
 */
@RunWith(AndroidJUnit4::class)
class CutoffWarningTest : AppTest() {

    @After
    fun restore() {
        request("DELETE", "v1/orders/$EDITED_ORDER/edit")
        OrderHistoryEndpoints.setSlotStart(backend.state(), EDITED_ORDER, null)
        Slots.of(backend.state()).release()
    }

    private fun BaseActivity.warningTitle(): String? =
        (supportFragmentManager.findFragmentByTag("warner_dialog") as WarnerDialogFragment?)?.requireArguments()?.getString("title")

    @Test
    fun `a slot whose hold runs out within five minutes shows the slot-expiry warning over the screen shown`() {
        // booked as another device of the customer would, its hold (a quarter of an hour) nearly over
        assertEquals(200, request("POST", "v1/slots/book", """{"deliveryReference": "DL-75011", "slotReference": "1-8-HOME_DELIVERY"}"""))
        Slots.of(backend.state()).booked("")!!.addProperty("expiryTime", OffsetDateTime.now().plusMinutes(5).plusSeconds(10).toString())
        app.preferences.setLoggedIn(true)

        val home = launchApp().get() as BaseActivity

        waitUntil(30_000) { home.warningTitle() != null }
        assertEquals(app.getString(R.string.alert_your_delivery_slot_expire_title), home.warningTitle())
    }

    @Test
    fun `an order edited whose deadline is within five minutes shows the order cutoff warning, and the toolbar's editing message names the deadline`() {
        // the order's slot a day and five minutes away: its changes are due (a day before the slot) within five minutes;
        // its edit started before, as on another device of the customer
        OrderHistoryEndpoints.setSlotStart(backend.state(), EDITED_ORDER, ZonedDateTime.now().plusDays(1).plusMinutes(5).plusSeconds(10))
        assertEquals(204, request("POST", "v1/orders/$EDITED_ORDER/edit"))
        app.preferences.setLoggedIn(true)

        val main = launchApp().get() as BaseActivity

        waitUntil(30_000) { main.warningTitle() != null }
        assertEquals(app.getString(R.string.alert_generic_editing_order_expire_title), main.warningTitle())
        val banner = main.findViewById<View>(R.id.editing_order_banner_message)!!
        val deadline = app.getString(R.string.editing_order_banner_message_2, "")
        try {
            waitUntil { texts(banner).any { it.startsWith(deadline) && it.length > deadline.length } }
        } catch (e: AssertionError) {
            throw AssertionError("Banner: ${texts(banner)}", e)
        }
    }

    private companion object {
        const val EDITED_ORDER = "ORD-20041"
    }
}
