package com.renmero.mobile.android.feature.deliverychannel

import com.renmero.mobile.android.feature.checkout.summary.CheckoutFromBasket
import android.view.View
import com.renmero.mobile.android.feature.deliverychannel.ui.DeliveryChannelActivity
import com.renmero.mobile.android.feature.deliverypass.ui.DeliveryPassActivity
import com.renmero.mobile.android.lib.slot.deliverychannel.navigation.DeliveryChannelParams
import com.renmero.mobile.android.testing.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The delivery channel choice, as the checkout summary opens it to change the delivery. */
class DeliveryChannelTest : CheckoutFromBasket() {

    @Test
    fun `changing the delivery at checkout offers the channels and the customer's delivery pass, whose banner opens its page`() {
        val summary = openSummary()
        // the summary's change-delivery event for the legacy slot flow (its delivery card shows once a slot is booked)
        summary.shoppingNavigator.navigate(DeliveryChannelParams(summary, "checkoutSummary", true))
        val channels = launch(waitForStartedActivity(DeliveryChannelActivity::class.java)).get().window.decorView
        try {
            // each card title starts with its icon's inline placeholder
            waitUntil { texts(channels).any { "Home delivery" in it } && texts(channels).any { "Click and collect" in it } }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(channels)}", e)
        }
        assertTrue(texts(channels).toString(), texts(channels).any { "Delivery pass, 12 months" in it })

        channels.findViewById<View>(R.id.delivery_pass_banner)!!.performClick()
        val page = launch(waitForStartedActivity(DeliveryPassActivity::class.java)).get() as DeliveryPassActivity
        assertEquals(System.getProperty("renmero.server.url")!!.trimEnd('/') + "/delivery-pass/SUB-5521", page.getUrl())
    }
}
