package com.renmero.mobile.android.feature.checkout.summary

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonParser
import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyAmount
import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyDisplayType
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingOption
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.feature.instalments.checkout.ui.FinancingOptionsViewModel
import com.renmero.mobile.android.feature.instalments.checkout.ui.ShowFinancingOptionsImpl
import com.renmero.mobile.android.feature.loyaltypayment.ui.LoyaltyPaymentDialogFragment
import com.renmero.mobile.android.feature.voucher.ui.AddVoucherDialogFragment
import com.renmero.mobile.android.lib.instalments.ui.ShowFinancingOptions
import com.renmero.mobile.android.lib.loyalty.domain.model.ConvertibleLoyalty
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.composeRoots
import com.renmero.mobile.android.testing.texts
import com.renmero.mobile.core.basket.domain.model.ChecksUsedInOrder
import java.math.BigDecimal
import java.net.URL
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** The checkout summary's sheets, opened as the summary opens them. */
@RunWith(AndroidJUnit4::class)
class SummarySheetsTest : AppTest() {

    @Test
    fun `an unknown voucher code is refused, a known one comes off the checkout basket's total`() {
        val activity = launchApp().get() as FragmentActivity
        var added = 0
        activity.supportFragmentManager.setFragmentResultListener("add_voucher_success", activity) { _, _ -> added++ }
        val total = checkoutBasketTotal()
        val sheet = AddVoucherDialogFragment.newInstance(ChecksUsedInOrder(emptyList(), emptyList()))
        sheet.show(activity.supportFragmentManager, "AddVoucherDialogFragment")
        idle()

        typeText(sheet.requireView(), "NOPE")
        clickText(sheet.requireView(), "Add")
        waitUntil { "This voucher code is not valid" in texts(sheet.requireView()) }
        typeText(sheet.requireView(), "BIENVENUE5")
        clickText(sheet.requireView(), "Add")
        waitUntil { added == 1 }

        assertFalse(sheet.isAdded)
        assertEquals(total - BigDecimal("5.00"), checkoutBasketTotal())
    }

    @Test
    fun `the financing sheet answers the plan confirmed`() {
        val activity = launchApp().get()
        val plans = listOf(FinancingOption.FixedFinancingOption("3 x 20,00 €"), FinancingOption.FixedFinancingOption("4 x 15,00 €"))
        val results = mutableListOf<ShowFinancingOptions.Result>()
        val show = ShowFinancingOptionsImpl(object : FinancingOptionsViewModel.Factory {
            override fun create(financingOptions: List<FinancingOption>, selectedFinancingOption: FinancingOption) =
                FinancingOptionsViewModel(financingOptions, selectedFinancingOption)
        })
        show(activity, plans, plans[0]) { results += it }
        idle()
        // the sheet, not the consent dialog the app may show over it
        val sheet = ShadowDialog.getShownDialogs().last { "4 x 15,00 €" in texts(it.window!!.decorView) }

        clickText(sheet.window!!.decorView, "4 x 15,00 €")
        idle()
        clickText(sheet.window!!.decorView, "Confirm")
        idle()

        assertEquals(listOf(ShowFinancingOptions.Result.Confirmed(plans[1])), results)
        assertFalse(sheet.isShowing)
    }

    @Test
    fun `paying with the points typed tells the summary`() {
        val activity = launchApp().get() as FragmentActivity
        var paid = 0
        activity.supportFragmentManager.setFragmentResultListener("ApplyLoyaltyPaymentPoints", activity) { _, _ -> paid++ }
        val loyalty = ConvertibleLoyalty(
            balance = LoyaltyAmount(Money.of(CurrencyUnit.GBP, 12.50), 1250, LoyaltyDisplayType.MONEY),
            maxSpend = LoyaltyAmount(Money.of(CurrencyUnit.GBP, 5.00), 500, LoyaltyDisplayType.MONEY),
            orderPrice = Money.of(CurrencyUnit.GBP, 10.39),
            spendConversionRate = 0.01,
        )
        val sheet = LoyaltyPaymentDialogFragment.newInstance(loyalty, OrderReference("ORD-20050"))
        sheet.show(activity.supportFragmentManager, "LoyaltyPaymentDialogFragment")
        idle()
        assertTrue(texts(sheet.requireView()).toString(), "£12.50" in texts(sheet.requireView()))

        // 300 points at 0.01 each take £3.00 off the order's £10.39
        typeText(sheet.requireView(), "300")
        assertTrue(texts(sheet.requireView()).toString(), "£7.39" in texts(sheet.requireView()) && "-£3.00" in texts(sheet.requireView()))
        clickText(sheet.requireView(), "Use my points")
        waitUntil { paid == 1 }

        assertFalse(sheet.isAdded)
    }

    private fun checkoutBasketTotal(): BigDecimal =
        JsonParser.parseString(URL(backend.baseUrl() + "v1/checkout/basket").readText()).asJsonObject
            .getAsJsonObject("totals").getAsJsonObject("total").getAsJsonObject("money").get("amount").asBigDecimal

    private fun typeText(view: View, text: String) {
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        composeRoots(view).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .firstNotNullOf { it.config.getOrNull(SemanticsActions.SetText) }.action!!.invoke(AnnotatedString(text))
        idle()
    }
}
