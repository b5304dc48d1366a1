/*
 * Drives a product listing screen for one catalogue tag, in either category or promotions mode,
 * chosen from the fragment arguments. One LiveData of BrowseItemsProductsState is rewritten by
 * copy on every load, banner, basket, favourite and alternatives update, and one-shot
 * Event<BrowseEvent> values tell the fragment to navigate or open dialogs. Product pages load
 * through a single cancellable coroutine held in currentJob, so a newer sort, filter or page
 * request replaces an older one. Banners and the communications block load alongside it. Most
 * analytics need a page view id: once updatePageViewId fills pageViewIdFlow, catalogue attributes
 * and category events are reported for each new category result, and a shared set of tracked ids
 * keeps impression events to one per key.
 */
package com.renmero.mobile.android.feature.browse.ui.items

import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.PaginationState
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.browse.Breadcrumb
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.domain.model.browse.CategoryData
import com.renmero.mobile.android.core.common.domain.model.browse.EventBanner
import com.renmero.mobile.android.core.common.domain.model.browse.EventCategory
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBar
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.promotionTypeOf
import com.renmero.mobile.android.core.common.reference.CatalogueTagReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationObservable
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.EventState
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.core.util.time.TimeProvider
import com.renmero.mobile.android.feature.browse.domain.usecase.GetProductsForCategoryUseCase
import com.renmero.mobile.android.feature.browse.domain.usecase.GetPromotionsProductsUseCase
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter
import com.renmero.mobile.android.lib.advertisement.analytics.event.RecipeAdBannerClickEvent
import com.renmero.mobile.android.lib.advertisement.analytics.event.RecipeAdBannerImpressionEvent
import com.renmero.mobile.android.lib.advertisement.analytics.event.RecipeCollectionAdBannerClickEvent
import com.renmero.mobile.android.lib.advertisement.analytics.event.RecipeCollectionAdBannerImpressionEvent
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertisingBanners
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerType
import com.renmero.mobile.android.lib.advertisement.domain.model.CollectionBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.PositionedBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.RecipeBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannerUIStateMapper
import com.renmero.mobile.android.lib.advertisement.util.toHorizontalBanners
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase
import com.renmero.mobile.android.lib.browse.analytics.CategoryEventAnalytics
import com.renmero.mobile.android.lib.communicationsblock.analytics.CommunicationsBlockAnalytics
import com.renmero.mobile.android.lib.communicationsblock.domain.usecase.ObserveCommunicationsBlockUseCase
import com.renmero.mobile.android.lib.contentexperience.domain.entity.ContentExperienceClickEvent
import com.renmero.mobile.android.lib.contentexperience.domain.entity.ContentExperienceImpressionEvent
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
import com.renmero.mobile.android.lib.quickadd.ui.model.toQuickAddProductItem
import com.renmero.mobile.android.lib.shopinshop.analytics.ComponentClickEvent
import com.renmero.mobile.android.lib.shopinshop.analytics.ComponentImpressionEvent
import com.renmero.mobile.android.lib.shopinshop.analytics.GridComponentImpressionEvent
import com.renmero.mobile.android.lib.shopinshop.analytics.HeroImageClickEvent
import com.renmero.mobile.android.lib.shopinshop.analytics.NavigationBarMenuClickEvent
import com.renmero.mobile.android.lib.shopinshop.analytics.ShopInShopPageViewEvent
import com.renmero.mobile.android.lib.staticcontent.analytics.RichTextLinkClickEvent
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.ApplyFilterEvent
import com.renmero.mobile.android.service.analytics.events.ApplySortEvent
import com.renmero.mobile.android.service.analytics.events.EventLocation
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.events.SelectItemPromotionClickEvent
import com.renmero.mobile.android.service.analytics.events.ShowCategoryEvent
import com.renmero.mobile.android.service.analytics.events.performance.PerformanceEvent
import com.renmero.mobile.android.service.analytics.events.products.CatalogueAttributesEvent
import com.renmero.mobile.android.service.analytics.events.products.FiltersAnalytics
import com.renmero.mobile.android.service.analytics.mapper.AnalyticsProductHighlightDataMapper
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.data.updateProductQuantity
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Collections
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject

/**
 * Besides the controller callbacks, it delegates product impressions, notifications and product
 * notifications to the injected objects. Calls such as clearImpressions, reportInfoImpression,
 * reportProductImpression, showMaxQuantityNotification and observeNotifications go to those
 * delegates. savedStateHandle, argsResolver and dynamicProductUpdateObserver are plain constructor
 * parameters, used only while initialising.
 */
