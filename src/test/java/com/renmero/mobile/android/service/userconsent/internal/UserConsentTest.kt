/*
 * Checks that accepting the consent banner turns on Firebase Analytics collection and the
 * performance SDK, both off while the banner waits, and then removes the banner.
 */
package com.renmero.mobile.android.service.userconsent.internal

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.answerConsentBanner
import com.renmero.mobile.android.testing.shownConsentBanner
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class UserConsentTest : AppTest() {

    @Test
    fun `accepting the consent banner switches on analytics collection and performance traces`() {
        launchApp()
        // The banner shows only after the start's background work, so this polls until it appears.
        waitUntil { shownConsentBanner(app) != null }
        assertFalse(app.firebaseAnalytics.isCollectionEnabled)
        assertFalse(app.performanceSDK.isStarted)

        answerConsentBanner(app, accept = true)
        // Lets the work posted by the answer run before the checks.
        idle()

        assertTrue(app.firebaseAnalytics.isCollectionEnabled)
        assertTrue(app.performanceSDK.isStarted)
        assertTrue(app.userConsent.hasConsent())
        assertTrue(shownConsentBanner(app) == null)
    }
}
