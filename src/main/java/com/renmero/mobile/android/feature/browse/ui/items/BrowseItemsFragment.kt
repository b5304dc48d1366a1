/*
 * Shows a browse list of products for a category or shop, driven by BrowseItemsViewModel. Once the
 * view exists, it builds an Epoxy controller wired back to the view model, sends a page-view event
 * and observes three LiveData streams. The product state stream switches between a loader, a
 * full-screen error and the list. The one-shot event stream opens dialogs, deep links and screens.
 * Dialog results come back through callbacks or a child fragment result listener and are passed to
 * the view model, which then emits new state. The controller, page-view id and login launcher are
 * shared across lifecycle callbacks and are cleared or updated in step with them.
 */
package com.renmero.mobile.android.feature.browse.ui.items

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.deeplinking.LaunchDeepLink
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.common.domain.model.OfflineException
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.browse.CategoryData
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateView
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider
import com.renmero.mobile.android.core.util.archcomponents.exhaustive
import com.renmero.mobile.android.core.util.epoxy.EpoxyFopCleaner
import com.renmero.mobile.android.core.util.setToolbarTitle
import com.renmero.mobile.android.core.util.viewBinding
import com.renmero.mobile.android.feature.browse.R
import com.renmero.mobile.android.feature.browse.databinding.FragmentBrowseItemsBinding
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper
import com.renmero.mobile.android.lib.browse.navigation.PromotionActivityParams
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockOffsetPadding
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockPresentationMapper
import com.renmero.mobile.android.lib.filters.ui.ShowFilterDialog
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate
import com.renmero.mobile.android.lib.product.ui.ProductFragment
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailParams
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.QuickAddResult
import com.renmero.mobile.android.lib.quickadd.ui.ShowQuickAddDialog
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import com.renmero.mobile.android.lib.recipes.navigation.RecipeToRecipeDetailsParams
import com.renmero.mobile.android.lib.recipes.navigation.RecipeToRecipesCollectionParams
import com.renmero.mobile.android.lib.shopinshop.navigation.ShowNavigationBarMenuBottomSheet
import com.renmero.mobile.android.lib.shoppinglists.navigation.ActivityToShoppingListsProductParams
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.events.performance.PerformanceEvent
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks

import dagger.hilt.android.AndroidEntryPoint

import java.io.Serializable
import java.util.UUID

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Passing ProductFragment as the base lets Hilt inject fields while the class extends it through
 * Hilt_BrowseItemsFragment. The type parameter ties the base class to this screen's view model.
 */
@AndroidEntryPoint(ProductFragment::class)
internal class BrowseItemsFragment : Hilt_BrowseItemsFragment<BrowseItemsViewModel>() {

    /**
     * Binds to the view that onCreateView inflated, so it is only valid between onViewCreated and
     * onDestroyView.
     */
    private val binding by viewBinding(FragmentBrowseItemsBinding::bind)

    /**
     * Holds the navigation arguments: title, source, sourceEventId, categoryId, shopId and
     * categoryType. They set the toolbar rule, the page-view payload and the navigation-bar
     * category.
     */
    private val navArgs: BrowseItemsFragmentArgs by navArgs()

    /**
     * Scoped to this fragment, so the state survives view recreation while the controller and
     * observers are rebuilt.
     */
    override val viewModel: BrowseItemsViewModel by viewModels()

    @Inject
    lateinit var loginLauncher: AuthenticationLauncher

    @Inject
    lateinit var preferenceStore: PreferenceStore

    @Inject
    lateinit var launchDeepLink: LaunchDeepLink

    @Inject
    lateinit var communicationsBlockPresentationMapper: CommunicationsBlockPresentationMapper

    @Inject
    lateinit var bannerImagePresentationMapper: BannerImagePresentationMapper

