/*
 * Tests the shop-for-ingredients screens reached from a recipe's details: the view-based screen
 * when the compose_shop_for_ingredients flag is off and the Compose screen when it is on. Each
 * test sets the flag in the backend, launches the app, waits for the flag to take effect and sets
 * the signed-in preference. shop then opens the recipe's link, taps Shop for ingredients and waits
 * for the expected prices. Products are found by price, through the view tree or the Compose
 * semantics tree, and the basket is read back from the backend to check what the add did.
 */
package com.renmero.mobile.android.feature.recipes

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.common.ui.view.ConfigurableProductCardView
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.feature.authentication.sso.login.presentation.SsoLoginActivity
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.ui.details.RecipeDetailsActivity
import com.renmero.mobile.android.feature.recipes.ui.shopforingredients.ShopForIngredientsActivity
import com.renmero.mobile.android.feature.recipes.ui.shopforingredients.ShopForIngredientsComposeActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.composeRoots
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * A recipe's Shop for ingredients opens the products of its ingredients (the stand-in's GET
 * v1/recipes/{id}/ingredients), the Epoxy version (view product cards) or, with the compose_shop_for_ingredients flag
 * on, the Compose one; a product's add button puts it in the basket.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class ShopForIngredientsTest : AppTest() {

    /**
     * Read again on each access from the backend's basket state, mapping product id to quantity; a
     * product not in the basket gives null.
     */
    private val basketItems get() = BasketState.of(backend.state()).items()

    /** Opens the recipe's details from its link and taps Shop for ingredients. */
    private fun shopForIngredientsOf(recipeId: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renmero://shop/1/recipes/$recipeId")).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        // The link activity must already be finishing, having passed the link on to the recipe
        // details.
        assertTrue(launch(intent.setClassName(info.packageName, info.name)).get().isFinishing)
        val details = launch(waitForStartedActivity(RecipeDetailsActivity::class.java)).get().window.decorView
        // Lays the details out and polls until the button text shows, so the click below has
        // something to hit.
        waitUntil { layOut(details, 4000); "Shop for ingredients" in texts(details) }
        clickText(details, "Shop for ingredients")
    }

    private fun waitForTexts(view: View, condition: (List<String>) -> Boolean) = try {
        waitUntil { layOut(view, 4000); condition(texts(view)) }
    } catch (e: AssertionError) {
        throw AssertionError("Shown: ${texts(view)}", e)
    }

    /** Taps the add button of the Compose product card that shows [price]. */
    private fun addOnComposeCard(view: View, price: String) {
        // The add button is matched by the app's add-to-basket string inside its content
        // description, not by a fixed text.
        val add = app.getString(com.renmero.mobile.android.core.ui.R.string.counter_add_to_basket)
        // Walks every Compose root's unmerged semantics tree, so each text stays on its own node.
        // It takes the first node tagged product_card that has a node (itself or below) whose text
        // equals price exactly; first throws if none matches.
        val card = composeRoots(view).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }.first { node ->
            node.config.getOrNull(SemanticsProperties.TestTag) == "product_card" &&
                nodes(node).any { child -> child.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == price } }
        }
        // Takes the first node in that card whose content description holds the add string and
        // invokes its OnClick action directly instead of by a touch; the !! fails the test if the
        // node has no action.
        nodes(card).first { add in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Taps the counter's add button of the view product card that shows [price]. */
    private fun addOnViewCard(view: View, price: String) {
        // Takes the first product card whose texts contain price, then finds the counter inside it
        // and its add button, and clicks the button.
        val card = viewCards(view).first { price in texts(it) }
        card.findViewById<View>(R.id.counter)!!.findViewById<View>(R.id.add_button)!!.performClick()
    }

    /**
     * Depth-first search of the view tree that keeps each ConfigurableProductCardView and does not
     * descend into it.
     */
    private fun viewCards(view: View): List<ConfigurableProductCardView> = when (view) {
        is ConfigurableProductCardView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { viewCards(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Flattens a semantics subtree in pre-order with the node first, so a card's own config is
     * checked along with its descendants'.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** Shops for [recipeId]'s ingredients on [screenType] and waits for the products priced [prices]. */
    private fun shop(recipeId: String, screenType: Class<out Activity>, prices: List<String>): View {
        shopForIngredientsOf(recipeId)
        val screen = launch(waitForStartedActivity(screenType)).get().window.decorView
        // containsAll needs each price as a whole shown text; their order and any other texts
        // don't matter.
        waitForTexts(screen) { it.containsAll(prices) }
        return screen
    }

    /** Adds the product priced [price], [productId], with [add] and waits for one more of it in the basket. */
    private fun addsOne(screen: View, price: String, productId: String, add: (View, String) -> Unit) {
        // A product not yet in the basket counts as 0, so the wait expects exactly 1; for example,
        // 2 before means 3 after.
        val before = basketItems[productId] ?: 0
        add(screen, price)
        // A count that skips past before + 1 never meets this wait, so a double add fails the test
        // too.
        waitUntil { basketItems[productId] == before + 1 }
    }

    private fun useComposeVersion() {
        // Set in the backend before launch so the app starts with the flag on; awaitFlagsOn then
        // waits until the app reads it as on.
        FeatureFlags.of(backend.state()).set("compose_shop_for_ingredients", true)
        launchApp()
        awaitFlagsOn(FeatureFlag.COMPOSE_SHOP_FOR_INGREDIENTS)
    }

    @Test
    fun `shopping for a recipe's ingredients lists their products, and one is added to the basket`() {
        // Set off explicitly instead of relying on the backend's default, so this test reaches the
        // view-based screen.
        FeatureFlags.of(backend.state()).set("compose_shop_for_ingredients", false)
        launchApp()
        awaitFlagsOff(FeatureFlag.COMPOSE_SHOP_FOR_INGREDIENTS)
        // Signed in, so the add reaches the basket instead of opening the login.
        app.preferences.setLoggedIn(true)
        val screen = shop("recipe-omelette", ShopForIngredientsActivity::class.java, listOf("£2.75", "£3.50", "£1.45"))
        // 100101 is the product priced £1.45 among the omelette's ingredients.
        addsOne(screen, "£1.45", "100101", ::addOnViewCard)
    }

    @Test
    fun `with the Compose version on, shopping for the ingredients adds a product to the basket`() {
        useComposeVersion()
        app.preferences.setLoggedIn(true)
        val screen = shop("recipe-banana-bread", ShopForIngredientsComposeActivity::class.java, listOf("£0.95", "£2.75", "£1.90"))
        addsOne(screen, "£1.90", "100108", ::addOnComposeCard)
    }

    @Test
    fun `a signed-out customer's add opens the login and adds nothing`() {
        useComposeVersion()
        app.preferences.setLoggedIn(false)
        val screen = shop("recipe-banana-bread", ShopForIngredientsComposeActivity::class.java, listOf("£1.90"))
        // May be null if the product isn't in the basket; the assert compares with that same
        // value, so null must stay null.
        val before = basketItems["100108"]
        addOnComposeCard(screen, "£1.90")
        // A signed-out add must start the login activity before the unchanged basket is checked.
        waitForStartedActivity(SsoLoginActivity::class.java)
        assertEquals(before, basketItems["100108"])
    }
}
