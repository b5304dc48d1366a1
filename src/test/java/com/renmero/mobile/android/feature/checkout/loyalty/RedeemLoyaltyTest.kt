package com.renmero.mobile.android.feature.checkout.loyalty

import android.app.Activity
import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.R
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.feature.checkout.ui.loyalty.RedeemLoyaltyActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Redeeming the loyalty balance against the order, as the checkout summary starts it. */
@RunWith(AndroidJUnit4::class)
class RedeemLoyaltyTest : AppTest() {

    @Test
    fun `redeeming shows what the balance takes off the order and finishes with RESULT_OK`() {
        val home = launchApp().get()
        RedeemLoyaltyActivity.start(home, 110, OrderReference("ORD-20050"))
        val screen = launch(waitForStartedActivity(RedeemLoyaltyActivity::class.java)).get()
        val root = screen.window.decorView
        waitUntil { root.requireViewById<View>(R.id.footer).visibility == View.VISIBLE }
        val shown = texts(root)
        assertTrue(shown.toString(), "You have £12.50 in loyalty points to spend on this order." in shown && "-£12.50" in shown)

        clickText(root, "Redeem points")
        waitUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
