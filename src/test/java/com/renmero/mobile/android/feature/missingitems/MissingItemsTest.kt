/*
 * Opens the missing items screen from HomeFragment with a fixed AddAllToBasketResult, once for
 * each navigation event. Each result holds two unavailable products built by item and two
 * messages, and goes through home's shoppingNavigator. After each opening the test reads the list
 * rows and clicks the footer. With GoToPreviousScreen the nav host returns to HomeFragment. With
 * GoToBasket a new MainActivity starts, and its nav host must reach the basket graph.
 */
package com.renmero.mobile.android.feature.missingitems

import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.domain.model.BasketInfo
import com.renmero.mobile.android.core.common.domain.model.Price
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableItem
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableReason
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.feature.home.ui.HomeFragment
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.missingitems.ui.MissingItemsFragment
import com.renmero.mobile.android.lib.missingitems.domain.model.AddAllToBasketResult
import com.renmero.mobile.android.lib.missingitems.navigation.MissingItemsFragmentNavigationParams
import com.renmero.mobile.android.lib.missingitems.ui.MissingItemsNavigationEvent
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.texts
import fr.monoprix.ocommerce.R
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The missing items screen, as a screen that added several products to the basket opens it with what it could not
 * add: it lists those products with why each is missing (lib.orderchanges' rows) under the caller's messages, and
 * its button leads where the caller asked, back to it or on to the basket. (Opened from the home screen with both
 * kinds of result; PromotionPageTest reaches it from the promotion page's "add all".)
 */
@RunWith(AndroidJUnit4::class)
class MissingItemsTest : AppTest() {

    /**
     * Builds an unavailable line whose product uses the name as id, retailer reference and
     * description. Every other field is fixed (price 2.50 EUR, not available, nothing in the
     * basket), so rows differ only by name and reason.
     */
    private fun item(name: String, reason: UnavailableReason) = UnavailableItem(
        product = ProductItem(
            productId = name, retailerProductId = RetailerProductReference(name), description = name,
            productSize = "1", isFeatured = false, price = Price(Money.of(CurrencyUnit.EUR, 2.5), null, null, null),
            grossPrice = null, isFavorite = false, isInList = false, quantityRestrictionGroup = null, brand = "",
            leadPromotion = null, timeRestricted = false, timeRestriction = null, inCurrentCatalog = true,
            imageIds = emptyList(), guaranteedProductLife = null, available = false, promotedCampaign = null,
            basketInfo = BasketInfo(0, false), isCatchWeightItem = false, depositPrice = null,
            additionalProductCharge = null, numberOfAlternatives = 0, isVerifiedPurchase = false, categoryPath = emptyList(),
        ),
        quantity = 1,
        reason = reason,
    )

    /**
     * The nav host's current screen must be HomeFragment, otherwise the cast throws
     * ClassCastException. Each call therefore needs home back on top, as the first footer click
     * ensures before the second call.
     */
    private fun open(host: NavHostFragment, event: MissingItemsNavigationEvent): MissingItemsFragment {
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        // The messages are plain strings shown as given; their counts are not checked against the
        // list.
        val result = AddAllToBasketResult(
            missingItemsNavigationEvent = event,
            errorMessage = "Some products were not added",
            itemsAddedMessage = "1 of 3 products added",
            unavailableItems = listOf(
                item("Mature cheddar 400 g", UnavailableReason.OUT_OF_STOCK),
                item("Cider 4 x 440 ml", UnavailableReason.UNKNOWN_PRODUCT),
            ),
        )
        home.shoppingNavigator.navigate(MissingItemsFragmentNavigationParams(home, result))
        // idle() lets the navigation finish, so the primary fragment read next is the missing
        // items screen.
        idle()
        return host.childFragmentManager.primaryNavigationFragment as MissingItemsFragment
    }

    @Test
    fun `the products not added are listed with why, and the button leads back or to the basket`() {
        // Set before launchApp so the app starts with a logged-in user.
        app.preferences.setLoggedIn(true)
        val activity = launchApp().get() as MainActivity
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment

        val screen = open(host, MissingItemsNavigationEvent.GoToPreviousScreen)
        // Rows fill in after the screen opens, so the test waits for a product name before reading
        // them.
        waitUntil { "Mature cheddar 400 g" in texts(screen.requireView()) }
        // "f" and "g": the first commit's hidden names of the out-of-stock and unknown-product reasons.
        val rows = textsOfAllRows(screen.requireView().requireViewById(R.id.missingItemsRecyclerView))
        assertTrue(
            rows.toString(),
            rows.containsAll(listOf("Some products were not added", "1 of 3 products added", "Mature cheddar 400 g", "f", "Cider 4 x 440 ml", "g")),
        )
        // With GoToPreviousScreen the footer pops back, so after idle home is the primary fragment
        // again.
        screen.requireView().requireViewById<Button>(R.id.listFooter).performClick()
        idle()
        assertTrue(host.childFragmentManager.primaryNavigationFragment is HomeFragment)

        // Opened a second time from home, now with GoToBasket; here the footer starts a new
        // MainActivity instead of popping back.
        val toBasket = open(host, MissingItemsNavigationEvent.GoToBasket)
        toBasket.requireView().requireViewById<Button>(R.id.listFooter).performClick()
        // waitForStartedActivity returns the intent started for MainActivity; launch creates that
        // activity so its nav host can be read.
        val basket = launch(waitForStartedActivity(MainActivity::class.java)).get() as MainActivity
        val basketHost = basket.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // The basket is recognised by its parent graph, nav_graph_basket, not by a single
        // destination id.
        waitUntil { basketHost.navController.currentDestination?.parent?.id == R.id.nav_graph_basket }
        assertEquals(R.id.nav_graph_basket, basketHost.navController.currentDestination?.parent?.id)
    }
}
