/*
 * Follows deep links end to end. Each link is resolved through the manifest to the link activity,
 * which must finish at once and start MainActivity. The tests then read MainActivity's navigation
 * controller to check the destination and the entry beneath it. In the store-selector case, a
 * backend feature flag is turned on, the test waits for the app to see it before sending the link,
 * and the flag is turned off again at the end.
 */
package com.renmero.mobile.android.common.navigation

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.texts
import com.renmero.mobile.android.testing.AppTest
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class DeepLinkTest : AppTest() {

    @Test
    fun `a link to one order opens its details over the orders list on the main screen`() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renmero://shop/1/orders/ORD-20041")).setPackage(app.packageName)
        // With the package set, resolveActivity finds the activity the manifest declares for this
        // link.
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        val interceptor = launch(intent.setClassName(info.packageName, info.name)).get()
        assertTrue(interceptor.isFinishing)

        val main = launch(waitForStartedActivity(MainActivity::class.java)).get() as FragmentActivity
        val navController = (main.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).navController
        // Navigation happens after MainActivity starts, so the test waits for the destination.
        waitUntil { navController.currentDestination?.id == R.id.orderDetailsFragment }
        // The order id from the link's path arrives as an OrderReference argument.
        assertEquals(OrderReference("ORD-20041"), navController.currentBackStackEntry!!.arguments!!.get("orderRef"))
        // The orders list sits beneath the details, so going back returns to it.
        assertEquals(R.id.ordersFromUriFragment, navController.previousBackStackEntry?.destination?.id)
        // The details screen shows the order id once its data has loaded.
        waitUntil { texts(main.window.decorView).any { "ORD-20041" in it } }
    }

    @Test
    fun `a promotions link opens the browse tab on the promotions container`() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renmero://shop/1/promotions")).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertTrue(launch(intent.setClassName(info.packageName, info.name)).get().isFinishing)

        val main = launch(waitForStartedActivity(MainActivity::class.java)).get() as FragmentActivity
        val navController = (main.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).navController
        waitUntil { navController.currentDestination?.id == R.id.browse_promotions_container }
        // The promotions destination is stacked above the browse container.
        assertEquals(R.id.browse_container_fragment, navController.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun `with the store selector on, a link that names no store is opened and the link screen closes`() {
        FeatureFlags.of(backend.state()).set("store_selector", true)
        launchApp()
        // Waits until the app has fetched the flag; otherwise the link would be handled with the
        // selector off.
        awaitFlagsOn(FeatureFlag.STORE_SELECTOR)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renmero://shop")).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertTrue(launch(intent.setClassName(info.packageName, info.name)).get().isFinishing)
        waitForStartedActivity(MainActivity::class.java)
        // Turns the flag off again in the backend state.
        FeatureFlags.of(backend.state()).set("store_selector", false)
    }
}
