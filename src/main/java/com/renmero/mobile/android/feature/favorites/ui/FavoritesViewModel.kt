/*
 * Holds the screen state for a list of favorite products and turns user actions into one-shot
 * events for the view. Loading goes through reloadFavorites, which merges the new sort, filter and
 * offers-only choices into the state and then starts fetchFavorites from a fresh pagination state
 * along with loadBanners; loadNextPage reuses the same fetch with the stored pagination state.
 * Every state change replaces the value of one MutableStateFlow with a new copy. These changes
 * come from the fetch, basket quantities, product UI configs, favorite, list and regular updates,
 * alternatives and banners. The page view id comes from a filtered stream of page view records and
 * is passed on to updatePageViewId, performance reporting and the attached container. Analytics
 * calls that need an id are skipped while it is still null.
 */
package com.renmero.mobile.android.feature.favorites.ui

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.PaginationState
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.toPromotionType
import com.renmero.mobile.android.core.common.login.Login
import com.renmero.mobile.android.core.common.login.LoginErrorException
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.badge.QuantityBadgeVariant
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationObservable
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.result.Result as ArchResult
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.core.util.time.TimeProvider
import com.renmero.mobile.android.feature.favorites.domain.usecase.GetFavoriteProductsUseCase
import com.renmero.mobile.android.lib.advertisement.SetAdvertsCallback
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerType
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannerUIStateMapper
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.util.emptyStateBanners
import com.renmero.mobile.android.lib.advertisement.util.filterWithinGrid
import com.renmero.mobile.android.lib.advertisement.util.toHorizontalBanners
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase
import com.renmero.mobile.android.lib.favorites.di.FavoritesContainer
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterCallbacks
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterState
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
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.AnalyticsReportHelper
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.events.SelectItemPromotionClickEvent
import com.renmero.mobile.android.service.analytics.events.performance.PerformanceEvent
import com.renmero.mobile.android.service.analytics.mapper.AnalyticsProductHighlightDataMapper
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.UUID

/**
 * Implements the dynamic-update and sort/filter callbacks itself, and delegates product UI config
 * observing, notifications, product notifications and impression reporting to injected objects.
 * Members used below but not defined here, such as reportProductImpression, observeNotifications,
 * dismissNotification and clearImpressions, come from these delegates or from AutoClearViewModel.
 */
