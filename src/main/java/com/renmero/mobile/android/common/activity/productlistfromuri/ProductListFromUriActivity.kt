/*
 * Shows a list of products whose references come from the data URI of the launching intent, and
 * routes every action on those product cards to a view model. The URI is parsed into reference
 * strings, and each is wrapped with its position into a ProductId for the view model factory. The
 * view model's state LiveData switches between the loading, error, empty and success views and
 * also feeds the Epoxy controller. While the activity is started, one-shot events from eventFlow
 * open promotion, login, product detail or shopping-list screens. Each new page view id is stored
 * and triggers impressions for the cards already on screen, and impression tracking is paused on
 * pause and resumed on resume.
 */
package com.renmero.mobile.android.common.activity.productlistfromuri

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.renmero.mobile.android.common.ui.view.ProductCardViewModel_
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.common.toolbar.configureToolbarMenu
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.epoxy.EpoxyFopCleaner
import com.renmero.mobile.android.databinding.ActivityProductListFromUriBinding
import com.renmero.mobile.android.lib.browse.navigation.PromotionActivityParams
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.trackProductInfoImpression
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher
import com.renmero.mobile.android.lib.shoppinglists.navigation.ActivityToShoppingListsProductParams
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.android.util.link.ProductListUriParser
import com.renmero.mobile.android.util.visibleModels
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import dagger.hilt.android.AndroidEntryPoint
import fr.monoprix.ocommerce.R
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
class ProductListFromUriActivity : Hilt_ProductListFromUriActivity(), PageViewEventProvider {

    /**
     * Reports every view of this screen under the PRODUCT_RANGE page id, whatever products the URI
     * lists.
     */
    override fun getPageViewEvent(): PageViewEvent = PageViewEvent(PageId.PRODUCT_RANGE)

    /**
     * Lazy, so the intent is read only when the view model factory first needs the references,
     * which is after onCreate has started.
     */
    private val productUris by lazy { createProductUris() }
    /**
     * The factory lambda runs only when no view model is already stored for this activity, so the
     * product list is built from the URI once per view model.
     */
    private val viewModel: ProductListFromUriViewModel by viewModels { createViewModelFactory() }
    /**
     * Attached to the recycler view in onResume and detached in onPause, so visibility is only
     * tracked while the screen is in the foreground.
     */
    private val visibilityTracker = EpoxyVisibilityTracker()

    private lateinit var binding: ActivityProductListFromUriBinding

    @Inject
    lateinit var alternativesFragmentDelegate: AlternativesFragmentDelegate

    @Inject
    lateinit var loginLauncher: AuthenticationLauncher

    @Inject
    lateinit var isFeatureEnabledUseCase: IsFeatureEnabledUseCase

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var notificationsObserver: NotificationsObserver

    @Inject
    lateinit var productDetailsActivityLauncher: ProductDetailActivityLauncher

    @Inject
    lateinit var viewModelFactory: ProductListFromUriViewModel.Factory

    @Inject
    lateinit var controller: ProductListFromUriEpoxyController

    /**
     * Stays null until pageViewIdFlow emits a non-null id. The view model reads it through a
     * property reference, and it is passed on as the event origin trace for the shopping-list
     * screen.
     */
    private var pageViewId: UUID? = null

