package com.renmero.mobile.android.feature.checkout.place

import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.R
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.feature.checkout.confirmation.ui.view.CheckoutOrderConfirmationActivity
import com.renmero.mobile.android.feature.checkout.ui.place.CheckoutPlaceOrderActivity
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.core.basket.domain.model.ChecksUsedInOrder
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import com.renmero.stub.backend.endpoints.OrderEndpoints.Orders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Placing the checkout basket's order, as the checkout summary starts it, opens the order's confirmation. */
@RunWith(AndroidJUnit4::class)
class PlaceOrderTest : AppTest() {

    @Test
    fun `placing the order places the basket's items and opens the confirmation of that order`() {
        val basketItems = BasketState.of(backend.state()).items()
        val home = launchApp().get()
        CheckoutPlaceOrderActivity.start(home, 32, PaymentMethod.Unsaved, ChecksUsedInOrder(emptyList(), emptyList()), true, OrderReference(ORDER), false)
        launch(waitForStartedActivity(CheckoutPlaceOrderActivity::class.java))

        val root = launch(waitForStartedActivity(CheckoutOrderConfirmationActivity::class.java)).get().window.decorView
        val list = root.requireViewById<RecyclerView>(R.id.order_confirmation_recycler)
        waitUntil { list.adapter!!.itemCount > 0 }
        val shown = textsOfAllRows(list)
        assertTrue(shown.toString(), "Order reference: $ORDER" in shown)
        // The order holds what the basket held, and the basket starts again empty.
        assertEquals(basketItems, Orders.of(backend.state()).find(ORDER)!!.items)
        assertTrue(BasketState.of(backend.state()).items().isEmpty())
    }

    private companion object {
        const val ORDER = "ORD-20050"
    }
}
