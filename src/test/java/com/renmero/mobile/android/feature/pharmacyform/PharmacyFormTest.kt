package com.renmero.mobile.android.feature.pharmacyform

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.basket.ui.split.BasketSplitFragmentArgs
import com.renmero.mobile.android.feature.checkout.ui.summary.CheckoutSummaryActivity
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.pharmacyform.ui.PharmacyActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import com.renmero.stub.backend.endpoints.PharmacyFormEndpoints.Forms
import fr.monoprix.ocommerce.R
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The pharmacy questionnaire, as the checkout summary opens it for a basket holding a medicine (paracetamol,
 * data/pharmacy-form.json). The form page's script does not run here, so the test posts what the page would: its
 * messages to the app's bridge, and the answers it saves on the stand-in.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class PharmacyFormTest : AppTest() {

    /** The basket with paracetamol, then Checkout: the summary opens the questionnaire, its form page loading. */
    private fun openQuestionnaire(): PharmacyActivity {
        changeBasket(mapOf("100105" to 6, "100111" to 1))
        val main = launchApp()
        val home = main.get()
        MainActivity.launchNavigateIntent(home, R.id.nav_graph_basket, BasketSplitFragmentArgs().toBundle())
        main.newIntent(waitForStartedActivity(MainActivity::class.java))
        waitUntil { "Checkout" in texts(home.window.decorView) }
        clickText(home.window.decorView, "Checkout")
        launch(waitForStartedActivity(CheckoutSummaryActivity::class.java))
        val pharmacy = launch(waitForStartedActivity(PharmacyActivity::class.java)).get() as PharmacyActivity
        waitUntil { "Pharmacy questionnaire: Paracetamol 500 mg, 16 tablets (1 of 1)" in texts(dialogRoot(pharmacy, FORM)) }
        return pharmacy
    }

    private fun dialogRoot(activity: FragmentActivity, tag: String): View {
        waitUntil { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog != null }
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
    }

    /** What the form page says to the app through its bridge. */
    private fun pagePosts(activity: FragmentActivity, status: String) {
        val webView = webViewIn(dialogRoot(activity, FORM))!!
        val bridge = shadowOf(webView).getJavascriptInterface("PharmacyForm")
        bridge.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"status": "$status"}""")
        idle()
    }

    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun `a medicine's questionnaire filled in lets the order go on`() {
        val pharmacy = openQuestionnaire()
        assertEquals(backend.baseUrl().trimEnd('/') + "/pharmacy/form", shadowOf(webViewIn(dialogRoot(pharmacy, FORM))).lastLoadedUrl)

        pagePosts(pharmacy, "READY_TO_INTEGRATE")
        // the page saves the answers, then says so
        val save = URL(backend.baseUrl().trimEnd('/') + "/pharmacy/form/100111").openConnection() as HttpURLConnection
        save.requestMethod = "POST"
        assertEquals(204, save.responseCode)
        pagePosts(pharmacy, "SAVED")
        clickText(dialogRoot(pharmacy, FORM), "Continue")

        waitUntil { pharmacy.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pharmacy).resultCode)
        assertTrue(Forms.of(backend.state()).isFilled("100111"))
    }

    @Test
    fun `a medicine removed at its delete confirmation leaves the order`() {
        val pharmacy = openQuestionnaire()
        pagePosts(pharmacy, "DELETE_REQUEST")
        val confirmation = dialogRoot(pharmacy, "PharmacyDeleteConfirmationDialogTag")
        waitUntil { "Remove this product?" in texts(confirmation) }
        clickText(confirmation, "Remove the product")

        waitUntil { pharmacy.isFinishing }
        assertFalse("100111" in BasketState.of(backend.state()).items())
        assertEquals(
            "Paracetamol 500 mg, 16 tablets was removed from your order",
            shadowOf(pharmacy).resultIntent.getStringExtra("pharmacy_form_result"),
        )
    }

    private companion object {
        const val FORM = "PharmacyWebViewDialogFragmentTag"
    }
}
