/*
 * Checks the instant shop flow, where a button on the tab or on the sheet starts
 * InstantShopLoadingActivity. That activity adds the usual items to the backend basket and reports
 * the outcome in a toast. Before each test the usual items come from the items array of the
 * instant-shop data file. openTab navigates the main nav host to the instant shop graph and
 * returns its current fragment. basket takes a copy of the backend quantities, so before and after
 * snapshots can be compared.
 */
package com.renmero.mobile.android.feature.instantshop

import android.content.Context
import android.net.ConnectivityManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonParser
import com.renmero.mobile.android.feature.instantshop.navigation.InstantShopBottomSheetNavigator
import com.renmero.mobile.android.feature.instantshop.ui.InstantShopLoadingActivity
import com.renmero.mobile.android.lib.instantshop.navigation.InstantShopBottomSheetParams
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.mobile.android.testing.AppTest
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import com.renmero.stub.backend.endpoints.InstantShopEndpoints.UsualItems
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class InstantShopTabTest : AppTest() {

    @Before
    fun usualItems() {
        UsualItems.of(backend.state()).set(backend.state().data("instant-shop").asJsonObject.getAsJsonArray("items"))
    }

    private fun openTab(): Fragment {
        val activity = launchApp().get() as MainActivity
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        host.navController.navigate(R.id.nav_graph_instantshop)
        idle()
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * The copy keeps a snapshot fixed while the backend basket changes.
     */
    private fun basket(): Map<String, Int> = HashMap(BasketState.of(backend.state()).items())

    @Test
    fun `the tab's button fills the basket with the usual products and says how many were added`() {
        val before = basket()
        val tab = openTab()
        assertTrue(texts(tab.requireView()).containsAll(listOf("Instant shop", "Add to cart")))

        clickText(tab.requireView(), "Add to cart")
        // The intent the tab started is launched for real, and the test waits for the loading
        // screen to finish itself.
        val loading = launch(waitForStartedActivity(InstantShopLoadingActivity::class.java))
        waitUntil { loading.get().isFinishing }

        // Products 100101, 100103 and 100104 rise by 2, 1 and 1, which is 4 units in all. The
        // toast still says 3, so it counts products, not units.
        assertEquals((before["100101"] ?: 0) + 2, basket()["100101"])
        assertEquals((before["100103"] ?: 0) + 1, basket()["100103"])
        assertEquals((before["100104"] ?: 0) + 1, basket()["100104"])
        assertEquals("3 products added to your basket", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `when the server can't add the products the basket is left as it was and the user is told`() {
        // A single item with quantity 999 is the order the server refuses.
        UsualItems.of(backend.state()).set(JsonParser.parseString("""[{"productId": "100101", "quantity": 999}]""").asJsonArray)
        val before = basket()
        val tab = openTab()

        clickText(tab.requireView(), "Add to cart")
        val loading = launch(waitForStartedActivity(InstantShopLoadingActivity::class.java))
        waitUntil { loading.get().isFinishing }

        // The whole basket must match the snapshot, not just product 100101.
        assertEquals(before, basket())
        assertEquals(app.getString(R.string.instant_shop_loading_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `the instant shop sheet the basket opens through the navigator starts instant shop too`() {
        val activity = launchApp().get() as MainActivity
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment

        // The navigator receives the current destination fragment and a null second argument.
        InstantShopBottomSheetNavigator().navigate(InstantShopBottomSheetParams(host.childFragmentManager.primaryNavigationFragment!!, null))
        idle()
        // single() fails unless exactly one dialog fragment was added.
        val sheet = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertTrue(texts(sheet.requireView()).contains("Add to cart"))

        clickText(sheet.requireView(), "Add to cart")
        waitForStartedActivity(InstantShopLoadingActivity::class.java)
    }

    @Test
    fun `offline, the button says there is no network and doesn't open the loading screen`() {
        val tab = openTab()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info, the app reads the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        startedActivities()

        clickText(tab.requireView(), "Add to cart")
        idle()

        assertEquals(app.getString(R.string.instant_shop_tab_no_network_error), ShadowToast.getTextOfLatestToast())
        // A null next started activity means no loading screen was started by the click.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
