/*
 * Runs a recipe search-suggestions screen in which an edit field feeds the view model, a Compose
 * view shows suggestions, and view-model events open the results screen. Typed text goes to
 * onSearchTermChanged, and searchTermLiveData writes a term back into the field only when it
 * differs. A keyboard search action or a suggestion tap goes to the view model, whose navigation
 * event starts the results activity and finishes this one. The binding must be inflated before the
 * views and observers are set up, because both read it.
 */
package com.renmero.mobile.android.feature.recipes.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.databinding.ActivityRecipeSearchSuggestionsBinding
import com.renmero.mobile.android.feature.recipes.ui.search.RecipeSearchSuggestionsViewModel.RecipeSearchSuggestionsEvent
import com.renmero.mobile.android.feature.recipes.ui.search.RecipeSearchSuggestionsViewModel.RecipeSearchSuggestionsEvent.NavigateRecipeSearchEvent
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

@AndroidEntryPoint(BaseActivity::class)
class RecipeSearchSuggestionsActivity : Hilt_RecipeSearchSuggestionsActivity() {

    companion object {
        fun createIntent(context: Context) = Intent(context, RecipeSearchSuggestionsActivity::class.java)
    }

    private val viewModel: RecipeSearchSuggestionsViewModel by viewModels()

    private var announcementJob: Job? = null
    private lateinit var binding: ActivityRecipeSearchSuggestionsBinding

    private fun setupObservers() = with(viewModel) {
        events().observe(this@RecipeSearchSuggestionsActivity, EventObserver { handleEvent(it) })

        searchTermLiveData().observe(this@RecipeSearchSuggestionsActivity) { searchTerm ->
            if (binding.etSearchField.text.toString() != searchTerm) {
                binding.etSearchField.setText(searchTerm)
            }
        }

        // The flow is collected only while the activity is resumed, so counts produced in the
        // background are not announced.
        lifecycleScope.launchWhenResumed {
            searchResultCount().collect { numberOfResults ->
                announceForAccessibilityIfNeeded(numberOfResults)
            }
        }
    }

    /**
     * This only acts while touch exploration is on. Each new count cancels the pending toast, so
     * only a count that stays unchanged for 3000 ms is announced. For example, if 12 results
     * arrive and then 5 arrive a second later, only 5 is announced.
     */
    private fun announceForAccessibilityIfNeeded(numberOfResults: Int) {
        val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        if (accessibilityManager?.isTouchExplorationEnabled == true) {
            announcementJob?.cancel()
            announcementJob = lifecycleScope.launchWhenResumed {
                delay(3000)
                Toast.makeText(
                    binding.root.context,
                    resources.getQuantityString(
                        R.plurals.recipe_search_results_announcement,
                        numberOfResults,
                        numberOfResults
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun handleEvent(event: RecipeSearchSuggestionsEvent) = when (event) {
        is NavigateRecipeSearchEvent -> {
            startActivity(
                RecipeSearchResultsActivity.createIntent(
                    context = this,
                    searchQuery = event.searchTerm,
                    recipeSearchSource = event.filter
                )
            )
            // Finishing removes the suggestions screen, so pressing back from the results screen
            // does not return here.
            finish()
        }
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.etSearchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.onSearchTermChanged(charSequence.toString())
                // The clear button is shown only while the field holds text, and it is hidden
                // again once the field is empty.
                binding.clearTextButton.visibility = if (charSequence.isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(editable: Editable) {
                // no-op
            }
        })
        // IME_NULL covers the Enter key on a hardware keyboard. Returning true consumes the
        // action, while any other action returns false and keeps the default handling.
        binding.etSearchField.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_ACTION_DONE,
                EditorInfo.IME_NULL -> {
                    viewModel.onSearchAction()
                    return@setOnEditorActionListener true
                }
                else -> return@setOnEditorActionListener false
            }
        }
        binding.etSearchField.requestFocus()
        binding.clearTextButton.setOnClickListener {
            // Clearing the field fires onTextChanged, which sends an empty term to the view model
            // and hides this button.
            binding.etSearchField.text.clear()
        }
    }

    // region Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is lateinit, so it must be assigned before setContent, setupViews and
        // setupObservers touch it.
        binding = ActivityRecipeSearchSuggestionsBinding.inflate(layoutInflater)

        binding.composeView.setContent {
            SaltTheme {
                // Suggestions come from screenState, and a tap on one is passed straight to
                // onSearchFromSuggestions.
                RecipeSearchSuggestionsScreen(
                    suggestions = viewModel.screenState(),
                    onSearchFromSuggestions = viewModel::onSearchFromSuggestions
                )
            }
        }

        setContentView(binding.root)

        setupViews()

        setupObservers()
    }

    // endregion
}
