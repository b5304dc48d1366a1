/*
 * Hosts the all-collections Compose screen under a toolbar and reports a page view with the
 * collections list page id. onCreate inflates the layout, sets up the toolbar, installs Compose
 * content backed by the view model, and then observes the view model's page events. Each
 * NavigateToCollectionDetails event starts the collection details activity for the event's
 * collection id.
 */
package com.renmero.mobile.android.feature.recipes.ui.allcollections

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.toolbar.configureToolbarMenu
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.databinding.ActivityWithToolbarAndComposeBinding
import com.renmero.mobile.android.feature.recipes.ui.allcollections.RecipeCollectionsViewModel.RecipeCollectionsPageEvent
import com.renmero.mobile.android.feature.recipes.ui.allcollections.RecipeCollectionsViewModel.RecipeCollectionsPageEvent.NavigateToCollectionDetails
import com.renmero.mobile.android.feature.recipes.ui.collections.RecipesCollectionDetailsActivity
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
internal class RecipeCollectionsActivity : Hilt_RecipeCollectionsActivity(), PageViewEventProvider {

    private lateinit var binding: ActivityWithToolbarAndComposeBinding

    @Inject
    lateinit var isFeatureEnabledUseCase: IsFeatureEnabledUseCase

    /**
     * Scoped to this activity through viewModels(), so the same instance survives configuration
     * changes.
     */
    private val viewModel: RecipeCollectionsViewModel by viewModels()

    override fun getPageViewEvent() = PageViewEvent(PageId.RECIPES_COLLECTIONS_LIST)

    companion object {
        fun createIntent(context: Context) = Intent(context, RecipeCollectionsActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to be inflated and set as content before the toolbar setup and the
        // composeView access below.
        binding = ActivityWithToolbarAndComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar(this, getString(R.string.o), true, R.id.toolbar)
        binding.composeView.setContent {
            SaltTheme {
                RecipesAllCollectionsScreen(viewModel)
            }
        }
        // Observed with this activity as lifecycle owner, so event handling is tied to its
        // lifecycle.
        viewModel.pageEvents.observe(this, EventObserver(::handlePageEvent))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Configures the toolbar menu before super decides the return value that controls whether
        // the menu shows.
        toolbar().configureToolbarMenu(this)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button closes this screen with its exit transition, and returning true consumes
        // the click.
        if (item.itemId == android.R.id.home) {
            finishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * When is used as an expression with no else branch, so a new page event type needs its own
     * branch here to compile.
     */
    private fun handlePageEvent(event: RecipeCollectionsPageEvent) = when (event) {
        is NavigateToCollectionDetails ->
            startActivity(
                RecipesCollectionDetailsActivity.createIntent(
                    context = this,
                    collectionId = event.collectionId,
                )
            )
    }
}
