/*
 * Shows recipe search results for a query passed in through the launching intent, drawing a
 * Compose screen inside a view layout that has a toolbar. createIntent packs the query and its
 * source into one parcelable extra. The lazily parsed args feed the view model factory the first
 * time the view model is built. The activity then turns the view model's events into navigation.
 */
package com.renmero.mobile.android.feature.recipes.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.toolbar.configureToolbarMenu
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.databinding.ActivityWithToolbarAndComposeBinding
import com.renmero.mobile.android.feature.recipes.ui.allcollections.RecipeCollectionsActivity
import com.renmero.mobile.android.feature.recipes.ui.details.RecipeDetailsActivity
import com.renmero.mobile.android.feature.recipes.ui.search.RecipeSearchResultsViewModel.RecipeSearchResultsViewModelEvent
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.parcelize.Parcelize
import javax.inject.Inject
import javax.inject.Provider

@AndroidEntryPoint(BaseActivity::class)
class RecipeSearchResultsActivity : Hilt_RecipeSearchResultsActivity(), PageViewEventProvider {

    @Inject
    lateinit var viewModelFactory: RecipeSearchResultsViewModel.Factory

    @Inject
    lateinit var isFeatureEnabledUseCase: IsFeatureEnabledUseCase

    private lateinit var binding: ActivityWithToolbarAndComposeBinding

    /**
     * Parsed on first access, which happens when the view model is first built. Throws if the
     * extra is missing, so start this activity only through createIntent.
     */
    private val args: RecipeSearchArgs by lazy { parseArgs() }

    /**
     * The factory passes the query and source into the view model, and viewModels keeps that
     * instance across configuration changes, so the args are read once per view model.
     */
    private val viewModel by viewModels<RecipeSearchResultsViewModel> {
        ViewModelFactory(Provider { viewModelFactory.create(args.searchQuery, args.recipeSearchSource) })
    }

    override fun getPageViewEvent(): PageViewEvent = PageViewEvent(PageId.RECIPES_SEARCH_PAGE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWithToolbarAndComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar(this, getString(R.string.recipes_search_title), true, R.id.toolbar)

        binding.composeView.setContent { SaltTheme { RecipeSearchResultsScreen(viewModel = viewModel) } }

        // Observing with this activity as the owner ties event delivery to its lifecycle.
        viewModel.events.observe(this, EventObserver(::handleViewModelEvent))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbar.configureToolbarMenu(this)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The up arrow closes the screen with finishAfterTransition so any return transition runs.
     * Other items fall through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        finishAfterTransition()
        true
    } else {
        super.onOptionsItemSelected(item)
    }


    /**
     * Browse and new-search events finish this screen before opening the next one, so pressing
     * back there skips these results. A selected recipe opens on top and keeps the results on the
     * back stack.
     */
    private fun handleViewModelEvent(event: RecipeSearchResultsViewModelEvent) = when (event) {
        RecipeSearchResultsViewModelEvent.BrowseClickedEvent -> {
            finish()
            startActivity(RecipeCollectionsActivity.createIntent(this))
        }
        is RecipeSearchResultsViewModelEvent.RecipeItemSelected -> startActivity(RecipeDetailsActivity.createIntent(this, event.recipe.id, null))
        RecipeSearchResultsViewModelEvent.NavigateToRecipeSearchEvent -> {
            finish()
            startActivity(RecipeSearchSuggestionsActivity.createIntent(this))
        }
    }

    /**
     * Throws IllegalStateException naming the key when the extra is absent.
     */
    private fun parseArgs(): RecipeSearchArgs = intent?.getParcelableExtra(ARGS) ?: error("Missing extra $ARGS")

    @Parcelize
    data class RecipeSearchArgs(
        val searchQuery: String,
        val recipeSearchSource: String
    ) : Parcelable

    companion object {

        fun createIntent(context: Context, searchQuery: String, recipeSearchSource: String): Intent =
            Intent(context, RecipeSearchResultsActivity::class.java).putExtra(ARGS, RecipeSearchArgs(searchQuery, recipeSearchSource))

        /**
         * Single key under which the whole RecipeSearchArgs value is stored and read back.
         */
        private const val ARGS = "ARGS"
    }
}
