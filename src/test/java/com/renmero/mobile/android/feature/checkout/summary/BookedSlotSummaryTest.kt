/*
 * Books a delivery slot from the home screen's shopping navigator with a CheckoutWalkParam of
 * true, picks a slot on the slot picker, and checks the checkout summary that opens next. Its
 * booked-slot notice must show and the booked-slot extra must be gone from its intent, both
 * checked within one wait.
 */
package com.renmero.mobile.android.feature.checkout.summary

import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.reference.AddressReference
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.core.common.ui.model.CheckoutWalkParam
import com.renmero.mobile.android.core.common.ui.model.OrderEditParam
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.feature.checkout.ui.summary.CheckoutSummaryActivity
import com.renmero.mobile.android.feature.home.ui.HomeFragment
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.slotpicking.ui.SlotPickerActivity
import com.renmero.mobile.android.lib.slot.slotpicking.navigation.SlotPickerParams
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.texts
import fr.monoprix.ocommerce.R
import org.junit.Test
import org.junit.runner.RunWith

/** A slot booked on the way to checkout (the checkout walk off): the summary tells of the slot as it opens. */
@RunWith(AndroidJUnit4::class)
class BookedSlotSummaryTest : AppTest() {

    @Test
    fun `the summary opened after booking a slot tells of the booked slot`() {
        val main = launchApp().get() as MainActivity
        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // The cast expects the app to open on the home screen and fails the test otherwise.
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        // A delivery address built by hand, passed to the slot picker as the address to book for.
        val address = DeliveryAddress(
            reference = AddressReference("ADDR-1"), name = "Home", firstLine = "12 Rue des Lilas, Paris",
            fullAddress = "12 Rue des Lilas, Paris", postCode = "75011", deliveryReference = DeliveryReference("DL-75011"),
        )
        // Navigates as the home screen would, which starts the slot picker activity.
        home.shoppingNavigator.navigate(
            SlotPickerParams(main, DeliveryMethod.HOME_DELIVERY, address, null, CheckoutWalkParam(true), OrderEditParam(false), PageId.HOME_DELIVERY_SLOTBOOKING),
        )
        // Launched from its recorded intent, as Robolectric records the start without running it.
        val picker = launch(waitForStartedActivity(SlotPickerActivity::class.java)).get().window.decorView
        // Laid out on each poll so slot views made after the slots arrive exist before
        // findViewById is tried.
        waitUntil { layOut(picker); picker.findViewById<TextView>(R.id.slot_picker_slot_price) != null }
        // Clicking a slot's price books that slot and moves on to the summary.
        picker.requireViewById<TextView>(R.id.slot_picker_slot_price).performClick()

        // Cast to its own type so its current intent can be read after the notice shows.
        val summary = launch(waitForStartedActivity(CheckoutSummaryActivity::class.java)).get() as CheckoutSummaryActivity
        // the booked-slot notice (its text is the app's hidden string j1), and the slot taken off the intent once told
        waitUntil { "j1" in texts(summary.window.decorView) && !summary.intent.hasExtra("extraBookedSlot") }
    }
}
