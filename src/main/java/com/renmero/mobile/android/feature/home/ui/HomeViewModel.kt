/*
 * Drives the home screen by holding one immutable HomeViewState in LiveData; each loader, observer
 * and user action replaces it with a copy that changes only its own fields. The init block starts
 * long-lived streams that stay active until the view model is cleared: basket, forename, device
 * registration, communications block, product updates, UI configs, notifications and next slot.
 * refresh launches the one-shot loads for banners, orders, failed payments, featured products,
 * categories, recipes and loyalty. Basket emissions are fanned out to a BehaviorSubject, which
 * decides the orders card, and to a replaying shared flow, which drives the next-slot lookup.
 * Navigation and messages travel as one-shot Event values inside the state, and most analytics
 * calls are skipped when no page view id is given.
 */
package com.renmero.mobile.android.feature.home.ui

import android.content.res.Resources
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.promotionTypeOf
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.domain.usecase.IsInstantShopAvailableUseCase
import com.renmero.mobile.android.core.common.domain.usecase.IsUserDetailsAvailableUseCase
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.featureflags.domain.usecase.syncfeatureswithserver.IsFeatureFlagsSyncCompletedUseCase
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationObservable
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.core.util.IntegerProvider
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.home.R
import com.renmero.mobile.android.feature.home.analytics.HomeAnalyticsMapper
import com.renmero.mobile.android.feature.home.analytics.HomeLegalFooterClickEvent
import com.renmero.mobile.android.feature.home.analytics.HomePageEventReporter
import com.renmero.mobile.android.feature.home.analytics.HomePageLegalFooterImpressionEvent
import com.renmero.mobile.android.feature.home.domain.model.CategoryImpressionInfo
import com.renmero.mobile.android.feature.home.domain.usecase.GetComponentisedAreaUseCase
import com.renmero.mobile.android.feature.home.domain.usecase.GetHomeFeaturedProductsUseCase
import com.renmero.mobile.android.feature.home.domain.usecase.GetRecipeComponentsOnHomePageUseCase
import com.renmero.mobile.android.feature.home.domain.usecase.ObserveForenameUseCase
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerType
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannerUIStateMapper
import com.renmero.mobile.android.lib.advertisement.util.toHorizontalBanners
import com.renmero.mobile.android.lib.basket.analytics.event.FailedPaymentsWarningAlertClickedEvent
import com.renmero.mobile.android.lib.basket.analytics.event.FailedPaymentsWarningDisplayedEvent
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase
import com.renmero.mobile.android.lib.browse.domain.usecase.GetRootCategoriesUseCase
import com.renmero.mobile.android.lib.communicationsblock.analytics.CommunicationsBlockAnalytics
import com.renmero.mobile.android.lib.communicationsblock.domain.usecase.ObserveCommunicationsBlockUseCase
import com.renmero.mobile.android.lib.contentexperience.domain.usecase.GetContentExperienceUserIdUseCase
import com.renmero.mobile.android.lib.experiment.domain.ExperimentKey
import com.renmero.mobile.android.lib.experiment.domain.usecase.GetExperimentUseCase
import com.renmero.mobile.android.lib.loyalty.domain.model.UserNotRegisteredInLoyaltyException
import com.renmero.mobile.android.lib.loyalty.domain.usecase.FetchLoyaltyUseCase
import com.renmero.mobile.android.lib.loyalty.domain.usecase.GetLoyaltyDetailsUseCase
import com.renmero.mobile.android.lib.order.domain.model.RecentOrders
import com.renmero.mobile.android.lib.order.domain.model.toCardOrders
import com.renmero.mobile.android.lib.order.domain.usecase.GetRecentOrdersUseCase
import com.renmero.mobile.android.lib.payment.usecase.GetFailedPaymentsUseCase
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateCallbacks
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateObserver
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter
import com.renmero.mobile.android.lib.product.ui.ProductNotifications
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserver
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserverDelegate
import com.renmero.mobile.android.lib.product.ui.model.applyFavoriteUpdate
import com.renmero.mobile.android.lib.product.ui.model.applyListUpdate
import com.renmero.mobile.android.lib.product.ui.model.applyRegularUpdate
import com.renmero.mobile.android.lib.quickadd.domain.analytics.QuickAddPageViewReporter
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.domain.usecase.IsEligibleForQuickAddUseCase
import com.renmero.mobile.android.lib.quickadd.ui.QuickAddResult
import com.renmero.mobile.android.lib.quickadd.ui.model.toQuickAddProductItem
import com.renmero.mobile.android.lib.recipes.analytics.events.RecipeHomePageComponentClickEvent
import com.renmero.mobile.android.lib.recipes.analytics.events.RecipeHomePageComponentImpressionEvent
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeComponentsOnHomePage
import com.renmero.mobile.android.lib.slot.domain.GetNextAvailableSlotUseCase
import com.renmero.mobile.android.lib.slot.mapper.BookedSlotPresentationMapper
import com.renmero.mobile.android.lib.staticcontent.domain.usecase.GetLegalFooterTextUseCase
import com.renmero.mobile.android.lib.user.domain.usecase.RefreshAccountDetailsUseCase
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.AnalyticsReportHelper
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductItemMapper
import com.renmero.mobile.android.service.analytics.events.CardImpression
import com.renmero.mobile.android.service.analytics.events.CardImpressionInfo
import com.renmero.mobile.android.service.analytics.events.CardImpressionMapper
import com.renmero.mobile.android.service.analytics.events.EventLocation
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent
import com.renmero.mobile.android.service.analytics.events.ProductClickEvent
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import com.renmero.mobile.android.service.analytics.events.SelectCategoryEvent
import com.renmero.mobile.android.service.analytics.events.SelectItemPromotionClickEvent
import com.renmero.mobile.android.service.analytics.mapper.AnalyticsProductHighlightDataMapper
import com.renmero.mobile.android.service.device.usecase.ObserveDeviceRegistrationFailed
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import com.renmero.mobile.core.basket.domain.model.Basket
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import java.util.Collections
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import timber.log.Timber

/**
 * Hilt builds this view model with every collaborator injected. ProductNotifications and
 * ProductImpressionReporter are implemented by delegating to the injected instances, and any
 * member overridden in this class takes precedence over the delegate's version.
 */
