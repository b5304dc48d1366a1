/*
 * Drives the search results screen by keeping one SearchState in LiveData and emitting one-off
 * SearchResultEvent values that the screen turns into navigation or sheets. Navigation arguments
 * fix the search term, source, page view id and starting sort, filters and category. Each search
 * runs as a cancellable coroutine that calls the search use case with the state's sort, filters,
 * pagination and category path. It then applies basket restrictions, adds quick-add eligibility
 * and, for empty unfiltered results, refined suggestions before writing the state. Basket,
 * communications block, product config, dynamic product and notification streams subscribed in
 * init patch that same state, while analytics go to AnalyticsManager or dedicated reporters.
 */
package com.renmero.mobile.android.feature.search.results.ui

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.PaginationState
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.common.domain.model.FilterCategory
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotedCampaign
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.performance.FirebasePerformanceMeter
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationObservable
import com.renmero.mobile.android.core.util.Box
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.EventState
import com.renmero.mobile.android.core.util.archcomponents.result.Result as DataResult
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.core.util.time.TimeProvider
import com.renmero.mobile.android.feature.search.SearchSource
import com.renmero.mobile.android.feature.search.analytics.events.SearchSuggestionClickedEvent
import com.renmero.mobile.android.feature.search.analytics.events.SearchSuggestionImpression
import com.renmero.mobile.android.feature.search.analytics.events.SearchSuggestionLocation
import com.renmero.mobile.android.feature.search.entry.model.SearchSuggestionsResult
import com.renmero.mobile.android.feature.search.results.domain.model.SearchResult
import com.renmero.mobile.android.feature.search.results.domain.usecase.SearchUseCase
import com.renmero.mobile.android.feature.search.suggestions.data.SearchSuggestionsRepository
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter
import com.renmero.mobile.android.lib.advertisement.analytics.event.RecipeAdBannerClickEvent
import com.renmero.mobile.android.lib.advertisement.analytics.event.RecipeAdBannerImpressionEvent
import com.renmero.mobile.android.lib.advertisement.analytics.event.RecipeCollectionAdBannerClickEvent
import com.renmero.mobile.android.lib.advertisement.analytics.event.RecipeCollectionAdBannerImpressionEvent
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerType
import com.renmero.mobile.android.lib.advertisement.domain.model.CollectionBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.RecipeBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannerUIStateMapper
import com.renmero.mobile.android.lib.advertisement.util.toHorizontalBanners
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase
import com.renmero.mobile.android.lib.communicationsblock.analytics.CommunicationsBlockAnalytics
import com.renmero.mobile.android.lib.communicationsblock.domain.usecase.ObserveCommunicationsBlockUseCase
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.contentexperience.domain.entity.ContentExperienceClickEvent
import com.renmero.mobile.android.lib.contentexperience.domain.entity.ContentExperienceImpressionEvent
import com.renmero.mobile.android.lib.performancemonitoring.PerformanceSDK
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateCallbacks
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateObserver
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter
import com.renmero.mobile.android.lib.product.ui.ProductNotifications
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserver
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserverDelegate
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.quickadd.domain.analytics.QuickAddPageViewReporter
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.domain.usecase.IsEligibleForQuickAddUseCase
import com.renmero.mobile.android.lib.quickadd.ui.QuickAddResult
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import com.renmero.mobile.android.lib.quickadd.ui.model.toQuickAddProductItem
import com.renmero.mobile.android.lib.search.suggestions.SmartSearchTracker
import com.renmero.mobile.android.lib.search.suggestions.SuggestionType
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import com.renmero.mobile.android.service.analytics.events.SelectItemPromotionClickEvent
import com.renmero.mobile.android.service.analytics.events.products.FiltersAnalytics
import com.renmero.mobile.android.service.analytics.mapper.AnalyticsProductHighlightDataMapper
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.HashSet
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

/**
 * Hilt builds this ViewModel. Notification observation, product notifications and product
 * impression reporting are delegated by `by` to the injected objects. The class itself implements
 * the dynamic product update callbacks and the product UI config observer. AutoClearViewModel
 * supplies autoClear, which receives the Rx disposable from the communications block subscription.
 */
