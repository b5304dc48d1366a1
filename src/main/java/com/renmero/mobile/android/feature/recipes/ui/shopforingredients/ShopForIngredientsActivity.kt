/*
 * Shows the products needed for one recipe as a grid of product carousels, and wires the user's
 * actions on them to the view model and to navigation. The recipe reference comes from the
 * launching intent and is used to build the view model. The view model's state drives the loading,
 * error and results views, and its one-off events lead to product details, promotion pages or the
 * shopping-list flow. Impression reporting depends on the lifecycle: the visibility tracker is
 * attached on resume and detached on pause, and each page-view id emitted while resumed triggers a
 * report of the visible cards.
 */
package com.renmero.mobile.android.feature.recipes.ui.shopforingredients

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotedCampaign
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.toolbar.configureToolbarMenu
import com.renmero.mobile.android.core.common.ui.view.ProductCardViewFilter
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.databinding.ActivityShopForIngredientsBinding
import com.renmero.mobile.android.feature.recipes.navigation.ProductDetailsNavigationParams
import com.renmero.mobile.android.feature.recipes.navigation.PromotionActivityNavigationParams
import com.renmero.mobile.android.feature.recipes.ui.shopforingredients.ShopForIngredientsViewModel.ShopForIngredientsEvent
import com.renmero.mobile.android.feature.recipes.ui.shopforingredients.ShopForIngredientsViewModel.State
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.ShowQuickAddDialog
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import com.renmero.mobile.android.lib.quickadd.ui.model.toQuickAddProductItem
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference
import com.renmero.mobile.android.lib.shoppinglists.navigation.ActivityToShoppingListsProductParams
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.mapper.AnalyticsProductHighlightDataMapper
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlin.math.floor
import kotlin.math.max
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * Screen host, reported for analytics as the recipe shop-for-ingredients page; the injected fields
 * are only usable once injection has run during onCreate.
 */
@AndroidEntryPoint(BaseActivity::class)
@StabilityInferred(parameters = 0)
class ShopForIngredientsActivity : Hilt_ShopForIngredientsActivity(), PageViewEventProvider {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var productCardViewFilter: ProductCardViewFilter

    @Inject
    lateinit var preferenceStore: PreferenceStore

    @Inject
    lateinit var loginLauncher: AuthenticationLauncher

    @Inject
    lateinit var showQuickAddDialog: ShowQuickAddDialog

    @Inject
    lateinit var analyticsProductHighlightDataMapper: AnalyticsProductHighlightDataMapper
    /**
     * Inflated in onCreate; every view method below assumes that has happened.
     */
    private lateinit var binding: ActivityShopForIngredientsBinding

    /**
     * Stays null until the view model's page-view id flow first emits while resumed; the
     * shopping-list navigation passes it on as-is, so it can be null there.
     */
    private var pageViewId: UUID? = null

    @Inject
    lateinit var viewModelFactory: ShopForIngredientsViewModel.Factory

    private val args: ShopForIngredientsArgs by lazy {
        // Reading this throws IllegalStateException when the intent lacks the "ARGS" extra, so the
        // screen must be started with an intent built by createIntent.
        intent?.getParcelableExtra<ShopForIngredientsArgs>("ARGS") ?: error("Missing extra ARGS")
    }

    /**
     * Built on first access by passing the recipe reference to the injected factory; the
     * viewModels delegate keeps the instance across configuration changes.
     */
    private val viewModel: ShopForIngredientsViewModel by viewModels {
        ViewModelFactory {
            viewModelFactory.create(args.recipeId)
        }
    }

    @Inject
    lateinit var controller: ShopForIngredientsController

