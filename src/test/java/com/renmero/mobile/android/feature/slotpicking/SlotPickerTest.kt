package com.renmero.mobile.android.feature.slotpicking

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyViewHolder
import com.renmero.mobile.android.feature.address.delivery.ui.clickandcollect.ClickAndCollectAddressActivity
import com.renmero.mobile.android.feature.address.delivery.ui.deliveryaddress.DeliveryAddressActivity
import com.renmero.mobile.android.feature.booking.ui.SlotHostActivity
import com.renmero.mobile.android.feature.checkout.summary.CheckoutFromBasket
import com.renmero.mobile.android.feature.checkout.ui.summary.CheckoutSummaryActivity
import com.renmero.mobile.android.feature.deliverychannel.ui.DeliveryChannelActivity
import com.renmero.mobile.android.feature.slotpicking.ui.SlotPickerActivity
import com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel.SlotHolder
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.ProductAvailability
import com.renmero.stub.backend.endpoints.SlotEndpoints
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The older slot picker as the customer reaches it: the checkout summary's delivery card (the basket's evening slot
 * booked), its change of delivery, home delivery and the home address (or click and collect and a collection point);
 * the stand-in's slots for the address in a grid of days, a tapped slot booked (through the slot confirmation when a basket product is out of stock for it), and one
 * taken meanwhile refused.
 */
abstract class SlotPickerFromSummary : CheckoutFromBasket() {

    /**
     * Changes the delivery from the summary through the [channel] to the [location] listed on the screen of
     * [locations] (the home address by default), and waits for the picker's grid.
     */
    protected fun openPicker(
        channel: String = "Home delivery",
        locations: Class<out Activity> = DeliveryAddressActivity::class.java,
        location: String = "Home",
    ): View {
        book("1-18-HOME_DELIVERY", "")
        val summary = openSummary().window.decorView
        // the delivery card's button (its text is the app's hidden string h)
        waitUntil { "h" in texts(summary) }
        clickText(summary, "h")
        val channels = launch(waitForStartedActivity(DeliveryChannelActivity::class.java)).get().window.decorView
        waitUntil { texts(channels).any { channel in it } }
        clickText(channels, texts(channels).first { channel in it })
        val addresses = launch(waitForStartedActivity(locations)).get().window.decorView
        waitUntil { location in texts(addresses) }
        clickText(addresses, location)

        val root = launch(waitForStartedActivity(SlotPickerActivity::class.java)).get().window.decorView
        waitUntil {
            layOut(root)
            location in texts(root) && root.findViewById<TextView>(R.id.slot_picker_slot_price) != null
        }
        return root
    }

    /** The first bookable cell of the grid (the morning row's first day with a slot left: 8:00, 4.90) and its slot. */
    protected fun firstBookableCell(root: View): Pair<TextView, String> {
        val cell = root.requireViewById<TextView>(R.id.slot_picker_slot_price)
        val list = root.requireViewById<RecyclerView>(R.id.epoxy_recycler)
        val slot = ((list.getChildViewHolder(cell) as EpoxyViewHolder).model as SlotHolder).heldSlot()
        assert("4" in cell.text && "90" in cell.text) { "first cell: ${cell.text}" }
        return cell to slot.reference.id
    }
}

class SlotPickerTest : SlotPickerFromSummary() {

    @Test
    fun `the picker tells of the slot held in its banner, shows the address's slots by day and books the slot tapped`() {
        val root = openPicker()
        // the evening slot the basket holds, as the basket the app keeps carries it
        try {
            waitUntil { layOut(root); texts(root).any { it.startsWith("Delivery booked for ") && "18:00 - 20:00" in it } }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(root)}", e)
        }
        val (cell, slot) = firstBookableCell(root)
        assertTrue(slot, slot.endsWith("-8-HOME_DELIVERY"))
        cell.performClick()

        waitUntil { SlotEndpoints.Slots.of(backend.state()).booked("")?.get("slotId")?.asString == slot }
        // back to checkout (the checkout walk off): the summary tells of the slot booked
        val summary = launch(waitForStartedActivity(CheckoutSummaryActivity::class.java)).get().window.decorView
        waitUntil { "j1" in texts(summary) }
    }
}

/** The saver slots: a class of its own, as the summary's basket grows with each test of a class. */
class SlotPickerSaverSlotsTest : SlotPickerFromSummary() {

    @Test
    fun `the picker's saver slots button shows the saver slots, the long windows at a lower price`() {
        val root = openPicker()
        root.requireViewById<View>(R.id.slot_picker_saver_slots).performClick()

        // the stand-in's ten-hour window at £2.90, longer than the slot configuration's saver length
        waitUntil { layOut(root); root.findViewById<TextView>(R.id.slot_picker_slot_price)?.text?.let { "2" in it && "90" in it } == true }
    }
}

/** A class of its own: the stand-in's basket and slots start afresh for each class. */
class SlotPickerTakenSlotTest : SlotPickerFromSummary() {

    @Test
    fun `a slot taken meanwhile is not booked and the picker says so`() {
        val root = openPicker()
        val (cell, slot) = firstBookableCell(root)
        val before = SlotEndpoints.Slots.of(backend.state()).booked("")
        // another checkout group takes the slot while the grid still offers it
        book(slot, "other")

        cell.performClick()

        waitUntil { "The slot couldn't be booked." in texts(root) }
        assertEquals(before, SlotEndpoints.Slots.of(backend.state()).booked(""))
    }
}

/** A slot tapped while a basket product is out of stock for it opens the slot confirmation with its order changes. */
class SlotPickerOrderChangesTest : SlotPickerFromSummary() {

    @Test
    fun `a slot tapped while a basket product is out of stock opens the confirmation of the order changes`() {
        val (cell, slot) = firstBookableCell(openPicker())
        ProductAvailability.of(backend.state()).setAvailable("100105", false)
        cell.performClick()

        val confirmation = launch(waitForStartedActivity(SlotHostActivity::class.java)).get().window.decorView
        // the basket's seven cheddars, out of stock for the slot
        waitUntil { "Out of stock for this slot" in texts(confirmation) && "7 missing from your order" in texts(confirmation) }
        assertEquals(slot, SlotEndpoints.Slots.of(backend.state()).booked("")!!.get("slotId").asString)
    }
}

/** Click and collect leads to the picker too, with the collection point's slots. */
class SlotPickerCollectionTest : SlotPickerFromSummary() {

    @Test
    fun `a slot tapped for a collection point is booked for it`() {
        val (cell, slot) = firstBookableCell(openPicker("Click and collect", ClickAndCollectAddressActivity::class.java, "Bastille store"))
        assertTrue(slot, slot.endsWith("-8-CUSTOMER_COLLECTION"))
        cell.performClick()

        waitUntil { SlotEndpoints.Slots.of(backend.state()).booked("")?.get("slotId")?.asString == slot }
    }
}
