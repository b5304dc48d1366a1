/*
 * Signing in and registering through the app's login and registration screens against the
 * backend's identity provider, starting from the account, favourites and orders tabs. signIn is
 * the shared step: it submits the credentials on the loaded page, follows the redirect and hands
 * the login's result back to whichever activity started it, since Robolectric does not do this.
 * The new_auth flag chooses between the older login screen, reached through a navigation
 * destination, and a login activity looked up by name. Each test checks app.preferences for the
 * logged-in state, and some also check what the backend holds.
 */
package com.renmero.mobile.android.feature.authentication

import android.app.Activity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmero.mobile.android.core.common.datamodel.preference.EncryptedPreferenceStore
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.feature.authentication.sso.login.presentation.SsoLoginActivity
import com.renmero.mobile.android.feature.authentication.sso.registration.presentation.SsoRegistrationActivity
import com.renmero.mobile.android.feature.favorites.ui.FavoritesContainerFragment
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.AccountTest
import com.renmero.mobile.android.testing.clickRow
import com.renmero.mobile.android.testing.followRedirect
import com.renmero.mobile.android.testing.submitIdentityForm
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.AuthenticationEndpoints.IdentityProvider
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import com.renmero.stub.backend.endpoints.SessionEndpoints.Session
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Signing in and creating an account at the identity provider (the stand-in's pages), from the app's start. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class SignInTest : AccountTest() {

    /**
     * submitIdentityForm submits this email and password on the identity provider's page, so they
     * must be an account that the backend's identity provider accepts.
     */
    private val account = mapOf("email" to "camille.martin@example.fr", "password" to "Courses-2024")

    /** Signs in on [login]'s page with [credentials] and hands its answer back to [caller], as Android does. */
    private fun signIn(login: Activity, request: android.content.Intent, caller: Activity, credentials: Map<String, String>) {
        // submitIdentityForm returns the page's redirect, and followRedirect must report it as
        // handled; the login then finishes with a result.
        assertTrue(followRedirect(login, submitIdentityForm(loadedPage(login), credentials)))
        waitUntil { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // The result is read only after the login has finished. It is delivered against the
        // caller's original request intent, as onActivityResult would receive it.
        shadowOf(caller).receiveResult(request, shadowOf(login).resultCode, shadowOf(login).resultIntent)
    }

    @Test
    fun `log in from the account tab signs in at the identity provider and shows the logged-in rows`() {
        val tab = openAccountTab()
        waitUntil { "Log in" in texts(tab) }
        clickRow(tab, "Log in")
        val request = waitForStartedActivity(SsoLoginActivity::class.java)

        // main is the main activity that AccountTest opened with the tab, so it is the one that
        // gets the login's result.
        signIn(launch(request).get(), request, main, account)

        waitUntil { "Log out" in texts(tab) }
        assertTrue(app.preferences.isLoggedIn())
        // the completed login loads the user's account details
        waitUntil { app.consentedPreferencesStore.userEmail == "camille.martin@example.fr" }
        // the session the token exchange opened is the one the app keeps
        assertEquals(Session.of(backend.state()).commToken(), EncryptedPreferenceStore(app.getSharedPreferences("secure_preferences", 0)).getCommToken())
    }

    @Test
    fun `create an account from the account tab registers at the identity provider, then logs the new account in`() {
        val tab = openAccountTab()
        waitUntil { "Create an account" in texts(tab) }
        clickRow(tab, "Create an account")
        val request = waitForStartedActivity(SsoRegistrationActivity::class.java)
        val registration = launch(request).get()
        val newAccount = mapOf("email" to "lea.bernard@example.fr", "password" to "Panier-2025")

        // Registration takes a first name as well as the login fields.
        val finished = submitIdentityForm(loadedPage(registration), newAccount + ("first_name" to "Léa"))
        assertTrue(followRedirect(registration, finished))
        // The backend's identity provider must list the new email before the login step starts.
        assertTrue("lea.bernard@example.fr" in IdentityProvider.of(backend.state()).customerIds())

        val loginRequest = waitForStartedActivity(SsoLoginActivity::class.java)
        // After registering, the registration screen starts the login itself, so the login's
        // result goes back to registration, not to main.
        signIn(launch(loginRequest).get(), loginRequest, registration, newAccount)
        assertTrue(registration.isFinishing)
        // Registration finishes once the login result arrives. Its own result is then passed to
        // main against the request that the account tab started.
        shadowOf(main).receiveResult(request, shadowOf(registration).resultCode, shadowOf(registration).resultIntent)

        waitUntil { "Log out" in texts(tab) }
        assertTrue(app.preferences.isLoggedIn())
    }

    @Test
    fun `with the new login off, my products has a logged-out user sign in through the login step, then shows them`() {
        FeatureFlags.of(backend.state()).set("new_auth", false)
        main = launchApp().get()
        // Selecting the favourites tab while logged out is what starts the login screen.
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId = R.id.favorites_container_nav
        val request = waitForStartedActivity(SsoLoginActivity::class.java)
        val host = (main as MainActivity).supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // With new_auth off, the nav host stays at the authentication destination while the login
        // screen runs.
        assertEquals(R.id.authentication, host.navController.currentDestination?.id)

        signIn(launch(request).get(), request, main, account)

        assertTrue(app.preferences.isLoggedIn())
        // Once signed in, the host moves on from the authentication step to the favourites
        // container.
        waitUntil { host.childFragmentManager.primaryNavigationFragment is FavoritesContainerFragment }
    }

    @Test
    fun `with the new login off, my products' login step restored with its recreated screen does not ask for the login again`() {
        FeatureFlags.of(backend.state()).set("new_auth", false)
        val screen = launchApp()
        awaitFlagsOff(FeatureFlag.NEW_AUTH)
        screen.get().findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId = R.id.favorites_container_nav
        val request = waitForStartedActivity(SsoLoginActivity::class.java)

        // The main activity is recreated after the login was started, and idle lets the restored
        // state settle. The restored login step must not start a second login screen.
        main = screen.recreate().get()
        idle()
        assertFalse(SsoLoginActivity::class.java.name in startedActivities())

        // The login started before recreation still answers, and its result goes to the recreated
        // main activity.
        signIn(launch(request).get(), request, main, account)
        val host = (main as MainActivity).supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        waitUntil { host.childFragmentManager.primaryNavigationFragment is FavoritesContainerFragment }
    }

    /** Turns the new login on, opens the orders tab logged out and waits for the login page it opens. */
    private fun openNewLogin(): Activity {
        FeatureFlags.of(backend.state()).set("new_auth", true)
        main = launchApp().get()
        awaitFlagsOn(FeatureFlag.NEW_AUTH)
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId = R.id.orderList
        // The class is looked up by name at run time, and asSubclass throws ClassCastException if
        // it is not an Activity.
        return launch(waitForStartedActivity(Class.forName(NEW_LOGIN_ACTIVITY).asSubclass(Activity::class.java))).get()
    }

    @Test
    fun `with the new login on, the orders tab has a logged-out user log in on the app's web page, then lists the orders`() {
        val login = openNewLogin()

        assertTrue(followRedirect(login, submitIdentityForm(loadedPage(login), account)))
        // This login's result is not handed back by hand. The test only waits for the login to
        // finish, then checks the logged-in state and the orders list.
        waitUntil { login.isFinishing }

        assertTrue(app.preferences.isLoggedIn())
        waitUntil { "Store Rivoli, £3.00" in texts(main.window.decorView) }
    }

    @Test
    fun `a redirect whose state is not the login's own is refused with an error, and nobody is logged in`() {
        val login = openNewLogin()
        val redirect = android.net.Uri.parse(submitIdentityForm(loadedPage(login), account))
        // clearQuery drops every parameter of the redirect, and only the code is put back, with a
        // different state. For example, a redirect ending in ?code=abc&state=xyz becomes
        // ?code=abc&state=another-state, and any other parameter is lost.
        val forged = redirect.buildUpon().clearQuery().appendQueryParameter("code", redirect.getQueryParameter("code"))
            .appendQueryParameter("state", "another-state").build().toString()

        // The login still takes the forged redirect, and then shows an error instead of logging
        // in.
        assertTrue(followRedirect(login, forged))
        val dialog = shownAlertDialog()
        assertTrue("Login failed" in texts(dialog.window!!.decorView))
        assertFalse(app.preferences.isLoggedIn())

        dialog.dismiss()
        // Dismissing the error is what closes the login screen.
        waitUntil { login.isFinishing }
    }

    private companion object {
        const val NEW_LOGIN_ACTIVITY = "com.renmero.mobile.android.feature.authentication.sso.login.presentation.newauth.LoginActivity"
    }
}
