package com.renmero.mobile.android.feature.checkout.summary

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.basket.ui.split.BasketSplitFragmentArgs
import com.renmero.mobile.android.feature.carriers.ui.CarrierBookSlotActivity
import com.renmero.mobile.android.feature.checkout.confirmation.ui.view.CheckoutOrderConfirmationActivity
import com.renmero.mobile.android.feature.checkout.ui.place.CheckoutPlaceOrderActivity
import com.renmero.mobile.android.feature.checkout.ui.summary.CheckoutSummaryActivity
import com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel.CheckoutSummaryState
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import com.renmero.stub.backend.endpoints.CheckoutEndpoints
import com.renmero.stub.backend.endpoints.OrderEndpoints.Orders
import com.renmero.stub.backend.endpoints.ProductAvailability
import com.renmero.stub.backend.endpoints.SlotEndpoints.Slots
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The checkout summary as the customer reaches it: the basket over its minimum, then its Checkout. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
abstract class CheckoutFromBasket : AppTest() {

    /** The main screen the summary was opened from. */
    protected lateinit var main: ActivityController<Activity>

    /**
     * The basket over its minimum (six more cheddars: 2 milk £2.90, 7 cheddar £24.50 on offer, delivery; [changes] to
     * put in other products, the summary then showing [total]), then Checkout (or the group's button [checkout]).
     */
    protected fun openSummary(changes: Map<String, Int> = mapOf("100105" to 6), total: String = "£31.39", checkout: String = "Checkout"): CheckoutSummaryActivity {
        changeBasket(changes)
        app.preferences.setLoggedIn(true)
        main = launchApp()
        val home = main.get()
        MainActivity.launchNavigateIntent(home, R.id.nav_graph_basket, BasketSplitFragmentArgs().toBundle())
        main.newIntent(waitForStartedActivity(MainActivity::class.java))
        val root = home.window.decorView
        waitUntil { checkout in texts(root) }

        clickText(root, checkout)
        val started = try {
            waitForStartedActivity(CheckoutSummaryActivity::class.java)
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(root)}; started: ${startedActivities()}", e)
        }
        val activity = launch(started).get() as CheckoutSummaryActivity
        val summary = activity.window.decorView
        try {
            // the order's total in the summary, and the payment section with no saved method yet
            waitUntil { "Place order" in texts(summary) && texts(summary).any { total in it } && "Add a payment method" in texts(summary) }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(summary)}", e)
        }
        return activity
    }

    /** Books [slot] of the home address for the shipping group [group] through the stand-in, as another device would. */
    protected fun book(slot: String, group: String) {
        assertEquals(200, request("POST", "v1/slots/book", """{"deliveryReference": "DL-75011", "slotReference": "$slot", "shippingGroupType": "$group"}"""))
    }
}

/** Placing the order from the summary places the basket's items and confirms that order. */
class CheckoutSummaryTest : CheckoutFromBasket() {

    @Test
    fun `checkout from the basket shows the summary with the total, and placing the order confirms it`() {
        val summary = openSummary().window.decorView
        val basketItems = BasketState.of(backend.state()).items()

        clickText(summary, "Place order")
        launch(waitForStartedActivity(CheckoutPlaceOrderActivity::class.java))
        val confirmation = launch(waitForStartedActivity(CheckoutOrderConfirmationActivity::class.java)).get().window.decorView
        val list = confirmation.requireViewById<RecyclerView>(R.id.order_confirmation_recycler)
        waitUntil { list.adapter!!.itemCount > 0 }
        assertTrue("Order reference: $ORDER" in textsOfAllRows(list))
        assertEquals(basketItems, Orders.of(backend.state()).find(ORDER)!!.items)
        assertTrue(BasketState.of(backend.state()).items().isEmpty())
    }

    private companion object {
        const val ORDER = "ORD-20050"
    }
}

/** The summary's payment section lists the wallet's saved cards; the one tapped pays the order. */
class CheckoutSavedCardsTest : CheckoutFromBasket() {

    @Test
    fun `the payment section lists the wallet's saved cards, and the card tapped pays the order`() {
        val summary = openSummary().window.decorView
        waitUntil { "Visa ending 7311" in texts(summary) && "Mastercard ending 5100" in texts(summary) }

        clickText(summary, "Mastercard ending 5100")
        idle()
        clickText(summary, "Place order")
        launch(waitForStartedActivity(CheckoutPlaceOrderActivity::class.java))
        waitForStartedActivity(CheckoutOrderConfirmationActivity::class.java)
        assertEquals("PM-5100", CheckoutEndpoints.paymentMethodOf(backend.state(), "ORD-20050"))
    }
}

