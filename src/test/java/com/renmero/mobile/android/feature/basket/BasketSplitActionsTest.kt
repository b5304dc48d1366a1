/*
 * Tests of the basket screen opened by the main toolbar's basket button, run against the backend's
 * basket, slot reservation and feature flag state. setBasket brings the backend basket to given
 * quantities by sending only the differences. restore uses it after each test to put back the
 * basket captured when the test instance was made, and turns the split flag off. openBasket signs
 * in, launches the app, taps the basket button, delivers the resulting MainActivity intent to the
 * running screen and waits for a total. Compose controls are found through their semantics nodes
 * by test tag or content description, and their OnClick actions are invoked directly.
 */
package com.renmero.mobile.android.feature.basket

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.testing.consentToAnalytics
import com.renmero.mobile.android.feature.instantshop.ui.InstantShopLoadingActivity
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.clickTopIcons
import com.renmero.mobile.android.testing.composeRoots
import com.renmero.mobile.android.testing.testTags
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import com.renmero.stub.backend.endpoints.SlotReservationEndpoints.ReservationState
import fr.monoprix.ocommerce.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** What the customer does in the split basket, opened from the main toolbar's basket button. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class BasketSplitActionsTest : AppTest() {

    /**
     * Read afresh from the backend on each use, as a map of product id to quantity.
     */
    private val basket get() = BasketState.of(backend.state()).items()

    /**
     * Taken when the test instance is created, before the test changes anything; restore returns
     * the basket to it.
     */
    private val itemsAtStart = basket

    private fun setBasket(quantities: Map<String, Int>) {
        // Each product in either map gets its target minus its current quantity, and unchanged
        // products are dropped. From {MILK=1, RICE=2} towards {MILK=2}, the changes are {MILK=+1,
        // RICE=-2}.
        val changes = (basket.keys + quantities.keys).associateWith { (quantities[it] ?: 0) - (basket[it] ?: 0) }
            .filterValues { it != 0 }
        // No call is made when the basket already matches.
        if (changes.isNotEmpty()) changeBasket(changes)
    }

    @After
    fun restore() {
        // Runs after each test, passed or failed, so one test's split flag and basket do not carry
        // into the next.
        FeatureFlags.of(backend.state()).set("enable_basket_split", false)
        setBasket(itemsAtStart)
    }

    /** Starts the app signed in and taps the toolbar's basket button; [beforeOpening] runs on the main screen. */
    private fun openBasket(beforeOpening: () -> Unit = {}): View {
        // Logged in before launch, so the main screen starts as a signed-in user's.
        app.preferences.setLoggedIn(true)
        val main = launchApp()
        val activity = main.get()
        // Runs after the main screen has launched but before the basket button is touched, so a
        // test can wait there for a flag.
        beforeOpening()
        val button = activity.findViewById<View>(R.id.basket_button_reduced)!!
        waitUntil { button.visibility == View.VISIBLE }
        button.performClick()
        // The tap starts MainActivity again. That intent is delivered to the running scenario as a
        // new intent instead of launching a second screen, so the basket shows in the same window.
        main.newIntent(waitForStartedActivity(MainActivity::class.java))
        val root = activity.window.decorView
        // Any text that starts with "Total £" marks the basket as loaded.
        waitFor(root) { shown -> shown.any { it.startsWith("Total £") } }
        return root
    }

    /**
     * Waits like waitUntil on the texts under [view], but a timeout names everything shown.
     */
    private fun waitFor(view: View, condition: (List<String>) -> Boolean) = try {
        waitUntil { condition(texts(view)) }
    } catch (e: AssertionError) {
        throw AssertionError("Shown: ${texts(view)}", e)
    }

    private fun shownDialog(text: String): Dialog {
        // Finds the last dialog still showing that holds [text]. Dismissed dialogs stay in
        // getShownDialogs, so isShowing filters them out.
        fun find() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && text in texts(it.window!!.decorView) }
        try {
            waitUntil { find() != null }
        } catch (e: AssertionError) {
            throw AssertionError("Dialogs: ${ShadowDialog.getShownDialogs().map { texts(it.window!!.decorView) }}", e)
        }
        // The dialog is found again after the wait, because the wait's lambda only reports whether
        // one exists.
        return find()!!
    }

    @Test
    fun `the + of a product in the opened group puts one more of it in the basket`() {
        setBasket(mapOf(MILK to 1))
        val root = openBasket()
        // Tapping the single total text opens the group. single fails if the screen shows no total
        // or more than one.
        clickText(root, texts(root).single { it.startsWith("Total £") })
        waitFor(root) { "£1.45" in it }

        val add = app.getString(com.renmero.mobile.android.core.ui.R.string.counter_add_to_basket)
        // single requires exactly one counter on screen, and only the milk is in the basket here.
        val counter = composeRoots(root).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .single { it.config.getOrNull(SemanticsProperties.TestTag) == "product_card_counter" }
        // Inside the counter, the add control is the first node whose content description contains
        // the add-to-basket string. config[...] throws if that node has no OnClick.
        nodes(counter).first { add in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()

        waitUntil { basket[MILK] == 2 }
        // Comparing the whole map also checks that no other product was added.
        assertEquals(mapOf(MILK to 2), basket)
    }

    @Test
    fun `emptying the basket, once confirmed, takes every product out and shows the empty basket`() {
        setBasket(mapOf(MILK to 1, RICE to 2))
        val root = openBasket()
        // The next step expects this R.string.m text to lead to the confirm dialog.
        clickText(root, app.getString(com.renmero.mobile.feature.basket.R.string.m))

        val dialog = shownDialog("Empty your basket?")
        clickText(dialog.window!!.decorView, "Empty basket")

        waitUntil { basket.isEmpty() }
        // The empty state must show, and no total may remain.
        waitFor(root) { "Continue shopping" in it && it.none { text -> text.startsWith("Total £") } }
    }

    @Test
    fun `checking out a basket over its minimum extends the hold on its delivery slot`() {
        // eight cheddars on offer (£28.00) are over the £25.00 minimum
        setBasket(mapOf(CHEDDAR to 8))
        // The count before checkout, so the wait below needs exactly one more extension.
        val extensions = ReservationState.of(backend.state()).extensions()
        val root = openBasket()
        clickText(root, "Checkout")

        waitUntil { ReservationState.of(backend.state()).extensions() == extensions + 1 }
    }

    @Test
    fun `a basket in two deliveries explains them in the multiple-deliveries sheet`() {
        FeatureFlags.of(backend.state()).set("enable_basket_split", true)
        // the parasol goes by parcel, apart from the groceries
        setBasket(mapOf(MILK to 1, PARASOL to 1))
        // Waits for the flag before the button is tapped, so the basket opens with the split on.
        openBasket { awaitFlagsOn(FeatureFlag.ENABLE_BASKET_SPLIT) }

        val sheet = texts(shownDialog("Your basket arrives in several deliveries").window!!.decorView)
        assertTrue(sheet.toString(), sheet.any { "split into 2 deliveries" in it })
        // One text must name parcel delivery and another must name delivery without parcel, so
        // both deliveries are listed.
        assertTrue(sheet.toString(), sheet.any { "Parcel delivery" in it } && sheet.any { "Delivery" in it && "Parcel" !in it })
    }

    @Test
    fun `taking out the products instant shop just added removes them and reports each removal`() {
        setBasket(mapOf(RICE to 1))
        app.preferences.setLoggedIn(true)
        val main = launchApp()
        val activity = main.get() as MainActivity
        // Consent is given before instant shop runs. The removal events checked at the end are
        // read from app.firebaseAnalytics.loggedEvents.
        app.consentToAnalytics()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        host.navController.navigate(R.id.nav_graph_instantshop)
        // idle lets the navigation finish, so primaryNavigationFragment is the instant shop
        // screen.
        idle()
        clickText(host.childFragmentManager.primaryNavigationFragment!!.requireView(), "Add to cart")
        val loading = launch(waitForStartedActivity(InstantShopLoadingActivity::class.java))
        // The loading screen must finish before the next started MainActivity intent is delivered
        // to the running scenario.
        waitUntil { loading.get().isFinishing }
        main.newIntent(waitForStartedActivity(MainActivity::class.java))
        val root = activity.window.decorView
        // "Q" must be shown along with the total before it is tapped.
        waitFor(root) { shown -> shown.any { it.startsWith("Total £") } && "Q" in shown }

        // the remove-instant-shop button and its dialog's confirm button (their texts are the hidden names' own)
        clickText(root, "Q")
        clickText(shownDialog("O0").window!!.decorView, "o")

        // Only the rice from setBasket remains, so every product that instant shop added was taken
        // out.
        waitUntil { basket == mapOf(RICE to 1) }
        val removals = app.firebaseAnalytics.loggedEvents
            .filter { it.name == "remove_from_cart" && it.bundle.getString("action_type") == "REMOVE_SMART_SHOP_ITEMS" }
        // One remove_from_cart event with this action_type is expected per removal, three in all.
        assertEquals(3, removals.size)
    }

    @Test
    fun `a product card's top icons open its add-to-lists sheet`() {
        setBasket(mapOf(MILK to 1))
        val root = openBasket()
        clickText(root, texts(root).single { it.startsWith("Total £") })
        waitUntil { "product_card_top_icons" in testTags(root) }

        clickTopIcons(root)
        // The wait inside shownDialog is the check: it throws if no dialog showing Weekly shop
        // appears.
        shownDialog("Weekly shop")
    }

    @Test
    fun `the basket's advert banner, tapped, opens its link`() {
        setBasket(mapOf(MILK to 1))
        val root = openBasket()
        // the stand-in's trolley banner (data/adverts.json trolley-1), drawn alone as a clickable banner
        waitUntil { "hero-banner_trolley-1" in testTags(root) }
        val banner = composeRoots(root).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { it.config.getOrNull(SemanticsProperties.TestTag) == "hero-banner_trolley-1" }
        // The tap is sent to the first node in the banner's subtree that has an OnClick.
        nodes(banner).firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()

        // its link, renmero://shop/1/shop-in-shop/dairy-farm, opens the dairy farm's page in the main screen
        var opened: Intent? = null
        waitUntil {
            // Each attempt drains the queued started intents until nextStartedActivity returns
            // null. Drained intents are gone, so a match is kept in opened across attempts with
            // ?:. Intents without the extra read as 0 and are skipped.
            opened = opened ?: generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.getIntExtra("main_destination_id", 0) == R.id.nav_graph_shop_in_shop }
            opened != null
        }
        assertEquals("dairy-farm", opened!!.getBundleExtra("main_destination_arguments")!!.getString("shopInShopUrlKey"))
    }

    /**
     * Lists nodes in pre-order: a node, then each child's subtree in turn. A root with children A
     * (which has child C) and B gives [root, A, C, B].
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * Product ids, as the backend's basket keys them.
     */
    private companion object {
        const val MILK = "100101"
        const val CHEDDAR = "100105"
        const val RICE = "100109"
        const val PARASOL = "100112"
    }
}
