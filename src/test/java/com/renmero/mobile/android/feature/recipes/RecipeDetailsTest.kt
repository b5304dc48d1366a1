package com.renmero.mobile.android.feature.recipes

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.recipes.ui.details.RecipeDetailsActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class RecipeDetailsTest : AppTest() {

    private fun screenTexts(view: View): List<String> {
        layOut(view, 4000)
        return texts(view)
    }

    private fun waitForTexts(view: View, condition: (List<String>) -> Boolean) = try {
        waitUntil { condition(screenTexts(view)) }
    } catch (e: AssertionError) {
        throw AssertionError("Shown: ${screenTexts(view)}", e)
    }

    @Test
    fun `with the app started, a recipe link opens the recipe's details`() {
        launchApp()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renmero://shop/1/recipes/recipe-banana-bread")).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertTrue(launch(intent.setClassName(info.packageName, info.name)).get().isFinishing)

        val details = launch(waitForStartedActivity(RecipeDetailsActivity::class.java)).get().window.decorView
        waitForTexts(details) { "Banana bread" in it && "Mash the bananas and beat in the eggs." in it }
    }
}
