/*
 * Shows the search results for the search term passed in the navigation arguments. It turns the
 * SearchState that SearchResultsViewModel publishes into a full-screen loader, an error view, or
 * data for SearchResultsController and SearchResultsHeaderRenderer. Taps and impressions reported
 * by the controller's callbacks are forwarded to the view model. The view model answers with
 * one-shot SearchResultEvent values, which handleEvent turns into navigation, dialogs or external
 * URIs. Page view events go into a replaying shared flow on every start and before every reload.
 * The pageViewId read from the base class tags most tracking calls. When the smart suggestion
 * feature flags are on, a suggestion ribbon and a scroll listener are also managed here.
 */
package com.renmero.mobile.android.feature.search.results.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.model.FilterCategory
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.common.domain.model.OfflineException
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.common.domain.model.toPromotionType
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateView
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationPopup
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver
import com.renmero.mobile.android.service.ExternalUriService
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider
import com.renmero.mobile.android.core.util.epoxy.EpoxyFopCleaner
import com.renmero.mobile.android.core.util.navigation.navigateSafely
import com.renmero.mobile.android.core.util.viewBinding
import com.renmero.mobile.android.feature.search.R
import com.renmero.mobile.android.feature.search.SearchSource
import com.renmero.mobile.android.feature.search.analytics.events.SearchSuggestionLocation
import com.renmero.mobile.android.feature.search.databinding.FragmentSearchResultsBinding
import com.renmero.mobile.android.feature.search.navigation.SearchResultsLauncher
import com.renmero.mobile.android.feature.search.navigation.SearchResultsParams
import com.renmero.mobile.android.feature.search.results.domain.model.SearchResult
import com.renmero.mobile.android.feature.search.results.ui.SearchResultsViewModel.SearchResultEvent
import com.renmero.mobile.android.feature.search.suggestions.ui.SuggestionCallbacks
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.CollectionBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.RecipeBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.browse.navigation.BrowseItemsParams
import com.renmero.mobile.android.lib.browse.navigation.PromotionActivityParams
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockOffsetPadding
import com.renmero.mobile.android.lib.filters.ui.ShowFilterCategoriesDialog
import com.renmero.mobile.android.lib.filters.ui.ShowFilterDialog
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate
import com.renmero.mobile.android.lib.product.ui.ProductFragment
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate.ProductAlternativesEvent
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.QuickAddResult
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import com.renmero.mobile.android.lib.recipes.navigation.RecipeToRecipeDetailsParams
import com.renmero.mobile.android.lib.recipes.navigation.RecipeToRecipesCollectionParams
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import timber.log.Timber
import java.util.UUID
import javax.inject.Inject

@AndroidEntryPoint(ProductFragment::class)
internal class SearchResultsFragment : Hilt_SearchResultsFragment<SearchResultsViewModel>() {

    @Inject lateinit var searchResultLauncher: SearchResultsLauncher
    @Inject lateinit var notificationsObserver: NotificationsObserver
    /**
     * Factory handed to activityViewModels, so every fragment of the hosting activity gets the
     * same SearchTermViewModel instance.
     */
    @Inject lateinit var searchTermViewModelFactory: ViewModelFactory<SearchTermViewModel>
    @Inject lateinit var externalUriService: ExternalUriService
    @Inject lateinit var searchResultsHeaderRenderer: SearchResultsHeaderRenderer
    /**
     * Epoxy controller that receives SearchState through setData in renderSuccessfulResult and its
     * click and impression callbacks in setupEpoxyCallbacks.
     */
    @Inject lateinit var controller: SearchResultsController
    @Inject lateinit var preferenceStore: PreferenceStore
    @Inject lateinit var loginLauncher: AuthenticationLauncher
    @Inject lateinit var pharmacyBadgeAction: PharmacyBadgeAction
    /**
     * Supplies the NavController used by the lazy navController property.
     */
    @Inject lateinit var navControllerProvider: NavControllerProvider
    @Inject lateinit var showSortDialog: ShowSortDialog
    @Inject lateinit var showFilterDialog: ShowFilterDialog
    @Inject lateinit var showFilterCategoriesDialog: ShowFilterCategoriesDialog
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var alternativesFragmentDelegate: AlternativesFragmentDelegate
    @Inject lateinit var productDetailActivityLauncher: ProductDetailActivityLauncher
    @Inject lateinit var isFeatureEnabledUseCase: IsFeatureEnabledUseCase
    @Inject lateinit var notificationPopup: NotificationPopup
    @Inject lateinit var shoppingNavigator: ShoppingNavigator