@Suppress("LongParameterList")
@HiltViewModel
class SearchResultsViewModel @Inject constructor(
    argsResolver: SearchResultsArgumentResolver,
    savedStateHandle: SavedStateHandle,
    private val schedulers: AppSchedulers,
    private val basketManager: BasketManager,
    private val preferenceStore: PreferenceStore,
    private val firebasePerformanceMeter: FirebasePerformanceMeter,
    private val search: SearchUseCase,
    private val uriParser: UriParser,
    private val observeCommunicationsBlock: ObserveCommunicationsBlockUseCase,
    private val communicationsBlockAnalytics: CommunicationsBlockAnalytics,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val isEligibleForQuickAdd: IsEligibleForQuickAddUseCase,
    private val getSearchAdvertisingBanners: GetAdvertisingBannersUseCase,
    private val analyticsManager: AnalyticsManager,
    private val filtersAnalytics: FiltersAnalytics,
    private val smartSearchTracker: SmartSearchTracker,
    private val searchSuggestionsRepository: SearchSuggestionsRepository,
    private val alternativesDelegate: IAlternativesViewModelDelegate,
    private val quickAddPageViewReporter: QuickAddPageViewReporter,
    private val observeBasketQuantity: ObserveBasketQuantityUseCase,
    private val analyticsProductHighlightDataMapper: AnalyticsProductHighlightDataMapper,
    private val performanceSDK: PerformanceSDK,
    private val bannerAnalyticsReporter: BannerAnalyticsReporter,
    private val horizontalBannerUIStateMapper: HorizontalBannerUIStateMapper,
    private val config: Config,
    timeProvider: TimeProvider,
    productNotifications: ProductNotifications,
    private val productUIConfigObserverDelegate: ProductUIConfigsObserverDelegate,
    productImpressionReporterDelegate: ProductImpressionReporter,
    dynamicProductUpdateObserver: DynamicProductUpdateObserver,
    notificationController: NotificationController,
) : AutoClearViewModel(),
    DynamicProductUpdateCallbacks,
    ProductUIConfigsObserver,
    NotificationObservable by notificationController,
    ProductNotifications by productNotifications,
    ProductImpressionReporter by productImpressionReporterDelegate {

    // Resolved once from the SavedStateHandle at construction. The term, source, page view id and
    // initial sort, filters and category below are read from it, so they stay fixed for the
    // ViewModel's life.
    val searchResultsArgs = argsResolver.resolve(savedStateHandle)

    // Fixed input term. Every search, every banner load, refined suggestions and
    // suggestionOriginalText in click analytics use this value, never currentSearchTerm.
    private val searchTerm = searchResultsArgs.searchTerm
    private val searchSource = searchResultsArgs.searchSource
    private val pageViewId = searchResultsArgs.pageViewId

    // Starts as the argument term and is replaced by result.searchTerms.term when a result arrives
    // while the state is loading. Smart search tracking and buy-triggered suggestions read this
    // value, so they follow the term the search reports rather than the typed one.
    private var currentSearchTerm: String? = searchTerm

    // The single screen state. Updaters read the current value and write a derived copy through
    // `?.`, so an update made while the value is null is silently dropped. init sets a value
    // before any updater runs. All writes use setValue, which must run on the main thread; the
    // coroutines here run on viewModelScope.
    private val searchStateData: MutableLiveData<SearchState> = MutableLiveData()
    // One-off screen events, each wrapped in Event. LiveData keeps only the latest value, so two
    // events emitted before the observer runs leave only the second.
    private val eventData: MutableLiveData<Event<SearchResultEvent>> = MutableLiveData()
    // Holds the id passed to onPageViewIdReceived. Only endAnalyticsSessionIfNeeded reads it, and
    // that method records nothing while it is still null.
    private val pageViewIdFlow: MutableStateFlow<UUID?> = MutableStateFlow(null)
    private val alternativesLiveData = alternativesDelegate.alternatives
    // Last type handed to loadSuggestions. The scroll trigger loads only while this is null, so
    // once either the buy trigger or the scroll trigger has loaded suggestions, scrolling no
    // longer loads any. Nothing in this class resets it to null.
    private var suggestionType: SuggestionType? = null
    // Session analytics built from the fixed arguments. Later calls feed it the page view id, sort
    // id, filters and result count, and it serves as the source of the page view id for basket
    // edits and promotion clicks.
    private val searchViewAnalytics = SearchViewAnalytics(
        scope = viewModelScope,
        analyticsManager = analyticsManager,
        searchTerm = searchTerm,
        searchSource = searchSource,
        sourceEventId = pageViewId,
        filterCategory = searchResultsArgs.filterCategory,
        timeProvider = timeProvider,
        isFeatureEnabled = isFeatureEnabled,
        performancePocSDK = performanceSDK,
    )
    // Shared by performSearch and updateQuickAddEligibility. A new search cancels whichever of
    // them is running, and an eligibility refresh is skipped while this job is active.
    private var searchJob: Job? = null
    // Both trigger jobs are kept so that setting up a trigger again cancels the previous collector
    // instead of stacking a second one.
    private var suggestionsBuyTriggerJob: Job? = null
    private var suggestionsScrollTriggerJob: Job? = null
    // Set to true only by showLoadingState and never set back to false. The scroll trigger reads
    // it as its "scrolled" flag.
    private val loadingState = MutableStateFlow(false)

    // Starts false and becomes true after enableResultsAnalytics. sendResultsAnalytics marks
    // filters as loaded only while it is true, and nothing in this class turns it back to false.
    private var resultsAnalyticsState: EventState<Boolean> = EventState(false)

    // Ids of banners that already produced an impression event. Recipe and recipe collection
    // banners share this set, so a recipe banner and a collection banner with the same id produce
    // one impression between them.
    private val shownBannerIds: HashSet<String> = HashSet()

    // Order matters here. The state is set first so that withSearchParameters inside
    // applySearchParameters has a value to copy. That call then starts the first search and banner
    // load, and only afterwards are the long-lived streams subscribed.
    init {
        searchStateData.value = SearchState(
            isLoading = true,
            isLoaderOpaque = true,
            productUIConfigs = getProductUIConfigs(),
        )
        // Starts the first search from the navigation arguments, converting the filter groups with
        // asList and keeping the loader opaque. No page view id is passed, so no clear-filters
        // event is recorded.
        applySearchParameters(
            searchResultsArgs.sortOptionId,
            searchResultsArgs.filterGroups?.asList(),
            searchResultsArgs.filterCategory,
            isLoaderOpaque = true,
        )
        subscribeToBasketChanges()
        subscribeToCommunicationsBlocks()
        // Routes regular, list and favorite updates to the three override callbacks below for as
        // long as viewModelScope lives.
        dynamicProductUpdateObserver.observe(viewModelScope, this)
        observeProductUIConfigs(viewModelScope) { onProductUIConfigsUpdated(it) }
        observeNotifications(viewModelScope, this)
        performanceSDK.onScreenCreated()
    }

    fun getProductUIConfigs(): ProductUIConfigs {
        return productUIConfigObserverDelegate.getCurrentConfigs()
    }

    fun observeProductUIConfigs(
        coroutineScope: CoroutineScope,
        onConfigUpdate: (ProductUIConfigs) -> Unit,
    ) {
        productUIConfigObserverDelegate.subscribeToProductUIConfigsChanges(coroutineScope, onConfigUpdate)
    }

    // Each of these callbacks rebuilds the state with the matching with-helper and does nothing
    // while the state is null.
    override fun onRegularUpdate(regularUpdateEvent: RegularUpdateEvent) {
        searchStateData.value = searchStateData.value?.withRegularUpdate(regularUpdateEvent)
    }

    override fun onListUpdate(listUpdateEvent: ListUpdateEvent) {
        searchStateData.value = searchStateData.value?.withListUpdate(listUpdateEvent)
    }

    override fun onFavoriteUpdate(favoriteUpdateEvent: FavoriteUpdateEvent) {
        searchStateData.value = searchStateData.value?.withFavoriteUpdate(favoriteUpdateEvent)
    }

    // The same id goes to three places: the flow read when the filter menu opens, the session
    // analytics used by basket edits and promotion clicks, and the communications block analytics
    // subscription.
    fun onPageViewIdReceived(pageViewId: UUID) {
        pageViewIdFlow.value = pageViewId

        searchViewAnalytics.setPageViewId(pageViewId)

        communicationsBlockAnalytics.subscribeToBlock(pageViewId)
    }

    // Smart search term tracking runs only for additions (delta above zero) and only with the
    // smart suggestions flag on. The page view id comes from the session analytics and can still
    // be null if onPageViewIdReceived has not run yet. The edit is tagged with the search page and
    // the FOP action type.
    fun updateBasketProduct(
        item: ProductItem,
        delta: Int,
        addedByFunction: AddedByFunction? = null,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        if (isFeatureEnabled(FeatureFlag.SMART_SEARCH_SUGGESTIONS) && delta > 0) {
            currentSearchTerm?.let(smartSearchTracker::trackSuggestionTerm)
        }
        basketManager.editBasketQuantity(
            PageId.SEARCH,
            searchViewAnalytics.getPageViewId(),
            item,
            item.isFeatured,
            delta,
            addedByFunction,
            addedFromSection,
            analyticsData = analyticsData,
            addRemoveProductActionType = AddRemoveProductActionType.FOP,
        )
    }

    // Same as updateQuickAddEligibility, including its skips while a search runs or when there are
    // no clusters.
    fun refreshQuickAddEligibility() = updateQuickAddEligibility()

    // Records the content experience click first, then adds one unit. removeProductFromSection
    // below mirrors this with minus one.
    fun addProductFromSection(item: ProductItem, addedFromSection: String?, analyticsData: AnalyticsProductListData) {
        trackContentExperienceClick(item)
        updateBasketProduct(item, 1, addedFromSection = addedFromSection, analyticsData = analyticsData)
    }

    // Replaces the state with a new EventState holding true, which lets sendResultsAnalytics mark
    // filters as loaded after later results.
    fun enableResultsAnalytics() {
        resultsAnalyticsState = EventState(true)
    }

    // When the analytics data carries a product list, a list impression is reported before the
    // click event. The contribution comes from the basket manager's quantity restriction value for
    // the product's restriction group, whose id may be null. The sequence is passed through as the
    // event's index.
    fun onProductClicked(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) {
        analyticsData.productList?.let { reportProductListImpression(product, sequence, it) }

        val clicked = SearchResultEvent.ProductClicked(
            retailerProductId = product.retailerProductReference,
            featured = product.isFeatured,
            contribution = basketManager.getQuantityRestrictionValue(product.quantityRestrictionGroup?.id),
            promotedCampaign = product.promotedCampaign,
            analyticsData = analyticsData,
            index = sequence,
        )

        eventData.value = Event(clicked)

        trackContentExperienceClick(product)
    }

    fun removeProductFromSection(item: ProductItem, addedFromSection: String?, analyticsData: AnalyticsProductListData) {
        trackContentExperienceClick(item)
        updateBasketProduct(item, -1, addedFromSection = addedFromSection, analyticsData = analyticsData)
    }

    // Records nothing when pageViewId is null. Otherwise it builds the impression with the given
    // text, source, position and location.
    fun trackSuggestionImpression(
        pageViewId: UUID?,
        suggestion: String,
        positionInList: Int,
        suggestionLocation: SearchSuggestionLocation,
        searchSource: SearchSource,
    ) {
        pageViewId?.let {
            SearchSuggestionImpression.create(it, suggestion, searchSource, positionInList, suggestionLocation)
                .also { event ->
                    analyticsManager.recordEvent(event)
                }
        }
    }

    // Returns whatever recordEvent returns, or null without recording when pageViewId is null. The
    // original text is always the fixed argument term, and the suggestion is always reported as
    // fully selected.
    fun trackSuggestionClick(
        pageViewId: UUID?,
        suggestionText: String,
        suggestionPosition: Int,
        suggestionLocation: SearchSuggestionLocation,
        searchSource: SearchSource,
    ): UUID? = pageViewId?.let {
        SearchSuggestionClickedEvent(
            pageViewId = it,
            suggestionText = suggestionText,
            suggestionOriginalText = searchTerm,
            suggestionPosition = suggestionPosition,
            searchSource = searchSource,
            isSuggestionFullySelected = true,
            suggestionLocation = suggestionLocation,
        )
    }?.let { event ->
        analyticsManager.recordEvent(event)
    }

    // Sort analytics run only for a non-null sort id, and filters reach the analytics only when
    // non-null. A null argument is still passed on to withSearchParameters. Each call then starts
    // a new search, cancelling any running one, and launches another banner load for the fixed
    // term.
    fun applySearchParameters(
        sortOptionId: String? = null,
        filters: List<FilterGroup>? = null,
        filterCategory: FilterCategory? = null,
        isLoaderOpaque: Boolean = false,
        pageViewId: UUID? = null,
        fromClearFilters: Boolean = false,
    ) {
        sortOptionId?.let {
            searchViewAnalytics.setSortId(it)
            searchViewAnalytics.trackSortApplied(it)
        }
        filters?.let { searchViewAnalytics.setFilters(it) }

        // The clear-filters event needs both the flag and a page view id. It captures the filters
        // held by the state before this call replaces them.
        if (fromClearFilters) {
            pageViewId?.let {
                val filters = searchStateData.value?.filters.orEmpty()
                analyticsManager.recordEvent(filtersAnalytics.clearFiltersClickedEvent(it, filters))
            }
        }

        searchStateData.value = searchStateData.value?.withSearchParameters(
            sortOptionId,
            filters,
            filterCategory,
            isLoaderOpaque,
        )

        performSearch()
        loadBanners(searchTerm)
    }

    // Turns on results analytics first, then searches with an explicit empty filter list rather
    // than null, so setFilters receives the empty list and a clear-filters event is recorded when
    // pageViewId is set.
    fun clearFiltersAndSearch(pageViewId: UUID?) {
        enableResultsAnalytics()
        applySearchParameters(
            filters = emptyList(),
            pageViewId = pageViewId,
            fromClearFilters = true,
        )
    }

    // Records the open-menu analytics event, then emits the categories only once a search result
    // with categories exists. Before that it emits nothing.
    fun showFilterCategories() {
        endAnalyticsSessionIfNeeded()

        searchStateData.value?.searchResult?.categories?.let {
            eventData.value = Event(SearchResultEvent.ShowFilterCategory(it))
        }
    }

    // This method and showSortOptions below emit nothing until a search result carrying the
    // requested data exists.
    fun showFilters() {
        searchStateData.value?.searchResult?.filterGroups?.let { filters ->
            eventData.value = Event(SearchResultEvent.ShowFilters(filters))
        }
    }

    fun showSortOptions() {
        searchStateData.value?.searchResult?.sortOptions?.let { sortOptions ->
            eventData.value = Event(SearchResultEvent.ShowSortOptions(sortOptions))
        }
    }

    // Records the filters analytics noResultsPageEvent with the applied groups, or nothing when
    // pageViewId is null.
    fun trackAppliedFilters(pageViewId: UUID?, appliedFilterGroups: List<FilterGroup>) {
        pageViewId?.let {
            analyticsManager.recordEvent(filtersAnalytics.noResultsPageEvent(it, appliedFilterGroups))
        }
    }

    fun onScrollPositionReset() {
        searchStateData.value = searchStateData.value?.withScrollPositionReset()
    }

    fun retrySearch() {
        performSearch()
    }

    // Cancels any running search or eligibility job first, so only the newest request can write
    // results. Pagination comes from the current result, or a fresh PaginationState when no result
    // exists yet. The category is sent as its path.
    fun performSearch() {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Any failure, including one from the search use case or the suggestions repository,
            // becomes Result.failure and then an error state. CancellationException is rethrown so
            // that a newer search cancels this coroutine instead of producing an error state.
            val searchOutcome: Result<Triple<SearchResult, Boolean, SearchSuggestionsResult?>> = try {
                performanceSDK.startSearchTrace()
                val response = search(
                    searchTerm,
                    searchStateData.value?.sortOptionId,
                    searchStateData.value?.filters,
                    searchStateData.value?.searchResult?.paginationState ?: PaginationState(),
                    searchStateData.value?.filterCategory?.path,
                )
                // Basket restrictions are applied to every cluster's products before anything else
                // reads the result.
                val searchResult = response.copy(clusters = mapClustersWithAvailability(response.clusters))

                // Refined suggestions are only fetched when nothing was found without any filter applied
                var suggestionsResult: SearchSuggestionsResult? = null
                // Example: a term with totalCount 0, no selected filter in any group and both
                // smart suggestion flags on fetches up to refinedSearchSuggestionsLimit refined
                // suggestions for the fixed term. The same zero count with any filter selected
                // leaves suggestions null.
                if (searchResult.totalCount == 0 &&
                    searchResult.filterGroups.none { group -> group.filters.any { it.isSelected } } &&
                    isFeatureEnabled(FeatureFlag.SMART_SEARCH_SUGGESTIONS) &&
                    isFeatureEnabled(FeatureFlag.SMART_SEARCH_SUGGESTIONS_RESULTS)
                ) {
                    suggestionsResult = searchSuggestionsRepository.getSuggestions(
                        SuggestionType.Refined(searchTerm),
                        config.refinedSearchSuggestionsLimit,
                    )
                }

                // Quick-add eligibility is computed inside the same coroutine. That is why
                // updateQuickAddEligibility skips while this job is active.
                Result.success(Triple(searchResult, checkQuickAddEligibility(), suggestionsResult))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }

            // The trace is stopped before the isActive check, so it ends even when the coroutine
            // was cancelled after its last suspension point. The check then keeps a stale result
            // from overwriting a newer search. The return works because onSuccess and onFailure
            // are inline.
            searchOutcome.onSuccess { (searchResult, isEligibleForQuickAdd, suggestionsResult) ->
                performanceSDK.stopSearchTrace(true)
                if (!isActive) {
                    return@launch
                }
                onSearchResult(searchResult, isEligibleForQuickAdd, suggestionsResult)
            }
            searchOutcome.onFailure { throwable ->
                performanceSDK.stopSearchTrace(false)
                if (!isActive) {
                    return@launch
                }
                onSearchError(throwable)
            }
        }
    }

    // Logs the fixed term with the error and lets withError shape the state.
    private fun onSearchError(throwable: Throwable) {
        Timber.e(throwable, "Error loading search term: $searchTerm")
        searchStateData.value = searchStateData.value?.withError(throwable)
    }

    // The first-result work runs only while the current state reports isLoading. That work
    // includes adopting the reported term, restarting session analytics, tracking the term and
    // re-arming both suggestion triggers. The triggers are re-armed only when both smart
    // suggestion flags are on. sendResultsAnalytics and withSearchResult then run for every
    // result.
    private fun onSearchResult(
        result: SearchResult,
        isEligibleForQuickAdd: Boolean,
        suggestionsResult: SearchSuggestionsResult?,
    ) {
        val state = searchStateData.value
        if (state != null && state.isLoading) {
            currentSearchTerm = result.searchTerms.term
            startResultsAnalytics(result)
            if (isFeatureEnabled(FeatureFlag.SMART_SEARCH_SUGGESTIONS)) {
                currentSearchTerm?.let(smartSearchTracker::trackSearchTerm)
                if (isFeatureEnabled(FeatureFlag.SMART_SEARCH_SUGGESTIONS_RESULTS)) {
                    setupSuggestionsLoadBuyTrigger()
                    setupSuggestionsLoadScrollTrigger()
                }
            }
        }
        sendResultsAnalytics(result)
        searchStateData.value = searchStateData.value?.withSearchResult(result, isEligibleForQuickAdd, suggestionsResult)
    }

    // Only the CheckEligibility result triggers a refresh; null and every other value are ignored.
    fun onQuickAddResult(quickAddResult: QuickAddResult?) {
        if (quickAddResult == QuickAddResult.CheckEligibility) {
            updateQuickAddEligibility()
        }
    }

    // Skips while a search job is active, because that search computes eligibility itself. It also
    // skips when no result or no clusters exist yet. Otherwise the check runs in searchJob, so a
    // later search cancels it, and the state is written only when the flag actually changes.
    fun updateQuickAddEligibility() {
        if (searchJob?.isActive == true) {
            return
        }
        val searchResult = searchStateData.value?.searchResult
        if (searchResult?.clusters.isNullOrEmpty()) {
            return
        }

        searchJob = viewModelScope.launch {
            val eligible = checkQuickAddEligibility()

            val state = searchStateData.value ?: return@launch
            if (state.isQuickAddEnabled == eligible) {
                return@launch
            }
            searchStateData.value = state.copy(
                isQuickAddEnabled = eligible,
            )
        }
    }

    // Returns false without calling the use case when the QUICK_ADD flag is off. Any failure is
    // logged and treated as not eligible, and cancellation is rethrown so the calling coroutine
    // still stops.
    private suspend fun checkQuickAddEligibility(): Boolean {
        if (!isFeatureEnabled(FeatureFlag.QUICK_ADD)) {
            return false
        }

        return try {
            isEligibleForQuickAdd()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(e, "getIsEligibleForQuickAdd(): failed")
            false
        }
    }

    // Records the type before fetching, which also stops the scroll trigger from loading again.
    // This path uses searchSuggestionsLimit, not the refined limit used inside performSearch.
    private suspend fun loadSuggestions(suggestionType: SuggestionType) {
        Timber.d("Loading Suggestions: $suggestionType")
        this.suggestionType = suggestionType
        val suggestionsLimit = config.searchSuggestionsLimit
        val searchSuggestionsResult = searchSuggestionsRepository.getSuggestions(suggestionType, suggestionsLimit)

        searchStateData.value = searchStateData.value?.copy(
            searchSuggestionsResult = searchSuggestionsResult,
        )
    }

    // Each basket quantity emission, whose value is not used, re-applies basket restrictions to
    // the current clusters. Emissions are ignored until a search result exists.
    private fun subscribeToBasketChanges() {
        viewModelScope.launch {
            observeBasketQuantity().collect {
                val state = searchStateData.value ?: return@collect
                val searchResult = state.searchResult ?: return@collect
                searchStateData.value = state.copy(
                    searchResult = searchResult.copy(clusters = mapClustersWithAvailability(searchResult.clusters)),
                )
            }
        }
    }

    // The Rx subscription is handed to autoClear, which ties its disposal to the ViewModel.
    private fun subscribeToCommunicationsBlocks() {
        val disposable = observeCommunicationsBlock
            .observe()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe { onCommunicationsBlockUpdate(it) }
        autoClear(disposable)
    }

    // Skips the state write when the block equals the one already held, so repeated identical
    // emissions cause no extra LiveData update.
    private fun onCommunicationsBlockUpdate(box: Box<CommunicationsBlock?>) {
        if (searchStateData.value?.communicationsBlock != box.value) {
            searchStateData.value = searchStateData.value?.withCommunicationsBlock(box.value)
        }
    }

    // Each emission of the tracker's suggestions flow loads suggestions of the buy type for the
    // term current at that moment. Loads run one after another because collect waits for each load
    // to finish.
    private fun setupSuggestionsLoadBuyTrigger() {
        suggestionsBuyTriggerJob?.cancel()
        suggestionsBuyTriggerJob = viewModelScope.launch {
            smartSearchTracker.suggestions
                .map { SuggestionType.SuggestionsLoadedOnBuy(currentSearchTerm) }
                .collect { loadSuggestions(it) }
        }
    }

    // combine emits only after both flows have produced a value. loadingState always has one, so
    // the first load waits for the tracker flow. Example: loadingState true and suggestionType
    // null give Refined(searchTerm) and a load. Once that load sets suggestionType, every later
    // combination maps to null and nothing loads.
    private fun setupSuggestionsLoadScrollTrigger() {
        suggestionsScrollTriggerJob?.cancel()
        suggestionsScrollTriggerJob = viewModelScope.launch {
            combine(loadingState, smartSearchTracker.suggestions) { isScrolled, _ ->
                if (isScrolled && suggestionType == null) SuggestionType.Refined(searchTerm) else null
            }.collect { type ->
                if (type != null) {
                    loadSuggestions(type)
                }
            }
        }
    }

    // Clears the session analytics, then sets the new total count. The suggested term is set only
    // when the result has clusters.
    private fun startResultsAnalytics(searchResult: SearchResult) = with(searchViewAnalytics) {
        reset()
        setResultCount(searchResult.totalCount)

        if (searchResult.clusters.isNotEmpty()) {
            setSuggestedTerm(searchResult)
        }
    }

    fun endAnalyticsSession() = searchViewAnalytics.reset()

    // Marks filters as loaded only after enableResultsAnalytics has been called; otherwise it does
    // nothing.
    private fun sendResultsAnalytics(searchResult: SearchResult) {
        if (resultsAnalyticsState.content == true) {
            searchViewAnalytics.markFiltersLoaded()
        }
    }

    // Both getters expose the mutable holders as read-only LiveData types.
    fun observeSearchState() = searchStateData as LiveData<SearchState>

    fun getEventLiveData() = eventData as LiveData<Event<SearchResultEvent>>

    fun getAlternativesLiveData() = alternativesLiveData

    // The delegate runs the given callback on hide, which removes alternatives from the state.
    fun onAlternativesDismissed() {
        alternativesDelegate.hideAlternatives { clearAlternativesState() }
    }

    // The three callbacks map the delegate's loading, error and success outcomes onto the state
    // for this product id. The null argument is passed to the delegate unchanged.
    fun loadProductAlternatives(productId: ProductId) {
        alternativesDelegate.loadAlternatives(
            productId,
            null,
            viewModelScope,
            { searchStateData.value = searchStateData.value?.withAlternativesLoading(productId) },
            { searchStateData.value = searchStateData.value?.withAlternativesError(productId) },
            { alternatives ->
                searchStateData.value = searchStateData.value?.withAlternatives(alternatives, productId)
            },
        )
    }

    private fun clearAlternativesState() {
        searchStateData.value = searchStateData.value?.withoutAlternatives()
    }

    private fun onProductUIConfigsUpdated(productUIConfigs: ProductUIConfigs) {
        searchStateData.value = searchStateData.value?.withProductUIConfigs(productUIConfigs)
    }

    // Resets session analytics and forgets shown banner ids when the ViewModel is destroyed.
    override fun onCleared() {
        super.onCleared()
        searchViewAnalytics.reset()
        shownBannerIds.clear()
    }

    fun clearBannerAnalytics() {
        bannerAnalyticsReporter.reset()
    }

    fun trackRecipeBannerImpression(
        pageViewId: UUID?,
        banner: RecipeBanner,
        indexOfRecipe: Int,
        analyticsListData: String,
    ) {
        // HashSet.add returns false for an id already present, so each banner id yields at most
        // one impression event for the lifetime of this ViewModel. The set is checked and updated
        // only once pageViewId is non-null.
        if (pageViewId != null && shownBannerIds.add(banner.id)) {
            analyticsManager.recordEvent(
                RecipeAdBannerImpressionEvent(
                    pageViewId = pageViewId,
                    banner = banner,
                    list = analyticsListData,
                    index = indexOfRecipe,
                ),
            )
        }
    }

    // Uses the same shown-id set as recipe banners, with one impression per id, and only once
    // pageViewId is non-null.
    fun trackRecipeCollectionBannerImpression(
        pageViewId: UUID?,
        banner: CollectionBanner,
        indexOfCollection: Int,
        analyticsListData: String,
    ) {
        if (pageViewId != null && shownBannerIds.add(banner.id)) {
            analyticsManager.recordEvent(
                RecipeCollectionAdBannerImpressionEvent(
                    banner = banner,
                    list = analyticsListData,
                    index = indexOfCollection,
                    pageViewId = pageViewId,
                ),
            )
        }
    }

    // Click events are not deduplicated. The recordEvent result is returned and becomes the source
    // event id of the navigation events below; it is null when pageViewId is null.
    fun trackRecipeBannerClick(
        pageViewId: UUID?,
        banner: RecipeBanner,
        indexOfRecipe: Int,
        analyticsListData: String,
    ): UUID? = pageViewId?.let { nonNullPageViewId ->
        analyticsManager.recordEvent(
            RecipeAdBannerClickEvent(
                pageViewId = nonNullPageViewId,
                banner = banner,
                list = analyticsListData,
                index = indexOfRecipe,
            ),
        )
    }

    fun trackRecipeCollectionBannerClick(
        pageViewId: UUID?,
        banner: CollectionBanner,
        indexOfCollection: Int,
        analyticsListData: String,
    ): UUID? = pageViewId?.let { nonNullPageViewId ->
        analyticsManager.recordEvent(
            RecipeCollectionAdBannerClickEvent(
                banner = banner,
                list = analyticsListData,
                index = indexOfCollection,
                pageViewId = nonNullPageViewId,
            ),
        )
    }

    // The indexed and unindexed impression methods differ only in whether a banner index is passed
    // to the reporter. Both always report under the search location.
    fun trackIndexedAdBannerImpression(
        pageViewId: UUID?,
        banner: Banner,
        bannerImageUrl: String?,
        bannerIndex: Int?,
    ) {
        bannerAnalyticsReporter.reportImpression(pageViewId, banner, bannerImageUrl, BannerLocation.SEARCH, bannerIndex)
    }

    fun trackAdBannerImpression(
        pageViewId: UUID?,
        banner: Banner,
        bannerImageUrl: String?,
    ) {
        bannerAnalyticsReporter.reportImpression(pageViewId, banner, bannerImageUrl, BannerLocation.SEARCH)
    }

    // The navigation event is emitted even when pageViewId is null; its source event id is then
    // null. The collection variant below follows the same rule.
    fun navigateToRecipeDetails(
        pageViewId: UUID?,
        banner: RecipeBanner,
        indexOfRecipe: Int,
        analyticsListData: String,
    ) {
        val sourceEventId = trackRecipeBannerClick(pageViewId, banner, indexOfRecipe, analyticsListData)
        eventData.value = Event(SearchResultEvent.NavigateToRecipeDetails(banner, sourceEventId))
    }

    fun navigateToRecipeCollectionDetails(
        pageViewId: UUID?,
        banner: CollectionBanner,
        indexOfCollection: Int,
        analyticsListData: String,
    ) {
        val sourceEventId = trackRecipeCollectionBannerClick(
            pageViewId,
            banner,
            indexOfCollection,
            analyticsListData,
        )
        eventData.value = Event(SearchResultEvent.NavigateToRecipeCollectionDetails(banner, sourceEventId))
    }

    // A banner without a target returns before any click is reported. Otherwise the click is
    // reported first and then one destination is chosen in priority order. Example: a deep link
    // wins even with product ids; with no link, three ids open a product list and one id opens its
    // details. Zero ids with no link record the click but emit no event.
    fun onResponsiveBannerClicked(
        pageViewId: UUID?,
        banner: ResponsiveBanner,
        bannerImageUrl: String?,
    ) {
        val action = banner.target ?: return
        val productIds = action.urls
        val deepLink = action.url
        val sourceEventId = bannerAnalyticsReporter.reportClick(pageViewId, banner, bannerImageUrl, BannerLocation.SEARCH)

        when {
            deepLink != null -> {
                eventData.value = Event(
                    SearchResultEvent.LaunchAdBannerDeepLink(
                        uri = uriParser.invoke(deepLink),
                        sourceEventId = sourceEventId,
                        title = banner.name,
                    ),
                )
            }
            productIds.size > 1 -> {
                eventData.value = Event(
                    SearchResultEvent.NavigateToProductList(ids = productIds),
                )
            }
            productIds.size == 1 -> {
                eventData.value = Event(
                    SearchResultEvent.NavigateToProductDetails(id = productIds.first()),
                )
            }
        }
    }

    // Banners without a deep link record no click and emit nothing. Otherwise the link is parsed,
    // the click is reported with its index, and the resulting id travels with the launch event.
    fun onAdBannerClicked(
        pageViewId: UUID?,
        banner: Banner,
        bannerImageUrl: String?,
        bannerIndex: Int?,
    ) {
        banner.deepLink?.let { target ->
            val uri = uriParser.invoke(target)
            val sourceEventId = bannerAnalyticsReporter.reportClick(
                pageViewId,
                banner,
                bannerImageUrl,
                BannerLocation.SEARCH,
                bannerIndex,
            )

            eventData.value =
                Event(
                    SearchResultEvent.LaunchAdBannerDeepLink(
                        uri = uri,
                        sourceEventId = sourceEventId,
                        title = banner.name,
                    ),
                )
        }
    }

    // A null uri emits nothing, while a null sourceEventId is passed through unchanged.
    fun launchCommunicationsBlockDeepLink(
        uri: Uri?,
        sourceEventId: UUID?,
    ) {
        if (uri != null) {
            eventData.value = Event(
                SearchResultEvent.LaunchCommunicationsBlockDeepLink(
                    uri = uri,
                    sourceEventId = sourceEventId,
                ),
            )
        }
    }

    // Returns whatever the communications block analytics returns for the click, typically used as
    // a source event id.
    fun trackCommunicationsBlock(
        data: CommunicationsBlock,
        pageViewId: UUID,
    ): UUID? {
        return communicationsBlockAnalytics.trackClick(data, pageViewId)
    }

    // Reports the quick-add page view before emitting. The analytics data pairs the search page id
    // with the caller's list data and highlight data mapped from the product.
    fun navigateToQuickAdd(productItem: ProductItem, analyticsProductListData: AnalyticsProductListData) {
        quickAddPageViewReporter.reportPageView()

        val quickAddAnalyticsData = QuickAddAnalyticsData(
            PageId.SEARCH,
            analyticsProductListData,
            analyticsProductHighlightDataMapper.toHighlightData(productItem),
        )

        eventData.value = Event(
            SearchResultEvent.NavigateToQuickAdd(toQuickAddProductItem(productItem), quickAddAnalyticsData),
        )
    }

    // The ellipsis-click event is recorded only with a page view id. The content experience click
    // and the sheet event happen either way.
    fun showProductBottomSheet(pageViewId: UUID?, product: ProductItem, analyticsData: AnalyticsProductListData) {
        pageViewId?.let {
            analyticsManager.recordEvent(
                PageEventMapper.trackProductEllipsisClicked(it, product),
            )
        }

        trackContentExperienceClick(product)

        eventData.value = Event(SearchResultEvent.ShowProductBottomSheet(product, analyticsData))
    }

    // Products without a content experience id record nothing; the impression method below follows
    // the same rule.
    private fun trackContentExperienceClick(product: ProductItem) {
        product.contentExperienceId?.let { analyticsManager.recordEvent(ContentExperienceClickEvent(it)) }
    }

    fun trackContentExperienceImpression(impression: ProductInfo) {
        impression.contentExperienceId?.let {
            analyticsManager.recordEvent(ContentExperienceImpressionEvent(it))
        }
    }

    // The content experience click is recorded even when no page view id exists yet; the method
    // then returns null without sending the promotion event. Index and promotion id are sent as
    // strings, and the promotion name falls back to empty when there is no lead promotion. The
    // recordEvent result is returned.
    fun trackPromotionClick(
        product: ProductItem,
        promotionId: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ): UUID? {
        trackContentExperienceClick(product)
        val pageViewId = searchViewAnalytics.getPageViewId() ?: return null
        val retailerProductReference = product.retailerProductReference
        val promotionName = product.leadPromotion?.description.orEmpty()
        val event = SelectItemPromotionClickEvent(
            pageViewId,
            retailerProductReference,
            product.description,
            product.productId,
            index.toString(),
            promotionId.toString(),
            retailerPromotionReference,
            promotionName,
            productListName,
        )
        return analyticsManager.recordEvent(event)
    }

    // Carries the current sort and filters into the navigation so the category results open with
    // the same settings.
    fun navigateToFilteredByCategoryResults(filterCategory: FilterCategory) {
        val sortOptionId = searchStateData.value?.sortOptionId
        val filters = searchStateData.value?.filters
        eventData.value = Event(SearchResultEvent.NavigateToFilteredByCategoryResults(sortOptionId, filters, filterCategory))
    }

    // Each call launches a separate coroutine that is never cancelled by later calls, so
    // concurrent loads write their banners in completion order. Only Success updates the state,
    // Failure is logged at debug level, and any other result is ignored.
    fun loadBanners(query: String) {
        viewModelScope.launch {
            val result = getSearchAdvertisingBanners(BannerType.Search, query)

            if (result is DataResult.Success) {
                val advertisingBanners = result.data
                searchStateData.value = searchStateData.value?.copy(
                    advertisingBanners = advertisingBanners,
                    horizontalBannerState = buildHorizontalBannerState(
                        advertisingBanners.banners.toHorizontalBanners(),
                        advertisingBanners.randomizeInitialHorizontalAdvert,
                    ),
                )
            }
            if (result is DataResult.Failure) {
                Timber.d(result.error)
            }
        }
    }

    // Rebuilds only the horizontal banner state from the banners cached by the last successful
    // load, and does nothing before one exists.
    fun refreshHorizontalBanners() {
        searchStateData.value?.advertisingBanners?.let { cachedBanners ->
            searchStateData.value = searchStateData.value?.copy(
                horizontalBannerState = buildHorizontalBannerState(
                    advertisingBanners = cachedBanners.banners.toHorizontalBanners(),
                    randomizeInitialHorizontalAdvert = cachedBanners.randomizeInitialHorizontalAdvert,
                ),
            )
        }
    }

    fun setHorizontalBannerState(horizontalBannerState: HorizontalBannerState) {
        searchStateData.value = searchStateData.value?.copy(horizontalBannerState = horizontalBannerState)
    }

    // The current horizontal state is passed to the mapper so it can build the new state from the
    // existing one.
    private fun buildHorizontalBannerState(
        advertisingBanners: List<ProductsAdBanner>,
        randomizeInitialHorizontalAdvert: Boolean,
    ): HorizontalBannerState? {
        val currentBannerState = searchStateData.value?.horizontalBannerState
        return horizontalBannerUIStateMapper.buildState(
            currentBannerState,
            advertisingBanners,
            randomizeInitialHorizontalAdvert,
            BannerLocation.SEARCH,
        )
    }

    // Sets the flag the scroll trigger reads; nothing sets it back to false.
    fun showLoadingState() {
        loadingState.value = true
    }

    // Stops the full-run trace whose name depends on whether the user is logged in at the moment
    // of the call.
    fun trackSearchPerformance() {
        firebasePerformanceMeter.stopTrace(
            if (preferenceStore.isLoggedIn()) {
                "searchPerformance_loggedin_fullrun"
            } else {
                "searchPerformance_loggedout_fullrun"
            },
        )
    }

    // The click event is recorded only with a page view id. The filters are then mapped so that,
    // in the group with id "favoritesOnly", the filter with that id is selected while other
    // selections stay. Example: groups A and favoritesOnly produce A unchanged and favoritesOnly
    // with its favorites filter on. With no filters in the state, null is passed and the filters
    // stay as they are.
    fun showAllFavoritesFilter(pageViewId: UUID?) {
        pageViewId?.let {
            analyticsManager.recordEvent(
                PageEvent(
                    pageViewId = pageViewId,
                    type = PageEvent.Type(
                        id = "SHOW_ALL_FAVORITES_FILTER_BUTTON_CLICKED",
                        description = "Monitors when a user clicks the Favorites filter button, showing engagement with the feature to filter search results to favorite products.",
                    ),
                ),
            )
        }

        val shouldFilterByFavorite = searchStateData.value?.filters
            ?.map {
                if (it.id == "favoritesOnly") {
                    it.copy(filters = it.filters.map { filter -> filter.copy(isSelected = filter.isSelected || filter.id == "favoritesOnly") })
                } else {
                    it
                }
            }

        applySearchParameters(
            filters = shouldFilterByFavorite,
            pageViewId = pageViewId,
            fromClearFilters = false,
        )
    }

    // Records one impression component for the favorites filter button, or nothing without a page
    // view id.
    fun trackFavoritesFilterImpression(pageViewId: UUID?) {
        pageViewId?.let {
            analyticsManager.recordEvent(
                PageComponentEvent(
                    pageViewId = pageViewId,
                    components = listOf(
                        PageComponentEvent.PageComponent(
                            type = PageComponentEvent.PageComponent.Type.SHOW_ALL_FAVORITES_FILTER_BUTTON_IMPRESSION,
                            fields = emptyList(),
                        ),
                    ),
                ),
            )
        }
    }

    // Records the filters open-menu event for the stored page view id, or nothing before
    // onPageViewIdReceived.
    fun endAnalyticsSessionIfNeeded() {
        pageViewIdFlow.value?.let {
            analyticsManager.recordEvent(filtersAnalytics.openMenuClickedEvent(it))
        }
    }

    /**
     * Updates the products of each cluster with the current basket state.
     */
    private fun mapClustersWithAvailability(clusters: List<SearchResult.Cluster>) =
        clusters.map { cluster -> cluster.copy(products = basketManager.restrictProducts(cluster.products)) }

    // Events the screen consumes once through eventData, each carrying just what its navigation or
    // sheet needs.
    sealed class SearchResultEvent {

        data class LaunchAdBannerDeepLink(
            val uri: Uri,
            val sourceEventId: UUID?,
            val title: String,
        ) : SearchResultEvent()

        data class LaunchCommunicationsBlockDeepLink(
            val uri: Uri,
            val sourceEventId: UUID?,
        ) : SearchResultEvent()

        data class NavigateToFilteredByCategoryResults(
            val sortOptionId: String?,
            val filters: List<FilterGroup>?,
            val filterCategory: FilterCategory,
        ) : SearchResultEvent()

        data class NavigateToProductDetails(val id: String) : SearchResultEvent()

        data class NavigateToProductList(val ids: List<String>) : SearchResultEvent()

        data class NavigateToQuickAdd(
            val product: QuickAddProductItem,
            val data: QuickAddAnalyticsData,
        ) : SearchResultEvent()

        data class NavigateToRecipeCollectionDetails(
            val banner: CollectionBanner,
            val sourceEventId: UUID?,
        ) : SearchResultEvent()

        data class NavigateToRecipeDetails(
            val banner: RecipeBanner,
            val sourceEventId: UUID?,
        ) : SearchResultEvent()

        /**
         * Contribution is the basket manager's quantity restriction value for the product's
         * restriction group, captured at click time.
         */
        data class ProductClicked(
            val retailerProductId: RetailerProductReference,
            val featured: Boolean,
            val contribution: Double,
            val promotedCampaign: PromotedCampaign?,
            val analyticsData: AnalyticsProductListData,
            val index: Int,
        ) : SearchResultEvent()

        data class ShowFilterCategory(val filterCategories: List<FilterCategory>) : SearchResultEvent()

        data class ShowFilters(val filters: List<FilterGroup>) : SearchResultEvent()

        data class ShowProductBottomSheet(
            val product: ProductItem,
            val analyticsData: AnalyticsProductListData,
        ) : SearchResultEvent()

        data class ShowSortOptions(val sortOptions: List<SortOption>) : SearchResultEvent()
    }
}