    /**
     * Keeps each reference's position in the URI as the ProductId index. For example, references
     * "a" and "b" become ProductId(RetailerProductReference("a"), 0) and
     * ProductId(RetailerProductReference("b"), 1).
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactory {
            viewModelFactory.createViewModel(
                productIds = productUris.mapIndexed { index, id -> ProductId(RetailerProductReference(id), index) },
            )
        }
    }

    /**
     * With no data URI the let block is skipped and orEmpty yields an empty list, so the view
     * model is created with no products.
     */
    private fun createProductUris(): List<String> =
        intent.data?.let { ProductListUriParser().parse(it) }
            .orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the setup calls below, because the observers and the
        // recycler view setup all reach views through it.
        binding = ActivityProductListFromUriBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // LiveData observers registered here only receive values once the activity is started, so
        // the controller callbacks set in setupRecyclerView are in place before the first setData.
        setupObservers()
        setupToolbar()
        setupRecyclerView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbarMenuHelper().configureToolbarMenu(this)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the login launcher after the activity is gone; handleEvent launches it with this
        // activity as its host.
        loginLauncher.clear()
    }

    override fun onPause() {
        super.onPause()
        // Detaching stops visibility callbacks while paused, and pauseImpressions tells the view
        // model to stop its own impression work until the screen returns.
        visibilityTracker.detach(binding.recyclerView)
        viewModel.pauseImpressions()
    }

    override fun onResume() {
        super.onResume()
        // Passing the property reference rather than its value lets the view model read whatever
        // page view id is current each time it needs one, including ids that arrive later.
        viewModel.setPageViewIdProvider(::pageViewId)
        visibilityTracker.attach(binding.recyclerView)
    }

    @Suppress("CyclomaticComplexMethod")
    private fun handleEvent(event: ProductListEvent) {
        // Each event type maps to exactly one navigation or screen launch. The bottom sheet case
        // goes through showProductBottomSheet so that the current page view id is attached.
        when (event) {
            is ProductListEvent.ShowProductBottomSheet -> {
                showProductBottomSheet(
                    product = event.product,
                    analyticsProductListData = event.analyticsProductListData,
                )
            }

            is ProductListEvent.StartPromotionFragment -> {
                navigator.navigate(
                    PromotionActivityParams(
                        source = this,
                        promotionReference = event.promotionReference,
                        promotionType = event.promotionType,
                        sourceEventId = event.eventId,
                    ),
                )
            }

            is ProductListEvent.StartLogin -> {
                // Uses the fixed REQUEST_CODE from the companion object.
                loginLauncher.launch(
                    activity = this,
                    requestCode = REQUEST_CODE,
                )
            }

            is ProductListEvent.ProductClicked -> {
                // The detail screen receives the card's position, its sponsored flag and its
                // analytics data, so tracking there can relate back to this list.
                startActivity(
                    productDetailsActivityLauncher.getIntent(
                        context = this,
                        retailerProductId = event.retailerProductReference,
                        contribution = event.restrictionMessageGroup,
                        featured = event.isSponsored,
                        analyticsData = event.analyticsProductListData,
                        position = event.position,
                    ),
                )
            }
        }
    }

    fun setupObservers() {
        viewModel.alternatives.observe(
            this,
            EventObserver {
                // An alternatives error shows its message in a snackbar, and a scroll request is
                // handed to the alternatives delegate.
                when (it) {
                    is IAlternativesViewModelDelegate.ProductAlternativesEvent.Error -> {
                        SnackbarBuilder(this)
                            .setMessage(it.message)
                            .show()
                    }

                    IAlternativesViewModelDelegate.ProductAlternativesEvent.ScrollToAlternatives -> {
                        alternativesFragmentDelegate.scrollToAlternatives()
                    }
                }
            },
        )

        // Every emitted state goes through updateState, which switches the visible views and then
        // rebuilds the list.
        viewModel.viewState.observe(this) { state ->
            updateState(state)
        }

        lifecycleScope.launch {
            // repeatOnLifecycle cancels both collectors when the activity drops below STARTED and
            // relaunches them when it starts again, so events are only handled while the UI can
            // show their result.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.eventFlow.collect { event ->
                        handleEvent(event.peekContent())
                    }
                }

                launch {
                    // filterNotNull skips the empty value until the view model supplies a page
                    // view id. Each new id replaces the stored one before the visible cards are
                    // reported against it.
                    viewModel.pageViewIdFlow.filterNotNull().collect { pageViewId ->
                        this@ProductListFromUriActivity.pageViewId = pageViewId
                        // Report the products already on screen for the new page view
                        trackVisibleImpressions()
                    }
                }
            }
        }

        observeNotifications()
    }

    fun observeNotifications() {
        notificationsObserver.observe(
            owner = this,
            observable = viewModel,
        )
    }

    /**
     * Every branch ends by passing the whole state to the controller. showLoading only shows the
     * spinner and leaves the empty/error view as it was.
     */
    private fun updateState(state: ProductListFromUriState) {
        val viewState = state.state

        when (viewState) {
            is ProductListFromUriState.State.Loading -> showLoading()
            is ProductListFromUriState.State.Error -> showError()
            is ProductListFromUriState.State.Success -> showSuccess()
            is ProductListFromUriState.State.EmptyResult -> showEmptyState()
        }

        controller.setData(state)
    }

    /**
     * Only ProductCardViewModel_ models count, so other rows in the list are ignored. Each visible
     * card's impression is sent once per call, and a call happens for every new page view id.
     */
    private fun trackVisibleImpressions() {
        val visibleViewModels = visibleModels(
            recyclerView = binding.recyclerView,
            coordinatorLayout = binding.coordinatorLayout,
        )
        val visibleProductItems: List<ProductInfo> = visibleViewModels
            .filterIsInstance<ProductCardViewModel_>()
            .map { it.impression }

        visibleProductItems.forEach { impression ->
            viewModel.trackProductInfoImpression(
                promotionImpression = impression,
            )
        }
    }

    fun setupRecyclerView() {
        // Callbacks are set before the controller is attached to the recycler view, so the first
        // models built already have them.
        controller.setCallbacks(
            object : ProductCallbacks {
                override fun onProductClicked(product: ProductItem, analyticsData: AnalyticsProductListData) {
                    // The card's analytics index doubles as the click position.
                    viewModel.onProductClicked(product, analyticsData.index, analyticsData)
                }

                override fun onProductAdded(product: ProductItem, sequence: Int, productId: ProductId) {
                    // Plain product adds have no section engine, so their analytics are built
                    // locally by listData from the card's sequence. Alternative adds instead pass
                    // through the analytics data that comes with the card.
                    viewModel.addProductToBasket(product, null, listData(sequence))
                }

                override fun onAlternativeAdded(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) {
                    viewModel.addProductToBasket(product, sectionEngine, analyticsData)
                }

                override fun onProductSelected(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) {
                    viewModel.onProductClicked(product, sequence, analyticsData)
                }

                // This list shows all its products at once, so where a card stands changes nothing.
                override fun onPositionChanged(position: Int) = Unit

                override fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) {
                    viewModel.reportInfoImpression(impression, isAlternativeProduct)
                }

                // Showing the alternatives carousel scrolls it into view through the same delegate
                // that the ScrollToAlternatives event uses.
                override fun onCarouselShown() {
                    alternativesFragmentDelegate.scrollToAlternatives()
                }

                override fun onProductRemoved(product: ProductItem, sequence: Int, productId: ProductId) {
                    viewModel.removeProduct(product, null, listData(sequence))
                }

                override fun onRetry() {
                    viewModel.reload()
                }

                override fun onQuantityChanged(delta: Int, product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) {
                    // Quantity changes are tagged INPUT_QUANTITY, so the basket can tell them
                    // apart from other ways of adding.
                    viewModel.changeBasketQuantity(product, delta, AddedByFunction.INPUT_QUANTITY, sectionEngine, analyticsData)
                }

                override fun onPromotionClicked(productItem: ProductItem, promotionReference: PromotionReference, index: Int, productListName: String, retailerPromotionReference: RetailerPromotionReference) {
                    viewModel.onPromotionClicked(
                        productItem = productItem,
                        promotionReference = promotionReference,
                        index = index,
                        productListName = productListName,
                        retailerPromotionReference = retailerPromotionReference,
                    )
                }

                override fun onAlternativesClosed() {
                    viewModel.dismissAlternatives()
                }

                override fun onProductViewed(product: ProductItem, sequence: Int) {
                    // A product becoming viewed both lets the view model show its notifications
                    // and records the product's sequence.
                    viewModel.showNotifications()
                    viewModel.reportProductSequence(product, sequence)
                }

                override fun onAddToBasket(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) {
                    viewModel.addProductToBasket(product, sectionEngine, analyticsData)
                }

                override fun onTimeRestrictedClicked(timeRestrictedToastText: String) {
                    viewModel.showTimeRestrictedToast(timeRestrictedToastText)
                }

                override fun onAlternativesClick(product: ProductItem, sequence: Int, productId: ProductId) {
                    // Opening alternatives fetches them for this card's ProductId and reports an
                    // impression with the flag set to true.
                    viewModel.fetchAlternatives(productId, null)
                    viewModel.reportProductImpression(product, sequence, true)
                }
            },
        )

        controller.addModelBuildListener(EpoxyFopCleaner(binding.recyclerView))

        // The delegate is bound to the recycler view and controller before setController and
        // attached after it. This keeps it wired up before the list first renders.
        alternativesFragmentDelegate.bind(
            recyclerView = binding.recyclerView,
            controller = controller,
        )

        binding.recyclerView.setController(controller)
        alternativesFragmentDelegate.attach(recyclerView = binding.recyclerView)
    }

    fun setupToolbar() {
        // The included toolbar is made visible before initToolbar configures it with the page
        // title and a back button.
        binding.toolbarInclude.toolbarView.visibility = View.VISIBLE

        val title = getString(R.string.lister_page_title)
        initToolbar(
            activity = this,
            title = title,
            withBackButton = true,
            appBarLayoutId = R.id.product_list_appbar_layout,
        )
    }

    fun showSuccess() {
        // Hides both the spinner and the empty/error view, so that only the list shows.
        binding.progressCircular.visibility = View.GONE
        binding.emptyOrErrorState.visibility = View.GONE
    }

    fun showLoading() {
        binding.progressCircular.visibility = View.VISIBLE
    }

    /**
     * The empty result offers a back button instead of a retry, since reloading the same URI would
     * give the same products.
     */
    fun showEmptyState() {
        binding.progressCircular.visibility = View.GONE
        binding.emptyOrErrorState.visibility = View.VISIBLE

        binding.emptyOrErrorState.showState(
            titleResId = R.string.lister_page_error_message_title,
            retryButtonTextResId = R.string.lister_page_back_button_title,
            onRetryClick = this::onBackClicked,
        )
    }

    /**
     * The error view's button reloads through the view model, just as the list's own onRetry
     * callback does.
     */
    fun showError() {
        binding.progressCircular.visibility = View.GONE
        binding.emptyOrErrorState.visibility = View.VISIBLE
        binding.emptyOrErrorState.showState(
            titleResId = R.string.grocerylist_loading_failed,
            retryButtonTextResId = R.string.error_button_retry,
            onRetryClick = this::onRetryClicked,
        )
    }

    /**
     * Navigates to the shopping-lists product screen, carrying the stored page view id as the
     * event origin trace.
     */
    private fun showProductBottomSheet(product: ProductItem, analyticsProductListData: AnalyticsProductListData) {
        // pageViewId can be null if no page view id has arrived yet.
        navigator.navigate(
            ActivityToShoppingListsProductParams(
                source = this,
                eventOriginTrace = pageViewId,
                product = product,
                analyticsData = analyticsProductListData,
            ),
        )
    }

    /**
     * Triggered by the error view's retry button.
     */
    private fun onRetryClicked(view: View) {
        viewModel.reload()
    }

    /**
     * Goes through the back-pressed dispatcher, so any registered back callbacks still run before
     * the activity closes.
     */
    private fun onBackClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Builds analytics for cards that carry none of their own. For example, listData(3) yields
     * Sectioned(PRODUCT_RANGE, OTHER) with index 3.
     */
    private fun listData(sequence: Int) = AnalyticsProductListData(
        AnalyticsProductListImpl.Sectioned(ImpressionScreenName.PRODUCT_RANGE, ImpressionScreenSection.OTHER),
        sequence,
    )

    companion object {
        // Request code given to the login launcher when a StartLogin event arrives.
        private const val REQUEST_CODE = 60
    }
}
