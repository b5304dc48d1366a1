package com.renmero.mobile.android.feature.slot

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.applandeo.materialcalendarview.CalendarView
import com.renmero.mobile.android.feature.address.delivery.ui.map.CNCLocationsMapActivity
import com.renmero.mobile.android.feature.basket.ui.split.BasketSplitFragmentArgs
import com.renmero.mobile.android.feature.carriers.ui.CarrierBookSlotActivity
import com.renmero.mobile.android.feature.carriers.ui.layouts.grid.GridSlotViewModel
import com.renmero.mobile.android.feature.checkout.ui.summary.CheckoutSummaryActivity
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.slot.ui.BookSlotActivity
import com.renmero.mobile.android.feature.slotbookingcalendar.ui.SlotBookingCalendarActivity
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickTag
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.tapFirstCardPromotion
import com.renmero.mobile.android.testing.testTags
import com.renmero.mobile.android.testing.texts
import com.renmero.mobile.android.feature.booking.ui.SlotHostActivity
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import com.renmero.stub.backend.endpoints.ProductAvailability
import com.renmero.stub.backend.endpoints.SlotEndpoints.Slots
import fr.monoprix.ocommerce.R
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Booking a delivery slot from home's next-slot card or the basket's Checkout while no slot is held: an address, then a
 * slot of its grid, held by the server; on the carriers' screen where the basket's slot configuration says CARRIER.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h3000dp")
class BookSlotTest : AppTest() {

    /** The booking screen, opened from home's next-slot card, showing the slots of the home address. */
    private fun openHomeAddressSlots(): View = openHomeAddressSlotsScreen().window.decorView

    private fun openHomeAddressSlotsScreen(): Activity = showHomeAddressSlots(openFromNextSlotCard(BookSlotActivity::class.java))

