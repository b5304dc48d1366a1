/*
 * Opens recipe details from recipe deep links and checks their content, saving, sharing and the
 * meal planner sheet. Each link goes to the activity that declares it, which must finish at once,
 * and the test then launches the RecipeDetailsActivity it started. Text waits lay out the view
 * first and attach the shown texts on timeout. With the meal planner flag set on the backend and
 * seen by the app, Add to meal plan opens a sheet whose Keep me updated closes it, and after the
 * screen is recreated the restored sheet's button shows a confirmation.
 */
package com.renmero.mobile.android.feature.recipes

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.feature.recipes.ui.details.RecipeDetailsActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickTag
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import com.renmero.stub.backend.endpoints.RecipeEndpoints.SavedRecipes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class RecipeDetailsTest : AppTest() {

    private fun screenTexts(view: View): List<String> {
        // Laid out on every read, so content bound after the last pass is measured.
        layOut(view, 4000)
        return texts(view)
    }

    /**
     * On timeout the texts are read again and attached, so the failure shows the screen at that
     * moment.
     */
    private fun waitForTexts(view: View, condition: (List<String>) -> Boolean) = try {
        waitUntil { condition(screenTexts(view)) }
    } catch (e: AssertionError) {
        throw AssertionError("Shown: ${screenTexts(view)}", e)
    }

    /** Opens the recipe's link, as a tap on it elsewhere does; the details screen's controller. */
    private fun openRecipeScreen(recipeId: String): ActivityController<Activity> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renmero://shop/1/recipes/$recipeId")).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        // The link's activity must be finishing right after launch: it only forwards.
        assertTrue(launch(intent.setClassName(info.packageName, info.name)).get().isFinishing)
        // Returns the controller rather than the activity, so a test can recreate the screen.
        return launch(waitForStartedActivity(RecipeDetailsActivity::class.java))
    }

    private fun openRecipe(recipeId: String): FragmentActivity = openRecipeScreen(recipeId).get() as FragmentActivity

    /** Waits for the screen's meal planner sheet and taps its Keep me updated. */
    private fun tapKeepMeUpdated(activity: FragmentActivity) {
        // Assigned inside the poll when a showing sheet is found; read only after waitUntil
        // returns, so it is always set by then.
        lateinit var sheet: DialogFragment
        waitUntil {
            (activity.supportFragmentManager.findFragmentByTag("MealPlannerBottomSheetDialogFragment") as? DialogFragment)
                ?.takeIf { it.dialog?.isShowing == true }?.also { sheet = it } != null
        }
        // Label of the sheet's button, from the recipes feature's string d.
        val keepMeUpdated = app.getString(com.renmero.mobile.android.feature.recipes.R.string.d)
        val sheetView = sheet.dialog!!.window!!.decorView
        waitForTexts(sheetView) { keepMeUpdated in it }
        clickText(sheetView, keepMeUpdated)
    }

    @Test
    fun `with the app started, a recipe link opens the recipe's details`() {
        launchApp()
        val details = openRecipe("recipe-banana-bread").window.decorView
        waitForTexts(details) { "Banana bread" in it && "Mash the bananas and beat in the eggs." in it }
    }

    @Test
    fun `a recipe's details list its ingredients and method, save it and share its link`() {
        // Removed before launch, so saving must add it back on the backend.
        SavedRecipes.of(backend.state()).ids().remove("recipe-omelette")
        launchApp()
        val details = openRecipe("recipe-omelette").window.decorView
        waitForTexts(details) {
            it.containsAll(listOf("4 free-range eggs", "2 tbsp semi-skimmed milk", "Beat the eggs with the milk.", "Cook in a hot pan, add the cheese and fold."))
        }

        clickTag(details, "save-recipe")
        // The save is checked on the backend's saved ids, polled since it is sent asynchronously.
        waitUntil { "recipe-omelette" in SavedRecipes.of(backend.state()).ids() }

        clickTag(details, "share-recipe")
        lateinit var chooser: Intent
        waitUntil {
            // Pops started intents until a chooser; the also captures it for use after the wait.
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }?.also { chooser = it } != null
        }
        // getParcelableExtra(String) is deprecated on newer API levels, hence the suppression.
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the recipe's public link, built from its id.
        assertEquals("https://recipes.example/recipes/recipe-omelette", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun `with the meal planner teaser on, Add to meal plan opens its sheet, and Keep me updated closes it`() {
        // The flag is set on the backend before launch, and awaitFlagsOn waits until the app
        // reports it on.
        FeatureFlags.of(backend.state()).set("meal_planing_false_door", true)
        launchApp()
        awaitFlagsOn(FeatureFlag.MEAL_PLANING_FALSE_DOOR)
        val activity = openRecipe("recipe-banana-bread")
        val details = activity.window.decorView
        waitForTexts(details) { "Add to meal plan" in it }

        clickText(details, "Add to meal plan")
        tapKeepMeUpdated(activity)
        // The sheet closes once its fragment is removed from the manager.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("MealPlannerBottomSheetDialogFragment") == null }
    }

    @Test
    fun `Keep me updated in the meal planner sheet restored with its recreated screen shows the confirmation`() {
        FeatureFlags.of(backend.state()).set("meal_planing_false_door", true)
        launchApp()
        awaitFlagsOn(FeatureFlag.MEAL_PLANING_FALSE_DOOR)
        val screen = openRecipeScreen("recipe-banana-bread")
        val first = screen.get() as FragmentActivity
        waitForTexts(first.window.decorView) { "Add to meal plan" in it }
        clickText(first.window.decorView, "Add to meal plan")
        // The sheet must be showing before recreation, so it is part of the saved state.
        waitUntil { (first.supportFragmentManager.findFragmentByTag("MealPlannerBottomSheetDialogFragment") as? DialogFragment)?.dialog?.isShowing == true }

        // rotated: the screen and its sheet are re-created from their saved state
        val activity = screen.recreate().get() as FragmentActivity
        // tapKeepMeUpdated finds the restored sheet in the new activity's fragment manager.
        tapKeepMeUpdated(activity)

        // The confirmation is expected in the recreated activity's window once the restored button
        // is tapped.
        val confirmation = app.getString(com.renmero.mobile.android.feature.recipes.R.string.meal_planner_keep_me_updated_confirmation)
        waitForTexts(activity.window.decorView) { confirmation in it }
    }
}
