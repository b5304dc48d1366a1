/*
 * Turns the loyalty flag on, waits for the app to pick it up, then opens the checkout summary
 * through the CheckoutFromBasket base and taps the redeem entry on its discount card. The redeem
 * screen is launched from its recorded intent and read once its footer is visible, and its redeem
 * button must finish the screen with RESULT_OK.
 */
package com.renmero.mobile.android.feature.checkout.loyalty

import android.app.Activity
import android.view.View
import com.renmero.mobile.android.R
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.feature.checkout.summary.CheckoutFromBasket
import com.renmero.mobile.android.feature.checkout.ui.loyalty.RedeemLoyaltyActivity
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Redeeming the loyalty balance against the order, from the checkout summary's discount card. */
class RedeemLoyaltyTest : CheckoutFromBasket() {

    @Test
    fun `redeeming shows what the balance takes off the order and finishes with RESULT_OK`() {
        FeatureFlags.of(backend.state()).set("loyalty", true)
        // The summary is opened only after the app holds the flag, so the redeem entry can be
        // there.
        awaitFlagsOn(FeatureFlag.LOYALTY)
        val summary = openSummary().window.decorView
        waitUntil { "Redeem my loyalty points" in texts(summary) }
        clickText(summary, "Redeem my loyalty points")
        val screen = launch(waitForStartedActivity(RedeemLoyaltyActivity::class.java)).get()
        val root = screen.window.decorView
        // Waiting on the footer gives the screen time to show the balance before its texts are
        // read.
        waitUntil { root.requireViewById<View>(R.id.footer).visibility == View.VISIBLE }
        val shown = texts(root)
        // The balance on offer and the amount taken off must be the same £12.50.
        assertTrue(shown.toString(), "You have £12.50 in loyalty points to spend on this order." in shown && "-£12.50" in shown)

        clickText(root, "Redeem points")
        waitUntil { screen.isFinishing }
        // The result code is read from the shadow, which keeps what the activity set before
        // finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
