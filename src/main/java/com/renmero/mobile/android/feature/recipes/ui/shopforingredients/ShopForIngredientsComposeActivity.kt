/*
 * Hosts the recipe shop-for-ingredients screen: it reads a recipe reference from the launching
 * intent, builds a view model for that recipe, draws a Compose screen under a toolbar, and turns
 * view model events into navigation, a login launch or a quick-add dialog. The args and viewModel
 * properties are lazy, so the intent is read on the first viewModel access, which onCreate makes
 * only after super.onCreate. While the activity is resumed, a collector copies the view model's
 * page view id into pageViewId. That field is passed to shopping-list navigation, and a reference
 * to it is handed back to the view model on every resume.
 */
package com.renmero.mobile.android.feature.recipes.ui.shopforingredients

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotedCampaign
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.toolbar.configureToolbarMenu
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.databinding.ActivityWithToolbarAndComposeBinding
import com.renmero.mobile.android.feature.recipes.navigation.ProductDetailsNavigationParams
import com.renmero.mobile.android.feature.recipes.navigation.PromotionActivityNavigationParams
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.ShowQuickAddDialog
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference
import com.renmero.mobile.android.lib.shoppinglists.navigation.ActivityToShoppingListsProductParams
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * Shop for ingredients activity.
 */
@AndroidEntryPoint(BaseActivity::class)
internal class ShopForIngredientsComposeActivity : Hilt_ShopForIngredientsComposeActivity(), PageViewEventProvider {

    /**
     * Carries the recipe reference as one parcelable extra under EXTRA_ARGS; createIntent writes
     * it and args reads it back.
     */
    @Parcelize
    data class ShopForIngredientsArgs(val recipeId: RecipeIdReference) : Parcelable

    companion object {

        /**
         * Intents built any other way must put a ShopForIngredientsArgs under the same key, or the
         * first read of args throws.
         */
        fun createIntent(context: Context, recipeId: RecipeIdReference): Intent =
            Intent(context, ShopForIngredientsComposeActivity::class.java)
                .putExtra(EXTRA_ARGS, ShopForIngredientsArgs(recipeId))

        private const val EXTRA_ARGS = "ARGS"

        /**
         * Request code passed to loginLauncher.launchForResult when the view model emits
         * StartLoginEvent.
         */
        private const val REQUEST_CODE_LOGIN = 60
    }

    @Inject
    lateinit var isFeatureEnabledUseCase: IsFeatureEnabledUseCase

    @Inject
    lateinit var preferenceStore: PreferenceStore

    @Inject
    lateinit var loginLauncher: AuthenticationLauncher

    @Inject
    lateinit var productUiMapper: ProductUiMapper

    @Inject
    lateinit var showQuickAddDialog: ShowQuickAddDialog

    @Inject
    lateinit var viewModelFactory: ShopForIngredientsViewModel.Factory

    /**
     * Evaluated on first use, not at construction; a missing extra, or one of another type, gives
     * null and then an IllegalStateException with the message "Missing extra ARGS".
     */
    private val args by lazy { intent?.getParcelableExtra<ShopForIngredientsArgs>(EXTRA_ARGS) ?: error("Missing extra ARGS") }

    /**
     * viewModels keeps one instance per ViewModelStore, so the factory lambda runs only when no
     * stored instance exists; after a configuration change the stored view model is returned and
     * the recipe id is not read again for it. The first access needs viewModelFactory injected,
     * which happens during super.onCreate.
     */
    private val viewModel: ShopForIngredientsViewModel by viewModels {
        ViewModelFactory(Provider { viewModelFactory.create(args.recipeId) })
    }

    @Inject
    lateinit var navigator: Navigator

    private lateinit var binding: ActivityWithToolbarAndComposeBinding
    /**
     * Latest id emitted by pageViewIdState while resumed; it stays null until the first emission
     * arrives.
     */
    private var pageViewId: UUID? = null

