/*
 * Drives GetSummaryWidgetContentFromBasketUseCase over baskets built from one default. It uses a
 * UK money formatter, a tax formatter and a feature flag check backed by a mutable set. Each test
 * changes one input (flags, totals, vouchers, split totals or the may-change marker) and compares
 * the primary lines or the total price. JUnit creates a new instance per test, so flag changes
 * stay within their test.
 */
package com.renmero.mobile.android.lib.summarywidget

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.Taxation
import com.renmero.mobile.android.core.common.domain.model.OrderSummaryLine
import com.renmero.mobile.android.core.common.domain.model.OrderSummaryLine.SubType
import com.renmero.mobile.android.core.common.domain.model.OrderSummaryLine.Type
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.locale.LocaleProvider
import com.renmero.mobile.android.core.util.TaxPresentationFormatter
import com.renmero.mobile.android.lib.summarywidget.usecase.GetSummaryWidgetContentFromBasketUseCase
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.Totals
import java.util.Locale
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The order summary that the basket and checkout screens show for a basket: its lines (items, deposit, savings,
 * vouchers, delivery) and the total, with tax notes and the items line as the feature flags say.
 */
@RunWith(AndroidJUnit4::class)
class GetSummaryWidgetContentFromBasketTest {

    /**
     * SUB_TOTALS starts enabled. Tests add or remove flags before calling the use case.
     */
    private val flags = mutableSetOf(FeatureFlag.SUB_TOTALS)

    private val useCase = ApplicationProvider.getApplicationContext<android.app.Application>().let { context ->
        val locale = object : LocaleProvider {
            override fun invoke(): Locale = Locale.UK
        }
        val money = MoneyPresentationFormatter(locale, context)
        GetSummaryWidgetContentFromBasketUseCase(
            object : IsFeatureEnabledUseCase {
                // A call naming several flags is true only when every one is in the set.
                override fun isFeatureEnabled(vararg featureFlagList: FeatureFlag) = featureFlagList.all { it in flags }
            },
            TaxPresentationFormatter(context, money),
            money,
            context,
        )
    }

    private fun gbp(amount: Double) = Money.of(CurrencyUnit.GBP, amount)

    /**
     * The defaults are two items with quantities 2 and 1, subtotal 20.00, savings 1.50, a
     * tax-included delivery of 3.00, no deposit, and a total of 21.50. The checkout amount copies
     * the total.
     */
    private fun basket(
        quantities: List<Int> = listOf(2, 1),
        totals: Totals = Totals(
            total = gbp(21.50),
            subTotal = gbp(20.00),
            savings = gbp(1.50),
            deliveryCost = TaxationMoney(gbp(3.00), Taxation.TAX_INCLUDED),
            depositTotal = null,
            taxation = TaxationMoney(gbp(21.50), Taxation.TAX_INCLUDED),
        ),
        splitTotals: Totals? = null,
        vouchers: List<Basket.Voucher> = emptyList(),
        totalMayChange: Basket.TotalMayChange? = null,
    ) = Basket(
        id = "B-1",
        items = quantities.mapIndexed { i, q -> Basket.Item(RetailerProductReference("P-$i"), q) },
        totals = totals,
        checkout = Basket.Checkout(amount = totals.total, vatSummary = null),
        orderReference = OrderReference("O-1"),
        region = null,
        splitTotals = splitTotals,
        vouchers = vouchers,
        totalMayChange = totalMayChange,
    )

    @Test
    fun `a basket gives its items, savings and delivery lines and the total to pay`() {
        // The item count is the summed quantities, 2 + 1 = 3, so the line reads 3 items and
        // carries the subtotal 20.00 rather than the total. The savings and delivery lines follow.
        // The total 21.50 is formatted in the UK locale as £21.50.
        val content = useCase(basket(), isSubtotalWidget = false)

        assertEquals(
            listOf(
                OrderSummaryLine("3 items", null, gbp(20.00), Type.Charge, SubType.Items),
                OrderSummaryLine("Savings", null, gbp(1.50), Type.Saving, SubType.Savings),
                OrderSummaryLine("Delivery", null, gbp(3.00), Type.Charge, SubType.Delivery),
            ),
            content.primaryLines,
        )
        assertEquals("£21.50", content.totalPrice.formattedPrice)
        assertEquals(gbp(21.50), content.totalPrice.amount)
        assertFalse(content.totalPrice.isEstimated)
        assertNull(content.totalPrice.additionalInfo)
    }

