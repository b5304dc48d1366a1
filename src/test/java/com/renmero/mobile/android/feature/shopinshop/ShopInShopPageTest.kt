package com.renmero.mobile.android.feature.shopinshop

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.home.ui.HomeFragment
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.shopinshop.ui.ShopInShopFragment
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.testTags
import com.renmero.mobile.android.testing.texts
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import com.renmero.mobile.android.feature.shopinshop.R as ShopInShopR

/** A shop-in-shop link (renmero://shop/{store}/shop-in-shop/{urlKey}) opens that brand store's page in the main screen. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h3000dp")
class ShopInShopPageTest : AppTest() {

    @Test
    fun `a shop-in-shop link opens the page with its sections and products`() {
        val (main, host) = openLink("dairy-farm")
        // page(host) is null until navigation reaches the shop-in-shop destination, and its view
        // is null until created. In both cases the let block yields null, not true, so the wait
        // retries instead of failing.
        waitUntil {
            page(host)?.view?.let { view ->
                layOut(main.window.decorView, 5000)
                // The rich text keeps its paragraph's line break, and a card's title is cleared from the semantics:
                // the page's three products are read as their cards and prices.
                testTags(view).count { it == "product_card" } == 3 &&
                    texts(view).map(String::trim).containsAll(listOf("Fresh from the farm every morning", "£1.45", "£2.75", "£3.50"))
            } == true
        }
    }

    @Test
    fun `the page's menu button opens its navigation bar's menu`() {
        val (main, host) = openLink("dairy-farm")
        // The button's label comes from the app's string resources, so the test matches whatever
        // text the resource holds.
        val menuButton = app.getString(R.string.hub_fruit_and_veggies_service_category_title)
        waitUntil { page(host)?.view?.let { layOut(main.window.decorView, 5000); menuButton in texts(it) } == true }

        val page = page(host)!!
        clickText(page.requireView(), menuButton)
        idle()
        // This sheet is looked up in the page fragment's child fragment manager, so the page shows
        // it as a child of itself.
        val sheet = page.childFragmentManager.findFragmentByTag("NavigationBarMenuBottomSheet") as DialogFragment
        assertTrue(texts(sheet.requireView()).containsAll(listOf("Cheese", "Milk")))
    }

    @Test
    fun `a page the server does not know shows not found, whose button goes back`() {
        val (main, host) = openLink("no-such-shop")
        // The not-found text and the back button's label come from the feature module's resources,
        // imported as ShopInShopR.
        val notFound = app.getString(ShopInShopR.string.j)
        waitUntil { page(host)?.view?.let { layOut(main.window.decorView, 5000); notFound in texts(it) } == true }

        clickText(page(host)!!.requireView(), app.getString(ShopInShopR.string.h))
        // The button counts as going back once home is again the nav host's primary fragment.
        waitUntil { host.childFragmentManager.primaryNavigationFragment is HomeFragment }
    }

    /**
     * Returns the main activity and its nav host so callers can poll the current page. The store
     * segment of the link is fixed at 1, and only the url key varies.
     */
    private fun openLink(urlKey: String): Pair<MainActivity, NavHostFragment> {
        launchApp()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renmero://shop/1/shop-in-shop/$urlKey")).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        // The activity the link resolves to must finish at once. The MainActivity intent it
        // started is then taken from the recorded starts and launched.
        assertTrue(launch(intent.setClassName(info.packageName, info.name)).get().isFinishing)
        val main = launch(waitForStartedActivity(MainActivity::class.java)).get() as MainActivity
        return main to main.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
    }

    /**
     * Returns null while any other destination is primary, which lets callers poll until the page
     * arrives.
     */
    private fun page(host: NavHostFragment) = host.childFragmentManager.primaryNavigationFragment as? ShopInShopFragment
}