    /**
     * Called through EventObserver for events from the view model's event LiveData, dispatching
     * each event type to the navigator, the login launcher or the quick-add dialog.
     */
    private fun handleEvent(event: ShopForIngredientsViewModel.ShopForIngredientsEvent) {
        when (event) {
            is ShopForIngredientsViewModel.ShopForIngredientsEvent.ProductClickedEvent -> openProductDetails(
                retailerProductId = event.product.retailerProductReference,
                contribution = event.contribution,
                isFeatured = event.product.isFeatured,
                promotedCampaign = event.product.promotedCampaign,
                analyticsData = event.analyticsData,
                sequence = event.index,
            )

            is ShopForIngredientsViewModel.ShopForIngredientsEvent.PromotionClickedEvent -> openPromotion(
                event.promotionReference,
                event.promotionType,
                event.sourceEventId,
            )

            is ShopForIngredientsViewModel.ShopForIngredientsEvent.StartLoginEvent -> loginLauncher.launchForResult(
                this,
                REQUEST_CODE_LOGIN,
            )

            is ShopForIngredientsViewModel.ShopForIngredientsEvent.ShowProductBottomSheetEvent -> openShoppingListsProduct(
                event.product,
                event.analyticsData,
            )

            is ShopForIngredientsViewModel.ShopForIngredientsEvent.NavigateToQuickAddEvent -> showQuickAdd(event.product, event.data)
            is ShopForIngredientsViewModel.ShopForIngredientsEvent.MaxQuantityReachedEvent ->
                TODO("Not yet implemented")
            is ShopForIngredientsViewModel.ShopForIngredientsEvent.TimeRestrictedEvent ->
                TODO("Not yet implemented")
        }
    }

    private fun openProductDetails(
        retailerProductId: RetailerProductReference,
        contribution: Double,
        isFeatured: Boolean,
        promotedCampaign: PromotedCampaign?,
        analyticsData: AnalyticsProductListData,
        sequence: Int,
    ) {
        // The event's index is sent on as the index parameter of the product details screen.
        navigator.navigate(
            ProductDetailsNavigationParams(
                context = this,
                productId = retailerProductId,
                index = sequence,
                contribution = contribution,
                isFeatured = isFeatured,
                promotedCampaign = promotedCampaign,
                analyticsData = analyticsData,
            ),
        )
    }

    /**
     * sourceEventId may be null and is passed through unchanged.
     */
    private fun openPromotion(promotionId: PromotionReference, promotionType: PromotionType, sourceEventId: UUID?) {
        navigator.navigate(PromotionActivityNavigationParams(this, promotionId, promotionType, sourceEventId))
    }

    private fun showQuickAdd(product: QuickAddProductItem, data: QuickAddAnalyticsData) {
        // The dialog is shown through this activity's supportFragmentManager.
        showQuickAddDialog.show(supportFragmentManager, product, data)
    }

    private fun openShoppingListsProduct(product: ProductItem, analyticsData: AnalyticsProductListData) {
        // Sends pageViewId as it is at click time, which is null if the collector has not yet
        // delivered an id.
        navigator.navigate(ActivityToShoppingListsProductParams(this, pageViewId, product, analyticsData))
    }

    /**
     * Uses the same page id for every recipe; nothing from args goes into the event.
     */
    override fun getPageViewEvent() =
        PageViewEvent(PageId.RECIPE_SHOP_FOR_INGREDIENTS)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view is set before setUpToolbar, which is given a coordinator layout id from
        // this layout.
        binding = ActivityWithToolbarAndComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpToolbar(getString(R.string.shop_for_ingredients_title), showCloseButton = true, coordinatorLayoutId = R.id.coordinator_layout)

        binding.composeView.setContent {
            SaltTheme {
                ShopForIngredientsScreen(viewModel = viewModel, productUiMapper = productUiMapper)
            }
        }

        // LiveData observers bound to the activity receive values only while it is started, so
        // events emitted while it is stopped reach handleEvent after it starts again.
        viewModel.getEventLiveData().observe(this, EventObserver(::handleEvent))

        lifecycleScope.launch {
            // Collection starts on each resume and is cancelled on each pause, so pageViewId
            // changes only while the screen is resumed; the outer launch ends when the activity is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.pageViewIdState.collect { id ->
                    pageViewId = id
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The toolbar's menu is configured here, and the superclass result still decides whether
        // the menu is shown.
        toolbar().configureToolbarMenu(this)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home button finishes the activity, running any exit transition, and returns true
            // to consume the click; other items go to the superclass.
            android.R.id.home -> {
                finishAfterTransition()
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, at the same point where the page view id collector stops.
        viewModel.pauseImpressions()
    }

    override fun onResume() {
        super.onResume()
        // Passes a property reference rather than the current value, so the view model reads
        // pageViewId whenever it needs it, including ids collected after this call; it is set
        // again on every resume.
        viewModel.setPageViewIdProvider(::pageViewId)
    }
}