    /**
     * Bound to the root inflated in onCreateView, so it may only be read while the fragment's view
     * exists.
     */
    private val binding by viewBinding(FragmentSearchResultsBinding::bind)
    /**
     * Gives searchTerm, searchSource, pageViewId and pageViewSource, which feed page view
     * reporting, the shared term view model and the filtered-by-category relaunch.
     */
    private val navArgs by navArgs<SearchResultsFragmentArgs>()
    /**
     * Fragment-scoped view model that overrides the base class's abstract property, so the base
     * class works on this same instance.
     */
    override val viewModel: SearchResultsViewModel by viewModels()
    /**
     * Activity-scoped, so it survives this fragment and is only told about pause and resume here.
     */
    private val searchTermViewModel: SearchTermViewModel by activityViewModels { searchTermViewModelFactory }
    /**
     * replay = 1 lets a collector of pageViewEvents() that subscribes after an emit still receive
     * the most recent page view event. Each new emit replaces the replayed one.
     */
    private val eventFlow = MutableSharedFlow<PageViewEvent>(replay = 1)
    /**
     * Created on first access, which happens in navigation callbacks after the fragment is
     * attached, when findNavController can succeed.
     */
    private val navController by lazy { createNavController() }
    /**
     * One callback object is shared by the suggestion ribbon (ensureSuggestionCallbacks) and the
     * controller (setSuggestionClickListener), so both report through the same tracking and launch
     * path.
     */
    private val suggestionClickListenerImpl = object : SuggestionCallbacks {
        override fun onSuggestionClicked(
            suggestion: String,
            positionInList: Int,
            searchSource: SearchSource,
            location: SearchSuggestionLocation
        ) {
            // The click is tracked first so that its returned id can travel with the new search as
            // its source event id.
            val uuid = viewModel.trackSuggestionClick(pageViewId, suggestion, positionInList, location, searchSource)
            searchResultLauncher.launch(requireActivity(), suggestion, searchSource, uuid)
        }

        override fun onSuggestionShown(
            suggestion: String,
            positionInList: Int,
            searchSource: SearchSource,
            location: SearchSuggestionLocation
        ) {
            // Impressions are only tracked; nothing is launched.
            viewModel.trackSuggestionImpression(pageViewId, suggestion, positionInList, location, searchSource)
        }
    }
    /**
     * Set to true by the first armSuggestionRibbonScrollTrigger call and never set back to false
     * in this class, so the scroll trigger is installed at most once per fragment instance.
     */
    private var suggestionRibbonArmed = false
    /**
     * Holds the installed scroll listener so disarmSuggestionRibbonScrollTrigger can remove it;
     * null when no listener is attached.
     */
    private var suggestionScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * The base class reads page view events from here; the only producer is reportPageViewEvent.
     */
    override fun pageViewEvents(): Flow<PageViewEvent> = eventFlow
    /**
     * Hands the recycler view and root container to the base class, which uses them for its own
     * product list handling.
     */
    override fun initViews() {
        setRecyclerView(binding.searchRecyclerView)
        setRootView(binding.searchResultsContainer)
    }

    /**
     * These getters read the resource again on every access; they are consumed once when
     * SearchResultsItemDecoration is built.
     */
    private val itemSpacing get() = resources.getDimensionPixelSize(R.dimen.b)
    private val headerSpacing get() = resources.getDimensionPixelSize(R.dimen.c)
    private val sectionSpacing get() = resources.getDimensionPixelSize(R.dimen.d)

    /**
     * findNavController is passed as a lambda rather than called here, so whether and when it runs
     * is up to the provider.
     */
    private fun createNavController(): NavController = navControllerProvider.provide { findNavController() }

