package com.renmero.mobile.android.feature.wallet

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.renmero.mobile.android.R
import com.renmero.mobile.android.feature.checkout.summary.CheckoutFromBasket
import com.renmero.mobile.android.feature.wallet.ui.payment.AddPaymentMethodActivity
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The payment provider sheet, opened by the checkout summary's "Add a payment method": a provider picked opens its
 * card form, and the card the form saves in the wallet comes back as the new payment method, which the summary's
 * payment section then lists.
 */
class PaymentProviderSheetTest : CheckoutFromBasket() {

    @Test
    fun `the card saved through the picked provider's form comes back as the new payment method, listed in the summary`() {
        val summary = openSummary()
        clickText(summary.window.decorView, "Add a payment method")
        waitUntil { (summary.supportFragmentManager.findFragmentByTag("PPBS") as? DialogFragment)?.dialog?.isShowing == true }
        val sheet = summary.supportFragmentManager.findFragmentByTag("PPBS") as DialogFragment
        waitUntil { "Credit or debit card" in texts(sheet.dialog!!.window!!.decorView) }
        allViews(sheet.dialog!!.window!!.decorView).first { it is TextView && it.text == "Credit or debit card" }.performClick()

        val request = waitForStartedActivity(AddPaymentMethodActivity::class.java)
        val addPayment = launch(request).get()
        val web = addPayment.requireViewById<WebView>(R.id.psp_web_view)
        waitUntil { web.visibility == View.VISIBLE }
        // The provider's page ends on the callback address with the card's token, as the provider's form does.
        val callback = Uri.parse(shadowOf(web).lastLoadedUrl).getQueryParameter("callbackUrl")
        web.webViewClient.shouldOverrideUrlLoading(web, callback + "tokenizationFinished?resultToken=tok-card")
        waitUntil { addPayment.isFinishing }

        val saved = shadowOf(addPayment).resultIntent.getParcelableExtra<PaymentMethod.Saved>("resultNewPaymentMethod")
        assertEquals("Card ending 4242", saved?.description)

        // the form's answer reaches the sheet as Android hands it back; the summary lists the wallet's new card
        shadowOf(summary).receiveResult(request, shadowOf(addPayment).resultCode, shadowOf(addPayment).resultIntent)
        waitUntil { "Card ending 4242" in texts(summary.window.decorView) }
    }

    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()
}
