/*
 * Drives the edit-order basket through the app UI under Robolectric. Each test opens the Orders
 * tab, taps a delivered order, then taps its Order again, waiting for on-screen texts before
 * acting. The tests cover four actions. A product card's + raises the backend quantity. Cancel
 * order records the edited order as cancelled. Confirm changes leads through the checkout summary
 * and delivery channel screens to an address screen logged under the edit-order page id. Tapping
 * the advert banner starts the main activity on the shop-in-shop destination. After each test, the
 * order's edit is stopped and recorded cancellations are cleared.
 */
package com.renmero.mobile.android.feature.basket

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.epoxy.HorizontalBannerEpoxyViewModel
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.testing.consentToAnalytics
import com.renmero.mobile.android.feature.address.delivery.ui.deliveryaddress.DeliveryAddressActivity
import com.renmero.mobile.android.feature.checkout.ui.summary.CheckoutSummaryActivity
import com.renmero.mobile.android.feature.deliverychannel.ui.DeliveryChannelActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.composeRoots
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import fr.monoprix.ocommerce.R
import com.renmero.stub.backend.endpoints.OrderDetailsEndpoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The basket to edit an order with (EditOrderFragment), as a past order's Order again opens it. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class EditOrderBasketTest : AppTest() {

    @After
    fun stopEditing() {
        // Stops the order's edit and clears recorded cancellations, so later tests start without
        // them.
        editOrder("DELETE")
        OrderDetailsEndpoints.Cancelled.of(backend.state()).references.clear()
    }

    private fun editOrder(method: String): Int = request(method, "v1/orders/$EDITED_ORDER/edit")

    /** The basket to edit, from the Orders tab: a past order's details, then its Order again. */
    private fun openEditBasket(): View {
        // Launches the main activity and switches its bottom navigation to the order list.
        val activity = launchApp().get()
        activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId = R.id.orderList
        val root = activity.window.decorView
        // Waits for the order list to show a delivered order before tapping it.
        waitUntil { "Delivered" in texts(root) }
        clickText(root, "Delivered")
        // shown waits for the condition and, on timeout, reports every text on screen.
        shown(root) { "Order again" in it }
        clickText(root, "Order again")
        return root
    }

    @Test
    fun `a past order's Order again opens the basket to edit, where a product's quantity goes up`() {
        val root = openEditBasket()
        // Waits for the edit basket's Cancel order button and the milk card's price before
        // touching the card.
        shown(root) { "Cancel order" in it && "£1.45" in it }

        // The basket's milk (two, £1.45 each) gets one more through its product card's + button
        val before = BasketState.of(backend.state()).items().getValue(MILK)
        addButtonOf(root, "£1.45")()
        // The tap updates the backend asynchronously, so the new quantity is awaited before
        // asserting.
        waitUntil { BasketState.of(backend.state()).items()[MILK] == before + 1 }
        assertEquals(before + 1, BasketState.of(backend.state()).items()[MILK])
    }

    @Test
    fun `Cancel order cancels the order being edited`() {
        // The edit is started on the backend first, so the order that gets cancelled is the one
        // under edit.
        assertEquals(204, editOrder("POST"))
        val root = openEditBasket()
        shown(root) { "Cancel order" in it && "Confirm changes" in it }

        clickText(root, "Cancel order")
        waitUntil { EDITED_ORDER in OrderDetailsEndpoints.Cancelled.of(backend.state()).references }
    }

    @Test
    fun `Confirm changes leads to the checkout summary, whose change of delivery reports the order edit's address screen`() {
        // the slot the order is delivered in, booked as another device of the customer would
        assertEquals(200, request("POST", "v1/slots/book", """{"deliveryReference": "DL-75011", "slotReference": "1-18-HOME_DELIVERY"}"""))
        // the order's edit started before, as on another device of the customer
        assertEquals(204, editOrder("POST"))
        val root = openEditBasket()
        // Consent is given before the screens whose screen_view events the test later reads.
        app.consentToAnalytics()
        shown(root) { "Cancel order" in it && "Confirm changes" in it }
        clickText(root, "Confirm changes")

        // Each following screen is its own activity. The test waits for it to be started, launches
        // it and searches its decor view.
        val summary = launch(waitForStartedActivity(CheckoutSummaryActivity::class.java)).get().window.decorView
        // the delivery card's button (its text is the app's hidden string h)
        shown(summary) { "h" in it }
        clickText(summary, "h")
        val channels = launch(waitForStartedActivity(DeliveryChannelActivity::class.java)).get().window.decorView
        shown(channels) { texts -> texts.any { "Home delivery" in it } }
        // Taps the first text that contains Home delivery.
        clickText(channels, texts(channels).first { "Home delivery" in it })
        launch(waitForStartedActivity(DeliveryAddressActivity::class.java))

        // Reads the screen names of all logged screen_view events each time it is called, so each
        // wait sees new events.
        val pages = { app.firebaseAnalytics.loggedEvents.filter { it.name == "screen_view" }.map { it.bundle.getString("screen_name") } }
        try {
            // On timeout, the error lists the pages that were logged.
            waitUntil { PageId.EDIT_ORDER_HOME_DELIVERY_ADDRESS_SELECT.id in pages() }
        } catch (e: AssertionError) {
            throw AssertionError("Pages: ${pages()}", e)
        }
    }

    @Test
    fun `the basket's advert banner, tapped, opens its link`() {
        val root = openEditBasket()
        // the stand-in's trolley banner (data/adverts.json trolley-1), below the products
        waitUntil { bannerIn(root) != null }
        // The pager's first child is its internal RecyclerView. The view holder at the current
        // item is the visible banner page, which is clicked directly.
        val pager = bannerIn(root)!!.findViewById<ViewPager2>(R.id.horizontalViewPager)!!
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView.performClick()

        // its link, renmero://shop/1/shop-in-shop/dairy-farm, opens the dairy farm's page in the main screen
        var opened: Intent? = null
        waitUntil {
            // Drains started activities until one targets the shop-in-shop destination. A found
            // intent is kept, since nextStartedActivity removes each intent it returns and the
            // sequence ends at null.
            opened = opened ?: generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.getIntExtra("main_destination_id", 0) == R.id.nav_graph_shop_in_shop }
            opened != null
        }
        // The destination's arguments carry the URL key of the page to open.
        assertEquals("dairy-farm", opened!!.getBundleExtra("main_destination_arguments")!!.getString("shopInShopUrlKey"))
    }

    /**
     * A depth-first search that returns the first banner view that is shown, or null while none is
     * attached or visible.
     */
    private fun bannerIn(view: View): HorizontalBannerEpoxyViewModel? = when (view) {
        is HorizontalBannerEpoxyViewModel -> view.takeIf { it.isShown }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { bannerIn(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Waits for the condition over the root's texts and, on timeout, rethrows with every text that
     * was shown.
     */
    private fun shown(root: View, condition: (List<String>) -> Boolean) {
        try {
            waitUntil { condition(texts(root)) }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(root)}", e)
        }
    }

    /** The add (+) action of the product card (its own Compose view in the list) that shows [price]. */
    private fun addButtonOf(view: View, price: String): () -> Unit {
        // The + button is found by a content description that contains this string.
        val add = app.getString(com.renmero.mobile.android.core.ui.R.string.counter_add_to_basket)
        // Each product card is its own Compose root, and the first whose texts include price is
        // taken, so the price must belong to one card only.
        val card = composeRoots(view).first { price in texts(it.view) }
        // Searches unmerged semantics so the button's own node is found rather than one merged
        // into the card.
        val plus = nodes(card.semanticsOwner.unmergedRootSemanticsNode)
            .first { node -> node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { add in it } }
        // Returns the click instead of performing it. Invoking it runs the node's OnClick action
        // directly, without a touch event.
        return { plus.config[SemanticsActions.OnClick].action!!.invoke() }
    }

    /**
     * Lists the node followed by all its descendants, in pre-order.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private companion object {
        /**
         * The product whose quantity the + test checks.
         */
        const val MILK = "100101"
        /**
         * The order whose edit is started and stopped through the backend, and whose cancellation
         * is checked.
         */
        const val EDITED_ORDER = "ORD-20041"
    }
}
