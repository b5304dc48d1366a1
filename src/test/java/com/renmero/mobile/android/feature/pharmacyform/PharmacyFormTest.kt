package com.renmero.mobile.android.feature.pharmacyform

import android.app.Activity
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.basket.ui.split.BasketSplitFragmentArgs
import com.renmero.mobile.android.feature.checkout.ui.summary.CheckoutSummaryActivity
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.pharmacyform.ui.PharmacyActivity
import com.renmero.mobile.android.feature.pharmacyform.ui.PharmacyWebViewDialogFragment
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickTag
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The pharmacy questionnaire, as the checkout summary opens it for a basket holding a medicine (paracetamol,
 * data/pharmacy-form.json). Its form page never loads under Robolectric, so the test does not wait on it: the
 * questionnaire's title names the medicine while the page loads, and its close button asks to take the medicine out.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class PharmacyFormTest : AppTest() {

    @Test
    fun `a medicine in the order opens its questionnaire, and its delete confirmation takes it out of the basket`() {
        val pharmacy = openQuestionnaire().get() as PharmacyActivity

        val form = dialogRoot(pharmacy, "PharmacyWebViewDialogFragmentTag")
        waitUntil { "Pharmacy questionnaire: Paracetamol 500 mg, 16 tablets (1 of 1)" in texts(form) }
        clickTag(form, "bottom_sheet_title_close_button")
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

    @Test
    fun `the questionnaire recreated with its screen is shown once`() {
        val pharmacy = openQuestionnaire().recreate().get() as PharmacyActivity

        dialogRoot(pharmacy, "PharmacyWebViewDialogFragmentTag")
        assertEquals(1, pharmacy.supportFragmentManager.fragments.filterIsInstance<PharmacyWebViewDialogFragment>().size)
    }

    /** Checks out a basket holding a medicine from the basket tab, as a user does; the questionnaire's screen. */
    private fun openQuestionnaire(): ActivityController<Activity> {
        // the title's loader spins until the page says it is ready; with animations off it asks for no endless frames
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        changeBasket(mapOf("100105" to 6, "100111" to 1))
        app.preferences.setLoggedIn(true)
        val main = launchApp()
        val home = main.get()
        MainActivity.launchNavigateIntent(home, R.id.nav_graph_basket, BasketSplitFragmentArgs().toBundle())
        main.newIntent(waitForStartedActivity(MainActivity::class.java))
        waitUntil { "Checkout" in texts(home.window.decorView) }
        clickText(home.window.decorView, "Checkout")
        launch(waitForStartedActivity(CheckoutSummaryActivity::class.java))
        return launch(waitForStartedActivity(PharmacyActivity::class.java))
    }

    private fun dialogRoot(activity: FragmentActivity, tag: String): View {
        waitUntil { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog != null }
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
    }
}
