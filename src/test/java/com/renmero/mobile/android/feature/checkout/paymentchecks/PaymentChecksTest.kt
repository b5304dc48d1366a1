package com.renmero.mobile.android.feature.checkout.paymentchecks

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.R
import com.renmero.mobile.android.feature.checkout.ui.paymentchecks.PaymentChecksActivity
import com.renmero.mobile.android.feature.checkout.ui.summary.model.PaymentChecksDetails
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.core.basket.domain.model.PaymentCheck
import com.renmero.mobile.core.basket.domain.model.PaymentChecks
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The payment checks screen, as the checkout summary starts it, hands back the check the customer picks. */
@RunWith(AndroidJUnit4::class)
class PaymentChecksTest : AppTest() {

    @Test
    fun `the picked check goes back to the summary`() {
        val home = launchApp().get()
        val checks = listOf(check("CHK-1", 5), check("CHK-2", 10))
        PaymentChecksActivity.start(home, PaymentChecksDetails(PaymentChecks(checks, emptyList(), euros(15), null), null, euros(60)))
        val screen = launch(waitForStartedActivity(PaymentChecksActivity::class.java)).get()
        val list = screen.requireViewById<RecyclerView>(R.id.payment_check_rv)
        waitUntil { list.adapter!!.itemCount > 0 }

        rowWith(list, "10").performClick()
        idle()
        clickText(list, "Use this check")
        idle()

        val result = shadowOf(screen)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(checks[1], result.resultIntent.getParcelableExtra<PaymentCheck>("selectedPaymentCheck"))
    }

    private fun rowWith(view: View, amount: String): View =
        allViews(view).first { it is RadioButton && amount in it.text }

    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

    private fun check(id: String, amount: Int) = PaymentCheck(id, euros(amount), euros(amount), null)

    private fun euros(amount: Int) = Money.of(CurrencyUnit.EUR, amount.toBigDecimal())
}