/** The summary lists the order's products (2 milk, 7 cheddar). */
class CheckoutOrderItemsTest : CheckoutFromBasket() {

    @Test
    fun `the summary lists the order's products`() {
        val summary = openSummary().window.decorView
        waitUntil { "9 items" in texts(summary) }
    }
}

/**
 * While the basket holds a product out of stock, placing the order shows the products the order can't have; taking
 * them out leaves the basket below its minimum, and the basket says so.
 */
class CheckoutUnavailableProductsTest : CheckoutFromBasket() {

    @Test
    fun `placing an order that holds a product out of stock shows the products the order can't have, then the basket below its minimum`() {
        ProductAvailability.of(backend.state()).setAvailable("100105", false)
        val summary = openSummary()
        clickText(summary.window.decorView, "Place order")
        val request = waitForStartedActivity(CheckoutPlaceOrderActivity::class.java)
        val placing = launch(request).get()
        waitUntil { placing.isFinishing }
        // the placing screen's answer reaches the summary as Android hands it back
        shadowOf(summary).receiveResult(request, shadowOf(placing).resultCode, shadowOf(placing).resultIntent)

        waitUntil { summary.supportFragmentManager.findFragmentByTag("UnavailableProductsBottomSheetDialogFragment") != null }
        val sheet = summary.supportFragmentManager.findFragmentByTag("UnavailableProductsBottomSheetDialogFragment") as DialogFragment
        waitUntil { "Mature cheddar 400 g" in texts(sheet.dialog!!.window!!.decorView) }

        // the two milks (£2.90) left are £22.10 short of the £25.00 minimum
        clickText(sheet.dialog!!.window!!.decorView, "Remove them from my basket")
        main.newIntent(waitForStartedActivity(MainActivity::class.java))
        val basket = main.get().window.decorView
        try {
            waitUntil { texts(basket).any { it.startsWith("The minimum order is £25.00") && "add £22.10 more" in it } }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(basket)}", e)
        }
    }
}

/**
 * A basket in two deliveries, the parasol's by parcel (put in first, so its group comes first) and the groceries' (2
 * milk, a cheddar): the parcel group's Checkout opens its own summary (the parasol, £29.00, and delivery).
 */
class CheckoutSplitBasketTest : CheckoutFromBasket() {

    private fun openParcelSummary(): CheckoutSummaryActivity {
        changeBasket(BasketState.of(backend.state()).items().mapValues { -it.value })
        return openSummary(mapOf(PARASOL to 1, MILK to 2, CHEDDAR to 1), total = "£32.99", checkout = "Checkout 1 of 2")
    }

    @Test
    fun `the parcel group's change of delivery opens the carriers' booking for the group when its slots are booked by carrier`() {
        Slots.of(backend.state()).setDisplayMode("PARCEL", "CARRIER")
        book("1-18-HOME_DELIVERY", "")
        val summary = openParcelSummary().window.decorView
        // the delivery card's button (its text is the app's hidden string h)
        waitUntil { "h" in texts(summary) }
        clickText(summary, "h")

        val carriers = waitForStartedActivity(CarrierBookSlotActivity::class.java)
        assertEquals("PARCEL", carriers.getParcelableExtra<ShippingGroupData>("extraShippingGroup")!!.shippingGroupId)
    }

    @Test
    fun `the parcel group's order leaves the groceries in the basket, which the confirmation tells of and its View trolley opens`() {
        val activity = openParcelSummary()
        // the summary lists the parcel group's products only
        val listed = (activity.viewModel.stateLiveData.value as CheckoutSummaryState.Success).basket.orderItems?.allItems
        assertEquals(listOf("Garden parasol 2 m"), listed?.map { it.title })
        val summary = activity.window.decorView
        clickText(summary, "Place order")
        launch(waitForStartedActivity(CheckoutPlaceOrderActivity::class.java))
        val confirmation = launch(waitForStartedActivity(CheckoutOrderConfirmationActivity::class.java)).get().window.decorView
        try {
            waitUntil { "3 items are still in your trolley" in texts(confirmation) }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(confirmation)}; basket ${BasketState.of(backend.state()).items()}", e)
        }
        assertEquals(mapOf(PARASOL to 1), Orders.of(backend.state()).find("ORD-20050")!!.items)
        assertEquals(mapOf(MILK to 2, CHEDDAR to 1), BasketState.of(backend.state()).items())

        confirmation.requireViewById<View>(R.id.view_trolley_button).performClick()
        waitForStartedActivity(MainActivity::class.java)
    }

    private companion object {
        const val MILK = "100101"
        const val CHEDDAR = "100105"
        const val PARASOL = "100112"
    }
}
