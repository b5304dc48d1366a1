package com.renmero.mobile.android.feature.basket

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.feature.basket.ui.split.BasketSplitFragmentArgs
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import com.renmero.stub.backend.endpoints.OrderHistoryEndpoints
import fr.monoprix.ocommerce.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** With failed payments preventing checkout, the basket tells of an order whose payment failed above its groups. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class FailedPaymentsAlertTest : AppTest() {

    @After
    fun payAgain() = OrderHistoryEndpoints.setPaymentFailed(backend.state(), "ORD-20017", false)

    @Test
    fun `the basket shows the failed-payments alert for an order whose payment failed`() {
        FeatureFlags.of(backend.state()).set("failed_payments_prevent_checkout", true)
        // the basket refreshes failed payments with its session, which it refreshes under the new auth only
        FeatureFlags.of(backend.state()).set("new_auth", true)
        OrderHistoryEndpoints.setPaymentFailed(backend.state(), "ORD-20017", true)
        app.preferences.setLoggedIn(true)
        changeBasket(mapOf("100105" to 2))
        val main = launchApp()
        val home = main.get()
        awaitFlagsOn(FeatureFlag.NEW_AUTH, FeatureFlag.FAILED_PAYMENTS_PREVENT_CHECKOUT)
        MainActivity.launchNavigateIntent(home, R.id.nav_graph_basket, BasketSplitFragmentArgs().toBundle())
        main.newIntent(waitForStartedActivity(MainActivity::class.java))

        // the alert's label is the failed-payments plural (a placeholder resource) for one order
        val label = app.resources.getQuantityString(com.renmero.mobile.feature.basket.R.plurals.b, 1, app.getString(com.renmero.mobile.feature.basket.R.string.n0))
        try {
            waitUntil { label in texts(home.window.decorView) && "Checkout" in texts(home.window.decorView) }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(home.window.decorView)}", e)
        }
    }
}