    /**
     * One tracker for the activity's lifetime; onResume attaches it to the grid and onPause
     * detaches it.
     */
    private val visibilityTracker = EpoxyVisibilityTracker()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupCallbacks, which installs the layout manager and
        // controller on the grid.
        binding = ActivityShopForIngredientsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(
            this,
            getString(R.string.shop_for_ingredients_title),
            true,
            R.id.toolbar
        )
        setupCallbacks()
        // LiveData delivers state only once the activity is started, so the controller already has
        // its callbacks and layout when the first result arrives.
        viewModel.getState().observe(this, ::handleState)
        viewModel.getEventLiveData().observe(this, EventObserver { handleEvent(it) })
        lifecycleScope.launch {
            // Collection runs only while resumed and restarts on every resume, so each page-view
            // id emitted then is stored and followed by a fresh impression pass over the visible
            // cards.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.pageViewIdState.collect {
                    pageViewId = it
                    trackImpressions()
                }
            }
        }
    }

    /**
     * The toolbar menu configuration runs first; its result is discarded and super's Boolean is
     * returned.
     */
    override fun onCreateOptionsMenu(menu: Menu) = toolbarManager().configureToolbarMenu(this).let {
        super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the anonymous callbacks so the injected controller no longer refers to this
        // activity.
        controller.callbacks = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow closes the screen and lets any exit transition run.
            android.R.id.home -> {
                finishAfterTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        visibilityTracker.detach(binding.ingredientsCarousels)
        // Impression reporting stops while the screen is not in the foreground.
        viewModel.pauseImpressions()
    }

    override fun onResume() {
        super.onResume()
        // A property reference is passed rather than the value, so the view model reads whatever
        // id is current when it needs it.
        viewModel.setPageViewIdProvider(this::pageViewId)
        visibilityTracker.attach(binding.ingredientsCarousels)
    }

    private fun handleEvent(event: ShopForIngredientsEvent) {
        when (event) {
            is ShopForIngredientsEvent.ProductClickedEvent -> with(event) {
                // The click event's product supplies the reference, featured flag and campaign;
                // the other arguments come from the event itself.
                navigateToProductDetails(
                    product.retailerProductReference,
                    contribution,
                    product.isFeatured,
                    product.promotedCampaign,
                    analyticsData,
                    index
                )
            }
            is ShopForIngredientsEvent.StartLoginEvent -> Unit
            is ShopForIngredientsEvent.MaxQuantityReachedEvent -> Unit
            is ShopForIngredientsEvent.TimeRestrictedEvent -> Unit
            is ShopForIngredientsEvent.PromotionClickedEvent -> with(event) {
                // The event's source id is forwarded so the promotion page can be traced back to
                // this click.
                navigateToPromotion(promotionReference, promotionType, sourceEventId)
            }
            is ShopForIngredientsEvent.ShowProductBottomSheetEvent -> with(event) {
                // Despite the event's name, this opens the shopping-lists flow for the product.
                addToShoppingList(product, analyticsData)
            }
            is ShopForIngredientsEvent.NavigateToQuickAddEvent -> Unit
        }
    }

    private fun addToShoppingList(product: ProductItem, analyticsData: AnalyticsProductListData) {
        // Hands the product and its list analytics to the shopping-lists flow, tagged with the
        // current page-view id as the origin.
        navigator.navigate(
            ActivityToShoppingListsProductParams(
                source = this,
                eventOriginTrace = pageViewId,
                product = product,
                analyticsData = analyticsData
            )
        )
    }

    private fun handleState(state: State) {
        when (state) {
            is State.Success -> showSuccess(state)
            // Loading is a single object, so it is matched by equality, while Success and Error
            // carry data.
            State.Loading -> showLoading()
            is State.Error -> showError()
        }
    }

    private fun showSuccess(state: State.Success) {
        // The controller rebuilds the carousels from the search results.
        controller.setData(state.ingredientSearchResults)
        binding.loadingView.setVisibility(View.GONE)
        binding.ingredientsCarousels.setVisibility(View.VISIBLE)
        // Page attributes are logged on every Success delivered, including a redelivery after a
        // configuration change.
        viewModel.logPageAttributes(state.ingredientSearchResults)
    }

    private fun navigateToProductDetails(
        retailerProductId: RetailerProductReference,
        contribution: Double,
        isFeatured: Boolean,
        promotedCampaign: PromotedCampaign?,
        analyticsData: AnalyticsProductListData,
        index: Int
    ) {
        // The contribution, index and list analytics come from the click event, so product details
        // can attribute the view to this list.
        navigator.navigate(
            ProductDetailsNavigationParams(
                context = this,
                productId = retailerProductId,
                contribution = contribution,
                isFeatured = isFeatured,
                promotedCampaign = promotedCampaign,
                analyticsData = analyticsData,
                index = index
            )
        )
    }

    private fun navigateToPromotion(promotionId: PromotionReference, promotionType: PromotionType, sourceEventId: UUID?) {
        // The promotion type is passed as the page to open.
        navigator.navigate(
            PromotionActivityNavigationParams(
                context = this,
                promotionId = promotionId,
                page = promotionType,
                sourceEventId = sourceEventId
            )
        )
    }

    private fun setupCallbacks() {
        // Most handlers forward straight to the view model; adding to the basket is the one that
        // checks login state here.
        controller.callbacks = (object : ProductCallbacks {
            override fun onProductClicked(product: ProductItem, analyticsData: AnalyticsProductListData) =
                viewModel.emitShowProductBottomSheet(product, analyticsData)

            override fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) =
                viewModel.reportInfoImpression(impression, isAlternativeProduct)

            fun onMaxQuantityReached() = viewModel.onMaxQuantityReached()
            override fun onAddToBasket(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) {
                // A logged-out user is sent to login and the product is not added in this call.
                if (preferenceStore.isLoggedIn()) {
                    viewModel.addProduct(product, sectionEngine, analyticsData)
                } else {
                    loginLauncher.launchLogin(this@ShopForIngredientsActivity, 60)
                }
            }

            fun onRemoveClicked(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
                viewModel.removeProduct(product, sectionEngine, analyticsData)

            override fun onProductSelected(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) {
                // A list impression is reported only when the analytics carry a product list,
                // while the selection itself is always forwarded.
                analyticsData.productList?.let {
                    viewModel.reportProductListImpression(product, sequence, it)
                }
                viewModel.onProductSelected(product, sequence, analyticsData)
            }

            fun onViewAllClicked() {
            }

            override fun onQuantityChanged(delta: Int, product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) {
                // The delta is forwarded unchanged and tagged as a quantity-input change.
                viewModel.addProductToBasket(product, delta, AddedByFunction.INPUT_QUANTITY, sectionEngine, analyticsData)
            }

            override fun onPromotionClicked(
                productItem: ProductItem,
                promotionReference: PromotionReference,
                index: Int,
                productListName: String,
                retailerPromotionReference: RetailerPromotionReference
            ) {
                viewModel.onPromotionClicked(productItem, promotionReference, index, productListName, retailerPromotionReference)
            }

            override fun onPositionChanged(position: Int) {
                // Moves the outer grid, not an inner carousel, to the given adapter position.
                binding.ingredientsCarousels.scrollToPosition(position)
            }

            fun onFooterClicked() {
            }

            fun onAlternativeProductShown(product: ProductItem, sequence: Int, productId: ProductId) {
            }

            fun onAlternativeProductClicked(product: ProductItem, sequence: Int, productId: ProductId) {
            }

            override fun onProductLongClicked(product: ProductItem, sequence: Int) {
            }

            override fun onTimeRestrictedClicked(timeRestrictedToastText: String) {
                // The toast text from the card is handed over for the view model to act on.
                viewModel.onTimeRestrictedClicked(timeRestrictedToastText)
            }

            override fun onProductAdded(product: ProductItem, sequence: Int, productId: ProductId) =
                viewModel.onProductAdded(product, sequence, productId)

            override fun onProductRemoved(product: ProductItem, sequence: Int, productId: ProductId) =
                viewModel.onProductRemoved(product, sequence, productId)

            override fun onAlternativeAdded(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
                viewModel.onAlternativeAdded(product, sectionEngine, analyticsData)

            override fun onProductViewed(product: ProductItem, sequence: Int) = viewModel.onProductViewed(product, sequence)

            override fun onCarouselShown() = viewModel.onCarouselShown()

            override fun onRetry() = viewModel.onRetry()

            override fun onAlternativesClosed() = viewModel.onAlternativesClosed()
        })
        controller.quickAddCallbacks = (object : QuickAddCallbacks {
            // Converts the product to the quick-add model and attaches analytics for this page,
            // including highlight data derived from the same product.
            override fun onQuickAddClicked(productItem: ProductItem, analyticsProductListData: AnalyticsProductListData) {
                showQuickAddDialogFor(
                    toQuickAddProductItem(productItem),
                    QuickAddAnalyticsData(
                        PageId.RECIPE_SHOP_FOR_INGREDIENTS,
                        analyticsProductListData,
                        analyticsProductHighlightDataMapper.toHighlightData(productItem)
                    )
                )
            }
        })
        // Controller and layout manager both get getSpanCount, so the controller's span sizes
        // match the grid's columns; a 1080 px wide screen with 320 px cards gives floor(3.375) = 3
        // columns, and a 300 px screen gives floor(0.9375) = 0, raised to 1.
        controller.setSpanCount(getSpanCount())

        with(
            GridLayoutManager(this, getSpanCount()).apply {
                // The controller's lookup decides how many of those columns each model fills.
                spanSizeLookup = controller.spanSizeLookup
            }
        ) {
            binding.ingredientsCarousels.setLayoutManager(this)
        }
        // Attaching the controller here lets later setData calls render into this grid.
        binding.ingredientsCarousels.setController(controller)
    }

    private fun showQuickAddDialogFor(product: QuickAddProductItem, analyticsData: QuickAddAnalyticsData) {
        // The dialog is shown through this activity's fragment manager, so it is tied to the
        // activity's lifecycle.
        showQuickAddDialog.show(supportFragmentManager, product, analyticsData)
    }

    private fun showError() {
        // The results grid is hidden whenever an error is shown.
        binding.loadingView.setVisibility(View.GONE)
        binding.errorView.setVisibility(View.VISIBLE)
        binding.ingredientsCarousels.setVisibility(View.GONE)
    }

    private fun showLoading() {
        // Loading hides both the error view and the grid, so a retry starts from a clean screen.
        binding.loadingView.setVisibility(View.VISIBLE)
        binding.errorView.setVisibility(View.GONE)
        binding.ingredientsCarousels.setVisibility(View.GONE)
    }

    // Reports an impression for every product card currently visible on screen.
    private fun trackImpressions() {
        // The carousel list and the root view are both passed to the filter, and each card it
        // returns is reported through the single-argument impression call.
        productCardViewFilter.findVisibleProducts(binding.ingredientsCarousels, binding.root).forEach { info ->
            viewModel.reportInfoImpression(info)
        }
    }

    // As many columns as product cards fit into the screen width, at least one.
    private fun getSpanCount(): Int = max(
        floor(resources.displayMetrics.widthPixels.toDouble() / resources.getDimensionPixelSize(R.dimen.product_card_width))
            .toInt(),
        1
    )

    /**
     * The event is built fresh on each call and always uses the shop-for-ingredients page id.
     */
    override fun getPageViewEvent(): PageViewEvent = PageViewEvent(PageId.RECIPE_SHOP_FOR_INGREDIENTS)

    /**
     * Travels in the intent under the key "ARGS" and is read back by args.
     */
    @Parcelize
    data class ShopForIngredientsArgs(val recipeId: RecipeIdReference) : Parcelable

    companion object {

        /**
         * Writes the extra under the same "ARGS" key that args reads, so this is the way to start
         * the screen without hitting the missing-extra error.
         */
        fun createIntent(context: Context, recipeId: RecipeIdReference): Intent {
            return Intent(context, ShopForIngredientsActivity::class.java)
                .putExtra("ARGS", ShopForIngredientsArgs(recipeId))
        }
    }
}