    /** The booking [screen] showing the slots of the home address, picked among the customer's addresses. */
    private fun showHomeAddressSlots(screen: Activity): Activity {
        val booking = screen.window.decorView
        try {
            waitUntil { texts(booking).any { "12 Rue des Lilas" in it } }
            clickText(booking, texts(booking).first { "12 Rue des Lilas" in it })
            waitUntil { "£4.90" in texts(booking) }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(booking)}", e)
        }
        return screen
    }

    /** The screen of [type] that home's next-slot card opens. */
    private fun openFromNextSlotCard(type: Class<out Activity>): Activity {
        // the card is offered while the basket holds no slot: the one an earlier test of the class booked let go
        Slots.of(backend.state()).release()
        app.preferences.setLoggedIn(true)
        val home = launchApp().get().window.decorView
        waitUntil { "Next available slot" in texts(home) }
        clickText(home, "Next available slot")
        return launch(waitForStartedActivity(type)).get()
    }

    /** Taps [day] on [calendar] as a finger would: its cell in the page of its month. */
    private fun tapDay(calendar: CalendarView, day: LocalDate) {
        fun grids(view: View): List<GridView> = when (view) {
            is GridView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { grids(view.getChildAt(it)) }
            else -> emptyList()
        }
        fun dayOf(item: Any) = Instant.ofEpochMilli((item as Date).time).atZone(ZoneId.systemDefault()).toLocalDate()
        for (grid in grids(calendar)) {
            val cells = grid.adapter
            // the middle cell of a page's six weeks is always of the page's month
            if (dayOf(cells.getItem(cells.count / 2)).month != day.month) continue
            val position = (0 until cells.count).first { dayOf(cells.getItem(it)) == day }
            grid.performItemClick(cells.getView(position, null, grid), position, position.toLong())
            return
        }
        throw AssertionError("No page of ${day.month} on the calendar")
    }

    @Test
    fun `a slot picked for the home address from the next-slot card is booked on the server`() {
        val booking = openHomeAddressSlots()

        clickText(booking, "£4.90")

        waitUntil { Slots.of(backend.state()).booked("") != null }
        assertEquals("1-8-HOME_DELIVERY", Slots.of(backend.state()).booked("")!!.get("slotId").asString)
    }

    @Test
    fun `the basket's Checkout with no slot held opens the booking, whose slot booked for its group leads on to the checkout summary`() {
        Slots.of(backend.state()).release()
        // the cheddar in stock (the class's confirmation tests take it out), so the booking needs no confirmation
        ProductAvailability.of(backend.state()).setAvailable("100105", true)
        // over the basket's minimum: six more cheddars
        changeBasket(mapOf("100105" to 6))
        try {
            app.preferences.setLoggedIn(true)
            val main = launchApp()
            MainActivity.launchNavigateIntent(main.get(), R.id.nav_graph_basket, BasketSplitFragmentArgs().toBundle())
            main.newIntent(waitForStartedActivity(MainActivity::class.java))
            val basket = main.get().window.decorView
            waitUntil { "Checkout" in texts(basket) }
            clickText(basket, "Checkout")

            val booking = showHomeAddressSlots(launch(waitForStartedActivity(BookSlotActivity::class.java)).get()).window.decorView
            clickText(booking, "£4.90")

            waitUntil { Slots.of(backend.state()).booked("STANDARD")?.get("slotId")?.asString == "1-8-HOME_DELIVERY" }
            try {
                waitForStartedActivity(CheckoutSummaryActivity::class.java)
            } catch (e: AssertionError) {
                throw AssertionError("Started: ${startedActivities()}; shown: ${texts(booking)}", e)
            }
        } finally {
            changeBasket(mapOf("100105" to -6))
            // the slot booked for the group free again for the class's other tests
            Slots.of(backend.state()).release()
        }
    }

    @Test
    fun `an address picked in the change-address sheet moves the grid to it, whose slot tapped is booked for it`() {
        val booking = openHomeAddressSlots()
        clickText(booking, "Change address")
        waitUntil { "Office" in texts(booking) }
        clickText(booking, "Office")
        // a frame between the taps, as a finger leaves: the confirm button reads the address picked once recomposed
        idle()
        clickTag(booking, "address_selection_confirm_address_test_tag")

        waitUntil { "address_selection_confirm_address_test_tag" !in testTags(booking) && "£4.90" in texts(booking) }
        clickText(booking, "£4.90")
        waitUntil { Slots.of(backend.state()).booked("")?.getAsJsonObject("address")?.get("reference")?.asString == "ADDR-2" }
    }

    @Test
    fun `a day picked on the calendar of the slot grid moves the grid to it, whose slot tapped is booked`() {
        val screen = openHomeAddressSlotsScreen()
        val booking = screen.window.decorView
        clickText(booking, "Calendar")

        val request = waitForStartedActivity(SlotBookingCalendarActivity::class.java)
        val calendar = launch(request).get()
        val days = calendar.findViewById<CalendarView>(R.id.calendar)!!
        waitUntil { days.visibility == View.VISIBLE }
        assertTrue("Choose a day" in texts(calendar.window.decorView))
        layOut(calendar.window.decorView)
        val eveningSlots = texts(booking).count { it == "£5.90" }
        // the third day of the stand-in's four (the second has its morning taken)
        tapDay(days, LocalDate.now(ZoneId.of("Europe/Paris")).plusDays(3))
        assertTrue(calendar.isFinishing)
        shadowOf(screen).receiveResult(request, shadowOf(calendar).resultCode, shadowOf(calendar).resultIntent)

        // the grid may show the new day's times before its prices
        waitUntil { texts(booking).count { it == "£5.90" } < eveningSlots && "£4.90" in texts(booking) }
        clickText(booking, "£4.90")
        waitUntil { Slots.of(backend.state()).booked("")?.get("slotId")?.asString == "3-8-HOME_DELIVERY" }
    }

    @Test
    fun `the collection points' map button of click and collect opens the points' map`() {
        val booking = openHomeAddressSlots()
        try {
            waitUntil { "Click and collect" in texts(booking) }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(booking)}", e)
        }
        clickText(booking, "Click and collect")
        // the list's map button, under its hidden name
        waitUntil { app.getString(R.string.w) in texts(booking) }
        clickText(booking, app.getString(R.string.w))

        waitForStartedActivity(CNCLocationsMapActivity::class.java)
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
    fun `the out-of-stock product's promotion in the confirmation opens its page in the slot host, whose add-all leads to the missing items`() {
        ProductAvailability.of(backend.state()).setAvailable("100105", false)
        // the evening slot: the morning one stays free for the class's other tests, which book it
        clickText(openHomeAddressSlots(), "£5.90")

        val host = launch(waitForStartedActivity(SlotHostActivity::class.java)).get() as SlotHostActivity
        val screen = host.window.decorView
        waitUntil { "Out of stock for this slot" in texts(screen) }
        layOut(screen)
        tapFirstCardPromotion(screen)
        val slotGraph = (host.supportFragmentManager.findFragmentById(R.id.slot_nav_fragment) as NavHostFragment).navController
        waitUntil { slotGraph.currentDestination?.id == R.id.promotionFragment }

        waitUntil { layOut(screen, 5000); "Add all to basket" in texts(screen) }
        clickText(screen, "Add all to basket")
        waitUntil { slotGraph.currentDestination?.id == R.id.missingItemsFragment }
    }

    @Test
    fun `a slot taken back in the confirmation holds the slot booked before again`() {
        val booking = openHomeAddressSlots()
        bookDirectly("1-8-HOME_DELIVERY")
        ProductAvailability.of(backend.state()).setAvailable("100105", false)
        clickText(booking, "£5.90")

        val confirmation = launch(waitForStartedActivity(SlotHostActivity::class.java)).get().window.decorView
        waitUntil { "Out of stock for this slot" in texts(confirmation) }
        assertTrue(Slots.of(backend.state()).booked("")!!.get("slotId").asString.endsWith("-18-HOME_DELIVERY"))
        val served = backend.state().requests().size
        confirmation.findViewById<View>(R.id.slot_confirmation_change)!!.performClick()

        waitUntil { Slots.of(backend.state()).booked("")?.get("slotId")?.asString == "1-8-HOME_DELIVERY" }
        assertTrue("100105" in BasketState.of(backend.state()).items())
        // the basket is fetched again, so it shows the slot held again
        waitUntil { backend.state().requests().drop(served).dropWhile { it.path != "v1/slots/cancel" }.any { it.path == "v1/basket" } }
    }

    /** Books [slot] of the home address for the basket through the stand-in, as another device of the customer would. */
    private fun bookDirectly(slot: String) {
        assertEquals(200, request("POST", "v1/slots/book", """{"deliveryReference": "DL-75011", "slotReference": "$slot"}"""))
    }

    @Test
    fun `for a basket booked by carrier the next-slot card opens the carriers' screen, each carrier with its slots' price range, whose slot tapped is booked`() {
        Slots.of(backend.state()).setDisplayMode("", "CARRIER")
        try {
            val carriers = openFromNextSlotCard(CarrierBookSlotActivity::class.java).window.decorView
            waitUntil { "Colis Rapide" in texts(carriers) && "£2.90 - £5.90" in texts(carriers) && "£5.90" in texts(carriers) }

            clickText(carriers, "£5.90")

            waitUntil { Slots.of(backend.state()).booked("")?.get("slotId")?.asString == "1-18-HOME_DELIVERY" }
        } finally {
            // the stand-in serves the class's other tests (which book 1-8): they book on the standard screen
            Slots.of(backend.state()).setDisplayMode("", "STANDARD")
        }
    }

    @Test
    fun `a slot booking banner with a link opens it when tapped, not when it shows`() {
        Slots.of(backend.state()).setDisplayMode("", "CARRIER")
        try {
            val screen = openFromNextSlotCard(CarrierBookSlotActivity::class.java)
            waitUntil { "£5.90" in texts(screen.window.decorView) }
            val grid = ViewModelProvider(screen as ComponentActivity)[GridSlotViewModel::class.java]
            val link = "renmero://search?query=dairy"
            val banner = ProductsAdBanner("dairy-week", "Dairy week", target = ResponsiveBanner.Target(link))
            fun opened() = generateSequence { shadowOf(app).nextStartedActivity }.filter { it.action == Intent.ACTION_VIEW }.map { it.data.toString() }.toList()

            // the banner's image loaded (images are not fetched here, so the screen is told as its banner row tells it)
            grid.onBannerShown(banner, null, 0)
            idle()
            assertEquals(emptyList<String>(), opened())

            grid.onBannerClicked(banner, null, 0)
            idle()
            assertEquals(listOf(link), opened())
        } finally {
            Slots.of(backend.state()).setDisplayMode("", "STANDARD")
        }
    }
}