    /**
     * Inflates without a parent; the viewBinding delegate later binds to this returned root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentSearchResultsBinding.inflate(inflater).root

    override fun onPause() {
        super.onPause()
        // Pause and resume of the shared term view model are paired with this fragment's own
        // lifecycle.
        searchTermViewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The current term is handed over on every resume, so the shared view model reflects the
        // term of whichever results screen is in front.
        searchTermViewModel.onResume(navArgs.searchTerm)
        // Banners are refreshed on each resume, not only when the view is first created.
        viewModel.refreshHorizontalBanners()
    }

    override fun onStart() {
        super.onStart()
        // Each start, including a return from another screen, moves the view model to loading and
        // reports a fresh page view, which in turn can lead to a new pageViewId.
        viewModel.showLoadingState()
        reportPageViewEvent()
    }

    override fun onStop() {
        super.onStop()
        // The toolbar belongs to the activity, so the search-term description set by
        // updateContentDescription is cleared here rather than left on the toolbar for other
        // screens.
        findToolbarTextView()?.contentDescription = null
        viewModel.clearBannerAnalytics()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Callbacks are installed before the LiveData observers are registered, so the controller
        // already has them when the first state arrives.
        setupEpoxyCallbacks()
        viewModel.observeSearchState().observe(viewLifecycleOwner, ::onSearchStateChanged)
        // EventObserver wraps one-shot events so each navigation or dialog event is handled by
        // handleEvent and not replayed on configuration change.
        viewModel.getEventLiveData().observe(viewLifecycleOwner, EventObserver(::handleEvent))
        viewModel.getAlternativesLiveData().observe(viewLifecycleOwner, EventObserver(::handleAlternativesEvent))
        registerQuickAddResultListener()
        // Passes the fragment as lifecycle owner together with the view model for notifications
        // handling.
        notificationsObserver.observe(this, viewModel)
    }

    private fun registerQuickAddResultListener() {
        // The result bundle delivered under this request key is read under "arg_quick_add_result"
        // in onQuickAddResult.
        setFragmentResultListener("quick_add_request", ::onQuickAddResult)
    }

    private fun onQuickAddResult(requestKey: String, bundle: Bundle) {
        // getParcelable returns null when the key is missing; that null is passed on to the view
        // model as is.
        viewModel.onQuickAddResult(bundle.getParcelable<QuickAddResult>("arg_quick_add_result"))
    }

    override fun onPageViewIdChanged(pageViewId: UUID) {
        // The base class handles the new id first; the view model then receives it for its own
        // tracking.
        super.onPageViewIdChanged(pageViewId)
        viewModel.onPageViewIdReceived(pageViewId)
        Timber.i("Reported Page View Id is $pageViewId")
    }

    /**
     * Emits inside lifecycleScope, so the emission is cancelled if the fragment is destroyed. The
     * source prefers navArgs.pageViewSource. Otherwise it is mapped from searchSource: for
     * example, a null pageViewSource with a Standard TEXT_SEARCH source gives Source.TEXT_SEARCH,
     * and a non-Standard source gives null.
     */
    private fun reportPageViewEvent() {
        lifecycleScope.launch {
            eventFlow.emit(
                PageViewEvent(
                    pageId = PageId.SEARCH,
                    searchTerm = navArgs.searchTerm,
                    source = navArgs.pageViewSource ?: toPageViewSource(navArgs.searchSource),
                    sourceEventId = navArgs.pageViewId,
                )
            )
            Timber.i("Reporting Page View for page SEARCH")
        }
    }

    // region observers
    private fun onSearchStateChanged(searchState: SearchState) {
        // All state changes go through renderState; no other work is done per update.
        renderState(searchState)
    }

    /**
     * Chooses the full-screen presentation from the nested state, then, only when the feature flag
     * check passes, manages the suggestion ribbon. While the suggestions result is still null, a
     * scroll trigger is armed. Once suggestions exist, the trigger is removed.
     */
    private fun renderState(searchState: SearchState) {
        when (val state = searchState.state) {
            is SearchState.State.FullScreenLoading -> showLoading(state.isLoaderOpaque)
            is SearchState.State.FullScreenError -> showErrorState(state.error)
            is SearchState.State.SuccessfulResult -> renderSuccessfulResult(state)
        }

        // Both flags are passed to one use-case call; when it returns false, the ribbon callbacks
        // and scroll listener are left as they are.
        if (isFeatureEnabledUseCase(FeatureFlag.SMART_SEARCH_SUGGESTIONS, FeatureFlag.SMART_SEARCH_SUGGESTIONS_RESULTS)) {
            ensureSuggestionCallbacks()
            if (searchState.searchSuggestionsResult == null) armSuggestionRibbonScrollTrigger() else disarmSuggestionRibbonScrollTrigger()
        }
    }
    // endregion

    // region utility functions
    private fun findToolbarTextView(): TextView? =
        activity?.findViewById<Toolbar>(R.id.q)?.children?.firstOrNull { it is TextView } as? TextView

    /**
     * Gives the activity toolbar title a screen-reader description that includes the search term;
     * onStop clears it again.
     */
    private fun updateContentDescription() {
        findToolbarTextView()?.contentDescription = getString(R.string.n, navArgs.searchTerm)
    }

    /**
     * Only fills the callbacks when none are set, so repeated renders neither replace nor reassign
     * them.
     */
    private fun ensureSuggestionCallbacks() {
        if (binding.searchSuggestionRibbon.suggestionCallbacks == null) {
            binding.searchSuggestionRibbon.suggestionCallbacks = suggestionClickListenerImpl
        }
    }

