/*
 * Exercises the order details data path without the screen. A repository built on the app's
 * Retrofit clients loads orders by reference through GetOrderDetailsUseCase. The summary use case
 * turns an order into lines under a chosen set of feature flags. CancelOrderUseCaseImpl cancels
 * through the same repository, and OrderDetailsPresentationMapper picks banners, buttons and
 * cards. Every test calls launchApp before any load.
 */
package com.renmero.mobile.android.feature.orderdetails

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.OrderSummaryLine.SubType
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.locale.LocaleProvider
import com.renmero.mobile.android.core.util.TaxPresentationFormatter
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.order.data.OrdersRestClient
import com.renmero.mobile.android.feature.order.domain.usecase.GetPastOrdersUseCase
import com.renmero.mobile.android.feature.order.domain.usecase.GetUpcomingOrdersUseCase
import com.renmero.mobile.android.feature.orderdetails.domain.usecase.CancelOrderUseCaseImpl
import com.renmero.mobile.android.feature.orderdetails.ui.mapper.OrderDetailsPresentationMapper
import com.renmero.mobile.android.feature.orderdetails.ui.mapper.OrderDetailsPresentationMapper.OrderDetailsAlertBannerType
import com.renmero.mobile.android.feature.orderdetails.usecase.GetSummaryWidgetContentFromOrderDetailsUseCase
import com.renmero.mobile.android.lib.order.data.PlacedOrderRepositoryImpl
import com.renmero.mobile.android.lib.order.data.PlacedOrderRestClient
import com.renmero.mobile.android.lib.order.domain.model.OrderDetails
import com.renmero.mobile.android.lib.order.domain.model.Status
import com.renmero.mobile.android.lib.order.domain.usecase.GetOrderDetailsUseCase
import com.renmero.mobile.android.lib.product.retrofit
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import com.renmero.mobile.android.testing.AppTest
import com.renmero.stub.backend.endpoints.OrderDetailsEndpoints
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * One placed order as the order details screen loads it from the server, the order summary made of
 * it, what the screen offers for an editable and for a delivered order, and cancelling an order.
 */
@RunWith(AndroidJUnit4::class)
class OrderDetailsLoadTest : AppTest() {

    @Before
    fun noOrderCancelled() {
        // Clears the backend's cancelled references before each test, so ORD-20041 cancelled in
        // one test loads as upcoming in the others.
        OrderDetailsEndpoints.Cancelled.of(backend.state()).references.clear()
    }

    /**
     * Lazy, so app.retrofit is first read inside a test, after launchApp; each test instance
     * builds its own repository and reuses it.
     */
    private val repository by lazy {
        PlacedOrderRepositoryImpl(
            app.retrofit.create(PlacedOrderRestClient::class.java), ProductDtoMapper(),
            GetUpcomingOrdersUseCase(app.retrofit.create(OrdersRestClient::class.java)), GetPastOrdersUseCase(app.retrofit.create(OrdersRestClient::class.java)),
        )
    }

    /**
     * Returns the raw Result so tests can check Success or Failure; runBlocking waits for the
     * suspending use case.
     */
    private fun load(reference: String): Result<OrderDetails, Throwable> = runBlocking {
        GetOrderDetailsUseCase(repository).execute(OrderReference(reference))
    }

    /**
     * The flag check answers true only when every asked flag is among those passed: with
     * SUB_TOTALS passed, asking for SUB_TOTALS gives true, and asking for SUB_TOTALS with any
     * other flag gives false. With no flags passed, any check naming a flag is false.
     */
    private fun summaryUseCase(vararg flags: FeatureFlag): GetSummaryWidgetContentFromOrderDetailsUseCase {
        val money = MoneyPresentationFormatter(
            object : LocaleProvider {
                // A fixed UK locale, so amounts are formatted the same on any machine.
                override fun invoke(): Locale = Locale.UK
            },
            app,
        )
        return GetSummaryWidgetContentFromOrderDetailsUseCase(
            object : IsFeatureEnabledUseCase {
                override fun isFeatureEnabled(vararg featureFlagList: FeatureFlag) = featureFlagList.all { it in flags }
            },
            TaxPresentationFormatter(app, money),
            money,
            app.resources,
        )
    }