@HiltViewModel
class FavoritesViewModel @Inject constructor(
    private val dispatchers: AppCoroutinesDispatchers,
    private val basketManager: BasketManager,
    private val login: Login,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val getFavoriteProducts: GetFavoriteProductsUseCase,
    private val getNewAdvertsBanners: GetAdvertisingBannersUseCase,
    private val alternativesViewModelDelegate: IAlternativesViewModelDelegate,
    private val isEligibleForQuickAdd: IsEligibleForQuickAddUseCase,
    private val quickAddPageViewReporter: QuickAddPageViewReporter,
    private val analyticsManager: AnalyticsManager,
    private val observeBasketQuantity: ObserveBasketQuantityUseCase,
    private val timeProvider: TimeProvider,
    private val analyticsProductHighlightDataMapper: AnalyticsProductHighlightDataMapper,
    private val uriParser: UriParser,
    private val bannerAnalyticsReporter: BannerAnalyticsReporter,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val horizontalBannerUIStateMapper: HorizontalBannerUIStateMapper,
    productNotifications: ProductNotifications,
    schedulers: AppSchedulers,
    dynamicProductUpdateObserver: DynamicProductUpdateObserver,
    private val productUIConfigObserverDelegate: ProductUIConfigsObserverDelegate,
    productImpressionReporterDelegate: ProductImpressionReporter,
    notificationController: NotificationController,
) : AutoClearViewModel(),
    DynamicProductUpdateCallbacks,
    SortAndFilterCallbacks,
    ProductUIConfigsObserver by productUIConfigObserverDelegate,
    NotificationObservable by notificationController,
    ProductNotifications by productNotifications,
    ProductImpressionReporter by productImpressionReporterDelegate {

    // Shared by the favorites request and the quick add eligibility check
    private var favoritesJob: Job? = null

    // Set by attachFavoritesContainer and cleared by clearContainer. It is only used to forward
    // page view id changes, and while it is null that forward is skipped.
    private var favoritesContainer: FavoritesContainer? = null
    // Receives grid banners from updateAdverts. While it is null, updateAdverts runs its checks
    // but hands nothing on.
    private var advertsCallback: SetAdvertsCallback? = null

    // Feature flags are read only once, here, so a flag that changes later does not alter the
    // sort/filter layout, badge style or filter availability of this instance. The initial product
    // UI configs are taken from the delegate, and the subscription in init keeps them current
    // after that.
    private val _stateFlow = MutableStateFlow(
        FavoritesProductsState(
            sortAndFilterState = SortAndFilterState(
                reduceSortFilterButtons = isFeatureEnabled(FeatureFlag.SMP_REDUCE_SORT_FILTER),
                filterNumberBadgeVariant = if (isFeatureEnabled(FeatureFlag.FILTERS_UX_UPDATES)) {
                    QuantityBadgeVariant.Secondary
                } else {
                    QuantityBadgeVariant.Action
                },
            ),
            isFavoriteNotifyButtonVisible = true,
            withPromotionVisible = true,
            isFilterOptionsEnabled = isFeatureEnabled(FeatureFlag.DIETARY_AND_LIFESTYLE_FILTER_FAVORITES),
            productUIConfigs = productUIConfigObserverDelegate.getCurrentConfigs(),
        ),
    )
    // Read-only view of _stateFlow. All writes go through _stateFlow.value, so the view always
    // sees whole copies of the state.
    val state: StateFlow<FavoritesProductsState> = _stateFlow.asStateFlow()

    // Holds one-shot navigation and dialog requests wrapped in Event. It is written with .value
    // (setValue), so every method that emits an event has to run on the main thread.
    private val _events = MutableLiveData<Event<FavoritesEvent>>()
    val events: LiveData<Event<FavoritesEvent>> = _events

    // Exposes the delegate's alternatives stream as it is. The state changes for alternatives are
    // made through the callbacks in requestAlternatives and hideAlternatives.
    val alternativesData = alternativesViewModelDelegate.alternatives
    // Collects performance events. observePerformanceEvents subscribes to it with a builder that
    // copies into each event the page view id the helper supplies, and postPageViewId feeds that
    // id.
    private val performanceReportHelper = AnalyticsReportHelper<PerformanceEvent>(schedulers)

    // Only records for the favourites page pass the filter. With SharingStarted.Eagerly the flow
    // collects from construction on, so value is current even without collectors; it stays null
    // until the first matching record arrives.
    val pageViewId: StateFlow<UUID?> = pageViewEventReporterHelper.pageViewIdRecords()
        .filter { it.pageId == PageId.FAVOURITES }
        .map { it.pageViewId }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // The init order matters. START is posted before the first fetch so a later STOP has a start
    // to pair with, and the page view id collector is running before any event needs the id.
    init {
        // With the new auth flag, login.start runs on the IO dispatcher. A failure is sent back to
        // the main dispatcher because handleError writes LiveData with setValue.
        if (isFeatureEnabled(FeatureFlag.NEW_AUTH)) {
            viewModelScope.launch(dispatchers.io) {
                val result = try {
                    login.start()
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                result.onFailure {
                    withContext(dispatchers.main) { handleError(it) }
                }
            }
        }

        // START is posted here once. STOP is posted only by fetchFavorites, when a load reports
        // zero total items.
        reportLoadPerformance(trigger = PerformanceEvent.Trigger.START)

        viewModelScope.launch {
            pageViewId.collect { id ->
                if (id != null) {
                    // Null ids are skipped, so postPageViewId only sees real ids. It runs again
                    // for each new id, for example after applySortAndFilters calls trackPageView.
                    postPageViewId(id)
                }
            }
        }

        // The first load is the only one that asks for an opaque loader. Later reloads use the
        // default of false.
        reloadFavorites(isLoaderOpaque = true)
        subscribeToBasketChanges()
        productUIConfigObserverDelegate.subscribeToProductUIConfigsChanges(viewModelScope) { configs ->
            _stateFlow.value = _stateFlow.value.withProductUIConfigs(configs)
        }
        // This instance is passed as the DynamicProductUpdateCallbacks, whose three methods are
        // overridden in the Updates region below.
        dynamicProductUpdateObserver.observe(viewModelScope, this)
        observePerformanceEvents()
        observeNotifications(viewModelScope, this)
    }

    // Each basket quantity emission is folded into the current state for as long as viewModelScope
    // lives.
    private fun subscribeToBasketChanges() {
        viewModelScope.launch {
            observeBasketQuantity().collect { basketQuantities ->
                _stateFlow.value = _stateFlow.value.updatedWithBasketQuantities(basketQuantities)
            }
        }
    }

    // Public entry point; it runs the same guarded check as a quick add result of
    // CheckEligibility.
    fun refreshQuickAddEligibility() {
        checkQuickAddEligibility()
    }

    // Does nothing while favoritesJob is active, because a running fetch already works out
    // eligibility together with the products. It also returns when no categories are loaded or
    // their product list is null or empty. The job it starts replaces favoritesJob, so a later
    // fetchFavorites cancels it.
    private fun checkQuickAddEligibility() {
        if (favoritesJob?.isActive != true) {
            val categories = _stateFlow.value.categories ?: return
            if (categories.products.isNullOrEmpty()) return

            favoritesJob = viewModelScope.launch {
                val isQuickAddEligible = isEligibleForQuickAdd()
                _stateFlow.value = _stateFlow.value.copy(
                    isQuickAddEligible = isQuickAddEligible,
                )
            }
        }
    }

    // When this is called from init, pageViewId.value may still be null. The builder given in
    // observePerformanceEvents replaces the id with the one the helper supplies.
    private fun reportLoadPerformance(trigger: PerformanceEvent.Trigger) {
        performanceReportHelper.postEvent(
            PerformanceEvent(
                pageViewId = pageViewId.value,
                timestamp = timeProvider.now(),
                type = PerformanceEvent.Type.Load.Favorites,
                trigger = trigger,
            ),
        )
    }

    // The provider lambda reads state.value at the time the helper calls it, not when
    // trackPageView is called. That is why applySortAndFilters calls this only after
    // reloadFavorites has stored the new offers-only choice.
    fun trackPageView() {
        pageViewEventReporterHelper.createPageViewId(
            PageViewEventProvider {
                PageViewEvent(
                    pageId = PageId.FAVOURITES,
                    isOffersOnlyDisplay = state.value.isFavoritedWithPromotion,
                )
            },
        )
    }

    // Returns false when the quick add flag is off. Any failure other than cancellation is logged
    // and also gives false, so this check never makes fetchFavorites fail.
    private suspend fun isEligibleForQuickAdd(): Boolean {
        if (!isFeatureEnabled(FeatureFlag.QUICK_ADD)) {
            return false
        }
        val result = try {
            // isEligibleForQuickAdd.invoke() calls the injected use case property, not this
            // function of the same name.
            Result.success(isEligibleForQuickAdd.invoke())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.exceptionOrNull()?.let { Timber.e(it, "isEligibleForQuickAdd(): failed") }
        return result.getOrNull() ?: false
    }

    // Null arguments keep the current choice. For example, reloadFavorites(sortOptionId = "price")
    // keeps the applied filters and the offers toggle. The fetch reads the merged values back from
    // the state, so it always uses what withSortAndFilters stored, and it always starts from a
    // fresh PaginationState.
    fun reloadFavorites(
        sortOptionId: String? = null,
        sortFiltersIds: List<String>? = null,
        isFavoritedWithPromotion: Boolean? = null,
        isLoaderOpaque: Boolean = false,
    ) {
        _stateFlow.value = _stateFlow.value.withSortAndFilters(
            sortOptionId ?: _stateFlow.value.sortOptionId,
            sortFiltersIds ?: _stateFlow.value.appliedFilters,
            isFavoritedWithPromotion ?: _stateFlow.value.isFavoritedWithPromotion,
            isLoaderOpaque,
        )
        fetchFavorites(
            PaginationState(),
            _stateFlow.value.sortOptionId,
            _stateFlow.value.appliedFilters,
            _stateFlow.value.isFavoritedWithPromotion,
        )
        // Banners are requested again on every reload, in their own coroutine that does not depend
        // on favoritesJob.
        loadBanners()
    }

    // Cancelling the previous job first means only the latest request writes the state. For
    // example, a next-page load still running when a reload starts is dropped, and so is a quick
    // add check started by checkQuickAddEligibility.
    fun fetchFavorites(
        paginationState: PaginationState,
        sortOptionId: String?,
        sortFiltersIds: List<String>,
        isFavoritedWithPromotion: Boolean,
    ) {
        favoritesJob?.cancel()
        favoritesJob = viewModelScope.launch {
            val result = try {
                // With the new auth flag, login.start must finish before the products are
                // requested. If it throws, the whole fetch takes the failure path.
                if (isFeatureEnabled(FeatureFlag.NEW_AUTH)) {
                    withContext(dispatchers.default) { login.start() }
                }
                // Products and quick add eligibility load at the same time as children of this
                // job, so cancelling favoritesJob cancels both.
                val favoritesDeferred = async {
                    getFavoriteProducts.execute(
                        paginationState,
                        sortOptionId,
                        sortFiltersIds,
                        isFavoritedWithPromotion,
                    )
                }
                val quickAddDeferred = async { isEligibleForQuickAdd() }

                // getOrThrow turns a failed use case result into an exception, which the catch
                // below turns into Result.failure.
                val categoryData = favoritesDeferred.await().getOrThrow()
                val isQuickAddEligible = quickAddDeferred.await()
                // The products pass through basketManager.restrictProducts before they are stored,
                // paired with the eligibility flag.
                Result.success(
                    categoryData.copy(products = basketManager.restrictProducts(categoryData.products)) to
                        isQuickAddEligible,
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }

            // updateState receives a lambda that asks the alternatives delegate whether
            // alternatives for a single id are currently visible.
            result.onSuccess { (categoryData, isQuickAddEligible) ->
                _stateFlow.value = _stateFlow.value.updateState(
                    categoryData,
                    isQuickAddEligible,
                    { id -> alternativesViewModelDelegate.alternativesFor(listOf(id)).isVisible },
                )
                // STOP is reported only for a load with no items at all. Loads that return
                // products do not post STOP here.
                if (categoryData.paginationState.totalItems == 0) {
                    reportLoadPerformance(trigger = PerformanceEvent.Trigger.STOP)
                }
            }.onFailure {
                handleError(it)
            }
        }
    }

    // A LoginErrorException closes the screen through PopBackStack and leaves the state unchanged.
    // Any other error is logged and stored in the state.
    private fun handleError(error: Throwable) {
        if (error is LoginErrorException) {
            _events.value = Event(FavoritesEvent.PopBackStack)
        } else {
            Timber.d(error)
            _stateFlow.value = _stateFlow.value.withError(error)
        }
    }

    fun clearError() {
        _stateFlow.value = _stateFlow.value.withErrorCleared()
    }

    // Reads one snapshot so the pagination and the sort and filter values come from the same
    // state. It returns when nothing has been loaded yet or hasNextPage is false. The stored
    // PaginationState is passed on as it is, and GetFavoriteProductsUseCase decides how the next
    // page is picked from it.
    fun loadNextPage() {
        val stateSnapshot = _stateFlow.value
        val paginationState = stateSnapshot.categories?.paginationState ?: return

        if (!paginationState.hasNextPage) return

        fetchFavorites(
            paginationState,
            stateSnapshot.sortOptionId,
            stateSnapshot.appliedFilters,
            stateSnapshot.isFavoritedWithPromotion,
        )
    }

    // The delegate's callbacks drive the state: onLoading shows the alternatives slot, onLoaded
    // fills it and onError removes it for this productId. The impression is then reported with
    // true.
    fun requestAlternatives(product: ProductItem, sequence: Int, productId: ProductId) {
        alternativesViewModelDelegate.loadAlternatives(
            productId,
            null,
            viewModelScope,
            onError = { _stateFlow.value = _stateFlow.value.removeProductAlternatives(productId) },
            onLoading = { _stateFlow.value = _stateFlow.value.showProductAlternatives(productId) },
            onLoaded = { alternatives ->
                _stateFlow.value = _stateFlow.value.setProductAlternatives(alternatives, productId)
            },
        )
        reportProductImpression(product, sequence, true)
    }

    // The state is cleared only through the delegate's callback. The impression is reported with
    // false.
    fun hideAlternatives(product: ProductItem, sequence: Int) {
        alternativesViewModelDelegate.hideAlternatives { _stateFlow.value = _stateFlow.value.clearAlternatives() }
        reportProductImpression(product, sequence, false)
    }

    // Negative deltas remove and positive deltas add. For example, removeProductFromBasket passes
    // -1. pageViewId.value may be null when no favourites page view has been recorded yet.
    fun updateBasketQuantity(
        product: ProductItem,
        delta: Int,
        addedByFunction: AddedByFunction? = null,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        basketManager.editBasketQuantity(
            PageId.FAVOURITES,
            pageViewId.value,
            product,
            product.isFeatured,
            delta,
            addedByFunction,
            addedFromSection,
            analyticsData = analyticsData,
            addRemoveProductActionType = AddRemoveProductActionType.FOP,
        )
    }

    // The list impression is reported only when analyticsData carries a productList. The
    // contribution is looked up by the quantity restriction group id, which is null for products
    // without a group.
    fun onProductSelected(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) {
        analyticsData.productList?.let { reportProductListImpression(product, sequence, it) }
        _events.value = Event(
            FavoritesEvent.ProductClicked(
                retailerProductId = product.retailerProductId,
                contribution = basketManager.getQuantityRestrictionValue(product.quantityRestrictionGroup?.id),
                featured = product.isFeatured,
                analyticsData = analyticsData,
                index = sequence,
            ),
        )
    }

    // Resets the banner reporter together with dropping the container.
    fun clearContainer() {
        bannerAnalyticsReporter.reset()
        favoritesContainer = null
    }

    fun attachFavoritesContainer(favoritesContainer: FavoritesContainer?) {
        this.favoritesContainer = favoritesContainer
    }

    fun attachAdvertsCallback(advertsCallback: SetAdvertsCallback?) {
        this.advertsCallback = advertsCallback
    }

    // No event is sent while no categories are loaded or they have no filter groups.
    override fun onFilterClick() {
        _stateFlow.value.categories?.filterGroups?.let { filterGroups ->
            _events.value = Event(FavoritesEvent.ShowFilterOptions(filterGroups, pageViewId.value))
        }
    }

    // Likewise, no event is sent while categories or their sort options are null.
    override fun onSortClick() {
        _stateFlow.value.categories?.sortOptions?.let { sortOptions ->
            _events.value = Event(FavoritesEvent.ShowSortOptions(sortOptions))
        }
    }

    // Clears the filters and turns off the offers toggle. sortOptionId is left null, so
    // reloadFavorites keeps the current sort.
    override fun onResetClick() {
        pageViewId.value?.also { id ->
            analyticsManager.recordEvent(PageEventMapper.trackClearFiltersClicked(id))
        }
        applySortAndFilters(
            sortFiltersIds = emptyList(),
            isFavoritedWithPromotion = false,
        )
    }

    // The toggle click is recorded only once a page view id exists. The reload happens either way.
    fun onPromotionsOnlyChecked(isChecked: Boolean) {
        pageViewId.value?.also { id ->
            analyticsManager.recordEvent(PageEventMapper.trackFavoritesOffersToggleClicked(id, isChecked))
        }
        applySortAndFilters(isFavoritedWithPromotion = isChecked)
    }

    // First clears the recorded impressions, then reloads, then tracks a new page view, so the new
    // page view reads the state that already holds the new choices.
    fun applySortAndFilters(
        sortOptionId: String? = null,
        sortFiltersIds: List<String>? = null,
        isFavoritedWithPromotion: Boolean? = null,
    ) {
        clearImpressions()
        reloadFavorites(sortOptionId, sortFiltersIds, isFavoritedWithPromotion)
        trackPageView()
    }

    fun onPharmacyBadgeClicked() {
        _events.value = Event(FavoritesEvent.PharmacyBadgeClicked(pageViewId.value))
    }

    fun onBrowseCategoriesClicked() {
        _events.value = Event(FavoritesEvent.BrowseCategories)
    }

    // The event is created without a pageViewId, so that field keeps its default of null.
    fun showProductBottomSheet(product: ProductItem, analyticsData: AnalyticsProductListData) {
        pageViewId.value?.also { id ->
            analyticsManager.recordEvent(PageEventMapper.trackEllipsisClicked(id, product))
        }
        _events.value = Event(
            FavoritesEvent.ShowProductBottomSheet(
                product = product,
                analyticsData = analyticsData,
            ),
        )
    }

    // sourceEventId is whatever recordEvent returns, or null when there is no page view id yet.
    // The promotion description falls back to an empty string when the product has no promotions.
    fun onPromotionClicked(
        productItem: ProductItem,
        promotionId: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ) {
        val sourceEventId = pageViewId.value?.let { id ->
            analyticsManager.recordEvent(
                SelectItemPromotionClickEvent(
                    id,
                    productItem.retailerProductId,
                    productItem.description,
                    productItem.productId,
                    index.toString(),
                    promotionId.toString(),
                    retailerPromotionReference,
                    productItem.promotions.firstOrNull()?.description ?: "",
                    productListName,
                ),
            )
        }
        _events.value = Event(
            FavoritesEvent.GoToPromotion(promotionId, productItem.toPromotionType(), sourceEventId),
        )
    }

    // Removes one unit through updateBasketQuantity, with no addedByFunction.
    fun removeProductFromBasket(
        product: ProductItem,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
    ) = updateBasketQuantity(
        product,
        -1,
        addedFromSection = addedFromSection,
        analyticsData = analyticsData,
    )

    // Adds one unit through updateBasketQuantity, with no addedByFunction.
    fun addProductToBasket(
        product: ProductItem,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
    ) = updateBasketQuantity(
        product,
        1,
        addedFromSection = addedFromSection,
        analyticsData = analyticsData,
    )

    // Dismisses any shown notification before reporting the impression with false.
    fun onProductShown(product: ProductItem, sequence: Int) {
        dismissNotification()
        reportProductImpression(product, sequence, false)
    }

    //region Updates

    override fun onFavoriteUpdate(favoriteUpdateEvent: FavoriteUpdateEvent) {
        // The three update callbacks each fold one event into the current state and fetch nothing.
        _stateFlow.value = _stateFlow.value.updatedWithFavoritesEvent(favoriteUpdateEvent)
    }

    override fun onListUpdate(listUpdateEvent: ListUpdateEvent) {
        _stateFlow.value = _stateFlow.value.updatedWithListEvent(listUpdateEvent)
    }

    override fun onRegularUpdate(regularUpdateEvent: RegularUpdateEvent) {
        _stateFlow.value = _stateFlow.value.updatedWithRegularEvent(regularUpdateEvent)
    }

    //endregion

    fun navigateToQuickAdd(productItem: ProductItem, analyticsProductListData: AnalyticsProductListData) {
        // The quick add page view is reported before the navigation event is emitted.
        quickAddPageViewReporter.reportPageView()
        _events.value = Event(
            FavoritesEvent.NavigateToQuickAdd(
                product = toQuickAddProductItem(productItem),
                data = QuickAddAnalyticsData(
                    pageId = PageId.FAVOURITES,
                    analyticsProductListData = analyticsProductListData,
                    highlightData = analyticsProductHighlightDataMapper.toHighlightData(productItem),
                ),
            ),
        )
    }

    // Only CheckEligibility triggers a check. A null result or any other result is ignored.
    fun onQuickAddResult(quickAddResult: QuickAddResult?) {
        if (quickAddResult == QuickAddResult.CheckEligibility) {
            checkQuickAddEligibility()
        }
    }

    // Sends the new id to updatePageViewId, to the performance helper and to the container if one
    // is attached.
    fun postPageViewId(pageViewId: UUID) {
        updatePageViewId(pageViewId)
        performanceReportHelper.postPageViewId(pageViewId)
        favoritesContainer?.onPageViewIdChanged(pageViewId)
    }

    // The subscription is passed to autoClear. Each reported event gets the helper's page view id
    // and is recorded through analyticsManager.
    fun observePerformanceEvents() {
        autoClear(
            performanceReportHelper.subscribeReports(
                eventBuilder = { pageViewId, event -> event.copy(pageViewId = pageViewId) },
                reporter = { event -> analyticsManager.recordEvent(event) },
            ),
        )
    }

    // Returns unless the state is a successful result with at least one banner within the grid.
    // With products, the grid banners are always handed to the callback. For an empty or
    // empty-filtered result, they are handed on only when emptyStateBanners finds none.
    fun updateAdverts(state: FavoritesProductsState.State) {
        if (state !is FavoritesProductsState.State.SuccessfulResult) return
        if ((state.advertisingBanners?.banners ?: emptyList()).filterWithinGrid().isEmpty()) return

        when (state) {
            is FavoritesProductsState.State.SuccessfulResult.CategoryWithProducts -> {
                advertsCallback?.onAdvertsSet(
                    (state.advertisingBanners?.banners ?: emptyList()).filterWithinGrid(),
                )
            }
            is FavoritesProductsState.State.SuccessfulResult.EmptyResult,
            is FavoritesProductsState.State.SuccessfulResult.EmptyFilteredResult -> {
                if ((state.advertisingBanners?.banners ?: emptyList()).emptyStateBanners().isEmpty()) {
                    advertsCallback?.onAdvertsSet(
                        (state.advertisingBanners?.banners ?: emptyList()).filterWithinGrid(),
                    )
                }
            }
        }
    }

    // On success, stores both the horizontal banner state and the raw banners, which
    // refreshHorizontalBanner later reuses. On failure, the error is only logged and the banners
    // already in the state are kept.
    private fun loadBanners() {
        viewModelScope.launch {
            val result = getNewAdvertsBanners(BannerType.Favorites)
            if (result is ArchResult.Success) {
                val banners = result.value
                _stateFlow.value = _stateFlow.value.copy(
                    horizontalBanner = buildHorizontalBannerState(
                        banners.banners.toHorizontalBanners(),
                        banners.randomize,
                    ),
                    advertisingBanners = banners,
                )
            }
            if (result is ArchResult.Failure) {
                Timber.d(result.error)
            }
        }
    }

    // The mapper receives the current horizontalBanner along with the new banners, so the new
    // state can be built from the previous one.
    private fun buildHorizontalBannerState(
        advertisingBanners: List<ProductsAdBanner>,
        randomizeInitialHorizontalAdvert: Boolean,
    ): HorizontalBannerState? {
        return horizontalBannerUIStateMapper.buildState(
            _stateFlow.value.horizontalBanner,
            advertisingBanners,
            randomizeInitialHorizontalAdvert,
            BannerLocation.FAVOURITE,
        )
    }

    // Does nothing until loadBanners has stored banners at least once.
    fun refreshHorizontalBanner() {
        val banners = _stateFlow.value.advertisingBanners ?: return
        _stateFlow.value = _stateFlow.value.copy(
            horizontalBanner = buildHorizontalBannerState(
                banners.banners.toHorizontalBanners(),
                banners.randomize,
            ),
        )
    }

    fun updateHorizontalBanner(horizontalBannerState: HorizontalBannerState) {
        _stateFlow.value = _stateFlow.value.copy(horizontalBanner = horizontalBannerState)
    }

    // Returns before reporting any click when the banner has no deep link or uriParser gives null.
    // The reported click's id becomes the event's sourceEventId.
    fun launchBannerDeepLink(
        pageViewId: UUID?,
        banner: Banner,
        bannerImageUrl: String?,
        bannerIndex: Int?,
    ) {
        val normalizedUrl = banner.deepLink
            ?.let { uriParser(it) }
            ?: return

        val sourceEventId = bannerAnalyticsReporter.reportClick(
            pageViewId,
            banner,
            bannerImageUrl,
            BannerLocation.FAVOURITE,
            bannerIndex,
        )

        _events.value = Event(
            FavoritesEvent.LaunchAdBannerDeepLink(
                uri = normalizedUrl,
                sourceEventId = sourceEventId,
                title = banner.altText,
            ),
        )
    }

    // Uses the caller's pageViewId rather than this view model's own, and always reports the
    // favourite location.
    fun reportBannerImpression(
        pageViewId: UUID?,
        banner: Banner,
        bannerImageUrl: String?,
        bannerIndex: Int?,
    ) {
        bannerAnalyticsReporter.reportImpression(
            pageViewId,
            banner,
            bannerImageUrl,
            BannerLocation.FAVOURITE,
            bannerIndex,
        )
    }

    // One-shot requests emitted through events, each wrapped in Event so it is handled once.
    sealed class FavoritesEvent {
        data object PopBackStack : FavoritesEvent()

        data class ProductClicked(
            val retailerProductId: RetailerProductReference,
            val contribution: Double,
            val featured: Boolean,
            val analyticsData: AnalyticsProductListData,
            val index: Int,
        ) : FavoritesEvent()

        data class PharmacyBadgeClicked(val pageViewId: UUID?) : FavoritesEvent()

        data object BrowseCategories : FavoritesEvent()

        data class GoToPromotion(
            val promotionId: PromotionReference,
            val promotionType: PromotionType,
            val sourceEventId: UUID?,
        ) : FavoritesEvent()

        data class LaunchAdBannerDeepLink(
            val uri: Uri,
            val sourceEventId: UUID?,
            val title: String,
        ) : FavoritesEvent()

        /**
         * filterGroups and sortOptions are taken from the categories as they are, so they are
         * typed as List<*>.
         */
        data class ShowFilterOptions(val filterGroups: List<*>, val pageViewId: UUID?) :
            FavoritesEvent()

        data class ShowSortOptions(val sortOptions: List<*>) : FavoritesEvent()

        data class NavigateToQuickAdd(
            val product: QuickAddProductItem,
            val data: QuickAddAnalyticsData,
        ) : FavoritesEvent()

        /**
         * pageViewId defaults to null, and showProductBottomSheet does not set it.
         */
        data class ShowProductBottomSheet(
            val product: ProductItem,
            val analyticsData: AnalyticsProductListData,
            val pageViewId: UUID? = null,
        ) : FavoritesEvent()
    }
}
