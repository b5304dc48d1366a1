/*
 * Opens the order confirmation for ORD-20041 as checkout does, starting it from the main activity
 * with a completed checkout result, and checks what it shows and where its actions lead. The total
 * test fetches the same order through a repository built on the app's Retrofit clients, formats
 * its total and looks for it in the confirmation list and the summary widget. Other tests scroll
 * the list until a control appears, open and close the summary sheet through compose semantics,
 * expect the notifications prompt when the permission is denied, and confirm the edit dialog.
 * After every test a DELETE to the order's edit endpoint clears any edit left open.
 */
package com.renmero.mobile.android.feature.checkout.confirmation

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.R
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.checkout.confirmation.ui.view.CheckoutOrderConfirmationActivity
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.order.data.OrdersRestClient
import com.renmero.mobile.android.feature.order.domain.usecase.GetPastOrdersUseCase
import com.renmero.mobile.android.feature.order.domain.usecase.GetUpcomingOrdersUseCase
import com.renmero.mobile.android.lib.checkout.domain.model.CheckoutResult
import com.renmero.mobile.android.lib.notificationsincentive.NotificationsIncentiveActivity
import com.renmero.mobile.android.lib.order.data.PlacedOrderRepositoryImpl
import com.renmero.mobile.android.lib.order.data.PlacedOrderRestClient
import com.renmero.mobile.android.lib.product.retrofit
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.composeRoots
import com.renmero.mobile.android.testing.nodes
import com.renmero.mobile.android.testing.texts
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The confirmation of an order just placed, opened as placing an order opens it.
 */
@RunWith(AndroidJUnit4::class)
class OrderConfirmationTest : AppTest() {

    @Test
    fun `the confirmation of a placed order shows its reference and its order summary's total`() {
        val root = openConfirmation().window.decorView
        val list = root.requireViewById<RecyclerView>(R.id.order_confirmation_recycler)

        // The repository is built by hand on the app's Retrofit instance, so the expected total
        // comes from the same backend the screen reads rather than a fixed amount.
        val order = runBlocking {
            PlacedOrderRepositoryImpl(
            app.retrofit.create(PlacedOrderRestClient::class.java), ProductDtoMapper(),
            GetUpcomingOrdersUseCase(app.retrofit.create(OrdersRestClient::class.java)), GetPastOrdersUseCase(app.retrofit.create(OrdersRestClient::class.java)),
        )
                .getOrderDetails(OrderReference("ORD-20041"))
        }
        // The UK locale gives a dot decimal, e.g. an amount of 42.5 gives £42.50; the cast fails
        // the test if the order fetch did not succeed.
        val total = String.format(Locale.UK, "£%.2f", ((order as Result.Success).value.placedOrder.totals.total.amount))
        try {
            // Rows are read only once the adapter holds at least one, since the list fills after
            // the screen loads the order.
            waitUntil { list.adapter!!.itemCount > 0 }
            val shown = textsOfAllRows(list)
            assertTrue(shown.toString(), "Order reference: ORD-20041" in shown)
            assertTrue(shown.toString(), shown.any { total in it })
            // The summary bar at the bottom shows the same total.
            assertTrue(texts(root.requireViewById(R.id.summary_widget)).any { total in it })
        } catch (e: AssertionError) {
            // Rethrows with every text on screen and the expected total, keeping the first failure
            // as the cause.
            throw AssertionError("Shown: ${texts(root)}; total $total", e)
        }
    }

    @Test
    fun `the summary box's show icon opens the order's summary sheet, and its hide icon closes it`() {
        val list = openConfirmation().window.decorView.requireViewById<RecyclerView>(R.id.order_confirmation_recycler)
        // The box is below the screen's fold: the list is scrolled until its show icon ("e") is there.
        waitUntil {
            (0 until list.adapter!!.itemCount).any { position ->
                list.scrollToPosition(position)
                // Each scroll is settled before the descriptions are read; any stops at the first
                // position where the icon appears, leaving the list there.
                idle()
                "e" in descriptions(list)
            }
        }

        // Clicks through the node's semantic click action, which runs the same handler as a tap.
        clickDescribed(list, "e")
        // The open sheet is recognised by a description starting with "Delivery " that holds a
        // price.
        waitUntil { descriptions(list).any { it.startsWith("Delivery ") && "£" in it } }
        clickDescribed(list, "d")
        // The sheet counts as closed once no such description is left.
        waitUntil { descriptions(list).none { it.startsWith("Delivery ") } }
    }

    /**
     * Every content description under every compose root in the view, taken from the unmerged
     * trees.
     */
    private fun descriptions(view: View): List<String> = composeRoots(view)
        .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /**
     * Clicks the first node carrying the description; first throws if none does, and the !! fails
     * if its click has no action.
     */
    private fun clickDescribed(view: View, description: String) = composeRoots(view)
        .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .first { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        .config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun `with notifications off, the confirmation offers to turn them on`() {
        // Denying the permission on the app's shadow makes the app see notifications as off.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        openConfirmation()

        // The prompt is its own activity, started by the confirmation, so it is launched from its
        // recorded intent to read its views.
        val prompt = launch(waitForStartedActivity(NotificationsIncentiveActivity::class.java)).get()
        waitUntil { "Turn on notifications" in texts(prompt.window.decorView) }
    }

    /** Opens the confirmation of the order ORD-20041 from the main screen, as placing an order opens it. */
    private fun openConfirmation(): Activity {
        val home = launchApp().get()
        // Starts the confirmation straight from the home activity with a completed result for the
        // order, not being edited.
        CheckoutOrderConfirmationActivity.start(home, CheckoutResult.Complete(OrderReference("ORD-20041"), isEditingOrder = false), null)
        // Robolectric records the start instead of running it, so the activity is launched from
        // the recorded intent.
        return launch(waitForStartedActivity(CheckoutOrderConfirmationActivity::class.java)).get()
    }

    @After
    fun stopEditing() {
        // The trailing slash is trimmed from the base URL so the path joins with a single slash.
        val connection = URL(backend.baseUrl().trimEnd('/') + "/v1/orders/ORD-20041/edit").openConnection() as HttpURLConnection
        connection.requestMethod = "DELETE"
        // Reading responseCode is what sends the request; its value is not checked, so an order
        // with no edit open does not fail the teardown.
        connection.responseCode
    }

    @Test
    fun `editing the placed order asks first, then opens the basket`() {
        val root = openConfirmation().window.decorView
        val list = root.requireViewById<RecyclerView>(R.id.order_confirmation_recycler)
        // The button is below the screen's fold: the list is scrolled until it shows.
        waitUntil {
            (0 until list.adapter!!.itemCount).any { position ->
                list.scrollToPosition(position)
                idle()
                "Edit order" in texts(list)
            }
        }

        clickText(list, "Edit order")
        idle()
        // Editing first asks in an alert dialog.
        val dialog = shownAlertDialog()
        // The positive button confirms; the test passes once MainActivity is started.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitForStartedActivity(MainActivity::class.java)
    }
}