    @Test
    fun `an upcoming order loads with its products, and its summary adds up to the order's total`() {
        launchApp()
        val order = (load("ORD-20041") as Result.Success).value

        assertEquals(Status.FUTURE, order.placedOrder.status)
        assertTrue(order.items.isNotEmpty())
        assertTrue(order.items.all { it.product.description.isNotEmpty() && it.quantity > 0 })
        assertTrue(order.summary.isCancelable)

        // With SUB_TOTALS on, the summary includes the Items line read below.
        val content = summaryUseCase(FeatureFlag.SUB_TOTALS)(order)
        assertEquals(order.placedOrder.totals.total, content.totalPrice.amount)
        val lines = content.primaryLines.associateBy { it.subType }
        // The Items line carries the order's products-and-fees subtotal.
        assertEquals(order.orderPrices.total.productsAndFeesDetails.subTotal, lines.getValue(SubType.Items).amount)
        // An order without savings has no Savings line, so zero in the total's currency is
        // subtracted instead.
        val savings = lines[SubType.Savings]?.amount ?: order.placedOrder.totals.total.withAmount(0.0)
        // Items minus savings plus delivery must give the order total, e.g. 10.00 − 1.50 + 4.50 =
        // 13.00.
        val addedUp = lines.getValue(SubType.Items).amount.minus(savings).plus(lines.getValue(SubType.Delivery).amount)
        assertEquals(order.placedOrder.totals.total, addedUp)

        // With no flags on, the Items line is left out of the primary lines.
        assertFalse(SubType.Items in summaryUseCase()(order).primaryLines.map { it.subType })
    }

    @Test
    fun `an order is cancelled once and no more, and an unknown order does not load`() {
        launchApp()
        val cancel = CancelOrderUseCaseImpl(repository)

        // Cancelling the upcoming order succeeds; the backend then serves it as CANCELLED and no
        // longer cancelable.
        assertTrue(runBlocking { cancel(OrderReference("ORD-20041")) }.isSuccess)
        val cancelled = (load("ORD-20041") as Result.Success).value
        assertEquals(Status.CANCELLED, cancelled.placedOrder.status)
        assertFalse(cancelled.summary.isCancelable)

        // A second cancel of the same order fails, and so does cancelling the delivered ORD-20017.
        assertTrue(runBlocking { cancel(OrderReference("ORD-20041")) }.isFailure)
        assertTrue(runBlocking { cancel(OrderReference("ORD-20017")) }.isFailure)
        // An unknown reference comes back as a Failure result, not as a thrown exception.
        assertTrue(load("ORD-00000") is Result.Failure)
    }

    @Test
    fun `an editable order offers editing and cancelling, a delivered one its receipt`() {
        launchApp()
        val mapper = OrderDetailsPresentationMapper(app.resources)
        val editable = (load("ORD-20041") as Result.Success).value
        val delivered = (load("ORD-20017") as Result.Success).value

        // The editable order gets the EDITABLE banner and can be amended, yet
        // shouldShowActionButtons is false for it and true for the delivered order below.
        assertEquals(OrderDetailsAlertBannerType.EDITABLE, mapper.mapAlertBannerType(editable))
        assertTrue(editable.summary.isCancelable)
        assertTrue(mapper.isAmendable(editable))
        assertFalse(mapper.shouldShowActionButtons(editable))
        assertEquals("Edit order", mapper.amendButtonText())
        // mapHomeDeliveryCard returns a nullable card; the !! fails the test if none is made for
        // this order.
        assertEquals("Delivery to", mapper.mapHomeDeliveryCard(editable, orderTrackingEnabled = true)!!.title)
        // toString() because getOrderReferenceText returns a CharSequence, which need not equal a
        // String.
        assertEquals("Order reference: ORD-20041", mapper.getOrderReferenceText(editable).toString())

        assertEquals(OrderDetailsAlertBannerType.NO_MISSING_ITEM, mapper.mapAlertBannerType(delivered))
        assertFalse(delivered.summary.isCancelable)
        assertFalse(mapper.isAmendable(delivered))
        assertTrue(mapper.shouldShowActionButtons(delivered))
        // The mapper returns the delivered order's items in the loaded order, with the same
        // descriptions.
        assertEquals(
            delivered.items.map { it.product.description },
            mapper.getOrderItems(delivered).map { it.product.description },
        )
    }
}
