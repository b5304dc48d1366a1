/*
 * Drives a promotion details screen. It loads one promotion through GetPromotionUseCase, adds the
 * shopper's basket quantities to it and publishes the result as an immutable PromotionViewState in
 * LiveData. One-off actions such as navigation, login prompts and sheets go out as Event-wrapped
 * PromotionEvent values. Every state change reads the current viewStateLiveData value, derives a
 * copy through a with… or copy call and writes it back, so a change made while that value is null
 * is dropped. Several analytics calls need the pageViewId that the screen supplies through
 * setPageViewId, and they are skipped until it is set.
 */
package com.renmero.mobile.android.feature.promotion.ui

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.common.deeplinking.LaunchDeepLink
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotedCampaign
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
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
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.promotion.domain.usecase.AddPromotionToBasketUseCase
import com.renmero.mobile.android.feature.promotion.domain.usecase.GetPromotionUseCase
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerType
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannerUIStateMapper
import com.renmero.mobile.android.lib.advertisement.util.toHorizontalBanners
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateCallbacks
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateObserver
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter
import com.renmero.mobile.android.lib.product.ui.ProductNotifications
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserver
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserverDelegate
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.promotion.domain.Promotion
import com.renmero.mobile.android.lib.promotion.domain.PromotionPageType
import com.renmero.mobile.android.lib.quickadd.domain.analytics.QuickAddPageViewReporter
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.domain.usecase.IsEligibleForQuickAddUseCase
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import com.renmero.mobile.android.lib.quickadd.ui.model.toQuickAddProductItem
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import com.renmero.mobile.android.service.analytics.events.SelectItemPromotionClickEvent
import com.renmero.mobile.android.service.analytics.events.ViewPromotionDetailsEvent
import com.renmero.mobile.android.service.analytics.mapper.AnalyticsProductHighlightDataMapper
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.data.updateProductQuantity
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import com.renmero.mobile.core.basket.domain.model.BasketProduct
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID
import javax.inject.Inject

/**
 * Most screen-facing interfaces are implemented by delegating to the injected objects after `by`,
 * so their members run in those objects. This instance is itself registered as the
 * DynamicProductUpdateCallbacks with dynamicProductUpdateObserver in init.
 */
