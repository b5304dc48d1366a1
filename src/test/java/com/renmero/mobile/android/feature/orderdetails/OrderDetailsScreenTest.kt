/*
 * Drives the order details screen through the UI. openUpcomingOrder launches the app, switches to
 * the orders tab, taps the upcoming order and waits for its reference. load fetches the same order
 * through the app's own repository, so assertions can compare the screen with the data. Other
 * tests follow a product tap to the product details activity and confirm a cancellation in an
 * alert dialog. The last two open details through the navigator from OrderDetailsRouteModule,
 * which starts a new MainActivity.
 */
package com.renmero.mobile.android.feature.orderdetails

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.order.data.OrdersRestClient
import com.renmero.mobile.android.feature.order.domain.usecase.GetPastOrdersUseCase
import com.renmero.mobile.android.feature.order.domain.usecase.GetUpcomingOrdersUseCase
import com.renmero.mobile.android.feature.orderdetails.di.OrderDetailsRouteModule
import com.renmero.mobile.android.feature.productdetails.ui.ProductDetailsActivity
import com.renmero.mobile.android.lib.order.data.PlacedOrderRepositoryImpl
import com.renmero.mobile.android.lib.order.data.PlacedOrderRestClient
import com.renmero.mobile.android.lib.order.domain.model.OrderDetails
import com.renmero.mobile.android.lib.order.domain.usecase.GetOrderDetailsUseCase
import com.renmero.mobile.android.lib.orderdetails.navigation.OrderDetailsParams
import com.renmero.mobile.android.lib.product.retrofit
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.OrderDetailsEndpoints
import fr.monoprix.ocommerce.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The order details screen as the Orders tab opens it: a tapped order shows its products (their
 * prices) and its total, an upcoming order can be cancelled from it, and OrderDetailsParams open
 * an order's details directly; a click-and-collect order shows its collection card.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class OrderDetailsScreenTest : AppTest() {

    /**
     * Clears the backend's cancelled references so ORD-20041 is upcoming in every test;
     * openUpcomingOrder relies on that to find it.
     */
    @Before
    fun noOrderCancelled() {
        OrderDetailsEndpoints.Cancelled.of(backend.state()).references.clear()
    }

    /**
     * Builds a fresh repository on each call and casts to Success, so a failed load throws
     * ClassCastException and fails the test.
     */
    private fun load(reference: String): OrderDetails = runBlocking {
        val repository = PlacedOrderRepositoryImpl(
            app.retrofit.create(PlacedOrderRestClient::class.java), ProductDtoMapper(),
            GetUpcomingOrdersUseCase(app.retrofit.create(OrdersRestClient::class.java)), GetPastOrdersUseCase(app.retrofit.create(OrdersRestClient::class.java)),
        )
        (GetOrderDetailsUseCase(repository).execute(OrderReference(reference)) as Result.Success).value
    }

    /**
     * Returns the window's decor view, so tests search the whole screen, not just one fragment.
     */
    private fun openUpcomingOrder(): View {
        val activity: Activity = launchApp().get()
        activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId = R.id.orderList
        val root = activity.window.decorView
        waitUntil { texts(root).any { it.startsWith("To Home, £") } }
        // the store is set while the app starts; before that, the editable order reads as another store's and the
        // tap asks to switch stores instead of opening it
        waitUntil { app.preferences.regionId != null }
        clickText(root, texts(root).first { it.startsWith("To Home, £") })
        try {
            // Rethrown with every shown text, so a timeout reports what the screen held.
            waitUntil { "Order reference: ORD-20041" in texts(root) }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(root)}", e)
        }
        return root
    }

    /**
     * Collects every Button in the view tree depth-first, in child index order; views that are
     * neither Button nor ViewGroup add nothing.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun `a tapped order shows its products and its total`() {
        val root = openUpcomingOrder()
        val order = load("ORD-20041")

        // A product card reads its title out through its description only, so each item is found by its price.
        val texts = texts(root)
        order.items.forEach { item ->
            val price = item.product.price.currentPrice.amount.toPlainString()
            assertTrue(texts.toString(), texts.any { it.endsWith(price) })
        }
        val total = order.placedOrder.totals.total.amount.toPlainString()
        // The total is found the same way, by the end of a shown text.
        assertTrue(texts.toString(), texts.any { it.endsWith(total) })
    }

    @Test
    fun `a product of the order opens its details`() {
        val root = openUpcomingOrder()
        val product = load("ORD-20041").items.first().product
        val price = product.price.currentPrice.amount.toPlainString()

        // The first text ending with that price is tapped; if two products share a price, the
        // first one found opens.
        clickText(root, texts(root).first { it.endsWith(price) })
        val details = waitForStartedActivity(ProductDetailsActivity::class.java)
        // Both sides are compared as strings, since the extra is read back through the untyped
        // Bundle.get.
        assertEquals(product.retailerProductId.toString(), details.extras!!.get(ProductDetailActivityLauncher.EXTRA_RETAILER_PRODUCT_REFERENCE).toString())
    }

    @Test
    fun `an upcoming order is cancelled from its details once the dialog is confirmed`() {
        val root = openUpcomingOrder()
        // Clears earlier dialogs, so shownAlertDialog returns the confirmation this click shows.
        ShadowDialog.reset()

        // Searches buttons by text because the screen is reached through the tab, and the first
        // "Cancel order" button is clicked.
        buttons(root).first { it.text == "Cancel order" }.performClick()
        val dialog = shownAlertDialog()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The backend records the reference once the cancel request arrives; the screen then shows
        // either message, so either is accepted.
        waitUntil { "ORD-20041" in OrderDetailsEndpoints.Cancelled.of(backend.state()).references }
        waitUntil { "Sorry, we cancelled your order." in texts(root) || "Your order was cancelled" in texts(root) }
    }

    @Test
    fun `OrderDetailsParams open that order's details on the main screen`() {
        val activity = launchApp().get()
        // Navigating from a plain activity starts a MainActivity; the test launches that started
        // intent to see the details.
        OrderDetailsRouteModule.provideOrderDetailsNavigator()
            .navigate(OrderDetailsParams(activity, OrderReference("ORD-20017"), false, null, null))

        val main = launch(waitForStartedActivity(MainActivity::class.java)).get()
        waitUntil { "Order reference: ORD-20017" in texts(main.window.decorView) }
    }

    @Test
    fun `a click-and-collect order shows its collection card`() {
        val activity = launchApp().get()
        OrderDetailsRouteModule.provideOrderDetailsNavigator()
            .navigate(OrderDetailsParams(activity, OrderReference("ORD-19988"), false, null, null))

        val root = launch(waitForStartedActivity(MainActivity::class.java)).get().window.decorView
        // Both the card's title and the store's name must show, not just one of them.
        waitUntil { "Collection from" in texts(root) && "Store Rivoli" in texts(root) }
    }
}
