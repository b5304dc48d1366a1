package com.renmero.mobile.android.feature.favorites

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.feature.favorites.ui.FavoritesFragment
import com.renmero.mobile.android.testing.MyProductsTest
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith

/** With the compose_favorites flag off, the Favourites tab shows its Epoxy version. */
@RunWith(AndroidJUnit4::class)
class FavoritesEpoxyTest : MyProductsTest() {

    @Test
    fun `with compose_favorites off, the Favourites tab lists the favourites under the offers switch`() {
        FeatureFlags.of(backend.state()).set("compose_favorites", false)
        // synced as a signed-in start syncs, with the account's details that the container's tabs wait for
        app.preferences.setLoggedIn(true)
        runBlocking { app.userServicesLoader.load(false) }
        waitUntil { !app.isFeatureEnabled.isFeatureEnabled(FeatureFlag.COMPOSE_FAVORITES) }

        val favourites = shown<FavoritesFragment>(openMyProductsTab("Favourites"))
        waitUntil { screenTexts(favourites).containsAll(listOf("Show offers only", "£0.95", "£1.90", "£3.50")) }
    }
}
