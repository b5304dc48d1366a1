/*
 * Shows one recipe collection. The launching intent carries a parcelled collection reference and
 * an optional source event id, and the view model is built from that reference. A Compose screen
 * inside a toolbar layout renders the view model's state. One-shot events from the view model
 * drive navigation: they either open a recipe's detail screen or close this screen and send the
 * user home. The same source event id is also reported in the page-view analytics event.
 */
package com.renmero.mobile.android.feature.recipes.ui.collections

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
import com.renmero.mobile.android.feature.recipes.ui.collections.RecipesCollectionDetailsViewModel.RecipesCollectionDetailsViewModelEvent
import com.renmero.mobile.android.feature.recipes.ui.details.RecipeDetailsActivity
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeCollectionIdReference
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.parcelize.Parcelize
import java.util.UUID
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class RecipesCollectionDetailsActivity :
    Hilt_RecipesCollectionDetailsActivity(),
    PageViewEventProvider {

    /**
     * Read lazily from the intent on first access, and throws IllegalStateException if the extra
     * is absent, so an activity started without createIntent fails as soon as the page-view event
     * or the view model needs it.
     */
    private val args by lazy {
        intent?.getParcelableExtra<RecipesCollectionDetailsArgs>(ARGS)
            ?: error("Missing extra $ARGS")
    }

    /**
     * Parcelable so the whole argument set travels as one intent extra under the ARGS key;
     * sourceEventId stays null when the caller passes none.
     */
    @Parcelize
    data class RecipesCollectionDetailsArgs(
        val collectionId: RecipeCollectionIdReference,
        val sourceEventId: UUID?
    ) : Parcelable

    @Inject
    lateinit var recipeToHomeNavigator: RecipeToHomeNavigator

    lateinit var binding: ActivityWithToolbarAndComposeBinding

    /**
     * Pairs this page's id with the launcher's source event id, so building it requires the ARGS
     * extra to be present.
     */
    override fun getPageViewEvent(): PageViewEvent =
        PageViewEvent(
            pageId = PageId.RECIPES_COLLECTION_DETAILS,
            sourceEventId = args.sourceEventId
        )

    /**
     * The factory lambda runs only when no view model exists yet in this activity's store, and it
     * reads the injected viewModelFactory. The view model must therefore not be accessed before
     * Hilt injection has filled that field.
     */
    private val viewModel: RecipesCollectionDetailsViewModel by viewModels {
        ViewModelFactory {
            viewModelFactory.create(args.collectionId)
        }
    }

    @Inject
    lateinit var viewModelFactory: RecipesCollectionDetailsViewModel.Factory

    /**
     * Inflates the toolbar-and-Compose layout and sets the toolbar title. It then hosts the screen
     * inside the theme and finally subscribes to view model events.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWithToolbarAndComposeBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setUpToolbar(this, getString(R.string.recipes_collection_details_title), true, toolbarId = R.id.toolbar)

        binding.composeView.setContent {
            SaltTheme {
                RecipesCollectionDetailsScreen(viewModel = viewModel)
            }
        }

        // Observed with the activity as lifecycle owner, so events arrive only while it is active,
        // and the observer is removed on destroy.
        viewModel.events().observe(this, EventObserver { event ->
            onViewModelEvent(event)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbar.configureToolbarMenu(this)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Finishes with any activity exit transition instead of a plain finish; all other
                // menu items fall back to the default handling.
                finishAfterTransition()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Each event either starts the detail screen on top of this one or finishes this screen and
     * hands off to the home navigator. The two home cases differ only in their launch params.
     * NavigateToRecipeHomePage requests BROWSE_RECIPES, while BackToHomeEvent leaves the
     * navigation type at its default.
     */
    private fun onViewModelEvent(event: RecipesCollectionDetailsViewModelEvent) {
        when (event) {
            is RecipesCollectionDetailsViewModelEvent.BackToHomeEvent -> {
                // Finish is only requested here; the activity is still alive for the next line,
                // where it serves as the navigation initiator.
                this.finish()
                recipeToHomeNavigator.navigate(RecipeToHomeLaunchParams(initiator = this))
            }
            is RecipesCollectionDetailsViewModelEvent.RecipeItemSelected -> {
                // The recipe id, its collection and the event's source id are all forwarded, so
                // the detail screen can link its own page view back to this event.
                startActivity(
                    RecipeDetailsActivity.createIntent(
                        this@RecipesCollectionDetailsActivity,
                        event.recipeId,
                        event.recipeCollection,
                        event.sourceEventId
                    )
                )
            }
            // Matched by equality rather than with is, because this event is a singleton object
            // that carries no data.
            RecipesCollectionDetailsViewModelEvent.NavigateToRecipeHomePage -> {
                this.finish()
                recipeToHomeNavigator.navigate(
                    RecipeToHomeLaunchParams(
                        initiator = this,
                        navigationType = RecipesNavigationType.BROWSE_RECIPES
                    )
                )
            }
        }
    }

    @Inject
    lateinit var isFeatureEnabledUseCase: IsFeatureEnabledUseCase

    companion object {

        private const val ARGS = "ARGS"

        /**
         * Wraps both values in one RecipesCollectionDetailsArgs extra under ARGS, which is exactly
         * what args reads back; sourceEventId defaults to null.
         */
        fun createIntent(
            context: Context,
            collectionId: RecipeCollectionIdReference,
            sourceEventId: UUID? = null
        ): Intent =
            Intent(context, RecipesCollectionDetailsActivity::class.java)
                .putExtra(
                    ARGS,
                    RecipesCollectionDetailsArgs(
                        collectionId = collectionId,
                        sourceEventId = sourceEventId
                    )
                )
    }
}
