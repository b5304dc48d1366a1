package com.renmero.mobile.android.feature.slotpicking

import android.widget.TextView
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
import com.renmero.mobile.android.lib.slot.slotpicking.navigation.SlotPickerParams
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.SlotEndpoints
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The older slot picker, opened as the delivery address step opens it (SlotPickerParams): the stand-in's slots for
 * the address in a grid of days, and a tapped slot booked.
 */
@RunWith(AndroidJUnit4::class)
class SlotPickerTest : AppTest() {

    @Test
    fun `the picker shows the address's slots by day and books the slot tapped`() {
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
        val picker = launch(waitForStartedActivity(SlotPickerActivity::class.java)).get()
        val root = picker.window.decorView
        waitUntil {
            layOut(root)
            "12 Rue des Lilas, Paris" in texts(root) && root.findViewById<TextView>(R.id.slot_picker_slot_price) != null
        }

        // the first bookable cell: the morning row, the first day (tomorrow at 8:00, 4.90)
        val cell = root.requireViewById<TextView>(R.id.slot_picker_slot_price)
        assert("4" in cell.text && "90" in cell.text) { "first cell: ${cell.text}" }
        cell.performClick()

        waitUntil { SlotEndpoints.Slots.of(backend.state()).booked("") != null }
        assertEquals("1-8-HOME_DELIVERY", SlotEndpoints.Slots.of(backend.state()).booked("")["slotId"].asString)
    }
}