@HiltViewModel
class PromotionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    promotionFragmentArgsResolver: PromotionFragmentArgsResolver,
    private val getPromotion: GetPromotionUseCase,
    private val addPromotionToBasket: AddPromotionToBasketUseCase,
    private val basketManager: BasketManager,
    private val preferenceStore: PreferenceStore,
    private val analyticsManager: AnalyticsManager,
    private val analyticsMapper: PromotionAnalyticsMapper,
    private val alternativesViewModelDelegate: IAlternativesViewModelDelegate,
    private val observeBasketQuantity: ObserveBasketQuantityUseCase,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val isEligibleForQuickAdd: IsEligibleForQuickAddUseCase,
    private val uriParser: UriParser,
    private val getNewAdvertBanners: GetAdvertisingBannersUseCase,
    private val bannerImagePresentationMapper: BannerImagePresentationMapper,
    private val quickAddPageViewReporter: QuickAddPageViewReporter,
    private val analyticsProductHighlightDataMapper: AnalyticsProductHighlightDataMapper,
    private val launchDeepLink: LaunchDeepLink,
    private val bannerAnalyticsReporter: BannerAnalyticsReporter,
    private val horizontalBannerUIStateMapper: HorizontalBannerUIStateMapper,
    productImpressionReporterDelegate: ProductImpressionReporter,
    productNotifications: ProductNotifications,
    private val productUIConfigObserverDelegate: ProductUIConfigsObserverDelegate,
    dynamicProductUpdateObserver: DynamicProductUpdateObserver,
    notificationController: NotificationController
) : AutoClearViewModel(),
    ProductUIConfigsObserver by productUIConfigObserverDelegate,
    NotificationObservable by notificationController,
    ProductNotifications by productNotifications,
    ProductImpressionReporter by productImpressionReporterDelegate,
    DynamicProductUpdateCallbacks {

    // Fixed for the ViewModel's lifetime and taken from the resolved screen arguments. Banner
    // loading, basket-wide adds, combo analytics and every reload use it.
    private val promotionReference: PromotionReference
    private val promotionType: PromotionType
    // COUPON_DETAILS for coupon promotions and OFFERS for any other type. The basket updates and
    // the quick-add analytics data carry it.
    val pageId: PageId
    // Holds the latest promotion load so that a newer refresh can cancel it before starting its
    // own, which stops an older, slower result from overwriting the newer one.
    private var refreshJob: Job? = null
    // Assigned in init instead of at declaration, because the first state needs the delegate's
    // current product UI configs.
    private val viewStateLiveData: MutableLiveData<PromotionViewState>
    // Each one-off UI action is wrapped in an Event before it is posted here.
    private val eventsLiveData = MutableLiveData<Event<PromotionEvent>>()
    val alternativesLiveData = alternativesViewModelDelegate.alternatives
    // Null until setPageViewId is called. Until then the tracking calls that need it are skipped,
    // and basket updates pass null through.
    private var pageViewId: UUID? = null
    private val promotionProgressMapper = PromotionProgressMapper()
    // False by default, so reportCompletedPromotions tracks nothing until
    // setPromoCompletionEnabled(true) is called.
    private var isPromoCompletionEnabled: Boolean = false
    // Kept so that addAllToTrolley can ignore repeated taps while an earlier basket-wide add is
    // still running.
    private var addAllJob: Job? = null

    val viewState: LiveData<PromotionViewState>
        get() = viewStateLiveData

    val events: LiveData<Event<PromotionEvent>>
        get() = eventsLiveData

    init {
        // Reads the promotion reference and type that were passed to the screen from the saved
        // state.
        val args = promotionFragmentArgsResolver.resolve(savedStateHandle)
        promotionReference = args.promotionReference
        promotionType = args.promotionType
        pageId = if (promotionType == PromotionType.COUPON) PageId.COUPON_DETAILS else PageId.OFFERS

        // The initial state is seeded with the configs already known, so the first render has them
        // before the config subscription below emits anything.
        viewStateLiveData = MutableLiveData(PromotionViewState(productUIConfigs = productUIConfigObserverDelegate.getCurrentConfigs()))

        // Starts the first load with an opaque loader and no sort option. The filters come from
        // the parameter's default, which reads the current view state.
        refresh(promotionReference, null, true)

        // The quick-add check runs alongside the promotion load. Its result is merged into
        // whatever state exists when it finishes, and it is dropped if the state is null.
        viewModelScope.launch {
            val promotionQuickAddEnabled = isQuickAddEnabled()
            viewStateLiveData.value = viewStateLiveData.value?.withQuickAddEnabled(promotionQuickAddEnabled)
        }

        viewModelScope.launch {
            // The emitted quantity is not used. Each emission only triggers a recount against
            // basketManager, so progress bars and combo-completion analytics follow basket changes
            // made anywhere.
            observeBasketQuantity().collect {
                updatePromotionProgress()
            }
        }

        // Passes this instance so regular, list and favourite updates come back through the
        // onRegularUpdate, onListUpdate and onFavoriteUpdate overrides below.
        dynamicProductUpdateObserver.observe(viewModelScope, this)
        productUIConfigObserverDelegate.subscribeToProductUIConfigsChanges(viewModelScope) {
            viewStateLiveData.value = viewStateLiveData.value?.withProductUIConfigs(it)
        }
        // Banners load on their own coroutine, independent of the promotion load, and each result
        // is merged into the current state when it arrives.
        loadBanners()
        // Registers this instance with the delegated NotificationObservable, scoped to
        // viewModelScope.
        observeNotifications(viewModelScope, this)
    }

    // Hands the mapper the horizontal banner state currently shown, together with the new banners.
    // The location is fixed at PROMOTION_DETAILS for every banner on this screen.
    private fun createHorizontalBannerState(
        advertisingBanners: List<ProductsAdBanner>,
        randomizeInitialHorizontalAdvert: Boolean
    ): HorizontalBannerState? = horizontalBannerUIStateMapper.buildState(
        previousState = viewStateLiveData.value?.horizontalBannerUIState,
        banners = advertisingBanners,
        isRandomized = randomizeInitialHorizontalAdvert,
        bannerLocation = BannerLocation.PROMOTION_DETAILS
    )

    // When the QUICK_ADD flag is off, this returns false without calling the eligibility use case.
    private suspend fun isQuickAddEnabled(): Boolean {
        if (isFeatureEnabled(FeatureFlag.QUICK_ADD).not()) {
            return false
        }

        return try {
            isEligibleForQuickAdd()
        } catch (exception: CancellationException) {
            throw exception
        } catch (throwable: Throwable) {
            // Any other failure is logged and treated as not eligible, so quick add stays off
            // instead of the whole launch failing.
            Timber.e(throwable, "getIsEligibleForQuickAdd(): failed")
            false
        }
    }

    private fun loadBanners() {
        viewModelScope.launch {
            // Banners are requested for the promotion-details banner type, keyed by the promotion
            // reference in its string form.
            val result = getNewAdvertBanners(
                BannerType.PromotionDetails,
                promotionReference.toString()
            )
            when (result) {
                is Result.Success -> {
                    val banners = result.value
                    // On success both the raw banner response and the derived horizontal state are
                    // stored. refreshHorizontalBanner later rebuilds the horizontal state from the
                    // stored response without fetching again.
                    viewStateLiveData.value = viewStateLiveData.value?.let {
                        it.copy(
                            horizontalBannerUIState = createHorizontalBannerState(
                                banners.banners.toHorizontalBanners(),
                                banners.randomizeInitialHorizontalAdvert
                            ),
                            advertisingBanners = banners
                        )
                    }
                }
                is Result.Failure -> {
                    // A failure is only logged and the view state is left as it was, so the screen
                    // shows no banners.
                    Timber.d(result.error)
                }
            }
        }
    }

    fun onBannerClicked(pageViewId: UUID?, banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {
        // A banner without a deep link does nothing at all: no click is reported and no event is
        // emitted.
        val actionUrl = banner.deepLink ?: return
        val adUri = uriParser(actionUrl)
        // The click is reported before the event is built because the id returned by the reporter
        // travels with the deep link as sourceEventId.
        val sourceEventId = bannerAnalyticsReporter.reportClick(
            pageViewId = pageViewId,
            banner = banner,
            bannerImageUrl = bannerImageUrl,
            bannerLocation = BannerLocation.PROMOTION_DETAILS,
            bannerIndex = bannerIndex
        )
        eventsLiveData.value = Event(
            PromotionEvent.LaunchAdBannerDeepLink(
                uri = adUri,
                sourceEventId = sourceEventId,
                title = banner.name
            )
        )
    }

    // Only records an impression for the banner at its index on this screen. The view state is not
    // changed.
    fun onBannerViewed(pageViewId: UUID?, banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {
        bannerAnalyticsReporter.reportImpression(
            pageViewId = pageViewId,
            banner = banner,
            bannerImageUrl = bannerImageUrl,
            bannerLocation = BannerLocation.PROMOTION_DETAILS,
            bannerIndex = bannerIndex
        )
    }

    fun launchAdBannerDeepLink(activity: Activity, event: PromotionEvent.LaunchAdBannerDeepLink) {
        // The extras always carry the banner title. sourceEventId is added only when the click
        // report returned one.
        val extras = HashMap<String, Any>()
        extras["title"] = event.title
        event.sourceEventId?.let { extras["sourceEventId"] = it }
        launchDeepLink(activity, event.uri, extras)
    }

    // The count of completed item groups is taken before the basket progress is recomputed and
    // again after it, so the difference is the number of combos this basket change completed.
    private fun updatePromotionProgress() {
        val completedPromosCount =
            viewStateLiveData.value?.promotion?.let { promotionProgressMapper.getCompletedCount(it.itemGroups) } ?: 0
        viewStateLiveData.value = viewStateLiveData.value?.withBasketProgress(basketManager)
        viewStateLiveData.value?.promotion?.let {
            // Only Combination pages report completions. For example, a recount going from 1 to 3
            // completed groups asks reportCompletedPromotions to track 2 events.
            if (it.pageType == PromotionPageType.Combination) {
                reportCompletedPromotions(
                    oldCompletedPromosCount = completedPromosCount,
                    newCompletedPromosCount = promotionProgressMapper.getCompletedCount(it.itemGroups)
                )
            }
        }
    }

    // Removing a product is an update with a change of -1 and no added-by function.
    fun removeProductFromBasket(product: ProductItem, analyticsData: AnalyticsProductListData) {
        updateBasketProduct(
            change = -1,
            product = product,
            addedByFunction = null,
            analyticsData = analyticsData
        )
    }

    // change is the signed quantity delta. A positive value adds and a negative value removes.
    fun updateBasketProduct(
        change: Int,
        product: ProductItem,
        addedByFunction: AddedByFunction? = null,
        analyticsData: AnalyticsProductListData
    ) {
        // The basket call receives pageViewId even while it is still null, and the action type is
        // FOP on every call made from this screen.
        basketManager.updateProductQuantity(
            pageId = pageId,
            pageViewId = pageViewId,
            productItem = product,
            isFeatured = product.isFeatured,
            quantityAdded = change,
            addedByFunction = addedByFunction,
            analyticsData = analyticsData,
            addRemoveProductActionType = AddRemoveProductActionType.FOP
        )
    }

    fun dismissAlternatives() {
        // The view state is marked as dismissed only from the delegate's callback, once it has
        // hidden the alternatives.
        alternativesViewModelDelegate.hideAlternatives {
            viewStateLiveData.value = viewStateLiveData.value?.withAlternativesDismissed()
        }
    }

    fun addProductToTrolley(product: ProductItem, analyticsData: AnalyticsProductListData) {
        // Logged-out users get a login prompt instead of a basket change.
        if (preferenceStore.isLoggedIn()) {
            updateBasketProduct(
                change = 1,
                product = product,
                addedByFunction = null,
                analyticsData = analyticsData
            )
        } else {
            eventsLiveData.value = Event(PromotionEvent.ShowLoginScreen)
        }
    }

    fun showProductBottomSheet(product: ProductItem, analyticsData: AnalyticsProductListData) {
        // The ellipsis click is tracked only once pageViewId is known, but the bottom sheet event
        // is emitted either way.
        pageViewId?.also {
            analyticsManager.track(PageEventMapper.trackProductEllipsisClicked(it, product))
        }

        eventsLiveData.value = Event(PromotionEvent.ShowProductBottomSheet(product, analyticsData))
    }

    fun processPromotion(promotion: Promotion) {
        // Both analytics reports are sent before the state changes. reportPromotionPage sends
        // nothing while pageViewId is null.
        reportPromotionPage(promotion)
        reportPromotionViewed(promotion)
        val newPromotion =
            if (preferenceStore.isLoggedIn()) {
                promotion.copy(
                    itemGroups = promotion.itemGroups.map {
                        val quantityInBasket = basketManager.getQuantityInBasket(it.products)
                        it.copy(quantityInBasket = quantityInBasket)
                    }
                )
            } else {
                promotion
            }
        // alternativesFor is passed as a function reference, so withPromotion can attach the
        // delegate's alternatives while it builds the new state.
        viewStateLiveData.value =
            viewStateLiveData.value?.withPromotion(newPromotion, alternativesViewModelDelegate::alternativesFor)
    }

    fun refreshHorizontalBanner() {
        // Does nothing until banners have loaded. The stored response and its randomize flag are
        // reused, and only the horizontal state is rebuilt, against the state now shown.
        viewStateLiveData.value?.let { viewState ->
            val banners = viewState.advertisingBanners ?: return
            viewStateLiveData.value = viewStateLiveData.value?.let {
                it.copy(
                    horizontalBannerUIState = createHorizontalBannerState(
                        banners.banners.toHorizontalBanners(),
                        banners.randomizeInitialHorizontalAdvert
                    )
                )
            }
        }
    }

    fun navigateToQuickAdd(productItem: ProductItem, analyticsProductListData: AnalyticsProductListData) {
        // The quick-add page view is reported before the navigation event is emitted.
        quickAddPageViewReporter.reportPageView()

        // The analytics payload carries this screen's pageId and the product's highlight data, and
        // goes to quick add together with the converted product.
        val quickAddAnalyticsData = QuickAddAnalyticsData(
            pageId = pageId,
            analyticsProductListData = analyticsProductListData,
            highlightData = analyticsProductHighlightDataMapper.toHighlightData(productItem)
        )
        eventsLiveData.value = Event(
            PromotionEvent.NavigateToQuickAdd(
                product = toQuickAddProductItem(productItem),
                data = quickAddAnalyticsData
            )
        )
    }

    fun loadAlternatives(productId: ProductId) {
        // Loads alternatives without a section engine. The loading, error and loaded callbacks
        // each update the view state for the same productId.
        alternativesViewModelDelegate.loadAlternatives(
            productId = productId,
            sectionEngine = null,
            scope = viewModelScope,
            onLoading = { viewStateLiveData.value = viewStateLiveData.value?.withAlternativesRequested(productId) },
            onError = { viewStateLiveData.value = viewStateLiveData.value?.withAlternativesFailed(productId) },
            onLoaded = { data -> viewStateLiveData.value = viewStateLiveData.value?.withAlternatives(data, productId) }
        )
    }

    // Merges a regular-item change from the dynamic update observer into the current state.
    override fun onRegularUpdate(regularUpdateEvent: RegularUpdateEvent) {
        viewStateLiveData.value = viewStateLiveData.value?.withRegularUpdate(regularUpdateEvent)
    }

    // Merges a shopping-list change into the current state in the same way.
    override fun onListUpdate(listUpdateEvent: ListUpdateEvent) {
        viewStateLiveData.value = viewStateLiveData.value?.withListUpdate(listUpdateEvent)
    }

    fun sortProducts(sortOptionId: String?) {
        // No filters are passed, so refresh's default re-reads the filter groups of the promotion
        // currently shown, and changing the sort keeps the applied filters.
        refresh(promotionReference = promotionReference, sortOptionId = sortOptionId)
    }

    fun onProductClicked(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) {
        // The position is reported before the click event is emitted.
        reportProductSequence(product, sequence)
        // contribution comes from basketManager for the product's quantity-restriction group id,
        // which is null when the product has no group.
        eventsLiveData.value = Event(
            PromotionEvent.ProductClicked(
                retailerProductId = product.retailerProductReference,
                featured = product.isFeatured,
                contribution = basketManager.getQuantityRestrictionValue(product.quantityRestrictionGroup?.id),
                promotedCampaign = product.promotedCampaign,
                analyticsData = analyticsData,
                index = sequence
            )
        )
    }

    // Unlike onProductClicked, this dismisses any shown notifications and reports the position
    // without emitting a navigation event.
    fun onProductSelected(product: ProductItem, sequence: Int) {
        dismissNotifications()
        reportProductSequence(product, sequence)
    }

    // Resets the banner reporter, for example so impressions can be counted again.
    fun resetBannerAnalytics() {
        bannerAnalyticsReporter.reset()
    }

    fun addAllToTrolley() {
        // A tap while an earlier add-all job is still active is ignored, so the promotion cannot
        // be added twice in parallel.
        if (addAllJob?.isActive == true) return

        addAllJob = viewModelScope.launch {
            // The login check runs inside the job. A logged-out user gets the login prompt and the
            // job ends straight away.
            if (preferenceStore.isLoggedIn().not()) {
                eventsLiveData.value = Event(PromotionEvent.ShowLoginScreen)
                return@launch
            }

            // The button click is tracked only when pageViewId is known. The add itself goes ahead
            // either way.
            pageViewId?.also { viewId ->
                analyticsManager.track(
                    PageEvent(
                        pageViewId = viewId,
                        type = PageEvent.Type(
                            id = "ADD_ALL_TO_TROLLEY_BUTTON_CLICKED",
                            description = "User clicked add all to trolley button"
                        )
                    )
                )
            }
            val result = addPromotionToBasket(
                pageViewId = pageViewId,
                promotionReference = promotionReference
            )

            // The success value is the list of products that could not be added. The missing-items
            // event is emitted only when that list is non-empty.
            result.onSuccess { unavailableProducts ->
                if (unavailableProducts.isNotEmpty()) {
                    eventsLiveData.value = Event(
                        PromotionEvent.ShowMissingItemsEvent(
                            unavailableItems = unavailableProducts
                        )
                    )
                }
            }
            // A failure is only logged, and the user gets no event.
            result.onFailure { throwable ->
                Timber.d(throwable)
            }
        }
    }

    /**
     * Triggers a refresh of the products in the promotion.
     * @param sortOptionId - the new sort option to be used.
     * @param filters - the filter groups whose selected filters narrow the products (those applied last by default).
     */
    fun refresh(
        promotionReference: PromotionReference,
        sortOptionId: String?,
        isLoaderOpaque: Boolean = false,
        filters: List<FilterGroup>? = viewState.value?.promotion?.filterGroups,
    ) {
        // Cancels the previous load if it is still running, so only the latest request's result
        // reaches the state.
        refreshJob?.run {
            if (isActive) {
                cancel()
            }
        }

        // The loader is shown on the current state. It is opaque only when asked for, as on the
        // first load from init.
        viewStateLiveData.value = viewStateLiveData.value?.withLoading(isLoaderOpaque = isLoaderOpaque)
        // A page-view report is requested on every reload, including reloads after a sort or
        // filter change, not only on the first load.
        eventsLiveData.value = Event(PromotionEvent.ReportPageViewEvent)

        refreshJob = viewModelScope.launch {
            // Success goes through processPromotion. A failure is logged with the reference and
            // stored as an error state.
            getPromotion(promotionReference = promotionReference, sortOptionId = sortOptionId, filters = filters).run {
                onSuccess { processPromotion(promotion = it) }
                onFailure {
                    Timber.e(it, "Error loading promotion with Id: $promotionReference")
                    viewStateLiveData.value = viewStateLiveData.value?.withError(it)
                }
            }
        }
    }

    // Tracks one combo-completed event for each newly completed group. For example, old 0 and new
    // 2 gives two identical events.
    fun reportCompletedPromotions(oldCompletedPromosCount: Int, newCompletedPromosCount: Int) {
        if (isPromoCompletionEnabled) {
            // Nothing is tracked when the count stayed the same or fell, when the feature is off,
            // or when pageViewId is unset.
            if (newCompletedPromosCount > oldCompletedPromosCount) {
                pageViewId?.run {
                    val completedPromosAmount = newCompletedPromosCount - oldCompletedPromosCount
                    repeat(completedPromosAmount) {
                        analyticsManager.track(
                            analyticsMapper.buildComboCompletedEvent(this, promotionReference)
                        )
                    }
                }
            }
        }
    }

    override fun onFavoriteUpdate(favoriteUpdateEvent: FavoriteUpdateEvent) {
        viewStateLiveData.value = viewStateLiveData.value?.withFavoriteUpdate(favoriteUpdateEvent)
    }

    // Unlike reportPromotionPage, this event does not need pageViewId and is tracked on every
    // processed load.
    fun reportPromotionViewed(promotion: Promotion) {
        analyticsManager.track(
            ViewPromotionDetailsEvent(
                retailerPromotionId = promotion.reference.toString(),
                name = promotion.name,
                promotionType = promotion.type.name
            )
        )
    }

    // Until this is called, the calls guarded on pageViewId send nothing.
    fun setPageViewId(pageViewId: UUID) {
        this.pageViewId = pageViewId
    }

    // Turns the combo-completion analytics in reportCompletedPromotions on or off.
    fun setPromoCompletionEnabled(enabled: Boolean) {
        this.isPromoCompletionEnabled = enabled
    }

    // The mapper builds the promotion attributes event from the page view id and the promotion.
    // Nothing is sent while pageViewId is null.
    fun reportPromotionPage(promotion: Promotion) {
        pageViewId?.run {
            analyticsManager.track(analyticsMapper.buildPromotionAttributesEvent(this, promotion))
        }
    }

    fun reportSelectItemPromotionClick(
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference
    ) {
        // Nothing is sent while pageViewId is null. The index is sent as a string, and the
        // promotion name is empty when the product has no lead promotion.
        pageViewId?.run {
            analyticsManager.track(
                SelectItemPromotionClickEvent(
                    pageViewId = this,
                    retailerProductId = productItem.retailerProductReference,
                    productName = productItem.description,
                    productId = productItem.productId,
                    index = index.toString(),
                    promotionReference = promotionReference.toString(),
                    retailerPromotionReference = retailerPromotionReference,
                    promotionName = productItem.leadPromotion?.description.orEmpty(),
                    list = productListName
                )
            )
        }
    }

    fun showSortOptions() {
        // Does nothing while no promotion is loaded or it has no sort options.
        val sortOptions = viewState.value?.promotion?.sortOptions ?: return
        eventsLiveData.value = Event(PromotionEvent.ShowSortOptions(sortOptions = sortOptions))
    }

    /** Opens the filter sheet on the promotion's filter groups, those applied selected; nothing while it offers none. */
    fun showFilterOptions() {
        val filterGroups = viewState.value?.promotion?.filterGroups?.takeIf { it.isNotEmpty() } ?: return
        eventsLiveData.value = Event(PromotionEvent.ShowFilterOptions(filterGroups = filterGroups))
    }

    /** Reloads the promotion's products narrowed by the filters selected in [filterGroups], in the sort chosen. */
    fun applyFilters(filterGroups: List<FilterGroup>) =
        refresh(promotionReference = promotionReference, sortOptionId = selectedSortOptionId(), filters = filterGroups)

    /** Back to all the promotion's products, in the sort chosen. */
    fun clearFilters() = refresh(promotionReference = promotionReference, sortOptionId = selectedSortOptionId(), filters = null)

    // Picks the first sort option marked as selected. The result is null when none is marked, and
    // refresh is then called without a sort option.
    private fun selectedSortOptionId() = viewState.value?.promotion?.sortOptions?.firstOrNull { it.selected }?.sortOptionId

    // Lets the screen replace the horizontal banner state, for example after the user scrolls the
    // carousel. Nothing happens while the view state is null.
    fun setHorizontalBannerState(horizontalBannerUIState: HorizontalBannerState) {
        viewStateLiveData.value = viewStateLiveData.value?.let {
            it.copy(horizontalBannerUIState = horizontalBannerUIState)
        }
    }

    // The one-off actions this ViewModel posts to the screen through events.
    sealed class PromotionEvent {
        object ReportPageViewEvent : PromotionEvent()

        object ShowLoginScreen : PromotionEvent()

        /**
         * contribution is the product's quantity-restriction value from the basket, and index is
         * the position that was reported for the click.
         */
        data class ProductClicked(
            val retailerProductId: RetailerProductReference,
            val featured: Boolean,
            val contribution: Double,
            val promotedCampaign: PromotedCampaign?,
            val analyticsData: AnalyticsProductListData,
            val index: Int
        ) : PromotionEvent()

        data class ShowProductBottomSheet(val product: ProductItem, val analyticsData: AnalyticsProductListData) :
            PromotionEvent()

        data class LaunchAdBannerDeepLink(val uri: Uri, val sourceEventId: UUID?, val title: String) :
            PromotionEvent()

        data class NavigateToQuickAdd(
            val product: QuickAddProductItem,
            val data: QuickAddAnalyticsData
        ) : PromotionEvent()

        /**
         * Emitted after an add-all that left some products out, with those products.
         */
        data class ShowMissingItemsEvent(val unavailableItems: List<BasketProduct>) :
            PromotionEvent()

        data class ShowSortOptions(val sortOptions: List<SortOption>) : PromotionEvent()

        data class ShowFilterOptions(val filterGroups: List<FilterGroup>) : PromotionEvent()
    }
}
