package com.renmero.mobile.android.feature.slot

import android.app.Activity
import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.applandeo.materialcalendarview.CalendarView
import com.renmero.mobile.android.feature.carriers.ui.CarrierBookSlotActivity
import com.renmero.mobile.android.feature.slot.ui.BookSlotActivity
import com.renmero.mobile.android.feature.slotbookingcalendar.ui.SlotBookingCalendarActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.mobile.android.feature.booking.ui.SlotHostActivity
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import com.renmero.stub.backend.endpoints.ProductAvailability
import com.renmero.stub.backend.endpoints.SlotEndpoints.Slots
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Booking a delivery slot from home's next-slot card: an address, then a slot of its grid, held by the server; on the
 * carriers' screen where the basket's slot configuration says CARRIER.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h3000dp")
class BookSlotTest : AppTest() {

    /** The booking screen, opened from home's next-slot card, showing the slots of the home address. */
    private fun openHomeAddressSlots(): View {
        val booking = openFromNextSlotCard(BookSlotActivity::class.java)
        try {
            waitUntil { texts(booking).any { "12 Rue des Lilas" in it } }
            clickText(booking, texts(booking).first { "12 Rue des Lilas" in it })
            waitUntil { "£4.90" in texts(booking) }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(booking)}", e)
        }
        return booking
    }

    /** The screen of [type] that home's next-slot card opens. */
    private fun openFromNextSlotCard(type: Class<out Activity>): View {
        app.preferences.setLoggedIn(true)
        val home = launchApp().get().window.decorView
        waitUntil { "Next available slot" in texts(home) }
        clickText(home, "Next available slot")
        return launch(waitForStartedActivity(type)).get().window.decorView
    }

    @Test
    fun `a slot picked for the home address from the next-slot card is booked on the server`() {
        val booking = openHomeAddressSlots()

        clickText(booking, "£4.90")

        waitUntil { Slots.of(backend.state()).booked("") != null }
        assertEquals("1-8-HOME_DELIVERY", Slots.of(backend.state()).booked("")!!.get("slotId").asString)
    }

    @Test
    fun `the calendar of the slot grid offers the days the address has slots on`() {
        clickText(openHomeAddressSlots(), "Calendar")

        val calendar = launch(waitForStartedActivity(SlotBookingCalendarActivity::class.java)).get()
        waitUntil { calendar.findViewById<CalendarView>(R.id.calendar)!!.visibility == View.VISIBLE }
        assertTrue("Choose a day" in texts(calendar.window.decorView))
        assertEquals(View.GONE, calendar.findViewById<View>(R.id.slot_booking_calendar_error)!!.visibility)
    }

    @Test
    fun `a slot booked while a basket product is out of stock waits in the confirmation, whose confirm drops it`() {
        ProductAvailability.of(backend.state()).setAvailable("100105", false)
        clickText(openHomeAddressSlots(), "£4.90")

        val confirmation = launch(waitForStartedActivity(SlotHostActivity::class.java)).get().window.decorView
        waitUntil { "Out of stock for this slot" in texts(confirmation) }
        confirmation.findViewById<View>(R.id.slot_confirmation_confirm)!!.performClick()

        waitUntil { "100105" !in BasketState.of(backend.state()).items() }
        assertTrue("100101" in BasketState.of(backend.state()).items())
    }

    @Test
    fun `for a basket booked by carrier the next-slot card opens the carriers' screen, whose slot tapped is booked`() {
        Slots.of(backend.state()).setDisplayMode("", "CARRIER")
        try {
            val carriers = openFromNextSlotCard(CarrierBookSlotActivity::class.java)
            waitUntil { "Colis Rapide" in texts(carriers) && "£5.90" in texts(carriers) }

            clickText(carriers, "£5.90")

            waitUntil { Slots.of(backend.state()).booked("")?.get("slotId")?.asString == "1-18-HOME_DELIVERY" }
        } finally {
            // the stand-in serves the class's other tests (which book 1-8): they book on the standard screen
            Slots.of(backend.state()).setDisplayMode("", "STANDARD")
        }
    }
}