@HiltViewModel
class BrowseItemsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    argsResolver: BrowseItemsArgumentsResolver,
    private val analyticsManager: AnalyticsManager,
    private val basketManager: BasketManager,
    private val schedulers: AppSchedulers,
    private val uriParser: UriParser,
    private val getProductsForCategory: GetProductsForCategoryUseCase,
    private val getPromotionsProducts: GetPromotionsProductsUseCase,
    private val getAdvertisingBanners: GetAdvertisingBannersUseCase,
    private val preferenceStore: PreferenceStore,
    private val observeCommunicationsBlock: ObserveCommunicationsBlockUseCase,
    private val communicationsBlockAnalytics: CommunicationsBlockAnalytics,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val isEligibleForQuickAdd: IsEligibleForQuickAddUseCase,
    private val alternativesViewModelDelegate: IAlternativesViewModelDelegate,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val filtersAnalytics: FiltersAnalytics,
    private val quickAddPageViewReporter: QuickAddPageViewReporter,
    private val observeBasketQuantity: ObserveBasketQuantityUseCase,
    private val timeProvider: TimeProvider,
    private val analyticsProductHighlightDataMapper: AnalyticsProductHighlightDataMapper,
    private val bannerAnalyticsReporter: BannerAnalyticsReporter,
    private val horizontalBannerUIStateMapper: HorizontalBannerUIStateMapper,
    private val productNotifications: ProductNotifications,
    private val productUIConfigObserverDelegate: ProductUIConfigsObserverDelegate,
    private val productImpressionReporterDelegate: ProductImpressionReporter,
    dynamicProductUpdateObserver: DynamicProductUpdateObserver,
    private val notificationController: NotificationController,
) : AutoClearViewModel(),
    DynamicProductUpdateCallbacks,
    ProductUIConfigsObserver,
    ProductImpressionReporter by productImpressionReporterDelegate,
    NotificationObservable by notificationController,
    ProductNotifications by productNotifications,
    BrowseItemsController.Callbacks {

    // The one in-flight product load. loadProducts and loadPromotionProducts cancel it before
    // launching a new one, so a stale response cannot overwrite the state of a newer request.
    // checkQuickAddEligibility also stores its job here and skips while a job is active. A new
    // load therefore cancels a pending eligibility check, and the load computes eligibility
    // itself.
    private var currentJob: Job? = null
    private val args: BrowseItemsFragmentArgs = argsResolver.resolve(savedStateHandle)
    // Fallback order is the explicit tag reference, then the category's reference, then ROOT. For
    // example, arguments with only a category resolve to that category's reference, and arguments
    // with neither resolve to ROOT.
    private val catalogueTag: CatalogueTagReference =
        args.catalogueTagReference ?: args.category?.reference ?: CatalogueTagReference.ROOT
    private val isPromotion: Boolean = args.isPromotions
    // True when the resolved tag is ROOT, either given directly or reached by falling through both
    // nullable arguments.
    private val isDefaultReference: Boolean = catalogueTag == CatalogueTagReference.ROOT
    // Traced cases: promotions with a ROOT tag and the AEPTU flag on give ALL_PROMOTIONS.
    // Promotions with any other tag, or with the flag off, give PROMOTIONS. Every non-promotion
    // page gives SHOP_PRODUCTS. Because of short-circuiting, the flag is only queried when the
    // first two conditions hold.
    val pageId: PageId =
        if (isPromotion && isDefaultReference && isFeatureEnabled(FeatureFlag.AEPTU)) PageId.ALL_PROMOTIONS
        else if (isPromotion) PageId.PROMOTIONS
        else PageId.SHOP_PRODUCTS

    // The single screen state. Every update reads value and writes a copy back, and the ?. chains
    // mean an update is dropped while value is null, which is why init sets it before anything
    // else runs.
    private val productsState = MutableLiveData<BrowseItemsProductsState>()
    // Events are wrapped in Event so that each one is handled once by the observer, rather than
    // replayed on resubscription as a plain LiveData value would be.
    private val _events = MutableLiveData<Event<BrowseEvent>>()
    val events: LiveData<Event<BrowseEvent>> get() = _events
    // A set shared by every deduplicated impression: component ids, shop-in-shop page ids, event
    // category tag ids, EventBanner objects and recipe or collection banner ids. add returns false
    // for a key already present, which is how those methods report only once. The synchronized
    // wrapper makes each single add or contains call atomic.
    private var trackedIds = Collections.synchronizedSet(HashSet<Any?>())
    val alternatives = alternativesViewModelDelegate.alternatives

    // Null until updatePageViewId runs. subscribeToPageLoads filters out null, so category reports
    // wait for the first id, and getPageViewId uses this value when the helper has none.
    private val pageViewIdFlow: MutableStateFlow<UUID?> = MutableStateFlow(null)

    // Set to true by applyFilters and onResetClick. reportFilterApplied reads it on every
    // successful load result to decide whether to record ApplyFilterEvent.
    private var filterEventState: EventState<Boolean> = EventState(false)

    init {
        // Seeded with an opaque loading state before the first load. applySortAndFilters and every
        // later copy-based update depend on value being non-null.
        productsState.value = BrowseItemsProductsState(
            isLoading = true,
            isLoaderOpaque = true,
            isCategoryEventsPageEnabled = isFeatureEnabled(FeatureFlag.CATEGORY_EVENTS_PAGE),
            isShopInShopEnabled = isFeatureEnabled(FeatureFlag.SHOP_IN_SHOP_CATEGORY_PAGE),
            productUIConfigs = getUiConfigs(),
        )

        // The first load does not report: it clears no impressions, requests no page view event
        // and records no sort event, because nothing has been shown yet.
        applySortAndFilters(
            isLoaderOpaque = true,
            shouldReport = false,
        )

        // Each change in basket quantity rechecks quick-add eligibility.
        subscribeToBasketChanges()
        subscribeToPageLoads()
        // Registers this view model as the DynamicProductUpdateCallbacks receiver, so favourite,
        // regular and list changes arrive at onFavoriteUpdate, onRegularUpdate and onListUpdate
        // for the life of viewModelScope.
        dynamicProductUpdateObserver.observe(viewModelScope, this)
        // Later product UI config changes are merged into the state, so tiles re-render without a
        // reload.
        observeProductUIConfigs(viewModelScope) { configs ->
            productsState.value = productsState.value?.copy(productUIConfigs = configs)
        }

        // Marks the start of the catalogue load for performance timing. pageViewIdFlow is still
        // null here, so the id comes only from the helper and may be null.
        reportPerformanceLoad(getPageViewId(), PerformanceEvent.Trigger.START)
        observeNotifications(viewModelScope, this)
    }

    // Passing null for sortOptionId or filters keeps the current value, so clearing filters needs
    // an empty list, as onResetClick passes. Each call sets the loading state, optionally reports,
    // reloads the first page, reloads banners and subscribes to the communications block.
    fun applySortAndFilters(
        sortOptionId: String? = null,
        filters: List<FilterGroup>? = null,
        isLoaderOpaque: Boolean = false,
        fromClearFilters: Boolean = false,
        shouldReport: Boolean = true,
    ) {
        // Example: a call with sortOptionId "price" and no filters keeps the previously selected
        // filters and the new sort. The loading state also picks up the current UI configs.
        productsState.value = productsState.value?.withLoading(
            sortOptionId ?: productsState.value?.sortOptionId,
            filters ?: productsState.value?.filters,
            isPromotion,
            isLoaderOpaque,
            getUiConfigs(),
        )

        // Only for user-driven changes: the list is about to be replaced, so product impressions
        // are cleared and the fragment is asked to report a fresh page view. The sort event fires
        // only when a sort option was passed in.
        if (shouldReport) {
            clearImpressions()
            _events.value = Event(BrowseEvent.ReportPageViewEvent)

            if (sortOptionId != null) {
                reportSortApplied(sortOptionId)
            }
        }

        // Reads the filters just written by withLoading and keeps only groups with at least one
        // selected filter. It is skipped entirely when no page view id is known yet.
        if (fromClearFilters) {
            getPageViewId()?.let { pageViewId ->
                val currentFilters = productsState.value?.filters ?: listOf()
                val appliedFilters = currentFilters.filter { group -> group.filters.any { it.isSelected } }

                analyticsManager.recordEvent(
                    filtersAnalytics.clearFiltersClickedEvent(
                        pageViewId,
                        appliedFilters,
                    ),
                )
            }
        }

        // A fresh PaginationState requests the first page. Promotion loads take only the tag and
        // page, so sort and filter choices do not reach them. Category loads read sort and filters
        // back from the state just merged.
        if (isPromotion) {
            loadPromotionProducts(catalogueTag, PaginationState())
        } else {
            loadProducts(
                PaginationState(),
                catalogueTag,
                productsState.value?.sortOptionId,
                productsState.value?.filters,
            )
        }

        // Banners are refetched on every sort or filter change, independently of currentJob.
        loadBanners()

        // Subscribes on the io scheduler and delivers on the main thread, because
        // productsState.value may only be set on the main thread. The state is written only when
        // the block differs from the stored one, avoiding an extra emission. The disposable is
        // registered with addDisposable.
        val disposable = observeCommunicationsBlock.observe()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe { box ->
                if (box.value != productsState.value?.communicationsBlock) {
                    productsState.value = productsState.value?.copy(communicationsBlock = box.value)
                }
            }

        addDisposable(disposable)
    }

    // A snapshot of the delegate's current configs, used when building the initial and loading
    // states.
    fun getUiConfigs(): ProductUIConfigs = productUIConfigObserverDelegate.getCurrentConfigs()

    fun observeProductUIConfigs(
        coroutineScope: CoroutineScope,
        onConfigUpdate: (ProductUIConfigs) -> Unit,
    ) {
        productUIConfigObserverDelegate.subscribeToProductUIConfigsChanges(coroutineScope, onConfigUpdate)
    }

    // Promotions pages report banners under PROMOTIONS; every other page reports under CATEGORY.
    fun getBannerLocation(): BannerLocation = if (isPromotion) BannerLocation.PROMOTIONS else BannerLocation.CATEGORY

    // Prefers the helper's id and falls back to the one received in updatePageViewId. While both
    // are null, most analytics below are skipped, and clicks still navigate with a null analytics
    // id.
    fun getPageViewId(): UUID? = pageViewEventReporterHelper.getPageViewId() ?: pageViewIdFlow.value

    // Writes only when eligibility actually changes, so observers are not re-notified with an
    // identical state.
    private fun updateQuickAddEligibility(isEligibleForQuickAdd: Boolean) {
        productsState.value?.let {
            if (it.isEligibleForQuickAdd != isEligibleForQuickAdd) {
                productsState.value = it.withQuickAddEligibility(isEligibleForQuickAdd)
            }
        }
    }

    // Shop-in-shop and filter analytics are reported before the state update, using the raw
    // category data. The alternatives lookup is passed so tiles can show alternatives already
    // loaded for a product.
    private fun onBrowseResultSuccess(categoryData: CategoryData, isEligibleForQuickAdd: Boolean) {
        reportShopInShopPage(categoryData)
        reportFilterApplied(categoryData)
        productsState.value = productsState.value?.withCategoryData(
            categoryData,
            isEligibleForQuickAdd,
            alternativesViewModelDelegate::alternativesFor,
        )
    }

    // Logs at debug level and keeps the error in state. onLoadMoreVisible refuses to paginate
    // while an error is stored.
    private fun showError(throwable: Throwable) {
        Timber.d(throwable)
        productsState.value = productsState.value?.withError(throwable)
    }

    // Cancels any previous load, then fetches the page. Basket restrictions are applied to the
    // products and quick-add eligibility is computed in the same coroutine, so both reach the
    // state together. CancellationException is rethrown so a replaced request ends silently
    // instead of showing an error. Any other failure shows the error and returns before the
    // success path.
    private fun loadProducts(
        paginationState: PaginationState,
        catalogueTag: CatalogueTagReference,
        sortOptionId: String?,
        filters: List<FilterGroup>?,
    ) {
        currentJob?.cancel()
        currentJob = viewModelScope.launch {
            val loaded = try {
                val browse = getProductsForCategory(
                    paginationState,
                    catalogueTag,
                    sortOptionId,
                    filters,
                )
                val updatedBrowse = browse.copy(
                    products = basketManager.restrictProducts(browse.products),
                )
                updatedBrowse to isQuickAddEnabled()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                showError(e)
                return@launch
            }
            onBrowseResultSuccess(loaded.first, loaded.second)
        }
    }

    // Same flow as loadProducts for the promotions endpoint, which takes only the tag and
    // pagination state.
    private fun loadPromotionProducts(categoryTag: CatalogueTagReference, paginationState: PaginationState) {
        currentJob?.cancel()
        currentJob = viewModelScope.launch {
            val loaded = try {
                val promotions = getPromotionsProducts(categoryTag, paginationState)
                val updatedPromotions = promotions.copy(
                    products = basketManager.restrictProducts(promotions.products),
                )
                updatedPromotions to isQuickAddEnabled()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                showError(e)
                return@launch
            }
            onBrowseResultSuccess(loaded.first, loaded.second)
        }
    }

    // Runs in its own coroutine, not currentJob, so product reloads never cancel it. Thrown
    // failures are only logged and the previous banners stay in state; Result failures are already
    // turned into an empty set by fetchAdvertisingBanners.
    private fun loadBanners() {
        viewModelScope.launch {
            try {
                val advertisingBanners = fetchAdvertisingBanners(catalogueTag)
                productsState.value = productsState.value?.copy(
                    advertisingBanners = advertisingBanners,
                    horizontalBannerState = createHorizontalBannerState(
                        advertisingBanners.banners.toHorizontalBanners(),
                        advertisingBanners.randomize,
                    ),
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.d(e)
            }
        }
    }

    // The mapper receives the current horizontal banner state as well as the new banners, the
    // randomise flag and the page's banner location.
    private fun createHorizontalBannerState(
        advertisingBanners: List<ProductsAdBanner>,
        randomizeInitialHorizontalAdvert: Boolean,
    ): HorizontalBannerState? {
        val currentState = productsState.value?.horizontalBannerState
        return horizontalBannerUIStateMapper.buildState(
            currentState,
            advertisingBanners,
            randomizeInitialHorizontalAdvert,
            getBannerLocation(),
        )
    }

    // Rebuilds the horizontal banner state from the banners already loaded, without refetching. It
    // does nothing until a banner load has succeeded.
    fun refreshHorizontalBanner() {
        val adsBanners = productsState.value?.advertisingBanners ?: return
        productsState.value = productsState.value?.copy(
            horizontalBannerState = createHorizontalBannerState(
                adsBanners.banners.toHorizontalBanners(),
                adsBanners.randomize,
            ),
        )
    }

    fun getProductsState(): LiveData<BrowseItemsProductsState> = productsState

    // Waits for the first non-null page view id. For each id, flatMapLatest switches to the state
    // stream, keeping only emissions that carry category data. distinctUntilChanged drops repeated
    // id and data pairs, so the many unrelated state emissions (loading flags, banners,
    // favourites) do not re-report. For example, a banner update with unchanged category data is
    // skipped, while a new page view id with the same data reports again.
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun subscribeToPageLoads() {
        viewModelScope.launch {
            pageViewIdFlow
                .filterNotNull()
                .flatMapLatest { pageViewId ->
                    productsState.asFlow()
                        .mapNotNull { it.categoryData }
                        .map { categoryData -> pageViewId to categoryData }
                }
                .distinctUntilChanged()
                .collectLatest { (pageViewId, categoryData) ->
                    reportCatalogueAttributes(pageViewId, categoryData)
                    // Category breadcrumbs are reported together with catalogue attributes, once
                    // per distinct id and data pair.
                    reportShowCategory(categoryData.breadcrumbs)
                }
        }
    }

    private fun subscribeToBasketChanges() {
        viewModelScope.launch {
            // Every basket quantity emission rechecks eligibility, subject to the guards in
            // checkQuickAddEligibility.
            observeBasketQuantity().collect {
                checkQuickAddEligibility()
            }
        }
    }

    // Forwards the id to the impression delegate and then publishes it, which starts the category
    // reports in subscribeToPageLoads. It also subscribes communications block analytics to this
    // id and records whether the page is a promotions category, as the string "true" or "false".
    override fun updatePageViewId(pageViewId: UUID) {
        productImpressionReporterDelegate.updatePageViewId(pageViewId)
        pageViewIdFlow.value = pageViewId

        communicationsBlockAnalytics.subscribeToBlock(pageViewId)

        analyticsManager.recordEvent(
            PageAttributesEvent(
                pageViewId,
                listOf(
                    PageAttributesEvent.Attribute(
                        PageAttributesEvent.Attribute.Type.IS_PROMOTION_CATEGORY,
                        listOf(isPromotion.toString()),
                    ),
                ),
            ),
        )
    }

    // Marks a filter event so the next successful load records ApplyFilterEvent. The empty list
    // replaces the current filters, and fromClearFilters triggers the clear-filters analytics.
    override fun onResetClick() {
        filterEventState = EventState(true)
        applySortAndFilters(
            filters = listOf(),
            fromClearFilters = true,
        )
    }

    // The deeplink is always launched. The link click is recorded only for RICH_TEXT components
    // and only when a page view id is known.
    override fun onRichTextLinkClicked(target: Uri, component: Component, richTextLinkIndex: Int) {
        _events.value = Event(BrowseEvent.LaunchDeeplink(target))
        if (component.type == ComponentType.RICH_TEXT) {
            getPageViewId()?.let { pageViewId ->
                analyticsManager.recordEvent(
                    RichTextLinkClickEvent(pageViewId, component, target, richTextLinkIndex),
                )
            }
        }
    }

    fun onBasketLimitReached() {
        showMaxQuantityNotification()
    }

    override fun onScrollToPosition(position: Int) {
        _events.value = Event(BrowseEvent.ScrollToPossition(position))
    }

    // A removal is a basket update with delta -1. Unlike adding, it is not gated on login.
    fun onRemoveFromBasketClicked(
        product: ProductItem,
        sectionEngine: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        reportContentExperienceClick(product)
        addProductToBasket(
            getPageViewId(),
            product,
            -1,
            addedFromSection = sectionEngine,
            analyticsData = analyticsData,
        )
    }

    // The delta is passed through unchanged and the update is tagged INPUT_QUANTITY.
    override fun onQuantityChanged(
        delta: Int,
        product: ProductItem,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        addProductToBasket(
            getPageViewId(),
            product,
            delta,
            AddedByFunction.INPUT_QUANTITY,
            addedFromSection,
            analyticsData,
        )
    }

    // Logged-out users are sent to login without any basket change. The content experience click
    // is reported in both cases.
    fun onAddToBasketClicked(
        product: ProductItem,
        sectionEngine: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        reportContentExperienceClick(product)
        if (preferenceStore.isUserLoggedIn()) {
            addProductToBasket(
                getPageViewId(),
                product,
                1,
                addedFromSection = sectionEngine,
                analyticsData = analyticsData,
            )
        } else {
            _events.value = Event(BrowseEvent.GoToLogin)
        }
    }

    override fun onPharmacyLinkClicked() {
        _events.value = Event(BrowseEvent.OpenPharmacyLink)
    }

    // The list impression is reported only when the analytics data names a product list. The
    // navigation event carries the restriction value looked up by the product's restriction group
    // id, which may be null, and whether the product is a promoted campaign.
    fun onProductTileClicked(
        product: ProductItem,
        sequence: Int,
        analyticsData: AnalyticsProductListData,
    ) {
        analyticsData.productList?.let { productList ->
            reportProductListImpression(
                product,
                sequence,
                productList,
            )
        }
        _events.value = Event(
            BrowseEvent.ProductClicked(
                product.retailerProductReference,
                basketManager.getQuantityRestrictionValue(product.quantityRestrictionGroup?.id),
                (product.promotedCampaign != null),
                product.promotedCampaign,
                analyticsData,
                sequence,
            ),
        )
        reportContentExperienceClick(product)
    }

    // A clickable component records ComponentClickEvent, and a hero image additionally records
    // HeroImageClickEvent, so one click can produce both events. Navigation depends only on a
    // non-blank link, not on isClickable.
    override fun onComponentClicked(shopInShopId: String, component: Component) {
        if (component.type.isClickable) {
            getPageViewId()?.let { pageViewId ->
                val categoryType = if (isPromotion) CategoryType.Promotion else CategoryType.DefaultCategory
                analyticsManager.recordEvent(
                    ComponentClickEvent(pageViewId, component, categoryType),
                )
            }
        }

        if (component.type == ComponentType.HERO_IMAGE) {
            getPageViewId()?.let { pageViewId ->
                val categoryType = if (isPromotion) CategoryType.Promotion else CategoryType.DefaultCategory
                analyticsManager.recordEvent(
                    HeroImageClickEvent(pageViewId, component, categoryType),
                )
            }
        }

        if (component.link.isNotBlank()) {
            _events.value = Event(
                BrowseEvent.LaunchEventSubCategoryDeeplink(
                    component.link.toUri(),
                    PageViewEvent.Source.GRID_IMAGE,
                    getPageViewId(),
                ),
            )
        }
    }

    // Grid components produce two events on their first impression: a grid-specific one and the
    // generic one flagged as grid.
    fun onComponentImpression(shopInShopId: String, component: Component) {
        // Report each component impression only once
        if (trackedIds.add(component.id)) {
            getPageViewId()?.let { pageViewId ->
                if (component.isGrid) {
                    analyticsManager.recordEvent(
                        GridComponentImpressionEvent(pageViewId, component),
                    )
                }
                analyticsManager.recordEvent(
                    ComponentImpressionEvent(pageViewId, component, grid = component.isGrid),
                )
            }
        }
    }

    // Only the number of menu items is recorded, not which item was chosen.
    override fun onNavigationBarClicked(navigationBar: NavigationBar) {
        getPageViewId()?.let { pageViewId ->
            analyticsManager.recordEvent(
                NavigationBarMenuClickEvent(pageViewId, navigationBar.items.size),
            )
        }
    }

    // The legacy click event is always recorded, while the page-view-scoped one needs an id. The
    // deeplink is built from the event category's tag id with toCategoryDeeplink.
    override fun onEventSubCategoryClicked(eventId: String, eventCategory: EventCategory, index: Int) {
        analyticsManager.recordEvent(
            CategoryEventAnalytics.legacyEventCategoryClick(eventCategory, eventId, index),
        )
        getPageViewId()?.let { pageViewId ->
            analyticsManager.recordEvent(
                CategoryEventAnalytics.eventCategoryClick(pageViewId, catalogueTag.toString(), eventCategory),
            )
        }

        _events.value = Event(
            BrowseEvent.LaunchEventSubCategoryDeeplink(
                eventCategory.tagId.toCategoryDeeplink(),
                PageViewEvent.Source.SUB_CATEGORY_IMAGE_CLICKED,
                getPageViewId(),
            ),
        )
    }

    // Uses separate contains and add calls, and keys on the tag id. The helper's reportEvent
    // passes the page view id into the lambda as it. The legacy impression is recorded right
    // after.
    override fun onEventSubCategoryShown(eventId: String, category: EventCategory) {
        if (!trackedIds.contains(category.tagId)) {
            trackedIds.add(category.tagId)
            pageViewEventReporterHelper.reportEvent {
                CategoryEventAnalytics.eventCategoryImpression(it, catalogueTag.toString(), category)
            }
            analyticsManager.recordEvent(CategoryEventAnalytics.legacyEventCategoryImpression(category, eventId))
        }
    }

    // Keys on the EventBanner object itself, so that object's equality decides whether a banner
    // counts as already seen.
    fun onEventBannerImpression(eventId: String, eventBanner: EventBanner) {
        if (!trackedIds.contains(eventBanner)) {
            trackedIds.add(eventBanner)
            pageViewEventReporterHelper.reportEvent {
                CategoryEventAnalytics.eventBannerImpression(it, catalogueTag.toString(), eventBanner, eventId)
            }
        }
    }

    // The value returned by recordEvent becomes the analytics id passed to navigation. It is null
    // when no page view id exists, and navigation happens regardless.
    override fun onRecipeBannerClicked(banner: RecipeBanner, indexOfRecipe: Int, analyticsProductListData: String) {
        val analyticsUUID = getPageViewId()?.let {
            analyticsManager.recordEvent(
                RecipeAdBannerClickEvent(it, banner, analyticsProductListData, indexOfRecipe),
            )
        }
        _events.value = Event(BrowseEvent.NavigateToRecipeAdBanner(banner, analyticsUUID))
    }

    // add returns true only for the first impression of this banner id, so later scrolls past it
    // record nothing.
    override fun onRecipeBannerImpression(banner: RecipeBanner, indexOfRecipe: Int, analyticsProductListData: String) {
        val isFirstImpression = trackedIds.add(banner.id)
        if (isFirstImpression) {
            getPageViewId()?.let {
                analyticsManager.recordEvent(
                    RecipeAdBannerImpressionEvent(it, banner, analyticsProductListData, indexOfRecipe),
                )
            }
        }
    }

    // Same pattern as recipe banners: the value returned by recordEvent, or null without a page
    // view id, goes into the navigation event.
    override fun onRecipeCollectionBannerClicked(
        banner: CollectionBanner,
        indexOfCollection: Int,
        analyticsProductListData: String,
    ) {
        val analyticsUUID = getPageViewId()?.let {
            analyticsManager.recordEvent(
                RecipeCollectionAdBannerClickEvent(banner, analyticsProductListData, indexOfCollection, it),
            )
        }
        _events.value = Event(BrowseEvent.NavigateToRecipeCollectionAdBanner(banner, analyticsUUID))
    }

    // Deduplicated by banner id in the shared set, like recipe banners.
    override fun onRecipeCollectionBannerImpression(
        banner: CollectionBanner,
        indexOfCollection: Int,
        analyticsProductListData: String,
    ) {
        val isFirstImpression = trackedIds.add(banner.id)
        if (isFirstImpression) {
            getPageViewId()?.let {
                analyticsManager.recordEvent(
                    RecipeCollectionAdBannerImpressionEvent(banner, analyticsProductListData, indexOfCollection, it),
                )
            }
        }
    }

    // Only clears the error. The next onLoadMoreVisible then passes its guard and requests the
    // page again.
    override fun onLoadMoreRetryClicked() {
        productsState.value = productsState.value?.clearError()
    }

    // Guards, in order: a stored error, no category data yet, and no next page each stop
    // pagination. Otherwise the current pagination state is handed to the same load path used for
    // the first page, and it cancels any running job.
    override fun onLoadMoreVisible() {
        if (productsState.value?.error != null) return
        val paginationState = productsState.value?.categoryData?.paginationState ?: return
        if (!paginationState.hasNextPage) return
        if (isPromotion) {
            loadPromotionProducts(catalogueTag, paginationState)
        } else {
            loadProducts(
                paginationState,
                catalogueTag,
                productsState.value?.sortOptionId,
                productsState.value?.filters,
            )
        }
    }

    // Marks a filter event so the resulting load records ApplyFilterEvent, then reloads with the
    // new filters and the current sort.
    fun applyFilters(filters: List<FilterGroup>) {
        filterEventState = EventState(true)
        applySortAndFilters(filters = filters)
    }

    override fun onFilterClick() {
        // The ?: return inside the event constructor exits without emitting anything while no
        // category data is loaded. onSortClick below behaves the same way.
        _events.value = Event(BrowseEvent.ShowFilterDialog(productsState.value?.categoryData?.filterGroups ?: return))
    }

    override fun onSortClick() {
        _events.value = Event(BrowseEvent.ShowSortDialog(productsState.value?.categoryData?.sortOptions ?: return))
    }

    // Impression reporting, including any per-banner deduplication, is left to
    // bannerAnalyticsReporter.
    override fun onBannerShown(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {
        bannerAnalyticsReporter.reportImpression(
            getPageViewId(),
            banner,
            bannerImageUrl,
            getBannerLocation(),
            bannerIndex,
        )
    }

    // Banners without a target do nothing. Otherwise the click is reported first, then navigation
    // takes this precedence: a deeplink URL, then several product references (a list), then
    // exactly one (product details). An empty list without a URL reports the click but navigates
    // nowhere; three references, for example, open NavigateToProductList.
    override fun onResponsiveBannerClicked(banner: ResponsiveBanner, bannerImageUrl: String?) {
        val target = banner.target ?: return
        val productReferences = target.urls
        val deeplink = target.url
        val analyticsUUID = bannerAnalyticsReporter.reportClick(
            getPageViewId(),
            banner,
            bannerImageUrl,
            getBannerLocation(),
        )
        if (deeplink != null) {
            _events.value = Event(
                BrowseEvent.LaunchAdBannerDeepLink(
                    uriParser(deeplink),
                    analyticsUUID,
                    banner.name,
                ),
            )
        } else if (productReferences.size > 1) {
            _events.value = Event(BrowseEvent.NavigateToProductList(productReferences))
        } else if (productReferences.size == 1) {
            _events.value = Event(BrowseEvent.NavigateToProductDetails(productReferences.first()))
        }
    }

    // The same reporter as onBannerShown, without a banner index.
    override fun onResponsiveBannerImpression(banner: ResponsiveBanner, bannerImageUrl: String?) {
        bannerAnalyticsReporter.reportImpression(
            getPageViewId(),
            banner,
            bannerImageUrl,
            getBannerLocation(),
        )
    }

    // A banner without a deepLink is ignored entirely: no click is reported and nothing is
    // launched. The reporter's return value is forwarded as the analytics id.
    override fun onBannerClicked(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {
        banner.deepLink?.let {
            val deeplink = uriParser(it)
            val analyticsUUID = bannerAnalyticsReporter.reportClick(
                getPageViewId(),
                banner,
                bannerImageUrl,
                getBannerLocation(),
                bannerIndex,
            )
            _events.value = Event(
                BrowseEvent.LaunchAdBannerDeepLink(
                    deeplink,
                    analyticsUUID,
                    banner.name,
                ),
            )
        }
    }

    // Resets the banner reporter's own state. The tracked id set used for component and recipe
    // impressions is not touched here.
    fun clearBannerImpressions() {
        bannerAnalyticsReporter.reset()
    }

    // The product impression goes to the impression delegate, and a content experience impression
    // is added when the product carries an experience id.
    override fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) {
        reportInfoImpression(impression, isAlternativeProduct)
        impression.contentExperienceId?.let {
            analyticsManager.recordEvent(
                ContentExperienceImpressionEvent(it),
            )
        }
    }

    // The promotion click is recorded only with a page view id, and its return value becomes the
    // analytics id for GoToPromotion. The index is sent as a string, and a missing lead promotion
    // description becomes an empty string.
    override fun onPromotionClicked(
        product: ProductItem,
        promotionId: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ) {
        reportContentExperienceClick(product)
        val analyticsUUID = getPageViewId()?.let {
            analyticsManager.recordEvent(
                SelectItemPromotionClickEvent(
                    it,
                    product.retailerProductReference,
                    product.description,
                    product.productId,
                    index.toString(),
                    promotionId.toString(),
                    retailerPromotionReference,
                    product.leadPromotion?.description.orEmpty(),
                    productListName,
                ),
            )
        }
        _events.value = Event(BrowseEvent.GoToPromotion(promotionId, promotionTypeOf(product), analyticsUUID))
    }

    // Favourite, regular and list updates from the dynamic observer are each merged into the
    // current state by the state's own update method.
    override fun onFavoriteUpdate(favoriteUpdateEvent: FavoriteUpdateEvent) {
        productsState.value = productsState.value?.withFavoriteUpdate(favoriteUpdateEvent)
    }

    override fun onRegularUpdate(regularUpdateEvent: RegularUpdateEvent) {
        productsState.value = productsState.value?.withRegularUpdate(regularUpdateEvent)
    }

    override fun onListUpdate(listUpdateEvent: ListUpdateEvent) {
        productsState.value = productsState.value?.withListUpdate(listUpdateEvent)
    }

    // Reports the product impression with the alternatives flag set to true. The delegate then
    // drives three state transitions keyed by productId: loading, error, or the loaded
    // alternatives.
    fun onShowAlternativesClicked(product: ProductItem, sequence: Int, productId: ProductId) {
        reportProductImpression(product, sequence, true)
        alternativesViewModelDelegate.loadAlternatives(
            productId,
            null,
            viewModelScope,
            { productsState.value = productsState.value?.withAlternativesLoading(productId) },
            { productsState.value = productsState.value?.withAlternativesError(productId) },
            { alternatives -> productsState.value = productsState.value?.withAlternatives(alternatives, productId) },
        )
    }

    // Reports the impression with the flag false, then clears alternatives from the state once the
    // delegate has hidden them.
    fun onHideAlternativesClicked(product: ProductItem, sequence: Int, productId: ProductId) {
        reportProductImpression(product, sequence, false)
        alternativesViewModelDelegate.hideAlternatives {
            productsState.value = productsState.value?.clearAlternatives()
        }
    }

    // Records that the filter menu was opened, only when a page view id is known.
    fun reportFiltersShown() {
        getPageViewId()?.let { pageViewId ->
            val filters = productsState.value?.filters ?: listOf()
            val appliedFilters = filters.filter { group -> group.filters.any { it.isSelected } }

            analyticsManager.recordEvent(
                filtersAnalytics.openMenuClickedEvent(pageViewId),
            )
        }
    }

    // The GA4 flag is read before the null check. The first breadcrumb is marked root and the last
    // selected. With [A, B, C], A is root and C is selected; a single breadcrumb is both.
    private fun reportShowCategory(breadcrumbs: List<Category>?) {
        val useGa4Category = isFeatureEnabled(FeatureFlag.GA4_VIEW_CATEGORY)
        breadcrumbs ?: return

        analyticsManager.recordEvent(
            ShowCategoryEvent(
                breadcrumbs.mapIndexed { index, category ->
                    Breadcrumb(
                        isRoot = index == 0,
                        isSelected = index == breadcrumbs.lastIndex,
                        tagReference = category.reference,
                        name = category.name,
                    )
                },
                useGa4Category,
            ),
        )
    }

    // The UI pushes its banner state back, for example the current page of the carousel, so it
    // survives later state copies.
    override fun onBannerStateChanged(horizontalBannerState: HorizontalBannerState) {
        productsState.value = productsState.value?.copy(
            horizontalBannerState = horizontalBannerState,
        )
    }

    // A tap on a restricted product shows the max-quantity notification and still reports its
    // sequence.
    fun onRestrictedProductClicked(product: ProductItem, sequence: Int) {
        showMaxQuantityNotification()
        reportProductSequence(product, sequence)
    }

    fun reportSortApplied(sortOptionId: String) {
        analyticsManager.recordEvent(
            ApplySortEvent(sortOptionId, EventLocation.Category),
        )
    }

    // Reports the filter groups and total product count from the load that just succeeded, but
    // only after a filter or reset action has set the flag.
    private fun reportFilterApplied(data: CategoryData) {
        if (filterEventState.content == true) {
            analyticsManager.recordEvent(
                ApplyFilterEvent(EventLocation.Category, data.filterGroups, data.totalProducts),
            )
        }
    }

    // A missing breadcrumb list becomes empty, and the view model's own catalogue tag is sent.
    private fun reportCatalogueAttributes(pageViewId: UUID, data: CategoryData) {
        analyticsManager.recordEvent(
            CatalogueAttributesEvent(
                pageViewId,
                data.breadcrumbs.orEmpty(),
                catalogueTag,
                data.totalProducts,
                data.sortOptions,
                data.filterGroups,
                null,
            ),
        )
    }

    // The click is tracked only when a page view id exists, and the resulting id becomes the
    // deeplink's source id. A block without a deeplink stops after tracking.
    override fun onCommunicationsBlockClicked(communicationsBlock: CommunicationsBlock) {
        val pageViewId = getPageViewId()
        val blockId = pageViewId?.let { communicationsBlockAnalytics.trackClick(communicationsBlock, pageViewId) }

        val deeplink = communicationsBlock.deepLink ?: return

        launchCommunicationsBlockDeepLink(deeplink, blockId)
    }

    fun onTimeRestrictedProductEdit(timeRestrictedToastText: String) {
        showTimeRestrictedToast(timeRestrictedToastText)
    }

    fun onProductUnavailable() {
        showProductUnavailableNotification()
    }

    // The source event id may be null when no page view id was known at click time.
    fun launchCommunicationsBlockDeepLink(uri: Uri, soureEventId: UUID?) {
        _events.value = Event(
            BrowseEvent.LaunchCommunicationsBlockDeepLink(uri, soureEventId),
        )
    }

    // Disposes communications block analytics before the base class clears its own resources.
    override fun onCleared() {
        communicationsBlockAnalytics.dispose()
        super.onCleared()
    }

    // Categories without shop-in-shop data report nothing. The page view is reported once per
    // shop-in-shop id, and the category type reflects promotions mode.
    private fun reportShopInShopPage(data: CategoryData) {
        val shopInShopPage = data.shopInShop ?: return

        // Report each shop in shop page only once
        if (trackedIds.add(shopInShopPage.id)) {
            val shopInShopId = shopInShopPage.id
            val pageName = shopInShopPage.name
            val categoryType = if (isPromotion) CategoryType.Promotion else CategoryType.DefaultCategory

            analyticsManager.recordEvent(
                ShopInShopPageViewEvent(pageName, shopInShopId, categoryType),
            )
        }
    }

    // Only products that carry a content experience id produce a click event.
    private fun reportContentExperienceClick(product: ProductItem) {
        product.contentExperienceId?.let {
            analyticsManager.recordEvent(
                ContentExperienceClickEvent(it),
            )
        }
    }

    // Timestamps come from timeProvider.now(), so tests can control them. The page view id may be
    // null, as it is for the START event sent from init.
    fun reportPerformanceLoad(pageViewId: UUID?, trigger: PerformanceEvent.Trigger) {
        analyticsManager.recordEvent(
            PerformanceEvent(
                pageViewId,
                timeProvider.now(),
                PerformanceEvent.Type.Load.Catalog,
                trigger,
            ),
        )
    }

    // Promotions request promotion banners and keep only PositionedBanner instances. Categories
    // request category banners for this tag's string form. Either failure is logged and becomes an
    // empty, non-randomised set, so the caller still writes state.
    private suspend fun fetchAdvertisingBanners(categoryId: CatalogueTagReference): AdvertisingBanners =
        if (isPromotion) {
            when (val result = getAdvertisingBanners(BannerType.Promotions)) {
                is Result.Success -> result.value.let {
                    AdvertisingBanners(it.randomize, it.banners.filterIsInstance<PositionedBanner>())
                }
                is Result.Failure -> {
                    Timber.e("Failed to load adverts: %s", result.error)
                    AdvertisingBanners(false, emptyList())
                }
            }
        } else {
            when (val result = getAdvertisingBanners(BannerType.Category, categoryId.toString())) {
                is Result.Success -> result.value
                is Result.Failure -> {
                    Timber.e("Failed to load adverts: %s", result.error)
                    AdvertisingBanners(false, emptyList())
                }
            }
        }

    // The flag is checked first, so the eligibility use case runs only when quick add is enabled.
    private suspend fun isQuickAddEnabled(): Boolean {
        val isQuickAddEnabled = isFeatureEnabled(FeatureFlag.QUICK_ADD)
        return isQuickAddEnabled && getIsEligibleForQuickAdd()
    }

    // Eligibility errors are logged and treated as ineligible. Cancellation is rethrown so the
    // surrounding job can stop.
    private suspend fun getIsEligibleForQuickAdd(): Boolean {
        return try {
            isEligibleForQuickAdd()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.w(e, "getIsEligibleForQuickAdd(): failed")
            false
        }
    }

    // Skips while a load or a previous check is active, because a load computes eligibility
    // itself. It also skips while no products are shown. The check becomes currentJob, so a later
    // load cancels it.
    fun checkQuickAddEligibility() {
        if (currentJob?.isActive == true) return
        val products = productsState.value?.categoryData?.products
        if (products.isNullOrEmpty()) return

        currentJob = viewModelScope.launch {
            updateQuickAddEligibility(isQuickAddEnabled())
        }
    }

    fun refreshQuickAddEligibility() {
        checkQuickAddEligibility()
    }

    // Reports the quick-add page view, then bundles the page id, list data and the product's
    // highlight data for the quick-add screen.
    fun onQuickAddClicked(productItem: ProductItem, analyticsProductListData: AnalyticsProductListData) {
        quickAddPageViewReporter.reportPageView()
        val analyticsData = QuickAddAnalyticsData(
            pageId,
            analyticsProductListData,
            analyticsProductHighlightDataMapper.toHighlightData(productItem),
        )
        _events.value = Event(BrowseEvent.NavigateToQuickAdd(toQuickAddProductItem(productItem), analyticsData))
    }

    // Only the CheckEligibility result triggers a recheck; null and every other result are
    // ignored.
    fun onQuickAddResult(quickAddResult: QuickAddResult?) {
        if (quickAddResult == QuickAddResult.CheckEligibility) checkQuickAddEligibility()
    }

    // Adapter entry points reuse the main handlers. Add and remove build list data from the
    // product id's indexInAll with no list name, so the sequence argument is not used.
    override fun onProductAdded(product: ProductItem, sequence: Int, productId: ProductId) =
        onAddToBasketClicked(product, null, AnalyticsProductListData(null, productId.indexInAll))

    override fun onProductRemoved(product: ProductItem, sequence: Int, productId: ProductId) =
        onRemoveFromBasketClicked(product, null, AnalyticsProductListData(null, productId.indexInAll))

    override fun onAddToBasket(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
        onAddToBasketClicked(product, sectionEngine, analyticsData)

    override fun onAlternativeAdded(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
        onAddToBasketClicked(product, sectionEngine, analyticsData)

    override fun onProductSelected(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) =
        onProductTileClicked(product, sequence, analyticsData)

    override fun onAlternativesClick(product: ProductItem, sequence: Int, productId: ProductId) =
        onShowAlternativesClicked(product, sequence, productId)

    override fun onAlternativesClosed() {
        alternativesViewModelDelegate.hideAlternatives {
            productsState.value = productsState.value?.clearAlternatives()
        }
    }

    // Viewing a product only reports its sequence through the impression delegate.
    override fun onProductViewed(product: ProductItem, sequence: Int) = reportProductSequence(product, sequence)

    override fun onTimeRestrictedClicked(timeRestrictedToastText: String) =
        onTimeRestrictedProductEdit(timeRestrictedToastText)

    override fun onRetry() = onLoadMoreRetryClicked()

    // The listing keeps no state of its own about where cards or the carousel are shown.
    override fun onPositionChanged(position: Int) = Unit

    override fun onCarouselShown() = Unit

    // A secondary click is treated as an impression, so the tracked id set still limits it to one
    // report.
    override fun onComponentSecondaryClicked(shopInShopId: String, component: Component) =
        onComponentImpression(shopInShopId, component)

    // Event hero banners without an action URL do nothing; there is no click analytics here.
    override fun onEventHeroBannerClicked(eventId: String, eventBanner: EventBanner) {
        val actionUrl = eventBanner.actionUrl ?: return
        _events.value = Event(
            BrowseEvent.LaunchEventSubCategoryDeeplink(
                actionUrl.toUri(),
                PageViewEvent.Source.SUB_CATEGORY_IMAGE_CLICKED,
                getPageViewId(),
            ),
        )
    }

    // The ellipsis click is recorded only with a page view id. The bottom sheet opens regardless.
    override fun onProductClicked(product: ProductItem, analyticsData: AnalyticsProductListData) {
        reportContentExperienceClick(product)
        getPageViewId()?.let { analyticsManager.recordEvent(PageEventMapper.trackProductEllipsisClicked(it, product)) }
        _events.value = Event(
            BrowseEvent.ShowProductBottomSheet(product, analyticsData),
        )
    }

    // Every basket change goes through here with this page's id, the FOP action type and a flag
    // marking promoted campaign products. The delta is signed: +1 for add, -1 for remove, or the
    // raw quantity change.
    private fun addProductToBasket(
        pageViewId: UUID?,
        product: ProductItem,
        delta: Int,
        addedByFunction: AddedByFunction? = null,
        addedFromSection: String? = null,
        analyticsData: AnalyticsProductListData,
    ) {
        basketManager.updateProductQuantity(
            pageId,
            pageViewId,
            product,
            (product.promotedCampaign != null),
            delta,
            addedByFunction,
            addedFromSection,
            analyticsData = analyticsData,
            actionType = AddRemoveProductActionType.FOP,
        )
    }
}

// The app's link to the products of the catalogue tag: an event's sub-category opens its listing.
private fun String.toCategoryDeeplink(): Uri = Uri.Builder()
    .scheme(CATEGORY_DEEPLINK_SCHEME)
    .authority(CATEGORY_DEEPLINK_HOST)
    .appendQueryParameter(CATEGORY_DEEPLINK_PARAMETER, this)
    .build()

/**
 * Together with the host and parameter below, toCategoryDeeplink builds a URI with this scheme,
 * host "browse" and query "categoryId=<tag>". For example, tag "123" gives host browse with
 * categoryId=123.
 */
private const val CATEGORY_DEEPLINK_SCHEME = "renmero"
private const val CATEGORY_DEEPLINK_HOST = "browse"
private const val CATEGORY_DEEPLINK_PARAMETER = "categoryId"
