package com.renmero.mobile.android.feature.address

import com.renmero.mobile.android.feature.address.delivery.ui.clickandcollect.ClickAndCollectAddressActivity
import com.renmero.mobile.android.feature.address.delivery.ui.deliveryaddress.DeliveryAddressActivity
import com.renmero.mobile.android.feature.checkout.summary.CheckoutFromBasket
import com.renmero.mobile.android.feature.deliverychannel.ui.DeliveryChannelActivity
import com.renmero.mobile.android.lib.slot.deliverychannel.navigation.DeliveryChannelParams
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import android.view.View
import org.junit.Test

/** The address steps that picking a delivery channel at checkout leads to, on the stand-in's addresses. */
abstract class DeliveryChannelChoice : CheckoutFromBasket() {

    protected fun chooseChannel(channel: String): View {
        val summary = openSummary()
        summary.shoppingNavigator.navigate(DeliveryChannelParams(summary, "checkoutSummary", true))
        val channels = launch(waitForStartedActivity(DeliveryChannelActivity::class.java)).get().window.decorView
        shown(channels) { texts(channels).any { channel in it } }
        clickText(channels, texts(channels).first { channel in it })
        return channels
    }

    protected fun shown(view: View, condition: () -> Boolean) = try {
        waitUntil(condition = condition)
    } catch (e: AssertionError) {
        throw AssertionError("Shown: ${texts(view)}", e)
    }
}

class DeliveryAddressTest : DeliveryChannelChoice() {

    @Test
    fun `home delivery lists the customer's addresses, and one out of reach is pointed out when chosen`() {
        chooseChannel("Home delivery")
        val addresses = launch(waitForStartedActivity(DeliveryAddressActivity::class.java)).get().window.decorView
        shown(addresses) { "Home" in texts(addresses) && "Office" in texts(addresses) && "Parents" in texts(addresses) }

        clickText(addresses, "Parents")
        shown(addresses) { "We do not deliver to this address yet." in texts(addresses) }
    }
}

class ClickAndCollectAddressTest : DeliveryChannelChoice() {

    @Test
    fun `click and collect lists the collection points`() {
        chooseChannel("Click and collect")
        val points = launch(waitForStartedActivity(ClickAndCollectAddressActivity::class.java)).get().window.decorView
        shown(points) { "Bastille store" in texts(points) && "Lyon Bellecour store" in texts(points) }
    }
}