    /**
     * A Provider rather than a direct instance, so each view creation asks for a controller in
     * setupRecyclerView.
     */
    @Inject
    lateinit var controllerProvider: Provider<BrowseItemsController>

    @Inject
    lateinit var tagHistory: TagHistory

    @Inject
    lateinit var navControllerProvider: NavControllerProvider

    /**
     * With replay = 1, a collector that subscribes after an emit still gets the latest page-view
     * event. Each new emit replaces the replayed one.
     */
    private val pageViewFlow = MutableSharedFlow<PageViewEvent>(replay = 1)

    override fun pageViewEvents(): Flow<PageViewEvent> = pageViewFlow

    /**
     * Assigned in setupRecyclerView, which onViewCreated calls first. onDestroyView touches it, so
     * it must be set before any view teardown.
     */
    private lateinit var controller: BrowseItemsController

    @Inject
    lateinit var pharmacyBadgeAction: PharmacyBadgeAction

    @Inject
    lateinit var alternativesFragmentDelegate: AlternativesFragmentDelegate

    @Inject
    lateinit var showSortDialog: ShowSortDialog

    @Inject
    lateinit var showFilterDialog: ShowFilterDialog

    @Inject
    lateinit var showNavigationBarMenuBottomSheet: ShowNavigationBarMenuBottomSheet

    @Inject
    lateinit var navigator: ShoppingNavigator

    @Inject
    lateinit var showQuickAddDialog: ShowQuickAddDialog

    @Inject
    lateinit var notificationsObserver: NotificationsObserver

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentBrowseItemsBinding.inflate(inflater).root

    /**
     * Order matters. The controller must exist before observeViewModel, because the first state
     * delivery calls controller.setData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        reportPageViewEvent()
        observeViewModel()
        registerQuickAddResultListener()
        // Uses the framework action bar; the safe call makes this a no-op when the activity has
        // none.
        requireActivity().actionBar?.setDisplayShowHomeEnabled(true)
        notificationsObserver.observe(this, viewModel)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop. The banner is refreshed each time the screen becomes visible, and
        // banner impressions are cleared each time it stops.
        viewModel.refreshHorizontalBanner()
    }

    override fun onStop() {
        super.onStop()
        viewModel.clearBannerImpressions()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other screens, so quick-add eligibility is
        // rechecked each time.
        viewModel.refreshQuickAddEligibility()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller outlives nothing beyond this view, but its quick-add callback is dropped
        // here. A later view creation builds and wires a fresh controller.
        controller.quickAddCallback = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the launcher that goToLogin uses, once the fragment itself is destroyed rather
        // than only its view.
        loginLauncher.clear()
    }

    /**
     * Forwards the id to the view model too, so events it reports share the pageViewId this
     * fragment passes to navigation and dialogs.
     */
    override fun setPageViewId(pageViewId: UUID) {
        super.setPageViewId(pageViewId)
        viewModel.updatePageViewId(pageViewId)
    }

    /**
     * Hands the list and root container to the base class.
     */
    override fun initViews() {
        setRecyclerView(binding.browseItemsRecyclerView)
        setRootView(binding.browseItemsContainer)
    }

    private fun registerQuickAddResultListener() {
        // The quick-add dialog is shown on childFragmentManager, so its result arrives here. The
        // listener is bound to viewLifecycleOwner and is dropped with the view. A bundle without
        // the result key yields null, and that null is passed on unchanged.
        childFragmentManager.setFragmentResultListener("quick_add_request", viewLifecycleOwner) { _, bundle ->
            viewModel.onQuickAddResult(
                bundle.getParcelable<QuickAddResult>(
                    /* key = */ "arg_quick_add_result"
                )
            )
        }
    }