    /**
     * Installs a one-shot scroll listener. Once the list has scrolled further from the top than
     * the threshold, it asks the view model for the loading state and removes itself. For example,
     * with a threshold of 120f, a total offset of 150 fires it, while 100 does not.
     */
    private fun armSuggestionRibbonScrollTrigger() {
        if (suggestionRibbonArmed) return

        suggestionRibbonArmed = true

        // A listener that is already installed is kept, so two listeners are never attached at the
        // same time.
        if (suggestionScrollListener == null) {
            // getDimension returns pixels as a float and is read once, when the listener is
            // created.
            val threshold =
                resources.getDimension(R.dimen.f)
            val scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    // computeVerticalScrollOffset is the total distance scrolled from the top, not
                    // this event's dy. Slowly scrolling in small steps therefore still reaches the
                    // threshold.
                    val yOffset = recyclerView.computeVerticalScrollOffset()
                    Timber.d("Scrolled: Y Offset: $yOffset Threshold: $threshold")
                    if (yOffset > threshold) {
                        viewModel.showLoadingState()
                        // Removing the listener right after firing keeps showLoadingState from
                        // being called on every later scroll.
                        disarmSuggestionRibbonScrollTrigger()
                    }
                }
            }
            // Both the listener and the reference are set together, so disarm can always find what
            // was attached.
            binding.searchRecyclerView.addOnScrollListener(scrollListener)
            suggestionScrollListener = scrollListener
        }
    }

    /**
     * Used for any error that is not OfflineException; its retry reloads through loadResults with
     * no sort or filter overrides.
     */
    private fun showGenericErrorState(errorStateView: EmptyOrErrorStateView) {
        errorStateView.showState(
            titleResId = R.string.h,
            retryButtonTextResId = R.string.g,
            onRetryClick = ::onRetryClicked
        )
    }

    /**
     * The view parameter is required by the click-listener signature and is not used.
     */
    private fun onRetryClicked(view: View) {
        loadResults()
    }

    /**
     * Offline variant with title, description and image; its retry takes the same reload path as
     * the generic error.
     */
    private fun showOfflineState(errorStateView: EmptyOrErrorStateView) {
        errorStateView.showState(
            titleRes = R.string.j,
            descriptionRes = R.string.i,
            imageRes = R.drawable.e,
            buttonTextRes = R.string.g,
            listener = ::onOfflineRetryClicked
        )
    }

    private fun onOfflineRetryClicked(view: View) {
        loadResults()
    }

    /**
     * Only Standard search sources map to a page view source; any other SearchSource gives null.
     */
    private fun toPageViewSource(searchSource: SearchSource) = when (searchSource) {
        is SearchSource.Standard -> searchSource.toStandardPageViewSource()
        else -> null
    }

    /**
     * Maps the five listed Standard types one-to-one to PageViewEvent.Source; any other type gives
     * null.
     */
    private fun SearchSource.Standard.toStandardPageViewSource() = when (type) {
        SearchSource.Standard.Type.TEXT_SEARCH -> PageViewEvent.Source.TEXT_SEARCH
        SearchSource.Standard.Type.PRIMARY_SEARCH_SUGGESTION -> PageViewEvent.Source.PRIMARY_SEARCH_SUGGESTION
        SearchSource.Standard.Type.FOLLOW_ON_SEARCH_SUGGESTION -> PageViewEvent.Source.FOLLOW_ON_SEARCH_SUGGESTION
        SearchSource.Standard.Type.REFINED_SEARCH_SUGGESTION -> PageViewEvent.Source.REFINED_SEARCH_SUGGESTION
        SearchSource.Standard.Type.AUTOCOMPLETE_SEARCH_SUGGESTION -> PageViewEvent.Source.AUTOCOMPLETE_SEARCH_SUGGESTION
        else -> null
    }

    /**
     * Does nothing when no listener is attached. It does not reset suggestionRibbonArmed, so a
     * later arm call returns early.
     */
    private fun disarmSuggestionRibbonScrollTrigger() {
        suggestionScrollListener?.let {
            binding.searchRecyclerView.removeOnScrollListener(it)
            suggestionScrollListener = null
        }
    }

    /**
     * Null arguments are passed to the view model unchanged. onOptionSelected supplies only a sort
     * id and onFilterSelected supplies only filters; the error retries supply neither.
     */
    fun loadResults(sortOptionId: String? = null, filters: List<FilterGroup>? = null) {
        // The page view is reported before the new search starts.
        reportPageViewEvent()
        viewModel.applySearchParameters(sortOptionId, filters)
    }
    // endregion

    // region epoxy related configuration
    private fun setupEpoxyCallbacks() {
        // Each controller callback forwards to the view model or a navigator, mostly together with
        // pageViewId. The view model then decides whether to emit a SearchResultEvent for
        // handleEvent.
        controller.setCallbacks(object : SearchResultsController.Callbacks {
            override fun onProductClicked(
                product: ProductItem,
                sequence: Int,
                analyticsData: AnalyticsProductListData
            ) {
                viewModel.onProductClicked(product, sequence, analyticsData)
            }

            override fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) {
                // Every product impression is reported twice: once as a product info impression
                // and once for content experience tracking.
                viewModel.reportInfoImpression(impression, isAlternativeProduct)
                viewModel.trackContentExperienceImpression(impression)
            }

            // Records the position at which a product was seen, separately from the impression
            // calls.
            override fun onProductViewed(product: ProductItem, sequence: Int) =
                viewModel.reportProductSequence(product, sequence)

            override fun onFilterClick() {
                viewModel.showFilters()
            }

            override fun onRemoveFromBasket(
                product: ProductItem,
                sectionEngine: String?,
                analyticsData: AnalyticsProductListData
            ) {
                viewModel.removeProductFromSection(product, sectionEngine, analyticsData)
            }

            override fun onQuantityChanged(
                delta: Int,
                product: ProductItem,
                sectionEngine: String?,
                analyticsData: AnalyticsProductListData
            ) {
                // Quantity changes go through the same basket update with
                // AddedByFunction.INPUT_QUANTITY and the signed delta from the controller.
                viewModel.updateBasketProduct(
                    product,
                    delta,
                    AddedByFunction.INPUT_QUANTITY,
                    sectionEngine,
                    analyticsData
                )
            }

            override fun onAddToShoppingList(
                product: ProductItem,
                analyticsData: AnalyticsProductListData
            ) {
                // The view model is expected to answer with ShowProductBottomSheet, which
                // handleEvent turns into navigation.
                viewModel.showProductBottomSheet(pageViewId, product, analyticsData)
            }

            // Resolves the string resource with the search term as its format argument, because
            // the controller has no Context of its own here.
            override fun getFormattedString(titleEmptyStateSearchNoResults: Int, searchTerm: String) =
                getString(titleEmptyStateSearchNoResults, searchTerm)

            override fun onClusterTagClick(tag: SearchResult.Cluster.Tag) {
                // Opens a browse list for the cluster tag, using the tag's name as title and its
                // reference.
                navigator.navigate(
                    BrowseItemsParams(
                        this@SearchResultsFragment,
                        tag.name,
                        tagReference = tag.tagReference
                    )
                )
            }

            override fun onAlternativesClick(product: ProductItem, sequence: Int, productId: ProductId) {
                // Loading alternatives and reporting the impression are separate calls; the true
                // flag marks the impression as coming from alternatives.
                viewModel.loadProductAlternatives(productId)
                viewModel.reportProductImpression(product, sequence, true)
            }

            // Only listName is taken from the analytics list; pageViewId is added as the tracking
            // context.
            override fun onCollectionBannerClick(
                banner: CollectionBanner,
                indexOfCollection: Int,
                analyticsData: AnalyticsProductList
            ) = viewModel.navigateToRecipeCollectionDetails(
                pageViewId,
                banner,
                indexOfCollection,
                analyticsData.listName
            )

            override fun onRecipeBannerClick(
                banner: RecipeBanner,
                indexOfRecipe: Int,
                analyticsData: AnalyticsProductList
            ) {
                viewModel.navigateToRecipeDetails(
                    pageViewId,
                    banner,
                    indexOfRecipe,
                    analyticsData.listName
                )
            }

            override fun onShowAllFavoritesLinkClick() {
                viewModel.trackFavoritesFilterImpression(pageViewId)
            }

            override fun onAddToBasket(
                product: ProductItem,
                sectionEngine: String?,
                analyticsData: AnalyticsProductListData
            ) {
                // Logged-out users are sent to login with request code 60 and the product is not
                // added; this class does not retry the add after login.
                if (preferenceStore.isLoggedIn) {
                    viewModel.addProductFromSection(product, sectionEngine, analyticsData)
                } else {
                    loginLauncher.launch(this@SearchResultsFragment, 60)
                }
            }

            override fun onCollectionBannerImpression(
                banner: CollectionBanner,
                indexOfCollection: Int,
                analyticsData: AnalyticsProductList
            ) {
                viewModel.trackRecipeCollectionBannerImpression(
                    pageViewId,
                    banner,
                    indexOfCollection,
                    analyticsData.listName
                )
            }

            override fun onRecipeBannerImpression(
                banner: RecipeBanner,
                indexOfRecipe: Int,
                analyticsData: AnalyticsProductList
            ) {
                viewModel.trackRecipeBannerImpression(
                    pageViewId,
                    banner,
                    indexOfRecipe,
                    analyticsData.listName
                )
            }

            // activity may be null when the fragment is detached; it is passed on as is.
            override fun onPharmacyBadgeClicked() = pharmacyBadgeAction.open(
                pageViewId, activity
            )

            override fun onScrollToPosition(position: Int) {
                // Lets the controller scroll the shared recycler view without holding a reference
                // to it.
                binding.searchRecyclerView.scrollToPosition(position)
            }

            override fun onFilterCategoryClick() {
                viewModel.showFilterCategories()
            }

            override fun onAlternativesClosed() {
                viewModel.onAlternativesDismissed()
            }

            fun onNotificationsClick() {
                viewModel.refreshQuickAddEligibility()
            }

            override fun onErrorRetry() {
                // Both the in-list error retry and the search-again path call retrySearch, not
                // loadResults, so no page view is reported for them.
                viewModel.retrySearch()
            }

            override fun onResetClick() {
                // Clears filters through the view model and passes pageViewId along for tracking.
                viewModel.clearFiltersAndSearch(pageViewId)
            }

            override fun onLoadMore() {
                // Pagination asks the view model for the next search; the fragment keeps no paging
                // state.
                viewModel.performSearch()
            }

            override fun onShowAllFavoritesClick() {
                viewModel.showAllFavoritesFilter(pageViewId)
            }

            override fun onEmptyStateRetry() {
                // The empty-state retry goes back to the search screen rather than rerunning this
                // search.
                navController.navigateSafely(this@SearchResultsFragment, SearchResultsFragmentDirections.actionToSearch())
            }

            override fun onSortClick() {
                viewModel.showSortOptions()
            }

            override fun onTimeRestrictedProductClicked(timeRestrictedToastText: String) {
                SnackbarBuilder(requireActivity()).setMessage(timeRestrictedToastText).show()
            }

            override fun onEmptyStateShown() {
                // Only on API 28 and above, a hover-enter accessibility event is sent from the
                // toolbar title when the empty state appears.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    findToolbarTextView()?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
                }
            }

            override fun onPromotionClicked(
                productItem: ProductItem,
                promotionReference: PromotionReference,
                index: Int,
                productListName: String,
                retailerPromotionReference: RetailerPromotionReference
            ) {
                // The promotion click is tracked first so its returned id can be passed to the
                // promotion screen as its source event id.
                val sourceEventId =
                    viewModel.trackPromotionClick(productItem, promotionReference, index, productListName, retailerPromotionReference)
                navigator.navigate(
                    PromotionActivityParams(
                        requireActivity(),
                        promotionReference,
                        productItem.toPromotionType(),
                        sourceEventId
                    )
                )
            }

            override fun onResponsiveBannerClick(banner: ResponsiveBanner, bannerImageUrl: String?) {
                viewModel.onResponsiveBannerClicked(pageViewId, banner, bannerImageUrl)
            }

            override fun onResponsiveBannerImpression(banner: ResponsiveBanner, bannerImageUrl: String?) {
                viewModel.trackAdBannerImpression(pageViewId, banner, bannerImageUrl)
            }

            override fun onBannerClicked(
                banner: Banner,
                bannerImageUrl: String?,
                bannerIndex: Int?
            ) {
                viewModel.trackIndexedAdBannerImpression(pageViewId, banner, bannerImageUrl, bannerIndex)
            }

            override fun onBannerShown(
                banner: Banner,
                bannerImageUrl: String?,
                bannerIndex: Int?
            ) {
                viewModel.onAdBannerClicked(pageViewId, banner, bannerImageUrl, bannerIndex)
            }

            override fun onBannerStateChanged(horizontalBannerState: HorizontalBannerState) {
                // Horizontal banner state is kept in the view model, so it outlives view
                // recreation.
                viewModel.setHorizontalBannerState(horizontalBannerState)
            }

            fun onSearchAgainClick() {
                viewModel.retrySearch()
            }
        })

        // The header renderer observes the binding directly; its only callback here reacts when a
        // communications block is shown.
        searchResultsHeaderRenderer.observe(binding, object : SearchResultsHeaderRenderer.Callbacks {
            override fun onCommunicationsBlockShown(communicationsBlock: CommunicationsBlock) {
                val traceId = pageViewId
                // When pageViewId is null, no tracking call is made and the deep link is launched
                // with a null source event id.
                val sourceEventId = traceId?.let { viewModel.trackCommunicationsBlock(communicationsBlock, it) }
                viewModel.launchCommunicationsBlockDeepLink(communicationsBlock.deepLink, sourceEventId)
            }
        })

        // Quick add requests go to the view model, which is expected to reply with
        // NavigateToQuickAdd for handleEvent.
        controller.quickAddCallbacks = object : QuickAddCallbacks {
            override fun onQuickAddClicked(
                productItem: ProductItem,
                analyticsProductListData: AnalyticsProductListData
            ) {
                viewModel.navigateToQuickAdd(productItem, analyticsProductListData)
            }
        }

        controller.addModelBuildListener(EpoxyFopCleaner(binding.searchRecyclerView))
        // The alternatives delegate is bound to the list and controller here; attach is called
        // further down, after setController.
        alternativesFragmentDelegate.bind(binding.searchRecyclerView, controller)

        binding.searchRecyclerView.apply {
            setController(controller)
            // Decorations apply in the order added, so the communications block offset comes
            // before the item spacing.
            addItemDecoration(
                CommunicationsBlockOffsetPadding(
                    resources.getDimensionPixelSize(R.dimen.a),
                    resources.getDimensionPixelSize(R.dimen.h),
                    resources.getDimensionPixelSize(R.dimen.h)
                )
            )
            // Uses the controller's span count and span lookup so that spacing follows the same
            // grid the controller lays out.
            addItemDecoration(
                SearchResultsItemDecoration(
                    itemSpacing,
                    sectionSpacing,
                    headerSpacing,
                    controller.spanCount,
                    controller.spanSizeLookup
                )
            )
            alternativesFragmentDelegate.attach(this)
        }
        // The controller gets the same suggestion callbacks as the ribbon, so suggestion clicks
        // inside the list are tracked and launched the same way.
        controller.setSuggestionClickListener(suggestionClickListenerImpl)
    }

    /**
     * Only OfflineException gets the offline layout; any other Throwable gets the generic one. In
     * both cases the loader and the list are hidden.
     */
    private fun showErrorState(error: Throwable) {
        with(binding) {
            if (error is OfflineException) {
                showOfflineState(searchError)
            } else {
                showGenericErrorState(searchError)
            }
            searchLoader.isVisible = false
            searchRecyclerView.isVisible = false
            searchError.isVisible = true
        }
    }

    /**
     * The list stays visible behind the loader. An opaque loader uses alpha 255; otherwise the
     * alpha comes from an integer resource, so earlier results may show through.
     */
    private fun showLoading(isLoaderOpaque: Boolean) {
        with(binding) {
            searchRecyclerView.isVisible = true
            searchError.isVisible = false
            searchLoader.isVisible = true
            searchLoader.background.alpha = if (isLoaderOpaque) 255 else resources.getInteger(R.integer.a)
        }
    }

    /**
     * analyticsData may be null and is passed to the bottom-sheet destination as is, together with
     * the current pageViewId.
     */
    private fun showProductBottomSheet(
        product: ProductItem,
        analyticsData: AnalyticsProductListData?
    ) {
        navController.navigateSafely(
            this,
            SearchResultsFragmentDirections.actionToProductBottomSheet(
                product,
                pageViewId,
                analyticsData
            )
        )
    }

    /**
     * Data goes to the controller and the header before results analytics are enabled.
     * Filtered-empty results also track the applied filters. Results with products and
     * filtered-empty results set the toolbar description, while a plain empty result is announced
     * through the list instead. All three then show the list and hide the loader and error view.
     */
    private fun renderSuccessfulResult(state: SearchState.State.SuccessfulResult) {
        controller.setData(state)
        searchResultsHeaderRenderer.render(state)
        viewModel.enableResultsAnalytics()
        when (state) {
            is SearchState.State.SuccessfulResult.EmptyFilteredResult -> {
                viewModel.trackAppliedFilters(pageViewId, state.searchResult.filterGroups)
                updateContentDescription()
            }
            is SearchState.State.SuccessfulResult.SearchResultWithProducts -> updateContentDescription()
            is SearchState.State.SuccessfulResult.EmptyResult -> binding.searchRecyclerView.announceForAccessibility(
                getString(R.string.t, state.searchResult.searchTerms.term)
            )
        }
        with(binding) {
            searchLoader.isVisible = false
            searchRecyclerView.isVisible = true
            searchError.isVisible = false
        }
    }

    /**
     * Error shows the message in a snackbar and returns Unit so that both branches of the when
     * have the same type.
     */
    private fun handleAlternativesEvent(event: ProductAlternativesEvent) = when (event) {
        is ProductAlternativesEvent.Error -> {
            SnackbarBuilder(requireActivity()).setMessage(event.message).show()
            Unit
        }
        ProductAlternativesEvent.ScrollToAlternatives -> alternativesFragmentDelegate.scrollToAlternatives()
    }

    /**
     * As an expression body without an else branch, this when must cover every SearchResultEvent
     * subtype. A new subtype therefore does not compile until it is handled here.
     */
    private fun handleEvent(event: SearchResultEvent) = when (event) {
        is SearchResultEvent.ProductClicked -> launchProductDetails(event)
        is SearchResultEvent.ShowProductBottomSheet -> showProductBottomSheet(event.product, event.analyticsData)
        is SearchResultEvent.NavigateToProductDetails ->
            navigateToProductDetails(event.id)
        is SearchResultEvent.NavigateToProductList -> navigateToProductList(event.ids)
        is SearchResultEvent.LaunchCommunicationsBlockDeepLink -> externalUriService.openUri(
            requireActivity(),
            event.uri,
            event.sourceEventId,
            PageViewEvent.Source.COMMUNICATION_BLOCK
        )
        is SearchResultEvent.LaunchAdBannerDeepLink -> externalUriService.launchDeepLink(
            requireActivity(),
            event.uri,
            buildMap {
                // sourceEventId is added to the map only when present; title is always added.
                event.sourceEventId?.let { put("sourceEventId", it) }
                put("title", event.title)
            }
        )
        is SearchResultEvent.NavigateToQuickAdd -> navigateToQuickAdd(event.product, event.data)
        is SearchResultEvent.ShowFilters ->
            showFilterDialog.show(
                childFragmentManager,
                viewLifecycleOwner,
                event.filters,
                pageViewId,
                ::onFilterSelected
            )
        is SearchResultEvent.ShowSortOptions -> showSortDialog.show(
            childFragmentManager,
            viewLifecycleOwner,
            event.sortOptions,
            ::onOptionSelected
        )
        is SearchResultEvent.NavigateToRecipeDetails ->
            navigateToRecipeDetails(event.banner, event.sourceEventId)
        is SearchResultEvent.NavigateToRecipeCollectionDetails ->
            navigateToRecipeCollection(event.banner, event.sourceEventId)
        is SearchResultEvent.ShowFilterCategory -> showFilterCategoriesDialog.show(
            childFragmentManager,
            viewLifecycleOwner,
            event.filterCategories,
            pageViewId,
            ::onFilterCategorySelected
        )
        is SearchResultEvent.NavigateToFilteredByCategoryResults -> navigator.navigate(
            SearchResultsParams(
                this,
                navArgs.searchTerm,
                navArgs.searchSource,
                navArgs.pageViewId,
                navArgs.pageViewSource,
                event.sortOptionId,
                event.filters,
                event.filterCategory
            )
        )
    }

    private fun onFilterCategorySelected(category: FilterCategory) {
        // The category choice goes back to the view model; the fragment does not navigate here
        // directly.
        viewModel.navigateToFilteredByCategoryResults(category)
    }

    private fun onFilterSelected(filters: List<FilterGroup>) {
        // Analytics are enabled before the reload, and the reload keeps sortOptionId null.
        viewModel.enableResultsAnalytics()
        loadResults(filters = filters)
    }

    /**
     * Forwards the clicked event's fields positionally; the fixed false is passed as given.
     */
    private fun launchProductDetails(productClickedEvent: SearchResultEvent.ProductClicked) {
        productDetailActivityLauncher.launch(
            requireActivity(),
            productClickedEvent.retailerProductId,
            productClickedEvent.contribution,
            productClickedEvent.featured,
            false,
            productClickedEvent.promotedCampaign,
            productClickedEvent.analyticsData,
            productClickedEvent.index
        )
    }

    /**
     * Builds the URI from a string resource plus the query; for example, id "42" gives
     * "<base>?id=42".
     */
    private fun navigateToProductDetails(id: String) {
        externalUriService.open(
            requireActivity(),
            "${getString(R.string.w)}?id=$id".toUri()
        )
    }

    /**
     * Ids are comma-joined into one query value: ["1", "2"] gives "?ids=1,2", and an empty list
     * gives "?ids=".
     */
    private fun navigateToProductList(ids: List<String>) {
        externalUriService.open(
            requireActivity(),
            "${getString(R.string.x)}?ids=${ids.joinToString(",")}".toUri()
        )
    }

    private fun navigateToQuickAdd(
        product: QuickAddProductItem,
        productListAnalyticsData: QuickAddAnalyticsData
    ) {
        // Uses findNavController directly instead of the lazy navController from the provider.
        findNavController().navigateSafely(
            this@SearchResultsFragment,
            SearchResultsFragmentDirections.actionToQuickAdd(
                product,
                productListAnalyticsData
            )
        )
    }

    /**
     * Recipe details open through the shopping navigator with the banner's recipe id and the
     * tracked source event id, which may be null.
     */
    private fun navigateToRecipeDetails(banner: RecipeBanner, sourceEventId: UUID?) {
        shoppingNavigator.navigate(
            RecipeToRecipeDetailsParams(
                requireActivity(),
                banner.recipeId,
                sourceEventId
            )
        )
    }

    /**
     * Same path as recipe details, using the collection banner's id.
     */
    private fun navigateToRecipeCollection(banner: CollectionBanner, sourceEventId: UUID?) {
        shoppingNavigator.navigate(
            RecipeToRecipesCollectionParams(
                requireActivity(),
                banner.id,
                sourceEventId
            )
        )
    }

    /**
     * A sort choice reloads with that sort id and null filters, which also reports a page view
     * first.
     */
    private fun onOptionSelected(sortOptionId: String) {
        loadResults(sortOptionId = sortOptionId)
    }
    //endregion
}
