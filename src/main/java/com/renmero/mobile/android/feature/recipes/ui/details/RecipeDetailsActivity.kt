/*
 * Hosts the recipe details screen: reads a RecipeDetailsArgs parcel from the launching intent,
 * builds RecipeDetailsViewModel from it, and renders RecipeDetailsScreen in a Compose view under a
 * toolbar. The view model is the single source of work. The screen talks to it, and it replies
 * through an event LiveData that handleEvents turns into navigation, sharing, login or the meal
 * planner sheet. args is read lazily, so the intent extra is only checked when the view model, the
 * page view event or an event handler first needs it.
 */
package com.renmero.mobile.android.feature.recipes.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.toolbar.configureToolbarMenu
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.databinding.ActivityWithToolbarAndComposeBinding
import com.renmero.mobile.android.feature.recipes.domain.RecipeCollection
import com.renmero.mobile.android.feature.recipes.navigation.RecipeToHomeLaunchParams
import com.renmero.mobile.android.feature.recipes.navigation.RecipeToHomeNavigator
import com.renmero.mobile.android.feature.recipes.ui.mealplanner.MealPlannerBottomSheetDialogFragment
import com.renmero.mobile.android.feature.recipes.ui.shopforingredients.ShopForIngredientsActivity
import com.renmero.mobile.android.feature.recipes.ui.shopforingredients.ShopForIngredientsComposeActivity
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint(BaseActivity::class)
class RecipeDetailsActivity : Hilt_RecipeDetailsActivity(), PageViewEventProvider, MealPlannerBottomSheetDialogFragment.Host {

    @Inject lateinit var viewModelFactory: RecipeDetailsViewModel.Factory
    @Inject lateinit var loginLauncher: AuthenticationLauncher
    @Inject lateinit var isFeatureEnabled: IsFeatureEnabledUseCase
    @Inject lateinit var recipeToHomeNavigator: RecipeToHomeNavigator
    @Inject lateinit var notificationsObserver: NotificationsObserver

    /**
     * Throws IllegalStateException naming the key if the activity was started without going
     * through createIntent.
     */
    private val args by lazy {
        checkNotNull(intent?.getParcelableExtra<RecipeDetailsArgs>(ARGS)) { "Missing extra $ARGS" }
    }
    /**
     * The factory runs only when no retained view model exists, so after a configuration change
     * the existing instance is reused with its original recipeId and collection.
     */
    private val viewModel: RecipeDetailsViewModel by viewModels(
        factoryProducer = {
            ViewModelFactory(Provider { viewModelFactory.create(args.recipeId, args.recipeCollection) })
        }
    )

    lateinit var binding: ActivityWithToolbarAndComposeBinding

    /**
     * Reads args, so it fails the same way as the view model when the extra is missing.
     */
    override fun getPageViewEvent(): PageViewEvent =
        PageViewEvent(
            PageId.RECIPE_DETAILS,
            sourceEventId = args.sourceEventId
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWithToolbarAndComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Called after setContentView, so the layout holding R.id.toolbar is already attached.
        setupToolbar(this, getString(R.string.recipe_details_title), true, R.id.toolbar)
        binding.root.setTag(R.id.recipe_details_tag, R.id.recipe_details_tag)

        binding.composeView.setContent {
            SaltTheme {
                RecipeDetailsScreen(viewModel)
            }
        }

        notificationsObserver.observe(this, viewModel)

        // LiveData delivers only while this activity is at least started and drops the observer on
        // destroy.
        viewModel.getEventLiveData().observe(this, EventObserver(::handleEvents))
    }

    /**
     * The meal planner sheet reaches this method through the Host interface, which ends at the
     * same view model call as the callback passed in handleEvents.
     */
    override fun onKeepMeUpdatedAboutMealPlanner() = viewModel.onKeepMeUpdatedAboutMealPlanner()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbar.configureToolbarMenu(this)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including recreation after a configuration change.
        loginLauncher.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Lets any return transition play before finishing. Returning true consumes the
                // click.
                finishAfterTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Private, so createIntent is the only way to build the extra this activity expects.
     */
    @Parcelize
    private data class RecipeDetailsArgs(
        val recipeId: RecipeIdReference,
        val recipeCollection: RecipeCollection?,
        val sourceEventId: UUID?
    ) : Parcelable

    private fun handleEvents(event: RecipeDetailsViewModel.RecipeDetailsViewModelEvent) {
        when (event) {
            is RecipeDetailsViewModel.RecipeDetailsViewModelEvent.ShopForIngredientsEvent -> {
                // The flag only picks the target screen. Both receive the recipe id from args, not
                // from the event.
                if (isFeatureEnabled(FeatureFlag.COMPOSE_SHOP_FOR_INGREDIENTS)) {
                    startActivity(ShopForIngredientsComposeActivity.createIntent(this, args.recipeId))
                } else {
                    startActivity(ShopForIngredientsActivity.createIntent(this, args.recipeId))
                }
            }
            is RecipeDetailsViewModel.RecipeDetailsViewModelEvent.BackToHomeEvent -> {
                // finish() does not stop this method, so the home navigation still starts while
                // this screen leaves the back stack.
                finish()
                recipeToHomeNavigator.navigate(RecipeToHomeLaunchParams(this))
            }
            is RecipeDetailsViewModel.RecipeDetailsViewModelEvent.ShareRecipeEvent -> {
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, event.recipeLink)
                    type = "text/plain"
                }

                // A null title makes the system chooser show its default heading.
                val shareIntent = Intent.createChooser(sendIntent, null)
                startActivity(shareIntent)
            }
            is RecipeDetailsViewModel.RecipeDetailsViewModelEvent.LaunchLoginEvent -> {
                // REQUEST_CODE is passed through unchanged to the launcher.
                loginLauncher.launch(this, REQUEST_CODE)
            }
            RecipeDetailsViewModel.RecipeDetailsViewModelEvent.ShowMealPlannerDialogFragment -> {
                MealPlannerBottomSheetDialogFragment.show(
                    supportFragmentManager,
                    this,
                    viewModel::onKeepMeUpdatedAboutMealPlanner
                )
            }
        }
    }

    companion object {
        private const val ARGS = "ARGS"

        /**
         * Packs all three values into one parcel under ARGS. sourceEventId defaults to null, which
         * then flows into the page view event.
         */
        fun createIntent(
            context: Context,
            recipeId: RecipeIdReference,
            recipeCollection: RecipeCollection?,
            sourceEventId: UUID? = null
        ): Intent = Intent(context, RecipeDetailsActivity::class.java).putExtra(
            ARGS,
            RecipeDetailsArgs(
                recipeId,
                recipeCollection,
                sourceEventId
            )
        )

        private const val REQUEST_CODE = 60
    }
}
