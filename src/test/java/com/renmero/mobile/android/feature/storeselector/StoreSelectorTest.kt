/*
 * Follows the store selector from the account tab through to the saved store id. The flag is set
 * in the backend's state before the app starts, and the test waits until the app reports it on.
 * The selector's loaded page is checked against the backend's address, and a store link is then
 * followed. The finished selector's result is handed back to main by hand, and the store id is
 * read from shared preferences.
 */
package com.renmero.mobile.android.feature.storeselector

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.feature.storeselector.domain.usecase.RemoveStoreIdUseCase
import com.renmero.mobile.android.feature.storeselector.ui.StoreSelectorActivity
import com.renmero.mobile.android.testing.AccountTest
import com.renmero.mobile.android.testing.clickRow
import com.renmero.mobile.android.testing.followRedirect
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class StoreSelectorTest : AccountTest() {

    @Test
    fun `choose my store opens the store selector page, and the store tapped there becomes the user's store`() {
        FeatureFlags.of(backend.state()).set("store_selector", true)
        launchApp()
        awaitFlagsOn(FeatureFlag.STORE_SELECTOR)
        val tab = openAccountTab()
        waitUntil { "Choose my store" in texts(tab) }
        clickRow(tab, "Choose my store")
        val request = waitForStartedActivity(StoreSelectorActivity::class.java)
        val selector = launch(request).get()

        // the page is the current server's, and its link to a store the app serves
        val page = loadedPage(selector)
        // trimEnd removes any trailing slash from the base address, so a base ending in "/" still
        // gives one slash before stores/selector.
        assertEquals(backend.baseUrl().trimEnd('/') + "/stores/selector", page)
        // The store id rides on the page's own address as a storeId query parameter.
        val storeLink = Uri.parse(page).buildUpon().appendQueryParameter("storeId", "69002").build()
        // The assertion requires the helper to report that the link was handled.
        assertTrue(followRedirect(selector, storeLink.toString()))
        waitUntil { selector.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(selector).resultCode)
        // Robolectric delivers no activity result by itself, so main receives the selector's code
        // and intent for the request it started.
        shadowOf(main).receiveResult(request, shadowOf(selector).resultCode, shadowOf(selector).resultIntent)

        val store = app.getSharedPreferences(RemoveStoreIdUseCase.PREFERENCES_NAME, Context.MODE_PRIVATE)
        // The preference file name and key come from RemoveStoreIdUseCase's constants.
        assertEquals("69002", store.getString(RemoveStoreIdUseCase.KEY_STORE_ID, null))
    }
}
