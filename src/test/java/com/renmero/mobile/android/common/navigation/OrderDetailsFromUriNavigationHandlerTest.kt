/*
 * Unit-tests the order link handler with its factories passed in directly and with navigation
 * captured in a list instead of performed. The handler must refuse links without an order id and
 * links of another kind. For a link with one order id, it must navigate once to the orders
 * destination, with arguments holding the order reference, the source and the source event id from
 * the extras.
 */
package com.renmero.mobile.android.common.navigation

import android.app.Activity
import android.content.UriMatcher
import android.net.Uri
import android.os.Bundle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.feature.order.ui.orders.OrdersFragmentArgs
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import fr.monoprix.ocommerce.R
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class OrderDetailsFromUriNavigationHandlerTest {

    @Test
    fun `only a link with one order id opens the orders, with the order and the link's source`() {
        val opened = mutableListOf<Pair<Int, OrdersFragmentArgs>>()
        val handler = OrderDetailsFromUriNavigationHandler(
            uriMatcherFactory = ::UriMatcher,
            regexFactory = ::Regex,
            orderReferenceFactory = ::OrderReference,
            ordersFragmentArgsFactory = { ref, id, source -> OrdersFragmentArgs(ref, source, id) },
            launchNavigateIntent = { _, destination, args: Bundle -> opened += destination to OrdersFragmentArgs.fromBundle(args) },
        )
        // get() without setup: an activity instance that has not been started.
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val eventId = UUID.fromString("00000000-0000-0000-0000-000000000042")
        // The extras the handler takes the source and the event id from.
        val extras = mapOf("sourceEventId" to eventId, "source" to PageViewEvent.Source.PUSH_NOTIFICATION)

        assertFalse(handler.handle(activity, Uri.parse("renmero://shop/1/orders"), extras))
        assertFalse(handler.handle(activity, Uri.parse("renmero://shop/1/promotions/7"), extras))
        // Refused links must not navigate.
        assertTrue(opened.isEmpty())

        // A web link whose path ends in one order id is accepted.
        assertTrue(handler.handle(activity, Uri.parse("https://www.renmero.com/1/orders/ORD-20017"), extras))
        assertEquals(
            listOf(R.id.orders to OrdersFragmentArgs(OrderReference("ORD-20017"), PageViewEvent.Source.PUSH_NOTIFICATION, eventId)),
            opened,
        )
    }
}
