/*
 * Hosts the feature-flag settings screen: it inflates the view binding, sets up the toolbar with
 * an up arrow, and forwards every search text change and submit to FeatureFlagsViewModel. It
 * observes that view model's state but reacts only to a reset, when it clears the search box. The
 * flag list itself is drawn by the fragment that shares this activity-scoped view model.
 */
package com.renmero.mobile.android.feature.settings.ui.featureflags

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import com.renmero.mobile.android.feature.settings.R
import com.renmero.mobile.android.feature.settings.databinding.ActivityFeatureFlagsBinding
import com.renmero.mobile.android.feature.settings.ui.featureflags.FeatureFlagsViewModel.ViewState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.FlowPreview

@FlowPreview
@AndroidEntryPoint(AppCompatActivity::class)
class FeatureFlagsActivity : Hilt_FeatureFlagsActivity() {

    /**
     * Activity-scoped, so a fragment that uses activityViewModels gets this same instance and its
     * state.
     */
    private val viewModel: FeatureFlagsViewModel by viewModels()

    private lateinit var binding: ActivityFeatureFlagsBinding

    /**
     * The binding must be inflated and set before the toolbar and search view it exposes are
     * configured, and observation starts last so handleState can use the search view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeatureFlagsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setupSearch()
        observeState()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.p))
    }

    private fun setupSearch() {
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(searchQuery: String): Boolean {
                viewModel.onSearchQueryChanged(searchQuery)
                return true
            }

            // Each keystroke goes to the view model too, so filtering follows typing instead of
            // waiting for submit; returning true marks the event handled.
            override fun onQueryTextChange(searchQuery: String): Boolean {
                viewModel.onSearchQueryChanged(searchQuery)
                return true
            }
        })
    }

    private fun observeState() {
        viewModel.viewState().observe(this, ::handleState)
    }

    private fun handleState(state: ViewState) {
        if (isFeaturesReset(state)) {
            // Passing false clears the text without firing a submit, though the change callback
            // can still forward the empty query.
            binding.searchView.setQuery("", false)
        }
    }

    /**
     * Only the toolbar up arrow is handled, routed through the back dispatcher so registered back
     * callbacks run; any other item returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressedDispatcher.onBackPressed()
            true
        }
        else -> false
    }

    private fun isFeaturesReset(state: ViewState) = state is ViewState.FeaturesReset
}