@HiltViewModel
@Suppress("LargeClass", "TooManyFunctions")
internal class HomeViewModel @Inject constructor(
    private val basketManager: BasketManager,
    private val preferences: PreferenceStore,
    private val schedulers: AppSchedulers,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val isFeatureFlagsSyncCompleted: IsFeatureFlagsSyncCompletedUseCase,
    private val integers: IntegerProvider,
    private val analyticsManager: AnalyticsManager,
    private val resources: Resources,
    private val getRecentOrders: GetRecentOrdersUseCase,
    private val getFailedPayments: GetFailedPaymentsUseCase,
    private val fetchLoyalty: FetchLoyaltyUseCase,
    private val getAdvertisingBanners: GetAdvertisingBannersUseCase,
    private val getRootCategoriesUseCase: GetRootCategoriesUseCase,
    private val getHomeFeaturedProducts: GetHomeFeaturedProductsUseCase,
    private val refreshAccountDetails: RefreshAccountDetailsUseCase,
    private val instantShopAvailable: IsInstantShopAvailableUseCase,
    private val userDetailsAvailable: IsUserDetailsAvailableUseCase,
    private val uriParser: UriParser,
    private val observeCommunicationsBlock: ObserveCommunicationsBlockUseCase,
    private val communicationsBlockAnalytics: CommunicationsBlockAnalytics,
    private val dispatchers: AppCoroutinesDispatchers,
    private val isEligibleForQuickAdd: IsEligibleForQuickAddUseCase,
    private val getContentExperienceUserId: GetContentExperienceUserIdUseCase,
    private val getNextAvailableSlot: GetNextAvailableSlotUseCase,
    private val analyticsProductItemMapper: AnalyticsProductItemMapper,
    private val homePresentationMapper: HomePresentationMapper,
    private val quickAddPageViewReporter: QuickAddPageViewReporter,
    private val getRecipeComponentsOnHomePage: GetRecipeComponentsOnHomePageUseCase,
    private val bookedSlotPresentationMapper: BookedSlotPresentationMapper,
    private val getLoyaltyDetails: GetLoyaltyDetailsUseCase,
    private val homeAnalyticsMapper: HomeAnalyticsMapper,
    private val observeBasketQuantity: ObserveBasketQuantityUseCase,
    private val analyticsProductHighlightDataMapper: AnalyticsProductHighlightDataMapper,
    private val getComponentisedAreaUseCase: GetComponentisedAreaUseCase,
    private val getLegalFooterText: GetLegalFooterTextUseCase,
    private val homePageEventReporter: HomePageEventReporter,
    private val bannerAnalyticsReporter: BannerAnalyticsReporter,
    private val experimentDecisionUseCase: GetExperimentUseCase,
    private val horizontalBannerUIStateMapper: HorizontalBannerUIStateMapper,
    observeForename: ObserveForenameUseCase,
    observeDeviceRegistrationFailed: ObserveDeviceRegistrationFailed,
    productImpressionReporterDelegate: ProductImpressionReporter,
    private val productUIConfigObserverDelegate: ProductUIConfigsObserverDelegate,
    dynamicProductUpdateObserver: DynamicProductUpdateObserver,
    productNotifications: ProductNotifications,
    private val notificationController: NotificationController
) : AutoClearViewModel(),
    DynamicProductUpdateCallbacks,
    NotificationObservable,
    ProductNotifications by productNotifications,
    ProductUIConfigsObserver,
    ProductImpressionReporter by productImpressionReporterDelegate {

    // Holds the latest quick-add subscription: either the zip started in loadHomeProducts or the
    // lone eligibility check. checkQuickAddEligibility reads it so it does not start a second
    // check while an earlier subscription is still active.
    private var quickAddDisposable: Disposable? = null

    // The coroutine that collects basket quantity changes once featured products have loaded. It
    // is cancelled and replaced on each call to subscribeToBasketChanges, so at most one such
    // collector runs at a time.
    private var basketChangesJob: Job? = null

    // Set to a default HomeViewState in init, so the `viewState.value?.copy(...)` writes
    // throughout always find a value. The exception is the dynamic-update callbacks, which write
    // null when the state is already null; once that happens, every later copy is a no-op.
    private val viewState = MutableLiveData<HomeViewState>()
    // Exposes the state read-only, so only this class can change it.
    internal fun getViewState(): LiveData<HomeViewState> = viewState

    // Events are posted here with a null page view id. The eventBuilder registered in init stamps
    // them with the id that onNewPageView posts before the reporter records them.
    private val failedPaymentsDisplayedHelper =
        AnalyticsReportHelper<FailedPaymentsWarningDisplayedEvent>(schedulers)

    // Flipped once by trackFailedPaymentsDisplayed and never reset, so the displayed event is
    // recorded at most once for the life of this view model, even across page views.
    private var failedPaymentsWarningShown = AtomicBoolean(false)
    private val failedPaymentsAlertHelper =
        AnalyticsReportHelper<FailedPaymentsWarningAlertClickedEvent>(schedulers)

    // Kept apart from viewState and wrapped in Event, so the failure is delivered to the observer
    // once and is not replayed with every state change.
    private val deviceRegistrationFailedEvents =
        MutableLiveData<Event<DeviceRegistrationFailedEvent>>()

    // These sets deduplicate by the element's equality. categoryImpressions is emptied after each
    // report. cardImpressions is never emptied here, so every reportPageComponents call resends
    // all of them. recipeImpressions is cleared on each new page view. legalFooterImpressions
    // keeps one event per page view id.
    private val categoryImpressions = HashSet<CardImpression>()
    private val cardImpressions = HashSet<CardImpression>()
    private val recipeImpressions = HashSet<RecipeHomePageComponentImpressionEvent>()
    private val legalFooterImpressions = HashSet<HomePageLegalFooterImpressionEvent>()

    // A BehaviorSubject keeps the last basket. refreshOrdersState can therefore reread it
    // synchronously, and observeBasketForLogin receives the latest basket as soon as it
    // subscribes.
    private val basketSubject: BehaviorSubject<Basket> = BehaviorSubject.create()

    // With replay 1 and DROP_OLDEST, tryEmit in emitBasket never fails or suspends, and a
    // collector that starts late still receives the most recent fulfillment.
    private val fulfillmentEvents = MutableSharedFlow<FulfillmentWithLoginInfo>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // A read-only view, so the slot observer can collect it but cannot emit into it.
    private val fulfillmentFlow: Flow<FulfillmentWithLoginInfo> = fulfillmentEvents

    // Ids of components whose impression has already been reported. Each component id is reported
    // once for the life of this view model, not once per page view.
    private var componentIds: MutableSet<String> = Collections.synchronizedSet(HashSet())

    init {
        // Must run before anything else in init, because every later observer copies the existing
        // state and does nothing while it is null.
        viewState.value = HomeViewState()
        observeNextAvailableSlot()
        // Only a true emission produces an event; false is ignored, so an event already delivered
        // is neither cleared nor repeated.
        observeDeviceRegistrationFailed.observe()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe { failed ->
                if (failed) {
                    deviceRegistrationFailedEvents.value = Event(DeviceRegistrationFailedEvent)
                }
            }
            .disposeOnCleared()
        // Pairs the displayed-warning helper with its id stamper and reporter. The reporter goes
        // through trackFailedPaymentsDisplayed, which lets only the first event through.
        failedPaymentsDisplayedHelper
            .subscribeReports(
                eventBuilder = { pageViewId: UUID, event: FailedPaymentsWarningDisplayedEvent ->
                    event.copy(pageViewId)
                },
                reporter = { event: FailedPaymentsWarningDisplayedEvent ->
                    trackFailedPaymentsDisplayed(event)
                }
            )
            .disposeOnCleared()
        // The alert-click helper stamps its events the same way but records every click, with no
        // once-only guard.
        failedPaymentsAlertHelper
            .subscribeReports(
                eventBuilder = { pageViewId: UUID, event: FailedPaymentsWarningAlertClickedEvent ->
                    event.withPageViewId(pageViewId)
                },
                reporter = { event: FailedPaymentsWarningAlertClickedEvent ->
                    trackFailedPaymentsAlertClick(event)
                }
            )
            .disposeOnCleared()
        // Subscribes to the basket subject before observeBasketChanges starts feeding it. The
        // BehaviorSubject would also replay the latest basket to a later subscriber.
        observeBasketForLogin()
        observeBasketChanges()
        observeCommunicationsBlock()
        // The forename is read on the io scheduler and written to state on the main thread; a null
        // forename is stored as is.
        observeForename()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(::setForename)
            .disposeOnCleared()
        // Registers this instance as the callback target, so regular, favorite and list updates
        // arrive in onRegularUpdate, onFavoriteUpdate and onListUpdate.
        dynamicProductUpdateObserver.observe(viewModelScope, this)
        // Each emission from the user-details stream triggers refresh(false), which reloads
        // everything except account details and banners.
        observeUserDetailsAvailable()
        // Each new product UI configuration is merged into the current state through
        // withProductUIConfigs.
        observeProductUIConfigs(viewModelScope) { configs ->
            viewState.value = viewState.value?.withProductUIConfigs(configs)
        }
        // Ties notification observation to viewModelScope, so it stops when the view model is
        // cleared.
        observeNotifications(viewModelScope, this)
    }

    internal fun getDeviceRegistrationFailedEvents(): LiveData<Event<DeviceRegistrationFailedEvent>> =
        deviceRegistrationFailedEvents

    // With shouldRefresh true, this refreshes account details and fetches banners again. With
    // false, it only rebuilds the banner state from the banners already held. Each loader starts
    // its own coroutine in viewModelScope or its own Rx subscription, so the loads run
    // concurrently and are not children of the returned Job; cancelling that Job does not stop
    // them.
    internal fun refresh(shouldRefresh: Boolean): Job = viewModelScope.launch {
        if (shouldRefresh) {
            refreshAccountDetails.refresh(false)
            loadBanners()
        } else {
            refreshHorizontalBannerState()
        }
        setLoginState()
        // Reuses the last basket from the subject, so the orders card follows the login state just
        // set, without waiting for a new basket emission.
        refreshOrdersState()
        loadFailedPayments()
        loadHomeProducts()
        observeInstantShopAvailability()
        loadCategories()
        loadComponentisedArea()
        loadExperimentDecision()
        loadLegalFooterText()
        loadLoyaltyPaymentDetails()
        loadRecipes()
        syncLoyaltyInfo()
    }

    // Does nothing when the banner has no deep link. The click is reported only when a page view
    // id is given, and the resulting event id, or null, travels with the navigation target so the
    // destination can link back to the click.
    internal fun openAdBanner(
        pageViewId: UUID?,
        index: Int,
        banner: ProductsAdBanner,
        bannerImageUrl: String?
    ) {
        banner.deepLink?.let { url ->
            val eventId: UUID? = pageViewId?.let {
                bannerAnalyticsReporter.reportClick(
                    it,
                    banner,
                    bannerImageUrl,
                    currentBannerLocation(),
                    index
                )
            }
            // The link string is parsed into a Uri by uriParser before it is placed in the
            // one-shot navigation event.
            viewState.value =
                viewState.value?.copy(
                    navEvent = Event(
                        HomeViewState.NavTarget.LaunchAdBannerDeepLink(
                            uriParser(
                                url
                            ),
                            eventId
                        )
                    )
                )
        }
    }

    // Impressions that arrive without a page view id are dropped rather than queued.
    internal fun reportProductsAdBannerImpression(
        pageViewId: UUID?,
        index: Int,
        banner: ProductsAdBanner,
        bannerImageUrl: String?
    ) {
        pageViewId?.let {
            bannerAnalyticsReporter.reportImpression(
                it,
                banner,
                bannerImageUrl,
                currentBannerLocation(),
                index
            )
        }
    }

    // Works like the products variant, but the index is nullable and is passed on as given.
    internal fun reportBannerImpression(
        banner: Banner,
        pageViewId: UUID?,
        bannerImageUrl: String?,
        bannerIndex: Int?
    ) {
        pageViewId?.let {
            bannerAnalyticsReporter.reportImpression(
                it,
                banner,
                bannerImageUrl,
                currentBannerLocation(),
                bannerIndex
            )
        }
    }

    internal fun navigateToAdBanner(
        banner: Banner,
        pageViewId: UUID?,
        bannerImageUrl: String?
    ) {
        banner.deepLink?.let { url ->
            val uri = uriParser(url)
            // The click is reported without a banner index.
            val eventId: UUID? = pageViewId?.let {
                bannerAnalyticsReporter.reportClick(
                    it,
                    banner,
                    bannerImageUrl,
                    currentBannerLocation()
                )
            }
            viewState.value =
                viewState.value?.copy(
                    navEvent = Event(
                        HomeViewState.NavTarget.LaunchAdBannerDeepLink(uri, eventId)
                    )
                )
        }
    }

    // Read on every call rather than cached, so banner analytics and banner state follow the login
    // state in effect at that moment.
    private fun currentBannerLocation(): BannerLocation =
        if (preferences.isLoggedIn()) BannerLocation.LIHP else BannerLocation.LOHP

    // On success, both the raw banners and the built carousel state are stored;
    // refreshHorizontalBannerState later rebuilds from the raw banners. On failure, only a debug
    // log is written, and the previous banners stay in the state.
    private fun loadBanners(): Job {
        return viewModelScope.launch {
            val result = getAdvertisingBanners(BannerType.Homepage)
            if (result is Result.Success) {
                val banners = result.value
                viewState.value =
                    viewState.value?.copy(
                        advertisingBanners = banners,
                        homeBannerState = horizontalBannerState(
                            banners.banners.toHorizontalBanners(),
                            banners.randomizeInitialHorizontalAdvert
                        )
                    )
            }
            if (result is Result.Failure) {
                Timber.Forest.d(result.error)
            }
        }
    }

    private fun refreshHorizontalBannerState() {
        // Returns early when no banners have been loaded yet, so a refresh without refetching
        // never creates an empty carousel state.
        val banners = viewState.value?.advertisingBanners ?: return
        viewState.value =
            viewState.value?.copy(
                homeBannerState = horizontalBannerState(
                    banners.banners.toHorizontalBanners(),
                    banners.randomizeInitialHorizontalAdvert
                )
            )
    }

    // The currently shown homeBannerState is handed to the mapper along with the new banners, the
    // randomize flag and the location. The mapper may return null, and the state stores that as
    // is.
    private fun horizontalBannerState(
        advertisingBanners: List<ProductsAdBanner>,
        randomizeInitialHorizontalAdvert: Boolean
    ): HorizontalBannerState? = horizontalBannerUIStateMapper.buildState(
        viewState.value?.homeBannerState,
        advertisingBanners,
        randomizeInitialHorizontalAdvert,
        currentBannerLocation()
    )

    // Fans the new page view id out to both failed-payment helpers and to the communications block
    // analytics. Recipe impressions are cleared so each page view reports them again; category and
    // card impressions are not reset here.
    override fun onNewPageView(pageViewId: UUID) {
        super.onNewPageView(pageViewId)

        failedPaymentsDisplayedHelper.postPageViewId(pageViewId)
        failedPaymentsAlertHelper.postPageViewId(pageViewId)
        communicationsBlockAnalytics.subscribeToBlock(pageViewId)

        recipeImpressions.clear()
    }

    override fun onCleared() {
        // Disposed before super.onCleared, so the analytics subscription ends alongside the
        // disposables the base class clears.
        communicationsBlockAnalytics.dispose()
        super.onCleared()
    }

    // Keeps only the first N root categories, with N read from an integer resource. For example,
    // if the resource gives 6 and 10 categories come back, the first 6 are shown; a count larger
    // than the list keeps them all.
    private fun loadCategories() {
        viewModelScope.launch {
            val categoriesResult: kotlin.Result<List<Category>> = try {
                val top = integers(R.integer.a)
                kotlin.Result.success(
                    getRootCategoriesUseCase(true)
                        .categories
                        .take(top)
                )
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Throwable) {
                kotlin.Result.failure(exception)
            }
            categoriesResult.onSuccess { categories: List<Category> ->
                viewState.value =
                    viewState.value?.copy(
                        categories = categories
                    )
            }
            categoriesResult.exceptionOrNull()?.let { exception ->
                Timber.Forest.e(exception, "getRootCategories(): failed")
            }
        }
    }

    // On failure, only the error message is logged, and the previously loaded stories stay
    // visible.
    private fun loadComponentisedArea() {
        viewModelScope.launch {
            val result = getComponentisedAreaUseCase()
            if (result is Result.Success) {
                val stories = result.value
                viewState.value =
                    viewState.value?.copy(
                        componentisedAreaStories = stories
                    )
            }
            if (result is Result.Failure) {
                val message = result.error.message
                Timber.Forest.e(message)
            }
        }
    }

    private fun loadLegalFooterText() {
        viewModelScope.launch {
            val result = getLegalFooterText()
            if (result is Result.Success) {
                viewState.value =
                    viewState.value?.copy(
                        legalFooterText = result.value
                    )
            }
            // Unlike most loaders, a failure here clears the footer text to null, so stale text is
            // not shown.
            if (result is Result.Failure) {
                Timber.Forest.e(result.error.message)
                viewState.value =
                    viewState.value?.copy(
                        legalFooterText = null
                    )
            }
        }
    }

    // Clicks without a page view id are not reported.
    internal fun reportLegalFooterClick(pageViewId: UUID?, url: String) {
        pageViewId?.let {
            analyticsManager.recordEvent(HomeLegalFooterClickEvent(it, url))
        }
    }

    // The mapper turns the order reference and cutoff time into the being-edited card, which
    // replaces any recent-orders card.
    private fun showOrderBeingEdited(orderId: OrderReference, latestUpdateTime: DateTime) {
        val beingEdited = homePresentationMapper.beingEditedState(
            orderId,
            latestUpdateTime
        )
        viewState.value =
            viewState.value?.copy(
                ordersState = beingEdited
            )
    }

    // On success, the details replace the previous ones. Only UserNotRegisteredInLoyaltyException
    // clears them to null; any other failure is logged and the last known details remain.
    private fun loadLoyaltyPaymentDetails() {
        viewModelScope.launch {
            val result = getLoyaltyDetails()
            if (result is Result.Success) {
                val loyaltyPaymentDetails = result.value
                viewState.value =
                    viewState.value?.copy(
                        loyaltyPaymentDetails = loyaltyPaymentDetails
                    )
            }
            if (result is Result.Failure) {
                val throwable = result.error
                Timber.Forest.d(throwable)
                if (throwable is UserNotRegisteredInLoyaltyException) {
                    viewState.value =
                        viewState.value?.copy(
                            loyaltyPaymentDetails = null
                        )
                }
            }
        }
    }

    // Null is stored as well as true or false, so the UI can tell when availability is unknown.
    private fun setInstantShopAvailable(isInstantShopAvailable: Boolean?) {
        viewState.value =
            viewState.value?.copy(
                isInstantShopAvailable = isInstantShopAvailable
            )
    }

    // Both success and error results reach the mapper, after toCardOrders converts them, so the
    // orders card is rebuilt either way. The TAX_NOTES flag is read fresh on every call.
    private fun handleRecentOrders(recentOrders: Resource<RecentOrders>) {
        viewState.value =
            viewState.value?.copy(
                ordersState = homePresentationMapper.recentOrdersState(
                    recentOrders.toCardOrders(),
                    isFeatureEnabled(FeatureFlag.TAX_NOTES)
                )
            )

        // Only successful results are persisted to preferences; an error leaves the stored past
        // and upcoming orders untouched.
        if (recentOrders is Resource.Success) {
            preferences.storePastOrders(recentOrders.data.pastOrders)
            preferences.storeUpcomingOrders(recentOrders.data.upcomingOrders)
        }
    }

    // Reapplies basket quantity restrictions to the featured products and sets a fresh basketShown
    // event. This is skipped while products are null or empty, so early basket emissions change
    // nothing.
    private fun showBasketItems() {
        val featuredProducts = viewState.value?.featuredProducts

        if (!featuredProducts.isNullOrEmpty()) {
            viewState.value =
                viewState.value?.copy(
                    featuredProducts = basketManager.restrictProducts(featuredProducts),
                    basketShown = Event(true)
                )
        }
    }

    // Derived from preferences each time refresh runs, not observed, so it changes only on
    // refresh.
    private fun setLoginState() {
        viewState.value =
            viewState.value?.copy(
                loginState = if (preferences.isLoggedIn()) {
                    HomeViewState.LoginState.Login
                } else {
                    HomeViewState.LoginState.NoLoggedIn
                }
            )
    }

    // Also called from handleBasketLoaded when the user is logged out.
    internal fun clearOrdersState() {
        viewState.value =
            viewState.value?.copy(
                ordersState = null
            )
    }

    // Resets the banner reporter's own state; the impression sets kept in this class are not
    // touched.
    internal fun clearBannerAnalytics() {
        bannerAnalyticsReporter.reset()
    }

    // region Featured Products
    private fun loadHomeProducts() {
        // The previous load or eligibility check is disposed first, so an older result cannot
        // overwrite a newer one.
        quickAddDisposable?.dispose()

        // The zip waits for both the products and the quick-add flag. If either fails, the whole
        // load fails, a debug log is written and the state keeps its old products.
        quickAddDisposable = Single.zip(
            getHomeFeaturedProducts(),
            getIsQuickAddEnabled(),
            BiFunction { products: List<ProductItem>, isQuickAddEnabled: Boolean ->
                products to isQuickAddEnabled
            }
        )
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(
                { (products, isQuickAddEnabled) ->
                    viewState.value =
                        viewState.value?.copy(
                            featuredProducts = products,
                            isQuickAddEnabled = isQuickAddEnabled
                        )
                    // Started only after products are in the state, because showBasketItems does
                    // nothing without featured products.
                    subscribeToBasketChanges()
                },
                { exception ->
                    Timber.Forest.d(exception)
                }
            )
        quickAddDisposable?.disposeOnCleared()
    }

    // The && short-circuits, so the eligibility check never runs when the QUICK_ADD flag is off.
    // runBlocking blocks whichever thread subscribes; both callers subscribe on the io scheduler.
    internal fun getIsQuickAddEnabled(): Single<Boolean> = Single.fromCallable {
        isFeatureEnabled(FeatureFlag.QUICK_ADD) && runBlocking { isEligibleForQuickAdd() }
    }

    // Skipped while an earlier quick-add subscription is still active, and also when there are no
    // featured products to apply the result to.
    private fun checkQuickAddEligibility() {
        val disposable = quickAddDisposable
        if (disposable != null && !disposable.isDisposed) {
            return
        }
        val featuredProducts = viewState.value?.featuredProducts
        if (!featuredProducts.isNullOrEmpty()) {
            quickAddDisposable = getIsQuickAddEnabled()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(
                    { isEligible -> updateQuickAddEligibility(isEligible) },
                    { exception -> Timber.Forest.d(exception) }
                )
            quickAddDisposable?.disposeOnCleared()
        }
    }

    private fun updateQuickAddEligibility(isEligibleForQuickAdd: Boolean) =
        viewState.value?.let { state ->
            if (state.isQuickAddEnabled != isEligibleForQuickAdd) {
                // Only sets when the flag actually changes, which avoids a redundant state
                // emission. This runs on the main thread: a posted copy would land later and undo
                // what was set in between (the login state, the orders).
                viewState.value = state.copy(isQuickAddEnabled = isEligibleForQuickAdd)
            }
        }

    // Only CheckEligibility triggers a new check; null and every other result are ignored.
    internal fun reportQuickAddResult(quickAddResult: QuickAddResult?) {
        if (quickAddResult == QuickAddResult.CheckEligibility) {
            checkQuickAddEligibility()
        }
    }
    // endregion Featured Products

    internal fun increaseProductQuantity(
        pageViewId: UUID?,
        product: ProductItem,
        analyticsData: AnalyticsProductListData
    ) {
        // A logged-out user is sent to login instead of changing the basket.
        if (preferences.isLoggedIn()) {
            changeBasketProductQuantity(
                pageViewId = pageViewId,
                product = product,
                delta = 1,
                analyticsData = analyticsData
            )
        } else {
            viewState.value =
                viewState.value?.copy(
                    navEvent = Event(HomeViewState.NavTarget.Login)
                )
        }
    }

    // No login check is made here, unlike increaseProductQuantity.
    internal fun decreaseProductQuantity(
        pageViewId: UUID?,
        product: ProductItem,
        analyticsData: AnalyticsProductListData
    ) {
        changeBasketProductQuantity(
            pageViewId = pageViewId,
            product = product,
            delta = -1,
            analyticsData = analyticsData
        )
    }

    // delta is passed as the adjustment, so it is +1 from increaseProductQuantity and -1 from
    // decreaseProductQuantity. The change is always attributed to the home page with the FOP
    // action type, and the product's isFeatured value is sent along.
    internal fun changeBasketProductQuantity(
        pageViewId: UUID?,
        product: ProductItem,
        delta: Int,
        addedByFunction: AddedByFunction? = null,
        analyticsData: AnalyticsProductListData
    ) {
        basketManager.editBasketQuantity(
            pageId = PageId.HOMEPAGE,
            analyticSourceId = pageViewId,
            product = product,
            featuredProduct = product.isFeatured,
            adjustBy = delta,
            addedByFunction = addedByFunction,
            analyticsData = analyticsData,
            addRemoveProductActionType = AddRemoveProductActionType.FOP
        )
    }

    // Records two events: the generic function-card click with status "instant shop", then the
    // instant-shop card click.
    internal fun reportInstantShopClick(pageViewId: UUID) {
        reportStatusPageEvent(pageViewId, "instant shop")
        analyticsManager.recordEvent(PageEventMapper.trackHomepageInstantShopCardClicked(pageViewId))
    }

    // Returns the id of the status event, not the navigation event.
    internal fun reportListsPageOpened(pageViewId: UUID): UUID? {
        homePageEventReporter.reportSelectNavigation(EventLocation.Lists, pageViewId)
        return reportStatusPageEvent(pageViewId, "lists")
    }

    // The index is sent as a string; the component's content id, impression id, type and
    // experiment decisions come from the component itself.
    internal fun reportRecipeComponentClick(
        component: RecipeComponentsOnHomePage.HomePageComponent,
        pageViewId: UUID,
        index: Int
    ): UUID? = analyticsManager.recordEvent(
        RecipeHomePageComponentClickEvent(
            pageViewId,
            component.content.id,
            index.toString(),
            component.impressionId,
            component.content.type,
            component.experimentDecisions,
            component.content.type
        )
    )

    // Only the exact status "last order" maps to PreviousOrder; any other string maps to
    // UpcomingOrder. The returned id belongs to the order-card event.
    internal fun reportOrderEvent(
        pageViewId: UUID,
        orderIds: List<OrderReference>,
        status: String,
        isOrderEditable: Boolean?
    ): UUID? {
        homePageEventReporter.reportSelectNavigation(
            if (status == "last order") {
                EventLocation.PreviousOrder
            } else {
                EventLocation.UpcomingOrder
            },
            pageViewId
        )
        return analyticsManager.recordEvent(
            PageEventMapper.trackHomepageUpcomingOrderCardClicked(
                pageViewId,
                orderIds,
                status,
                isOrderEditable
            )
        )
    }

    // Without a page view id nothing is reported.
    internal fun reportLocationClick(locationName: EventLocation, pageViewId: UUID?) {
        if (pageViewId == null) return
        homePageEventReporter.reportSelectNavigation(locationName, pageViewId)
    }

    internal fun navigateToPromotion(
        pageViewId: UUID?,
        productItem: ProductItem,
        index: Int,
        promotionReference: PromotionReference,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference
    ) {
        // The click is recorded only when a page view id is present, so eventId is null otherwise,
        // but navigation still happens. A product with no lead promotion sends an empty
        // description.
        val eventId = pageViewId?.let {
            analyticsManager.recordEvent(
                SelectItemPromotionClickEvent(
                    pageViewId,
                    productItem.retailerProductReference,
                    productItem.description,
                    productItem.productId,
                    index.toString(),
                    promotionReference.toString(),
                    retailerPromotionReference,
                    productItem.leadPromotion?.description ?: "",
                    productListName
                )
            )
        }

        viewState.value =
            viewState.value?.copy(
                navEvent = Event(
                    HomeViewState.NavTarget.GoToPromotion(
                        promotionReference,
                        promotionTypeOf(productItem),
                        eventId
                    )
                )
            )
    }

    // The click is recorded on every call. The quantity restriction is looked up with the
    // product's group id, or with null when the product has none.
    internal fun openProductDetails(
        product: ProductItem,
        sequence: Int,
        analyticsData: AnalyticsProductListData
    ) {
        analyticsManager.recordEvent(
            ProductClickEvent.fromProductItem(
                product,
                sequence,
                analyticsData.analyticsProductList
            )
        )

        viewState.value =
            viewState.value?.copy(
                navEvent = Event(
                    HomeViewState.NavTarget.ProductDetails(
                        product.retailerProductReference,
                        basketManager.getQuantityRestrictionValue(product.quantityRestrictionGroup?.id),
                        product.isFeatured,
                        analyticsData,
                        sequence
                    )
                )
            )
    }

    // The quick-add page view is reported before the navigation event is emitted.
    internal fun navigateToQuickAdd(
        productItem: ProductItem,
        analyticsProductListData: AnalyticsProductListData
    ) {
        quickAddPageViewReporter.reportPageView()
        val quickAddAnalyticsData = QuickAddAnalyticsData(
            PageId.HOMEPAGE,
            analyticsProductListData,
            analyticsProductHighlightDataMapper.toHighlightData(productItem)
        )
        viewState.value =
            viewState.value?.copy(
                navEvent = Event(
                    HomeViewState.NavTarget.QuickAdd(
                        toQuickAddProductItem(productItem),
                        quickAddAnalyticsData
                    )
                )
            )
    }

    // The ellipsis click is recorded only with a page view id; the bottom sheet opens either way.
    internal fun showProductBottomSheet(
        pageViewId: UUID?,
        product: ProductItem,
        analyticsData: AnalyticsProductListData
    ) {
        pageViewId?.let {
            analyticsManager.recordEvent(
                PageEventMapper.trackEllipsisClicked(pageViewId, product)
            )
        }
        viewState.value =
            viewState.value?.copy(
                navEvent = Event(
                    HomeViewState.NavTarget.ProductBottomSheet(
                        product,
                        analyticsData
                    )
                )
            )
    }

    private fun setForename(forename: String?) {
        viewState.value = viewState.value?.copy(
            forename = forename
        )
    }

    // region Loyalty
    private fun syncLoyaltyInfo(): Job = viewModelScope.launch {
        // Logged-out users are skipped. A fetch failure is only logged; nothing in the state
        // changes.
        if (!preferences.isLoggedIn()) {
            return@launch
        }

        fetchLoyalty().exceptionOrNull()?.let { exception ->
            Timber.Forest.e(exception, "Failed to synchronize Lotalty info")
        }
    }

    // endregion Loyalty

    private fun observeBasketForLogin() {
        // Login is read on the io scheduler when each basket arrives and paired with it, so
        // handleBasketLoaded on the main thread sees both values from the same moment.
        basketSubject
            .subscribeOn(schedulers.io())
            .map { basket ->
                Pair(preferences.isLoggedIn(), basket)
            }
            .observeOn(schedulers.mainThread())
            .subscribe(
                { (loggedIn, basket) -> handleBasketLoaded(loggedIn, basket) },
                { throwable -> Timber.Forest.d(throwable) }
            )
            .disposeOnCleared()
    }

    // Reuses the subject's last basket. If none has arrived yet nothing happens, and the subject's
    // subscriber handles the first basket when it comes.
    private fun refreshOrdersState() {
        val basket = basketSubject.value
        if (basket != null) {
            handleBasketLoaded(preferences.isLoggedIn(), basket)
        }
    }

    // Picks one of three outcomes. Logged out clears the orders card. An order with a cutoff time
    // shows the being-edited card. Anything else loads recent orders; for example, hasOrder true
    // with a null cutoffTime still loads recent orders.
    private fun handleBasketLoaded(loggedIn: Boolean, basket: Basket) {
        if (!loggedIn) {
            clearOrdersState()
            return
        }

        val latestUpdateTime = basket.cutoffTime

        if (basket.hasOrder && latestUpdateTime != null) {
            showOrderBeingEdited(
                basket.orderReference,
                latestUpdateTime
            )
        } else {
            loadRecentOrders()
        }
    }

    // Feeds both consumers of the basket: the subject drives the orders card, and the shared flow
    // drives the next-slot lookup with the fulfillment, hasOrder and the current login state.
    private fun emitBasket(basket: Basket) {
        basketSubject.onNext(basket)
        fulfillmentEvents.tryEmit(
            FulfillmentWithLoginInfo(
                basket.details.fulfillment,
                basket.hasOrder,
                preferences.isLoggedIn()
            )
        )
    }

    // A failure is logged and still passed on as Resource.Error, so the orders card is rebuilt for
    // the error case.
    private fun loadRecentOrders(): Job {
        return viewModelScope.launch {
            val result = getRecentOrders()
            if (result is Result.Success) {
                val recentOrders = result.value
                handleRecentOrders(Resource.Success(recentOrders))
            }
            if (result is Result.Failure) {
                val throwable = result.error
                Timber.Forest.d(throwable)
                handleRecentOrders(Resource.Error(throwable))
            }
        }
    }

    // region Failed payments
    private fun executeUnlessFailedPayments(
        isEditingOrder: Boolean = false,
        execute: () -> Unit
    ) {
        // Blocks only when the prevent-checkout flag is on, failed payments are known and no order
        // is being edited. Its one caller, openBookSlot, uses the default false.
        if (isFailedPaymentsPreventCheckout && hasFailedPayments && !isEditingOrder) {
            viewState.value =
                viewState.value?.copy(
                    navEvent = Event(HomeViewState.NavTarget.FailedPaymentsWarning)
                )
        } else {
            execute()
        }
    }

    // Read from the current state, so it is empty until loadFailedPayments has delivered a result.
    private val failedPaymentOrders: List<OrderReference>
        get() {
            val ordersList =
                viewState.value?.failedPayments?.orders
            return ordersList ?: emptyList()
        }

    private val hasFailedPayments: Boolean
        get() {
            return failedPaymentOrders.isNotEmpty()
        }

    // The flag is read on each access rather than cached.
    private val isFailedPaymentsPreventCheckout: Boolean
        get() = isFeatureEnabled(FeatureFlag.FAILED_PAYMENTS_PREVENT_CHECKOUT)

    private fun loadFailedPayments() {
        // Logged-out users skip the load, leaving whatever failedPayments is already in the state.
        if (!preferences.isLoggedIn()) return
        getFailedPayments()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(::handleFailedPayments, ::logFailedPaymentsError)
            .disposeOnCleared()
    }

    private fun logFailedPaymentsError(throwable: Throwable) {
        Timber.Forest.e(throwable, "An error occurred while loading failed payments")
    }

    // With exactly one failed order, navigation goes straight to updating that order. With zero or
    // two or more, it goes to the orders list. For example, orders [A] opens
    // UpdateFailedPayment(A), while [A, B] opens Orders.
    internal fun openFailedPayments() {
        val target: HomeViewState.NavTarget = if (failedPaymentOrders.size == 1) {
            HomeViewState.NavTarget.UpdateFailedPayment(failedPaymentOrders.first())
        } else {
            HomeViewState.NavTarget.Orders
        }
        // Posted with a null id, which the alert helper fills with the current page view id before
        // recording.
        failedPaymentsAlertHelper.postEvent(FailedPaymentsWarningAlertClickedEvent(null))
        viewState.value =
            viewState.value?.copy(
                navEvent = Event(target)
            )
    }

    internal fun showErrorMessage() {
        // The message is resolved from resources at call time and delivered once through an Event.
        val message = resources.getString(R.string.c)
        viewState.value =
            viewState.value?.copy(
                errorMessageEvent = Event(message)
            )
    }

    // Analytics fire only when both a page view id and a current basket order reference exist.
    // Navigation to a new delivery is independent of them, but it is replaced by the
    // failed-payments warning when executeUnlessFailedPayments blocks it.
    internal fun openBookSlot(pageViewId: UUID?) {
        pageViewId?.let {
            val orderReference = basketManager.currentBasket?.orderReference
            orderReference?.let {
                analyticsManager.recordEvent(
                    PageEventMapper.trackHomepageSlotBookingCardClicked(pageViewId, orderReference)
                )
                homePageEventReporter.reportSelectNavigation(EventLocation.BookSlot, pageViewId)
            }
        }
        executeUnlessFailedPayments {
            viewState.value =
                viewState.value?.copy(
                    navEvent = Event(HomeViewState.NavTarget.NewDelivery)
                )
        }
    }

    internal fun reportComponentImpression(component: Component) {
        val id = component.id
        // The contains-then-add pair lets each component id reach the reporter once.
        if (!componentIds.contains(id)) {
            componentIds.add(id)
            homePageEventReporter.reportComponentImpression(component)
        }
    }

    internal fun reportComponentSelected(component: Component) {
        homePageEventReporter.reportComponentClick(component)
    }

    // Impressions are only collected here; nothing is recorded until reportPageComponents runs.
    override fun reportCardImpression(cardImpressionInfo: CardImpressionInfo) {
        cardImpressions.add(
            CardImpressionMapper.map(cardImpressionInfo)
        )
    }

    // Sends every collected card impression in one event. The set is not cleared afterwards, and
    // nothing is sent without a page view id or while the set is empty.
    internal fun reportPageComponents(pageViewId: UUID?) {
        if (cardImpressions.isNotEmpty() && pageViewId != null) {
            analyticsManager.recordEvent(
                PageComponentEvent(
                    pageViewId,
                    cardImpressions.toList()
                )
            )
        }
    }

    internal fun reportLegalFooterImpression(pageViewId: UUID?) {
        pageViewId?.let {
            val impressionEvent = HomePageLegalFooterImpressionEvent(it)
            // add returns false when an equal event for the same page view is already in the set,
            // so each page view records the footer impression once.
            if (legalFooterImpressions.add(impressionEvent)) {
                analyticsManager.recordEvent(impressionEvent)
            }
        }
    }

    private fun trackFailedPaymentsDisplayed(event: FailedPaymentsWarningDisplayedEvent) {
        if (failedPaymentsWarningShown.compareAndSet(false, true)) {
            analyticsManager.recordEvent(event)
        }
    }

    private fun trackFailedPaymentsAlertClick(event: FailedPaymentsWarningAlertClickedEvent) {
        analyticsManager.recordEvent(event)
    }

    // The plural is chosen by the number of orders, and the text is stored even for an empty list.
    // The displayed-warning event is posted only when at least one order failed.
    private fun handleFailedPayments(orders: List<OrderReference>) {
        val quantityString = resources.getQuantityString(
            R.plurals.a,
            orders.size,
            resources.getString(R.string.E)
        )
        viewState.value =
            viewState.value?.copy(
                failedPayments = HomeViewState.FailedPayments(orders, quantityString)
            )

        if (orders.isNotEmpty()) {
            failedPaymentsDisplayedHelper.postEvent(
                FailedPaymentsWarningDisplayedEvent(null, quantityString)
            )
        }
    }
    // endregion Failed payments

    private fun loadExperimentDecision() {
        // The experiment decision is stored as returned, with no failure branch.
        viewModelScope.launch {
            val experiment = experimentDecisionUseCase(ExperimentKey.SMALLER_SIGN_IN_UP_BUTTONS)
            viewState.value =
                viewState.value?.copy(
                    experiment = experiment
                )
        }
    }

    // Lets the UI write back the carousel state it holds, so refreshHorizontalBannerState starts
    // from it next time.
    internal fun setHorizontalBannerState(horizontalBannerState: HorizontalBannerState) {
        viewState.value =
            viewState.value?.copy(
                homeBannerState = horizontalBannerState
            )
    }

    internal fun reportBeginCheckoutEvent() {
        // The basket item references are read on the calling thread; only the recording moves to
        // the io dispatcher. With no current basket, null is passed to the mapper.
        val analyticsProducts = basketManager
            .currentBasket
            ?.items
            ?.map { it.retailerProductReference }

        viewModelScope.launch(dispatchers.io()) {
            analyticsManager.recordEvent(
                analyticsProductItemMapper.toBeginCheckoutEvent(analyticsProducts)
            )
        }
    }

    internal fun openLoyaltyPaymentUrl(url: String, pageViewId: UUID?) {
        // The status event is recorded only with a page view id; the browser opens either way.
        pageViewId?.let { id ->
            reportStatusPageEvent(id, destinationLink = url, status = "loyaltyPayment")
        }
        viewState.value =
            viewState.value?.copy(
                navEvent = Event(HomeViewState.NavTarget.GoToWebBrowser(url))
            )
    }

    // Returns the recorded event id, which callers such as reportListsPageOpened pass on.
    internal fun reportStatusPageEvent(
        pageViewId: UUID,
        status: String,
        destinationLink: String? = null
    ): UUID? = analyticsManager.recordEvent(
        PageEventMapper.trackHomepageFunctionCardClicked(pageViewId, status, destinationLink)
    )

    internal fun navigateToCommunicationsBlockDeepLink(uri: Uri, sourceEventId: UUID?) {
        viewState.value =
            viewState.value?.copy(
                navEvent = Event(
                    HomeViewState.NavTarget.LaunchCommunicationsBlockDeepLink(uri, sourceEventId)
                )
            )
    }

    internal fun reportHomePageShown() {
        homePageEventReporter.reportLoginClick()
    }

    internal fun reportHomePageLeft() {
        homePageEventReporter.reportRegisterClick()
    }

    // subscribeOn affects the upstream wherever it sits in the chain, so the source still runs on
    // io while values are delivered on the main thread.
    private fun observeInstantShopAvailability() {
        instantShopAvailable()
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(::setInstantShopAvailable)
            .disposeOnCleared()
    }

    private fun subscribeToBasketChanges() {
        basketChangesJob?.cancel()
        basketChangesJob = viewModelScope.launch {
            // Every basket quantity emission reapplies restrictions to the featured products
            // through showBasketItems.
            observeBasketQuantity().collect {
                showBasketItems()
            }
        }
    }

    // All collected category impressions go out in one event, and the set is then cleared, so the
    // next report contains only new impressions.
    internal fun reportCategoryImpressions(pageViewId: UUID) {
        if (categoryImpressions.isNotEmpty()) {
            analyticsManager.recordEvent(
                PageComponentEvent(
                    pageViewId,
                    categoryImpressions.toList()
                )
            )
            Timber.Forest.i("Category impression: reporting.")
            categoryImpressions.clear()
            Timber.Forest.d("Category impression: [+] Total: " + categoryImpressions.size)
        }
    }

    // Added impressions are deduplicated by the mapped CardImpression's equality.
    internal fun reportCategoryImpression(categoryImpressionInfo: CategoryImpressionInfo) {
        categoryImpressions.add(
            homeAnalyticsMapper.toCardImpression(categoryImpressionInfo)
        )
        Timber.Forest.d(
            "Category impression: [+] " +
                "Total: ${categoryImpressions.size} " +
                "Id: ${categoryImpressionInfo.id}, " +
                "Sequence: ${categoryImpressionInfo.sequence}"
        )
    }

    // Records two events. The function returns the id of the second, the category click, because
    // it is the last expression in the let, and it returns null without a page view id.
    internal fun reportCategorySelected(pageViewId: UUID?, category: Category): UUID? =
        pageViewId?.let {
            analyticsManager.recordEvent(
                SelectCategoryEvent(
                    category,
                    emptyList(),
                    EventLocation.Home
                )
            )
            analyticsManager.recordEvent(
                homeAnalyticsMapper.toCategoryClickEvent(
                    pageViewId,
                    category
                )
            )
        }

    internal fun reportRecipeComponentImpression(
        pageViewId: UUID?,
        index: Int,
        component: RecipeComponentsOnHomePage.HomePageComponent
    ) {
        pageViewId?.let {
            val event = RecipeHomePageComponentImpressionEvent(
                pageViewId,
                component.content.id,
                component.impressionId,
                component.content.type,
                component.experimentDecisions,
                index
            )
            // Deduplicated within a page view, because onNewPageView clears the set; the index is
            // part of the event, so the same component at another index counts separately.
            if (recipeImpressions.add(event)) {
                analyticsManager.recordEvent(event)
            }
        }
    }

    private fun loadRecipes() {
        viewModelScope.launch {
            // Recipe components are fetched each time the sync flow emits true, and false
            // emissions are ignored. Each call to loadRecipes starts another collector in
            // viewModelScope.
            isFeatureFlagsSyncCompleted().collect { isSyncCompleted ->
                if (isSyncCompleted) {
                    val recipeComponents = getRecipeComponentsOnHomePage()
                    viewState.value =
                        viewState.value?.copy(
                            recipeComponentsOnHomePage = recipeComponents
                        )
                }
            }
        }
    }

    // Without a page view id no page view event is recorded.
    internal fun reportHomePageEvent(pageViewId: UUID?) {
        if (pageViewId != null) {
            analyticsManager.recordEvent(
                homeAnalyticsMapper.toPageViewEvent(pageViewId)
            )
        }
    }

    private fun observeBasketChanges() {
        // Each basket from the manager goes through emitBasket on the main thread; errors are only
        // logged, which ends this subscription.
        basketManager.basketObservable
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(::emitBasket) { throwable -> Timber.Forest.d(throwable) }
            .disposeOnCleared()
    }

    private fun observeCommunicationsBlock() {
        val disposable = observeCommunicationsBlock.observe()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe { box ->
                if (viewState.value?.communicationsBlock != box.value) {
                    viewState.value =
                        viewState.value?.copy(
                            communicationsBlock = box.value
                        )
                }
            }
        disposable.disposeOnCleared()
    }

    // Returns the id produced by the communications block analytics.
    internal fun reportCommunicationsBlockShown(
        communicationsBlock: CommunicationsBlock,
        pageViewId: UUID
    ): UUID =
        communicationsBlockAnalytics.trackClick(communicationsBlock, pageViewId)

    // region dynamic product updates
    override fun onRegularUpdate(regularUpdateEvent: RegularUpdateEvent) {
        // Applies the update to the featured products only. When there is no state, null is
        // written back, so the state stays null.
        val state = viewState.value
        if (state != null) {
            viewState.value = state.copy(
                featuredProducts = applyRegularUpdate(
                    state.featuredProducts,
                    regularUpdateEvent
                )
            )
        } else {
            viewState.value = null
        }
    }

    override fun onFavoriteUpdate(favoriteUpdateEvent: FavoriteUpdateEvent) {
        val state = viewState.value
        if (state != null) {
            viewState.value = state.copy(
                featuredProducts = applyFavoriteUpdate(
                    state.featuredProducts,
                    favoriteUpdateEvent
                )
            )
        } else {
            viewState.value = null
        }
    }

    override fun onListUpdate(listUpdateEvent: ListUpdateEvent) {
        val state = viewState.value
        if (state != null) {
            viewState.value = state.copy(
                featuredProducts = applyListUpdate(
                    state.featuredProducts,
                    listUpdateEvent
                )
            )
        } else {
            viewState.value = null
        }
    }
    // endregion dynamic product updates

    fun observeProductUIConfigs(
        coroutineScope: CoroutineScope,
        onConfigUpdate: (ProductUIConfigs) -> Unit
    ) {
        // Forwards to the delegate, which calls onConfigUpdate with each configuration change
        // within the given scope.
        productUIConfigObserverDelegate.subscribeToProductUIConfigsChanges(coroutineScope, onConfigUpdate)
    }

    // region Notifications
    override fun dismissNotification() {
        // All notification members forward to the injected controller, which owns the notification
        // state.
        notificationController.dismissNotification()
    }

    override val notificationFlow: StateFlow<NotificationData?>
        get() = notificationController.notificationFlow

    override suspend fun showNotification(
        status: NotificationData.Status,
        text: CharSequence,
        showCloseButton: Boolean,
        animate: Boolean,
        durationInMillis: Long
    ) = notificationController.showNotification(
        status,
        text,
        showCloseButton,
        animate,
        durationInMillis
    )
    // endregion Notifications

    // region Slots
    private fun observeNextAvailableSlot() {
        viewModelScope.launch {
            // distinctUntilChanged skips emissions equal to the previous one, so a repeated basket
            // with the same fulfillment, order and login values does not trigger another slot
            // lookup.
            fulfillmentFlow.distinctUntilChanged()
                .collect { fulfillmentWithLoginInfo ->
                    val nextAvailableSlot = getNextAvailableSlot(fulfillmentWithLoginInfo)
                    viewState.value = viewState.value?.copy(
                        nextAvailableSlot = nextAvailableSlot
                    )
                }
        }
    }

    // Nothing is shown when the slot is null or the mapper gives no description. Otherwise a
    // success notification is shown with the other options left at their defaults.
    internal fun emitBookedSlot(bookedSlot: BookedSlot?) {
        bookedSlot?.let {
            bookedSlotPresentationMapper.describeBookedSlot(it)?.let { message ->
                viewModelScope.launch {
                    showNotification(
                        status = NotificationData.Status.SUCCESS,
                        text = message
                    )
                }
            }
        }
    }
    // endregion Slots

    private fun observeUserDetailsAvailable() {
        // Collection runs on the io dispatcher, but refresh launches its own coroutine in
        // viewModelScope without a dispatcher, so its state writes still run on the main
        // dispatcher.
        viewModelScope.launch(dispatchers.io()) {
            userDetailsAvailable()
                .collect { refresh(false) }
        }
    }

    // A payload-free marker carried by the device registration failure Event.
    object DeviceRegistrationFailedEvent
}
