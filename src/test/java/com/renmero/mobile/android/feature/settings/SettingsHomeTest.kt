package com.renmero.mobile.android.feature.settings

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.webbrowser.WebBrowserActivityArgs
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.AccountTest
import com.renmero.mobile.android.testing.clickRow
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import com.renmero.stub.backend.endpoints.SessionEndpoints.Session
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class SettingsHomeTest : AccountTest() {

    @Test
    fun `the account tab lists the logged-in rows, and its log out row logs out and shows the logged-out rows`() {
        app.preferences.setLoggedIn(true)
        val root = openAccountTab()
        waitUntil { "Log out" in texts(root) }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("My orders", "Customer information")))
        assertTrue(texts(root).toString(), "Version 1.0.0 (1)" in texts(root))
        assertFalse("Log in" in texts(root))

        clickRow(root, "Log out")
        waitUntil { "Log in" in texts(root) }
        assertFalse(app.preferences.isLoggedIn())
        assertTrue(texts(root).containsAll(listOf("Create an account", "Customer information")))
        assertFalse("My orders" in texts(root))
    }

    @Test
    fun `with the new login on, log out ends the session in the browser's way and shows the logged-out rows and tabs`() {
        FeatureFlags.of(backend.state()).set("new_auth", true)
        // signed in on the server too (the class's other log out may have ended its session), whose tabs the app loads as it starts
        Session.of(backend.state()).login("comm-settings-home")
        app.preferences.setLoggedIn(true)
        val root = openAccountTab()
        awaitFlagsOn(FeatureFlag.NEW_AUTH)
        waitUntil { "Log out" in texts(root) && "Delivery pass" in texts(root) }

        clickRow(root, "Log out")
        waitUntil { "Log in" in texts(root) }
        assertFalse(app.preferences.isLoggedIn())
        // the top tabs for a logged-in customer go with the refresh after logging out
        waitUntil { "Delivery pass" !in texts(root) && "Offers" in texts(root) }
    }

    @Test
    fun `a top tab's link opens its screen, the Offers tab the promotions, the Delivery pass tab the web shop's pass page`() {
        // signed in on the server too, whose tabs for a logged-in customer (Delivery pass) the app loads as it starts
        Session.of(backend.state()).login("comm-settings-home")
        app.preferences.setLoggedIn(true)
        val root = openAccountTab()
        waitUntil { "Offers" in texts(root) && "Delivery pass" in texts(root) }
        clickRow(root, "Delivery pass")
        val page = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals(backend.baseUrl() + "delivery-pass", page.dataString)
        // the page opens in the browser, not on the app's home as an app link that no screen takes
        assertNull(app.packageManager.resolveActivity(Intent(page).setPackage(app.packageName), 0))

        clickRow(root, "Offers")

        val link = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        val info = app.packageManager.resolveActivity(Intent(link).setPackage(app.packageName), 0)!!.activityInfo
        assertTrue(launch(Intent(link).setClassName(info.packageName, info.name)).get().isFinishing)
        val promotions = launch(waitForStartedActivity(MainActivity::class.java)).get() as FragmentActivity
        val navController = (promotions.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).navController
        waitUntil { navController.currentDestination?.id == R.id.browse_promotions_container }
    }

    @Test
    fun `a loyalty member sees the loyalty card row with its balance, which opens the scheme's page, and log out forgets it`() {
        FeatureFlags.of(backend.state()).set("loyalty", true)
        // signed in on the server too, whose loyalty account the home tab loads
        Session.of(backend.state()).login("comm-settings-home")
        app.preferences.setLoggedIn(true)
        main = launchApp().get()
        awaitFlagsOn(FeatureFlag.LOYALTY)
        // the home tab synchronises the loyalty account as the app starts
        waitUntil { app.preferences.isLoyaltyMembershipAvailable() }
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId = R.id.settings
        val account = main.window.decorView
        try {
            waitUntil { "Loyalty card (£12.50)" in texts(account) }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(account)}", e)
        }

        clickRow(account, "Loyalty card (£12.50)")
        val page = waitForStartedActivity(Class.forName(WEB_PAGE_ACTIVITY).asSubclass(Activity::class.java))
        assertEquals("https://www.example.com/loyalty/about", WebBrowserActivityArgs.fromBundle(page.extras!!).url)

        // logging out forgets the balance, so no later customer sees it
        clickRow(account, "Log out")
        waitUntil { "Log in" in texts(account) }
        assertNull(app.preferences.fetchLoyaltyAmount())
    }

    private companion object {
        /** The app's one web view screen, which UriLauncher.launch opens every page in. */
        const val WEB_PAGE_ACTIVITY = "com.renmero.mobile.android.feature.authentication.sso.login.presentation.newauth.LoginActivity"
    }
}
