/*
 * Shows the saved-recipes list inside a toolbar layout whose content Compose draws from
 * SavedRecipesViewModel. Navigation requests come back from the view model as events on
 * eventLiveData. Here they either open a recipe's details or leave for the recipes home flow. The
 * launching Intent must carry a SavedRecipesArgs extra, built by createIntent, whose optional
 * source event id is reported with the page view. When the screen is restarted after being
 * stopped, the list is reloaded only if the view model reports a pending refresh.
 */
package com.renmero.mobile.android.feature.recipes.ui.savedrecipes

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
import com.renmero.mobile.android.feature.recipes.navigation.RecipeToHomeLaunchParams
import com.renmero.mobile.android.feature.recipes.navigation.RecipeToHomeNavigator
import com.renmero.mobile.android.feature.recipes.navigation.RecipesNavigationType
import com.renmero.mobile.android.feature.recipes.ui.details.RecipeDetailsActivity
import com.renmero.mobile.android.feature.recipes.ui.savedrecipes.SavedRecipesViewModel.SavedRecipesViewModelEvent
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint(BaseActivity::class)
class SavedRecipesActivity : Hilt_SavedRecipesActivity(), PageViewEventProvider {

    /**
     * Parsed on first read rather than in onCreate, so a missing extra only fails when
     * getPageViewEvent first asks for the source event id.
     */
    private val args: SavedRecipesArgs by lazy { parseArgs() }

    private lateinit var binding: ActivityWithToolbarAndComposeBinding

    @Inject
    lateinit var isFeatureEnabledUseCase: IsFeatureEnabledUseCase

    @Inject
    lateinit var viewModelFactory: SavedRecipesViewModel.Factory

    /**
     * Lazy, so the injected viewModelFactory is only read once the view model is first requested,
     * after injection has run.
     */
    private val factory by lazy { ViewModelFactory(viewModelFactory::create) }

    private val viewModel by viewModels<SavedRecipesViewModel> { factory }

    @Inject
    lateinit var recipeToHomeNavigator: RecipeToHomeNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWithToolbarAndComposeBinding.inflate(layoutInflater).apply { setContentView(root) }

        val title = resources.getString(R.string.hub_tile_saved_recipes)
        this@SavedRecipesActivity.setUpToolbar(
            activity = this@SavedRecipesActivity,
            title = title,
            showBackButton = true,
            toolbarId = R.id.toolbar,
        )

        binding.composeView.setContent {
            SaltTheme {
                SavedRecipesScreen(viewModel)
            }
        }

        // Observed with this activity as lifecycle owner, so events are only delivered while it is
        // at least started.
        viewModel.eventLiveData.observe(this, EventObserver { handleEvent(it) })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbar.configureToolbarMenu(this)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // The toolbar back button closes the screen with any return transition, rather than
            // navigating up.
            finishAfterTransition()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * A null intent or an absent extra throws IllegalStateException naming the ARGS key.
     */
    private fun parseArgs() = intent?.getParcelableExtra<SavedRecipesArgs>(ARGS)
        ?: error("Missing extra $ARGS")

    private fun handleEvent(event: SavedRecipesViewModelEvent) {
        when (event) {
            is SavedRecipesViewModelEvent.RecipeItemSelected -> {
                startActivity(
                    RecipeDetailsActivity.createIntent(
                        context = this@SavedRecipesActivity,
                        recipeId = event.recipeIdReference,
                        recipeCollection = null,
                        sourceEventId = event.sourceEventId,
                    ),
                )
            }
            is SavedRecipesViewModelEvent.BackToHomeEvent -> {
                // finish runs before navigating so this screen is not kept under the home screen.
                // The activity can still act as initiator because finish only schedules its
                // destruction.
                finish()
                recipeToHomeNavigator.navigate(
                    RecipeToHomeLaunchParams(
                        initiator = this@SavedRecipesActivity,
                    ),
                )
            }
            // Same exit as the back-to-home case, but asks the home navigator for the
            // browse-recipes section instead of its default.
            SavedRecipesViewModelEvent.NavigateToRecipeHomePage -> {
                finish()
                recipeToHomeNavigator.navigate(
                    RecipeToHomeLaunchParams(
                        initiator = this@SavedRecipesActivity,
                        navigationType = RecipesNavigationType.BROWSE_RECIPES,
                    ),
                )
            }
        }
    }

    override fun getPageViewEvent() = PageViewEvent(
        pageId = PageId.SAVED_RECIPES,
        sourceEventId = args.sourceEventId,
    )

    @Parcelize
    private data class SavedRecipesArgs(
        val sourceEventId: UUID?,
    ) : Parcelable

    override fun onRestart() {
        super.onRestart()
        // Reloads only when the view model has flagged a pending refresh, so coming back to this
        // screen does not always trigger a reload.
        if (viewModel.isRefreshPending()) viewModel.refresh()
    }

    companion object {
        private const val ARGS = "ARGS"

        /**
         * sourceEventId defaults to null, and the args object is always attached, so parseArgs
         * succeeds for intents built here.
         */
        fun createIntent(context: Context, sourceEventId: UUID? = null) = Intent(context, SavedRecipesActivity::class.java)
            .putExtra(
                ARGS,
                SavedRecipesArgs(
                    sourceEventId = sourceEventId,
                ),
            )
    }
}
