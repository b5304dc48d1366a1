/*
 * Hosts a search box in the toolbar above a Compose suggestions list and relays user input to
 * SearchEntryViewModel. Text changes and submits from the SearchView, plus suggestion clicks and
 * impressions from the Compose screen, all go to the view model. The view model's state stream
 * drives accessibility announcements and error toasts, and its event stream launches search
 * results. onCreate must assign the binding before setupSearchView and populateSearchTerm run,
 * since both read it, and starts both collectors only after the views exist.
 */
package com.renmero.mobile.android.feature.search.entry.view

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.util.finishWithTransition
import com.renmero.mobile.android.feature.search.R
import com.renmero.mobile.android.feature.search.databinding.ActivitySearchEntryBinding
import com.renmero.mobile.android.feature.search.entry.viewmodel.SearchEntryState
import com.renmero.mobile.android.feature.search.entry.viewmodel.SearchEntryViewModel
import com.renmero.mobile.android.feature.search.navigation.SearchResultsLauncher
import com.renmero.mobile.android.lib.config.model.Config
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
class SearchEntryActivity : Hilt_SearchEntryActivity() {

    @Inject
    lateinit var searchResultsLauncher: SearchResultsLauncher

    @Inject
    lateinit var config: Config

    @Inject
    lateinit var isFeatureFlagEnabled: IsFeatureEnabledUseCase

    @Inject
    lateinit var viewModelFactory: SearchEntryViewModel.Factory

    /**
     * Created lazily through the injected factory. A missing PAGE_VIEW_ID extra gives a null
     * pageViewId, while a string that is not a UUID makes UUID.fromString throw.
     */
    private val viewModel: SearchEntryViewModel by viewModels {
        ViewModelFactory(
            Provider {
                viewModelFactory.create(
                    pageViewId = intent.getStringExtra("PAGE_VIEW_ID")?.let { UUID.fromString(it) }
                )
            }
        )
    }

    /**
     * Passed to the Compose screen. Selecting a suggestion only fills the search box, while clicks
     * and impressions are reported to the view model with their position or sequence.
     */
    private val searchEntryCallbacks = object : SearchEntryCallbacks {
        override fun onSuggestionSelected(suggestion: String) {
            // Passing false keeps onQueryTextSubmit from firing, so a selection edits the query
            // without starting a search.
            binding.searchView.setQuery(suggestion, false)
        }

        override fun onSuggestionClicked(suggestion: String, position: Int) {
            viewModel.onSuggestionClicked(suggestion, position)
        }

        override fun onSuggestionImpression(suggestion: String, sequence: Int) {
            viewModel.onSuggestionImpression(suggestion, sequence)
        }
    }

    private lateinit var binding: ActivitySearchEntryBinding

    private fun setupSearchView() {
        binding.apply {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            // The limit is applied only when the config supplies a value.
            config.searchTermMaxLength?.let {
                searchView.setMaximumCharacterLimit(it.toInt())
            }

            searchView.setOnQueryTextListener(
                object : SearchView.OnQueryTextListener {
                    override fun onQueryTextChange(searchTerm: String): Boolean {
                        viewModel.onSearchTermChanged(searchTerm)
                        // Returning true tells SearchView the change was handled here.
                        return true
                    }

                    override fun onQueryTextSubmit(searchTerm: String): Boolean {
                        // Focus is dropped before the submit is forwarded, so the field stops
                        // editing when navigation may follow.
                        binding.searchView.clearFocus()
                        viewModel.onSearchTermSubmitted(searchTerm)
                        return true
                    }
                }
            )
        }
    }

    private fun handleEvent(event: SearchEntryViewModel.SearchEntryEvent) {
        when (event) {
            is SearchEntryViewModel.SearchEntryEvent.NavigateToSearchResultsEvent -> {
                searchResultsLauncher.launch(this, event.searchTerm, event.searchType, event.pageViewId)
            }
        }
    }

    private fun renderState(state: SearchEntryState) {
        // An announcement wins over an error in the same state, so a toast shows only when no
        // announcement is due. With 3 suggestions, the count both picks the plural form and fills
        // the message.
        if (state.shouldAnnounceSuggestions) {
            val liveRegionSuggestionsMessage = resources.getQuantityString(
                R.plurals.search_suggestions_count,
                state.suggestions.size,
                state.suggestions.size
            )
            binding.composeView.announceForAccessibility(liveRegionSuggestionsMessage)
        } else if (state.errorMessage != null) {
            Toast.makeText(this, state.errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    override fun finish() {
        super.finish()
        // The transition runs after the activity is marked finishing, for every finish() call.
        finishWithTransition()
    }

    private fun populateSearchTerm() {
        // With the flag off, the query is always cleared. With it on, a missing SEARCH_TERM extra
        // yields null.
        val searchTerm = if (isFeatureFlagEnabled.isEnabled(FeatureFlag.PERSIST_SEARCH_TERM)) {
            intent.getStringExtra("SEARCH_TERM")
        } else {
            ""
        }
        binding.searchView.setQuery(searchTerm, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchEntryBinding.inflate(layoutInflater)

        binding.composeView.setContent {
            SaltTheme {
                SearchEntryScreen(
                    stateFlow = viewModel.state(),
                    callbacks = searchEntryCallbacks,
                )
            }
        }

        setContentView(binding.root)
        setupSearchView()
        // Runs after setupSearchView, so the text listener is already attached when the initial
        // query is set.
        populateSearchTerm()

        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and stops once it is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.state().collect {
                    renderState(it)
                }
            }
        }

        lifecycleScope.launch {
            // Events are collected for the whole life of lifecycleScope, with no lifecycle gate,
            // so navigation events are handled even while the activity is stopped.
            viewModel.events().collect {
                handleEvent(it)
            }
        }
    }

    companion object
}
