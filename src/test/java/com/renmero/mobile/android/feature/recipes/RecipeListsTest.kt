/*
 * Tests that links into the recipe lists land on the right screens with the expected recipe and
 * collection texts. Each test launches the app, and openLink starts the app's handler for the
 * link, which must finish at once after routing. screen then launches the activity that routing
 * started and returns its root view, where waitForTexts checks the texts shown. The saved-recipes
 * test first adds a recipe id to the backend's saved list.
 */
package com.renmero.mobile.android.feature.recipes

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.recipes.ui.allcollections.RecipeCollectionsActivity
import com.renmero.mobile.android.feature.recipes.ui.collections.RecipesCollectionDetailsActivity
import com.renmero.mobile.android.feature.recipes.ui.savedrecipes.SavedRecipesActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickTag
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.RecipeEndpoints.SavedRecipes
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The recipe lists of the stand-in's data/recipes.json, reached as a customer does, the recipes flag on. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class RecipeListsTest : AppTest() {

    /**
     * Lays the view out again on every check, so texts that appear late are still read.
     */
    private fun waitForTexts(view: View, condition: (List<String>) -> Boolean) = try {
        waitUntil { layOut(view, 4000); condition(texts(view)) }
    } catch (e: AssertionError) {
        // When waitUntil gives up with an AssertionError, it is rethrown with the texts then
        // shown, and the original is kept as the cause.
        throw AssertionError("Shown: ${texts(view)}", e)
    }

    private fun openLink(link: String) {
        // setPackage limits resolution to this app's own handlers, and setting the resolved class
        // makes launch start exactly that activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        // The link activity routes the link and finishes itself, so it must already be finishing
        // here.
        assertTrue(launch(intent.setClassName(info.packageName, info.name)).get().isFinishing)
    }

    /**
     * Waits for an activity of the given type to be started, launches it and returns its decor
     * view for text checks.
     */
    private fun screen(type: Class<out Activity>): View = launch(waitForStartedActivity(type)).get().window.decorView

    @Test
    fun `a recipe collection link opens the collection`() {
        launchApp()
        openLink("renmero://shop/1/recipe-collections/collection-quick")
        waitForTexts(screen(RecipesCollectionDetailsActivity::class.java)) {
            "Suppers on the table in half an hour or less." in it && "Cheese omelette" in it
        }
    }

    @Test
    fun `the saved recipes link lists the recipes the customer saved`() {
        // Adds banana bread to the backend's saved ids before launch, so the app reads it from the
        // start. The check below needs it shown and Cheese omelette not shown.
        SavedRecipes.of(backend.state()).ids().add("recipe-banana-bread")
        launchApp()
        openLink("renmero://shop/1/saved-recipes")
        waitForTexts(screen(SavedRecipesActivity::class.java)) { "Banana bread" in it && "Cheese omelette" !in it }
    }

    @Test
    fun `the recipes link opens the browse tab on the recipes home`() {
        launchApp()
        openLink("renmero://shop/1/recipes")
        waitForTexts(screen(MainActivity::class.java)) { "Quick suppers" in it && "Bake this week" in it }
    }

    @Test
    fun `the recipes home's browse all collections lists every collection`() {
        launchApp()
        openLink("renmero://shop/1/recipes")
        val home = screen(MainActivity::class.java)
        // Waits for the home's collections first, so the browse-all control is there to tap.
        waitForTexts(home) { "Quick suppers" in it }
        clickTag(home, "recipes-home-page-browse-all-collections")
        // The full list must also hold Weekend baking, which the home's check never looked for.
        waitForTexts(screen(RecipeCollectionsActivity::class.java)) { "Quick suppers" in it && "Weekend baking" in it }
    }
}
