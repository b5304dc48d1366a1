package com.renmero.mobile.android.feature.recipes

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.recipes.ui.search.RecipeSearchResultsActivity
import com.renmero.mobile.android.feature.recipes.ui.search.RecipeSearchSuggestionsActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickTag
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Recipe search from the recipes home's search bar: the term typed opens the search results for it, whose grid shows
 * the recipes found, and a term searched before is offered as a suggestion.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class RecipeSearchTest : AppTest() {

    private fun waitForTexts(view: View, condition: (List<String>) -> Boolean) = try {
        waitUntil { layOut(view, 4000); condition(texts(view)) }
    } catch (e: AssertionError) {
        throw AssertionError("Shown: ${texts(view)}", e)
    }

    /** The recipes home, which the recipes link opens on the browse tab. */
    private fun recipesHome(): View {
        launchApp()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renmero://shop/1/recipes")).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertTrue(launch(intent.setClassName(info.packageName, info.name)).get().isFinishing)
        val home = launch(waitForStartedActivity(MainActivity::class.java)).get().window.decorView
        waitForTexts(home) { "Quick suppers" in it }
        return home
    }

    /** Taps [home]'s search bar and types [term] in the search suggestions screen it opens. */
    private fun typeInSearch(home: View, term: String): View {
        clickTag(home, "recipes-home-page-search-view")
        val suggestions = launch(waitForStartedActivity(RecipeSearchSuggestionsActivity::class.java)).get().window.decorView
        suggestions.findViewById<EditText>(com.renmero.mobile.android.feature.recipes.R.id.et_search_field)!!.setText(term)
        idle()
        return suggestions
    }

    @Test
    fun `a term searched from the recipes home shows its recipes, is suggested the next time, and the suggestion searches it again`() {
        val home = recipesHome()
        typeInSearch(home, "cheddar").findViewById<EditText>(com.renmero.mobile.android.feature.recipes.R.id.et_search_field)!!
            .onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = waitForStartedActivity(RecipeSearchResultsActivity::class.java)
        assertEquals("cheddar", searchedTerm(results))
        waitForTexts(launch(results).get().window.decorView) { "Cheese omelette" in it }

        val suggestions = typeInSearch(home, "ched")
        waitForTexts(suggestions) { "cheddar" in it }
        clickText(suggestions, "cheddar")
        assertEquals("cheddar", searchedTerm(waitForStartedActivity(RecipeSearchResultsActivity::class.java)))
    }

    /** The term that [results], the start of a recipe search results screen, searches. */
    private fun searchedTerm(results: Intent): String {
        @Suppress("DEPRECATION")
        return results.getParcelableExtra<RecipeSearchResultsActivity.RecipeSearchArgs>("ARGS")!!.searchQuery
    }
}