    /**
     * All observers use viewLifecycleOwner, so they detach in onDestroyView and are registered
     * again on the next onViewCreated.
     */
    private fun observeViewModel() = with(viewModel) {
        getProductsState().observe(viewLifecycleOwner, ::renderState)
        events.observe(viewLifecycleOwner, EventObserver(::handleEvent))
        alternatives.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is IAlternativesViewModelDelegate.ProductAlternativesEvent.Error ->
                    SnackbarBuilder(requireActivity()).setMessage(event.message).show()
                // An alternatives error shows a snackbar; a scroll request is handed to the
                // alternatives delegate bound in setupRecyclerView.
                IAlternativesViewModelDelegate.ProductAlternativesEvent.ScrollToAlternatives ->
                    alternativesFragmentDelegate.scrollToAlternatives()
            }
        })
    }

    /**
     * The error shown comes from the outer states.error, not from the FullScreenError state
     * object.
     */
    private fun renderState(states: BrowseItemsProductsState) = when (val state = states.state) {
        is BrowseItemsProductsState.State.FullScreenLoading -> showFullScreenLoading(
            isLoaderOpaque = state.isLoaderOpaque
        )
        is BrowseItemsProductsState.State.FullScreenError -> showFullScreenError(
            error = states.error
        )
        is BrowseItemsProductsState.State.SuccessfulResult -> renderSuccessfulResult(
            currentState = state
        )
    }

    private fun showFullScreenError(error: Throwable?) = binding.run {
        // An OfflineException gets the offline title, image and description. Any other error, or
        // null, gets the generic error state.
        if (error is OfflineException) {
            showOfflineState(browseItemsErrorView = browseItemsErrorView)
        } else {
            showErrorState(browseItemsErrorView = browseItemsErrorView)
        }
        browseItemsLoader.isVisible = false
        browseItemsContainer.isVisible = false
        browseItemsErrorView.isVisible = true
        // Resets the list to the top, so content loaded after a retry starts from the first item.
        browseItemsRecyclerView.scrollToPosition(0)
    }

    private fun showFullScreenLoading(isLoaderOpaque: Boolean) = binding.run {
        // The container stays visible under the loader, so a translucent loader overlays the
        // existing list.
        browseItemsContainer.isVisible = true
        browseItemsErrorView.isVisible = false
        browseItemsLoader.isVisible = true
        // Drawable alpha runs from 0 to 255. 255 is fully opaque; otherwise the alpha comes from
        // the browse_items_loader_alpha integer resource, letting content show through.
        browseItemsLoader.background.alpha = if (!isLoaderOpaque) {
            resources.getInteger(R.integer.browse_items_loader_alpha)
        } else {
            255
        }
    }

    private fun showOfflineState(
        browseItemsErrorView: EmptyOrErrorStateView
    ) = browseItemsErrorView.showState(
        titleRes = R.string.browse_items_offline_title,
        descriptionRes = R.string.browse_items_offline_description,
        imageRes = R.drawable.ic_browse_items_offline,
        buttonTextRes = R.string.browse_items_retry,
        listener = { retryOnClickOffline() }
    )

    private fun showErrorState(
        browseItemsErrorView: EmptyOrErrorStateView
    ) = browseItemsErrorView.showState(
        titleRes = R.string.browse_items_error_title,
        descriptionRes = R.string.browse_items_error_description,
        imageRes = R.drawable.ic_browse_items_error,
        buttonTextRes = R.string.browse_items_retry,
        listener = ::retryOnClick
    )

    /**
     * Both retry handlers call applySortAndFilters with its default arguments, re-running the load
     * from the error screen.
     */
    private fun retryOnClickOffline() = viewModel.applySortAndFilters()

    private fun retryOnClick(view: View) = viewModel.applySortAndFilters()

    private fun renderSuccessfulResult(currentState: BrowseItemsProductsState.State.SuccessfulResult) {
        // Data goes to the controller before the visibility switch below, so the list is filled by
        // the time the container is shown.
        controller.setData(currentState)
        // Only page 0 ends the load-time measurement. For example, pageIndex 0 reports STOP, while
        // a later page such as pageIndex 2 does not report it again.
        if (currentState.categoryData.paginationState.pageIndex == 0) {
            viewModel.reportPerformanceLoad(pageViewId, PerformanceEvent.Trigger.STOP)
        }
        currentState.let { state ->
            when (state) {
                is BrowseItemsProductsState.State.SuccessfulResult.CategoryWithData -> {
                    updateTitle(state.categoryData)
                }
                is BrowseItemsProductsState.State.SuccessfulResult.EmptyFilteredResult -> {
                    // Reported on every render of an empty filtered result, since the filter
                    // controls stay reachable there.
                    viewModel.reportFiltersShown()
                    updateTitle(state.categoryData)
                }
                is BrowseItemsProductsState.State.SuccessfulResult.EmptyResult -> Unit
            }
        }
        binding.run {
            browseItemsLoader.isVisible = false
            browseItemsContainer.isVisible = true
            browseItemsErrorView.isVisible = false
        }
    }

    private fun updateTitle(result: CategoryData) = updateToolbarTitle(result)

    private fun updateToolbarTitle(result: CategoryData) {
        // A title passed in the navigation arguments takes precedence; the category name is used
        // only when that argument is blank.
        if (shouldShowTitle()) {
            // A null, empty or whitespace-only name falls back to the default title. For example,
            // name = "  " shows browse_items_default_title.
            val title = result.name.orEmpty().ifBlank { getString(R.string.browse_items_default_title) }
            setToolbarTitle(title)
        }
    }

    private fun shouldShowTitle() = navArgs.title.isBlank()

    /**
     * Called from onViewCreated and again for BrowseEvent.ReportPageViewEvent. It runs in the
     * fragment's lifecycleScope, so the emit is not tied to the view.
     */
    private fun reportPageViewEvent() {
        lifecycleScope.launch {
            // extraData keeps only the ids that are present. For example, categoryId "42" with no
            // shopId gives {"categoryId": "42"}; with neither, the map is empty.
            pageViewFlow.emit(
                PageViewEvent(
                    pageId = viewModel.pageId,
                    source = navArgs.source,
                    sourceEventId = navArgs.sourceEventId,
                    extraData = listOfNotNull(
                        navArgs.categoryId?.let { "categoryId" to it },
                        navArgs.shopId?.let { "shopId" to it },
                    ).toMap(),
                )
            )
        }
    }

    /**
     * Passing the when as a value to exhaustive makes Kotlin require a branch for every
     * BrowseEvent subtype, so adding a subtype without handling it does not build.
     */
    private fun handleEvent(event: BrowseEvent) = when (event) {
        is BrowseEvent.NavigateToProductDetails -> openProductDetails(event.id)
        BrowseEvent.OpenPharmacyLink -> pharmacyBadgeAction.open(
            eventOriginTrace = pageViewId,
            activity = activity
        )
        is BrowseEvent.NavigateToQuickAdd -> showQuickAdd(
            product = event.product,
            data = event.analyticsData
        )
        // Emits a fresh page-view event into the replayed flow, replacing the one sent in
        // onViewCreated.
        BrowseEvent.ReportPageViewEvent -> reportPageViewEvent()
        is BrowseEvent.ProductClicked -> openProduct(
            productClickedEvent = event
        )
        is BrowseEvent.NavigateToProductList -> openProductList(event.ids)
        is BrowseEvent.ScrollToPossition -> binding.browseItemsRecyclerView.scrollToPosition(event.position)
        is BrowseEvent.ShowSortDialog -> showSortDialog.show(
            fragmentManager = childFragmentManager,
            lifecycleOwner = viewLifecycleOwner,
            sortOptions = event.sortOptions,
            onResult = ::onSortOptionSelected
        )
        is BrowseEvent.ShowFilterDialog -> showFilterDialog.show(
            fragmentManager = childFragmentManager,
            lifecycleOwner = viewLifecycleOwner,
            filters = event.filters,
            eventOriginTrace = pageViewId,
            onResult = ::onFilterSelected
        )
        is BrowseEvent.LaunchCommunicationsBlockDeepLink -> launchDeepLink(
            requireActivity(),
            event.deeplink,
            hashMapOf<String, Serializable>(
                "source" to PageViewEvent.Source.COMMUNICATION_BLOCK
            ).also { params ->
                event.sourceEventId?.let { params["sourceEventId"] = it }
            }
        )
        is BrowseEvent.ShowNavigationBar -> showNavigationBarMenuBottomSheet.showNavigationBarMenu(
            fragmentManager = childFragmentManager,
            navigationBar = event.navigationBar,
            categoryType = CategoryType.fromValue(navArgs.categoryType),
            pageViewId = pageViewId
        )
        is BrowseEvent.LaunchDeeplink -> launchDeepLink.launch(
            requireActivity(),
            event.deeplink
        )
        is BrowseEvent.NavigateToRecipeAdBanner -> navigator.navigate(
            RecipeToRecipeDetailsParams(
                source = requireActivity(),
                recipeId = event.adBanner.recipeId,
                eventOriginTrace = event.sourceEventId
            )
        )
        is BrowseEvent.NavigateToRecipeCollectionAdBanner -> navigator.navigate(
            RecipeToRecipesCollectionParams(
                source = requireActivity(),
                collectionId = event.adBanner.id,
                eventOriginTrace = event.sourceEventId
            )
        )
        is BrowseEvent.LaunchAdBannerDeepLink -> launchDeepLink(
            requireActivity(),
            event.deeplink,
            hashMapOf<String, Serializable>(
                "title" to event.title
            ).also { params ->
                event.sourceEventId?.let { params["sourceEventId"] = it }
            }
        )
        is BrowseEvent.LaunchEventSubCategoryDeeplink -> launchDeepLink(
            requireActivity(),
            event.deeplink,
            hashMapOf<String, Serializable>(
                "source" to PageViewEvent.Source.SUB_CATEGORY_IMAGE_CLICKED
            ).also { params ->
                event.sourceEventId?.let { params["sourceEventId"] = it }
            }
        )
        is BrowseEvent.GoToPromotion -> openPromotion(
            promotionId = event.promotionId,
            promotionType = event.promotionType,
            sourceEventId = event.sourceEventId
        )
        is BrowseEvent.GoToLogin -> goToLogin()
        is BrowseEvent.ShowProductBottomSheet -> openShoppingListsProduct(
            product = event.product,
            analyticsData = event.analyticsData
        )
    }.let(::exhaustive)

    /**
     * Builds "<product_details_deeplink>?id=<id>" by string interpolation and launches it through
     * the deep-link handler, not the navigator.
     */
    private fun openProductDetails(id: String) {
        val uri = "${resources.getString(R.string.product_details_deeplink)}?id=$id".toUri()
        launchDeepLink.launch(
            requireActivity(),
            uri
        )
    }

    private fun openProductList(ids: List<String>) {
        // Joins the ids with commas. For example, ["a", "b"] gives "?ids=a,b", and an empty list
        // gives "?ids=".
        val tokenizedIds = ids.joinToString(",") { it }

        val uri = Uri.parse(
            "${resources.getString(R.string.product_list_deeplink)}?ids=$tokenizedIds"
        )

        launchDeepLink.launch(
            requireActivity(),
            uri
        )
    }

    private fun showQuickAdd(
        product: QuickAddProductItem,
        data: QuickAddAnalyticsData
    ) {
        // Shown on childFragmentManager so that its result reaches the listener from
        // registerQuickAddResultListener.
        showQuickAddDialog.show(
            fragmentManager = childFragmentManager,
            product = product,
            quickAddAnalyticsData = data
        )
    }

    /**
     * A sort choice re-runs the load through applySortAndFilters with the chosen id. A filter
     * choice below goes through applyFilters with the selected groups.
     */
    private fun onSortOptionSelected(sortOptionId: String) {
        viewModel.applySortAndFilters(sortOptionId = sortOptionId)
    }

    private fun onFilterSelected(filters: List<FilterGroup>) {
        viewModel.applyFilters(filters)
    }

    /**
     * Copies every field of the click event into the product-detail params, including its list
     * position and analytics data, for the detail screen.
     */
    private fun openProduct(productClickedEvent: BrowseEvent.ProductClicked) {
        navigator.navigate(
            params = ProductDetailParams(
                source = requireActivity(),
                product = productClickedEvent.productReference,
                quantity = productClickedEvent.quantity,
                isAlternative = productClickedEvent.isAlternative,
                promotedCampaign = productClickedEvent.promotedCampaign,
                analyticsData = productClickedEvent.analyticsProductListData,
                position = productClickedEvent.position
            )
        )
    }

    /**
     * The promotion reference, type and optional source event id are passed through unchanged.
     */
    private fun openPromotion(
        promotionId: PromotionReference,
        promotionType: PromotionType,
        sourceEventId: UUID?
    ) {
        navigator.navigate(
            params = PromotionActivityParams(
                source = requireActivity(),
                promotionReference = promotionId,
                promotionType = promotionType,
                sourceEventId = sourceEventId
            )
        )
    }

    private fun openShoppingListsProduct(
        product: ProductItem,
        analyticsData: AnalyticsProductListData
    ) {
        // Uses this screen's pageViewId as the origin trace, unlike the promotion branch, which
        // uses the event's sourceEventId.
        navigator.navigate(
            params = ActivityToShoppingListsProductParams(
                source = requireActivity(),
                eventOriginTrace = pageViewId,
                product = product,
                analyticsData = analyticsData
            )
        )
    }

    private fun goToLogin() {
        // The launcher keeps state that onDestroy clears.
        loginLauncher.launch(this, 60)
    }

    /**
     * Rebuilds the list wiring on each view creation, starting from a controller fetched from the
     * provider.
     */
    private fun setupRecyclerView() = with(binding.browseItemsRecyclerView) {
        controller = controllerProvider.get().also {
            // The view model receives the list's item callbacks. Quick-add clicks are routed to
            // onQuickAddClicked, which later emits NavigateToQuickAdd back to handleEvent.
            it.setCallbacks(viewModel)
            it.quickAddCallback = object : QuickAddCallbacks {
                override fun onQuickAddClicked(
                    productItem: ProductItem,
                    analyticsProductListData: AnalyticsProductListData
                ) = viewModel.onQuickAddClicked(productItem, analyticsProductListData)
            }
            // Registered as a model-build listener, so it runs after each setData call.
            it.addModelBuildListener(EpoxyFopCleaner(this))
        }

        with(alternativesFragmentDelegate) {
            // The alternatives delegate is bound to the list and controller before the controller
            // is set on the RecyclerView. It is attached only after the decoration below.
            bind(binding.browseItemsRecyclerView, controller)
        }

        setController(controller)
        // Padding comes from dimension resources, with the same vertical value used for top and
        // bottom.
        addItemDecoration(
            CommunicationsBlockOffsetPadding(
                horizontalPadding = resources.getDimensionPixelSize(
                    R.dimen.communications_block_horizontal_padding
                ),
                verticalTopPadding = resources.getDimensionPixelSize(R.dimen.communications_block_vertical_padding),
                verticalBottomPadding = resources.getDimensionPixelSize(R.dimen.communications_block_vertical_padding)
            )
        )

        with(alternativesFragmentDelegate) {
            attach(binding.browseItemsRecyclerView)
        }

        // Epoxy's visibility tracker sends visibility callbacks to the list's models as they
        // scroll in and out of view.
        EpoxyVisibilityTracker().attach(this)
    }
}
