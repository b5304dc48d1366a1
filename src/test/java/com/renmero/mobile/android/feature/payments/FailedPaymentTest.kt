/*
 * Runs the failed-payment flow end to end against the test backend, and both tests go through
 * payFailedOrderAgain. That helper seeds the backend with the prevent-checkout flag and a failed
 * payment for ORDER, fills the basket and logs in. It then drives the UI from the basket's
 * Checkout through the warning dialog, the update screen and the 3-D Secure web view, and returns
 * the confirmation screen's root view. The backend state is seeded before the app is launched and
 * the basket opened. Each test waits for the confirmation's home button before it asserts
 * anything.
 */
package com.renmero.mobile.android.feature.payments

import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.feature.basket.ui.split.BasketSplitFragmentArgs
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.payments.update.UpdateFailedPaymentActivity
import com.renmero.mobile.android.feature.payments.update.confirmation.PaymentConfirmationActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickRow
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.FailedPaymentEndpoints
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A failed payment stops the basket's checkout with the failed-payments warning; its "update payment" opens the
 * failed order, paid again with a saved card through the provider's 3-D Secure page, then confirmed.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class FailedPaymentTest : AppTest() {

    @Test
    fun `the warning at checkout leads to paying the failed order again through the provider's check`() {
        val confirmation = payFailedOrderAgain()
        // Waiting on the home button's text makes sure the confirmation has rendered, and so the
        // payment has gone through, before the backend is checked.
        waitUntil { app.getString(R.string.payment_confirmation_button_home) in texts(confirmation) }
        // Paying again through the update screen must have cleared the failed flag that
        // payFailedOrderAgain set for ORDER.
        assertFalse(FailedPaymentEndpoints.isPaymentFailed(backend.state(), ORDER))
    }

    @Test
    fun `the confirmation's card icon is described by the card's type`() {
        val confirmation = payFailedOrderAgain()
        waitUntil { app.getString(R.string.payment_confirmation_button_home) in texts(confirmation) }
        // The safe call on contentDescription turns a missing description into null, so the
        // assertion fails with a message instead of throwing.
        assertEquals("Visa", confirmation.findViewById<View>(R.id.payment_method_icon)!!.contentDescription?.toString())
    }

    /** From the basket's Checkout, through the warning, pays the failed order with the saved Visa; the confirmation. */
    private fun payFailedOrderAgain(): View {
        // This is the backend's copy of the flag; the app only sees it after its flags sync, which
        // awaitFlagsOn waits for below.
        FeatureFlags.of(backend.state()).set("failed_payments_prevent_checkout", true)
        // The failed payment is keyed by ORDER, the same id the first test checks afterwards.
        FailedPaymentEndpoints.setPaymentFailed(backend.state(), ORDER, true)
        // Six of product 100105 give the basket something to check out.
        changeBasket(mapOf("100105" to 6))
        app.preferences.setLoggedIn(true)
        val main = launchApp()
        // the basket reads failed payments once, when it opens: with the server's flags, once they are synced
        awaitFlagsOn(FeatureFlag.FAILED_PAYMENTS_PREVENT_CHECKOUT)
        MainActivity.launchNavigateIntent(main.get(), R.id.nav_graph_basket, BasketSplitFragmentArgs().toBundle())
        // The navigate intent is only recorded as started, so it is handed back to the running
        // MainActivity as a new intent, which opens the basket graph.
        main.newIntent(waitForStartedActivity(MainActivity::class.java))
        val basket = main.get().window.decorView
        // The basket loads asynchronously, so the Checkout label is awaited before it is clicked.
        waitUntil { "Checkout" in texts(basket) }
        clickText(basket, "Checkout")

        val warning = shownAlertDialog()
        // The singular warning text is expected because exactly one order was marked failed.
        assertEquals(app.getString(R.string.warning_failed_payment_dialog_singular), warning.findViewById<android.widget.TextView>(android.R.id.message)!!.text)
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The update screen the warning's positive button started is brought up here from its
        // recorded intent.
        val update = launch(waitForStartedActivity(UpdateFailedPaymentActivity::class.java)).get()
        val screen = update.window.decorView
        layOut(screen, 2000)
        // Layout is repeated on each poll so the saved cards' rows are bound once they arrive from
        // the backend.
        waitUntil { layOut(screen, 2000); "Visa ending 7311" in texts(screen) }
        clickRow(screen, "Visa ending 7311")
        // Idling lets the card selection settle before Pay is clicked.
        idle()
        clickText(screen, app.getString(R.string.update_failed_payment_pay))

        val web = update.requireViewById<WebView>(R.id.three_d_s_web_view)
        // The web view turns visible once the 3-D Secure challenge is shown.
        waitUntil { web.visibility == View.VISIBLE }
        // the provider's page ends on its success address with the challenge's token, as a passed check does
        val token = Uri.parse(shadowOf(web).lastLoadedUrl).getQueryParameter("token")
        // The trailing slash is trimmed so the address does not get a double slash. The success
        // address is then handed straight to the client's override, as if the page had navigated
        // there.
        web.webViewClient.shouldOverrideUrlLoading(web, request(Uri.parse("${backend.baseUrl().trimEnd('/')}/3ds/success?token=$token")))

        return launch(waitForStartedActivity(PaymentConfirmationActivity::class.java)).get().window.decorView
    }

    /**
     * Only getUrl carries data; the rest describe a plain, user-started, main-frame GET with no
     * redirect and no headers.
     */
    private fun request(uri: Uri) = object : WebResourceRequest {
        override fun getUrl() = uri
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private companion object {
        /**
         * The one order id used both to seed and to check the backend.
         */
        const val ORDER = "ORD-20041"
    }
}