    @Test
    fun `with tax notes on, the items, delivery and total say whether tax is included`() {
        flags += FeatureFlag.TAX_NOTES
        // Only delivery becomes tax-excluded. The basket's taxation stays tax-included.
        val totals = basket().totals.copy(deliveryCost = TaxationMoney(gbp(3.00), Taxation.TAX_EXCLUDED))

        val content = useCase(basket(totals = totals), isSubtotalWidget = false)

        // The notes line up with items, savings and delivery: items say incl. tax, savings has no
        // note, and delivery says excl. tax. The total takes the basket's own tax-included
        // taxation.
        assertEquals(listOf("incl. tax", null, "excl. tax"), content.primaryLines.map { it.note })
        assertEquals("incl. tax", content.totalPrice.additionalInfo)
    }

    @Test
    fun `without subtotals the items line is left out`() {
        // Removing SUB_TOTALS drops only the items line; savings and delivery remain.
        flags -= FeatureFlag.SUB_TOTALS

        val content = useCase(basket(), isSubtotalWidget = false)

        assertEquals(listOf(SubType.Savings, SubType.Delivery), content.primaryLines.map { it.subType })
    }

    @Test
    fun `vouchers are summed into one saving, and nothing saved gives no savings line`() {
        // Savings are set to zero and a 0.75 deposit is added.
        val totals = basket().totals.copy(savings = gbp(0.0), depositTotal = gbp(0.75))
        val vouchers = listOf(Basket.Voucher("V-1", gbp(2.00)), Basket.Voucher("V-2", gbp(0.50)))

        // The vouchers 2.00 and 0.50 are summed into one 2.50 line. With zero savings there is no
        // savings line. The deposit appears as a Regular charge between the items and the
        // vouchers.
        val content = useCase(basket(totals = totals, vouchers = vouchers), isSubtotalWidget = false)

        assertEquals(
            listOf(
                OrderSummaryLine("3 items", null, gbp(20.00), Type.Charge, SubType.Items),
                OrderSummaryLine("Deposit", null, gbp(0.75), Type.Charge, SubType.Regular),
                OrderSummaryLine("Vouchers", null, gbp(2.50), Type.Saving, SubType.Vouchers),
                OrderSummaryLine("Delivery", null, gbp(3.00), Type.Charge, SubType.Delivery),
            ),
            content.primaryLines,
        )
    }

    @Test
    fun `a delivery not yet priced gives no delivery line, a free one shows at zero`() {
        // A null delivery cost drops the delivery line. A zero cost with null taxation still gives
        // one delivery line, with amount zero.
        val unknown = useCase(basket(totals = basket().totals.copy(deliveryCost = null)), isSubtotalWidget = false)
        val free = useCase(
            basket(totals = basket().totals.copy(deliveryCost = TaxationMoney(gbp(0.0), null))),
            isSubtotalWidget = false,
        )

        assertFalse(unknown.primaryLines.any { it.subType == SubType.Delivery })
        assertEquals(gbp(0.0), free.primaryLines.single { it.subType == SubType.Delivery }.amount)
    }

    @Test
    fun `with split checkout the active group's sums are shown`() {
        // The group's totals are: total 8.00, subtotal 8.00, savings zero, and delivery, deposit
        // and taxation all null.
        val group = Totals(gbp(8.00), gbp(8.00), gbp(0.0), null, null, null)

        val content = useCase(basket(quantities = listOf(1), splitTotals = group), isSubtotalWidget = false)

        // One unit gives the singular 1 item with the group's 8.00 subtotal. The basket's own
        // 21.50 is ignored and the total shows £8.00. Zero savings and null delivery add no other
        // lines.
        assertEquals(listOf(OrderSummaryLine("1 item", null, gbp(8.00), Type.Charge, SubType.Items)), content.primaryLines)
        assertEquals("£8.00", content.totalPrice.formattedPrice)
    }

    @Test
    fun `the subtotal widget, and a basket whose total may change, show an estimated total`() {
        val mayChange = Basket.TotalMayChange(Basket.Modal("Weighed items", "The price may change"), "May change")

        // Either the subtotal widget or a TotalMayChange marker on the basket makes the total
        // estimated.
        assertTrue(useCase(basket(), isSubtotalWidget = true).totalPrice.isEstimated)
        assertTrue(useCase(basket(totalMayChange = mayChange), isSubtotalWidget = false).totalPrice.isEstimated)
    }
}
