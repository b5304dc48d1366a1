/*
 * Opens the payment checks screen from the checkout summary's discount card, waits for its list of
 * checks, selects the radio button whose text includes 10 and confirms. The screen's result, read
 * from its Robolectric shadow, must be RESULT_OK with the chosen PaymentCheck parcelled under
 * selectedPaymentCheck.
 */
package com.renmero.mobile.android.feature.checkout.paymentchecks

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.renmero.mobile.android.R
import com.renmero.mobile.android.feature.checkout.summary.CheckoutFromBasket
import com.renmero.mobile.android.feature.checkout.ui.paymentchecks.PaymentChecksActivity
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.mobile.core.basket.domain.model.PaymentCheck
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The payment checks screen, opened from the checkout summary's discount card, hands back the check the customer picks
 * (the stand-in's checks of data/payment-checks.json).
 */
class PaymentChecksTest : CheckoutFromBasket() {

    @Test
    fun `the picked check goes back to the summary`() {
        val summary = openSummary().window.decorView
        waitUntil { "Use a payment cheque" in texts(summary) }
        clickText(summary, "Use a payment cheque")
        val screen = launch(waitForStartedActivity(PaymentChecksActivity::class.java)).get()
        val list = screen.requireViewById<RecyclerView>(R.id.payment_check_rv)
        // The list fills after the screen loads the checks, so rows are searched only once there
        // is at least one.
        waitUntil { list.adapter!!.itemCount > 0 }

        // A check must be selected before the confirm button, which hands back the selected one.
        rowWith(list, "10").performClick()
        idle()
        clickText(list, "Use this check")
        idle()

        val result = shadowOf(screen)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The check whose text holds 10 must come back as CHK-2.
        assertEquals("CHK-2", result.resultIntent.getParcelableExtra<PaymentCheck>("selectedPaymentCheck")!!.id)
    }

    /**
     * Matches by substring, so the first radio button whose text contains the amount wins; 10
     * would also match 100.
     */
    private fun rowWith(view: View, amount: String): View =
        allViews(view).first { it is RadioButton && amount in it.text }

    /**
     * A depth-first list of the view and all its descendants, each parent before its children.
     */
    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()
}
