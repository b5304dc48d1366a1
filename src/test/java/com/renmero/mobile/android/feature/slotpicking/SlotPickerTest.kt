package com.renmero.mobile.android.feature.slotpicking

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyViewHolder
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.reference.AddressReference
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.core.common.ui.model.CheckoutWalkParam
import com.renmero.mobile.android.core.common.ui.model.OrderEditParam
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.feature.home.ui.HomeFragment
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.slotpicking.ui.SlotPickerActivity
import com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel.SlotHolder
import com.renmero.mobile.android.lib.slot.slotpicking.navigation.SlotPickerParams
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.SlotEndpoints
import fr.monoprix.ocommerce.R
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The older slot picker, opened as the delivery address step opens it (SlotPickerParams): the stand-in's slots for
 * the address in a grid of days, a tapped slot booked, and one taken meanwhile refused.
 */
@RunWith(AndroidJUnit4::class)
class SlotPickerTest : AppTest() {

    /** Opens the picker for the customer's home address as the delivery address step does, and waits for its grid. */
    private fun openPicker(): View {
        val main = launchApp().get() as MainActivity
        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        val address = DeliveryAddress(
            reference = AddressReference("ADDR-1"), name = "Home", firstLine = "12 Rue des Lilas, Paris",
            fullAddress = "12 Rue des Lilas, Paris", postCode = "75011", deliveryReference = DeliveryReference("DL-75011"),
        )
        home.shoppingNavigator.navigate(
            SlotPickerParams(main, DeliveryMethod.HOME_DELIVERY, address, null, CheckoutWalkParam(false), OrderEditParam(false), PageId.HOME_DELIVERY_SLOTBOOKING),
        )
        val root = launch(waitForStartedActivity(SlotPickerActivity::class.java)).get().window.decorView
        waitUntil {
            layOut(root)
            "12 Rue des Lilas, Paris" in texts(root) && root.findViewById<TextView>(R.id.slot_picker_slot_price) != null
        }
        return root
    }

    /** The first bookable cell of the grid (the morning row's first day with a slot left: 8:00, 4.90) and its slot. */
    private fun firstBookableCell(root: View): Pair<TextView, String> {
        val cell = root.requireViewById<TextView>(R.id.slot_picker_slot_price)
        val list = root.requireViewById<RecyclerView>(R.id.epoxy_recycler)
        val slot = ((list.getChildViewHolder(cell) as EpoxyViewHolder).model as SlotHolder).heldSlot()
        assert("4" in cell.text && "90" in cell.text) { "first cell: ${cell.text}" }
        return cell to slot.reference.id
    }

    @Test
    fun `the picker shows the address's slots by day and books the slot tapped`() {
        val (cell, slot) = firstBookableCell(openPicker())
        assertTrue(slot, slot.endsWith("-8-HOME_DELIVERY"))
        cell.performClick()

        waitUntil { SlotEndpoints.Slots.of(backend.state()).booked("")?.get("slotId")?.asString == slot }
    }

    @Test
    fun `a slot taken meanwhile is not booked and the picker says so`() {
        val root = openPicker()
        val (cell, slot) = firstBookableCell(root)
        val before = SlotEndpoints.Slots.of(backend.state()).booked("")
        // another checkout group takes the slot while the grid still offers it
        val connection = URL(backend.baseUrl().trimEnd('/') + "/v1/slots/book").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use {
            it.write("""{"deliveryReference": "DL-75011", "slotReference": "$slot", "shippingGroupType": "other"}""".toByteArray())
        }
        assertEquals(200, connection.responseCode)

        cell.performClick()

        waitUntil { "The slot couldn't be booked." in texts(root) }
        assertEquals(before, SlotEndpoints.Slots.of(backend.state()).booked(""))
    }
}
