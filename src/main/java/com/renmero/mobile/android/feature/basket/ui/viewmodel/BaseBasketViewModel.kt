/*
 * Drives the basket screen. It merges basket data, instant-shop availability, quick-add
 * eligibility, failed payments, a refresh trigger and trolley ad banners into one BasketViewState,
 * which it publishes through LiveData. It also turns user actions into one-shot events, analytics
 * reports and basket updates. The init block wires things up in a fixed order: the login check,
 * the loading observer, one of two data pipelines chosen by the ENABLE_BASKET_SPLIT_API flag, the
 * analytics helpers, and then the first load. Each full view state it builds also stores a
 * BasketState snapshot, which checkout, quantity edits and the minimum-spend notice read, and
 * which is reset to null whenever the basket is shown empty.
 */
package com.renmero.mobile.android.feature.basket.ui.viewmodel

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.model.OfflineException
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.toPromotionType
import com.renmero.mobile.android.core.common.domain.usecase.IsInstantShopAvailableUseCase
import com.renmero.mobile.android.core.common.login.Login
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.performance.FirebasePerformanceMeter
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationObservable
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.core.util.VoiceoverIndicator
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.archcomponents.result.getOrNull
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.basket.analytics.BasketPageEventMapper
import com.renmero.mobile.android.feature.basket.analytics.event.BasketChangeViewTypeEvent
import com.renmero.mobile.android.feature.basket.domain.model.FailedPayments
import com.renmero.mobile.android.feature.basket.domain.usecase.EditBasketQuantityUseCase
import com.renmero.mobile.android.feature.basket.domain.usecase.RefreshFailedPaymentsUseCase
import com.renmero.mobile.android.feature.basket.domain.usecase.ReportRegularsInTrolleyUseCase
import com.renmero.mobile.android.feature.basket.ui.BasketEvent
import com.renmero.mobile.android.feature.basket.ui.BasketPopupItem
import com.renmero.mobile.android.feature.basket.ui.BasketViewState
import com.renmero.mobile.android.feature.basket.ui.BasketViewType
import com.renmero.mobile.android.feature.basket.ui.mapper.BasketPresentationMapper
import com.renmero.mobile.android.feature.basket.ui.model.applyFavoriteUpdate
import com.renmero.mobile.android.feature.basket.ui.model.applyRegularUpdate
import com.renmero.mobile.android.feature.basket.ui.model.applyShoppingListUpdate
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertisingBanners
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerType
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannerUIStateMapper
import com.renmero.mobile.android.lib.advertisement.util.toHorizontalBanners
import com.renmero.mobile.android.lib.basket.analytics.event.FailedPaymentsWarningAlertClickedEvent
import com.renmero.mobile.android.lib.basket.analytics.event.FailedPaymentsWarningDisplayedEvent
import com.renmero.mobile.android.lib.basket.domain.usecase.EmptyCartUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.GetCartUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.SendRemovalItemEventUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.split.ObserveCartUseCase
import com.renmero.mobile.android.lib.checkout.usecase.GetCheckoutDetailsFromBasketUseCase
import com.renmero.mobile.android.lib.checkout.usecase.GetCheckoutDetailsFromCartUseCase
import com.renmero.mobile.android.lib.checkout.usecase.StartCheckoutIfEligibleUseCase
import com.renmero.mobile.android.lib.instantshop.data.mapper.InstantShopItemToBasketUpdateDtoMapper
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopItem
import com.renmero.mobile.android.lib.payment.usecase.GetFailedPaymentsUseCase
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateCallbacks
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateObserver
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter
import com.renmero.mobile.android.lib.product.ui.ProductNotifications
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserver
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserverDelegate
import com.renmero.mobile.android.lib.quickadd.domain.analytics.QuickAddPageViewReporter
import com.renmero.mobile.android.lib.quickadd.domain.usecase.IsEligibleForQuickAddUseCase
import com.renmero.mobile.android.lib.quickadd.ui.model.toBulkQuickCartUIModel
import com.renmero.mobile.android.lib.regulars.RegularsAnalytics
import com.renmero.mobile.android.lib.slot.domain.ExtendSlotUseCase
import com.renmero.mobile.android.lib.slot.domain.GetNextAvailableSlotUseCase
import com.renmero.mobile.android.feature.home.ui.FulfillmentWithLoginInfo
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.lib.summarywidget.usecase.GetSummaryWidgetContentFromBasketUseCase
import com.renmero.mobile.android.lib.summarywidget.usecase.GetSummaryWidgetContentFromCartUseCase
import com.renmero.mobile.android.service.analytics.AnalyticsCacheReportHelper
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.AnalyticsReportHelper
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductItemMapper
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketUpdateAnalyticsDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketUpdateDto
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.Cart
import com.renmero.mobile.core.basket.domain.model.CheckoutRestriction
import com.renmero.mobile.core.basket.domain.model.ProductItemsPerGroup
import com.renmero.mobile.feature.basket.R
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import org.joda.money.Money
import org.joda.time.DateTime
import timber.log.Timber
import java.util.UUID

/**
 * Open so that subclasses can override the reporting hooks and fetchBasket. Interface delegation
 * sends notification observation, product notifications and impression reporting straight to the
 * injected objects. instantShopItems and showMinimumNotMet are vars because onProductsRemoved
 * clears the items and enableMinimumNotMetNotification switches the notice on after construction.
 * Because init calls loadBasket, a subclass override of fetchBasket can run before that subclass's
 * own properties are initialised. Without NEW_AUTH this happens synchronously inside the
 * constructor.
 */
@Suppress("LargeClass")
open class BaseBasketViewModel(
    private var instantShopItems: List<InstantShopItem>?,
    private var showMinimumNotMet: Boolean,
    private val showUnknownError: Boolean,
    private val showAddressNotification: Boolean,
    private val source: PageViewEvent.Source?,
    private val sourceEventId: UUID?,
    private val schedulers: AppSchedulers,
    private val resources: Resources,
    protected val isFeatureEnabled: IsFeatureEnabledUseCase,
    protected val presentationMapper: BasketPresentationMapper,
    private val extendSlot: ExtendSlotUseCase,
    private val dateFormatter: DateAndTimePresentationFormatter,
    protected val dispatchers: AppCoroutinesDispatchers,
    protected val login: Login,
    protected val basketManager: BasketManager,
    private val instantShopAvailable: IsInstantShopAvailableUseCase,
    protected val analyticsManager: AnalyticsManager,
    private val getCheckoutDetailsFromBasket: GetCheckoutDetailsFromBasketUseCase,
    private val getSummaryWidgetContentFromBasket: GetSummaryWidgetContentFromBasketUseCase,
    private val sendRemovalItemEventUseCase: SendRemovalItemEventUseCase,
    private val editBasketQuantity: EditBasketQuantityUseCase,
    protected val firebasePerformanceMeter: FirebasePerformanceMeter,
    private val analyticsProductItemMapper: AnalyticsProductItemMapper,
    protected val getNextAvailableSlot: GetNextAvailableSlotUseCase,
    private val getFailedPayments: GetFailedPaymentsUseCase,
    private val refreshFailedPaymentsUseCase: RefreshFailedPaymentsUseCase,
    protected val getCart: GetCartUseCase,
    private val getAdverts: GetAdvertisingBannersUseCase,
    private val bannerAnalyticsReporter: BannerAnalyticsReporter,
    private val uriParser: UriParser,
    private val horizontalBannerUIStateMapper: HorizontalBannerUIStateMapper,
    private val basketViewModelAnalyticsDelegate: BasketViewModelAnalyticsDelegate,
    private val isEligibleForQuickAdd: IsEligibleForQuickAddUseCase,
    private val getCheckoutDetailsFromCart: GetCheckoutDetailsFromCartUseCase,
    private val getSummaryWidgetContentFromCart: GetSummaryWidgetContentFromCartUseCase,
    private val startCheckoutIfEligible: StartCheckoutIfEligibleUseCase,
    private val quickAddPageViewReporter: QuickAddPageViewReporter,
    private val emptyCartUseCase: EmptyCartUseCase,
    private val observeCartWithProducts: ObserveCartUseCase,
    private val reportRegularsInTrolley: ReportRegularsInTrolleyUseCase,
    private val preferenceStore: PreferenceStore,
    private val voiceoverIndicator: VoiceoverIndicator,
    private val uiConfigsObserverDelegate: ProductUIConfigsObserverDelegate,
    private val productImpressionReporterDelegate: ProductImpressionReporter,
    dynamicProductUpdateObserver: DynamicProductUpdateObserver,
    private val productNotifications: ProductNotifications,
    private val notificationController: NotificationController,
    private val regularsAnalytics: RegularsAnalytics,
) : AutoClearViewModel(),
    DynamicProductUpdateCallbacks,
    BasketViewModelAnalytics,
    ProductUIConfigsObserver,
    NotificationObservable by notificationController,
    ProductNotifications by productNotifications,
    ProductImpressionReporter by productImpressionReporterDelegate {

    // Snapshot written by buildBasketViewState and buildCartViewState on every full build, and
    // reset to null when the basket is empty. changeQuantity and onCheckoutClicked do nothing
    // while newBasket is null, so taps before the first non-empty build are dropped.
    // updateNextAvailableSlot also writes a fetched slot here so that the next build carries it
    // over.
    protected var basketState: BasketState? = null

    // Pairs the last built view state with the checkout data derived from the same basket or cart.
    // The builders read nextAvailableSlot back from the view state half.
    data class BasketState(val basketState: BasketViewState.Basket, val newBasket: BasketData?)

    // On the legacy basket path, checkoutRestrictions and shippingGroupType are null, isCheckedOut
    // comes from basket.hasOrder, and remainingAmountToThreshold is zero in the basket total's
    // currency. Only the cart path fills these from the checkout group.
    data class BasketData(
        val orderId: OrderReference,
        val isCheckedOut: Boolean,
        val checkoutRestrictions: List<CheckoutRestriction>?,
        val hasBookedSlot: Boolean,
        val minimumCheckoutThreshold: TaxationMoney,
        val remainingAmountToThreshold: Money,
        val shippingGroupType: String?
    )

    // Null until onNewPageView has been called, and every report that takes it gets that
    // null.
    var pageViewId: UUID? = null
        private set

    // Holds Loading while a fetch or update is in flight, and otherwise the last published
    // Success. It is written with .value, which LiveData allows only on the main thread, so every
    // writer here runs after observeOn(main) or inside a main-thread callback.
    protected val basketViewState = MutableLiveData<Resource<BasketViewState>>()
    val viewState: LiveData<Resource<BasketViewState>>
        get() = basketViewState
    // Gives null for Loading and for any Success whose basket is not WithItemsOrEditing, so the
    // summary widget has content only for a basket with items or one being edited.
    val summaryState: LiveData<SummaryWidgetContent?> = viewState.map(::toSummaryWidgetContent)
    private val loadingLiveData = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = loadingLiveData
    // Set to 0.4 while the basket manager reports loading and to 1.0 otherwise, which dims the
    // content during loads. clearContentAlpha sets it to null.
    private val contentAlphaLiveData = MutableLiveData<Float?>()
    val contentAlpha: LiveData<Float?>
        get() = contentAlphaLiveData
    // Wrapped in Event so that each navigation or dialog request is one-shot rather than a state.
    protected val eventsLiveData = MutableLiveData<Event<BasketEvent>>()
    val events: LiveData<Event<BasketEvent>>
        get() = eventsLiveData
    protected val errorEventsLiveData = MutableLiveData<Event<Unit>>()
    val errorEvents: LiveData<Event<Unit>>
        get() = errorEventsLiveData
    // PublishSubject, so only subscribers present at the moment of emission get the toast; a later
    // subscriber does not receive earlier messages.
    private val toastMessageSubject: PublishSubject<String> = PublishSubject.create()
    val toastMessages: Observable<String>
        get() = toastMessageSubject
    // Starts with Unit so that combineLatest in either pipeline gets its first value at once. Each
    // triggerRefresh re-runs the combiner with the latest inputs, which rebuilds the view state
    // and re-reads defaultViewType.
    private val refreshSubject: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)
    // Seeded with an empty list so that the pipelines can emit before failed payments arrive.
    // refreshFailedPayments pushes later values, and failedPaymentsCount reads the current one.
    private val failedPaymentsSubject: BehaviorSubject<FailedPayments> = BehaviorSubject.createDefault(FailedPayments(emptyList(), ""))

    // Completed by completeInitialLoad. A CompletableSubject stays completed, so a subscription
    // made after completion also completes at once.
    private val initialLoadSubject: CompletableSubject = CompletableSubject.create()

    // Each helper gets the page view id from onNewPageView and its events from postEvent.
    // subscribeAnalytics supplies how an event is stamped with that id and recorded.
    private val pageViewReportHelper: AnalyticsReportHelper<FailedPaymentsWarningDisplayedEvent> =
        AnalyticsReportHelper(schedulers)
    private val failedPaymentsAlertReportHelper: AnalyticsReportHelper<FailedPaymentsWarningAlertClickedEvent> =
        AnalyticsReportHelper(schedulers)
    // The filter given in subscribeAnalytics passes a view-type event only when its type differs
    // from the cached one. For example, cached GRID against a new GRID gives false, while cached
    // GRID against LIST gives true.
    private val viewTypeReportHelper: AnalyticsCacheReportHelper<BasketChangeViewTypeEvent> =
        AnalyticsCacheReportHelper(schedulers)

    private var showDetails = true

    // Lets fetchBasketOnRetry skip its first call, because loadBasket in init has already fetched.
    private var isFirstFetch = true

    // LIST whenever basket split is off, and basket split is also off while voiceover is on.
    // Otherwise the stored preference decides, so a saved grid choice gives GRID only when split
    // is available.
    protected val defaultViewType: BasketViewType
        get() = when {
            !isBasketSplitEnabled() -> BasketViewType.LIST
            preferenceStore.isBasketGridViewSelected -> BasketViewType.GRID
            else -> BasketViewType.LIST
        }

    // Products of the currently published state. It is empty while Loading and for Empty states,
    // which is why the removal reports run before any code sets Loading.
    private val basketProducts: List<ProductItem>
        get() {
            val value = basketViewState.value
            if (value is Resource.Success) {
                val basket = value.data.basket
                if (basket is BasketViewState.Basket.WithItemsOrEditing) return basket.products
            }
            return emptyList()
        }

    // Null unless a WithItemsOrEditing state is published. The builders read it to carry the popup
    // over to the rebuilt list.
    protected val basketPopupItem: BasketPopupItem?
        get() {
            val state = basketViewState.value as? Resource.Success ?: return null
            val basketContent = state.data.basket as? BasketViewState.Basket.WithItemsOrEditing
            return basketContent?.popupItem
        }

    // Null when no WithItemsOrEditing state is published. toggleViewType then returns early, and
    // fetchBasketOnRetry falls back to defaultViewType.
    protected val currentViewType: BasketViewType?
        get() {
            val state = basketViewState.value as? Resource.Success
            val basketContent = state?.data?.basket as? BasketViewState.Basket.WithItemsOrEditing
            return basketContent?.viewType
        }

    open val productUiConfigs: ProductUIConfigs
        get() = uiConfigsObserverDelegate.getCurrentConfigs()

    // Number of orders in the latest failed-payments value. It is 0 with the seeded empty value.
    val failedPaymentsCount: Int
        get() = (failedPaymentsSubject.value?.orders ?: emptyList()).size

    // The order matters. observeBasket subscribes the data pipeline before loadBasket starts the
    // fetch. subscribeAnalytics hooks up the helpers before reportViewTypeChange posts the initial
    // view type, which becomes the cached value that later toggles are compared with.
    init {
        checkUserIsLoggedIn()
        observeLoadingState()
        observeBasket()
        subscribeAnalytics()
        dynamicProductUpdateObserver.observe(viewModelScope, this)
        waitForInitialLoad()
        loadBasket()
        showUnknownErrorIfNeeded()
        showAddressNotification()
        reportViewTypeChange(defaultViewType)
        reportViewBasketEvent()
    }

    // Open hook; the base forwards to the analytics delegate.
    open fun reportBasketOpened(pageViewId: UUID) {
        basketViewModelAnalyticsDelegate.trackPageViewed(pageViewId)
    }

    // Stores the id for all later reports and hands it to the three report helpers. It then waits
    // on IO for the first cart emission and reports the regulars in it under this page view.
    override fun onNewPageView(pageViewId: UUID) {
        super.onNewPageView(pageViewId)
        this.pageViewId = pageViewId
        pageViewReportHelper.postPageViewId(pageViewId)
        failedPaymentsAlertReportHelper.postPageViewId(pageViewId)
        viewTypeReportHelper.postPageViewId(pageViewId)
        viewModelScope.launch(dispatchers.io()) {
            val cart = observeCartWithProducts().first()
            reportRegularsInTrolley.reportRegularsInTrolley(cart, pageViewId)
        }
    }

    // Runs only with NEW_AUTH. Cancellation is rethrown so that clearing the ViewModel ends the
    // coroutine without an error notice. Any other failure is logged and shown as the generic
    // error notification on the main dispatcher.
    private fun checkUserIsLoggedIn() {
        if (!isFeatureEnabled[FeatureFlag.NEW_AUTH]) {
            return
        }
        viewModelScope.launch(dispatchers.io()) {
            val result = try {
                login.awaitAuthenticated().await()
                kotlin.Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                kotlin.Result.failure(e)
            }
            result.exceptionOrNull()?.let { error ->
                withContext(dispatchers.main()) {
                    Timber.e(error)
                    showErrorNotification()
                }
            }
        }
    }

    // Records the empty-button event only when both a current order reference and a page view id
    // exist. Otherwise nothing is recorded.
    private fun reportOrderPageEvent(pageViewId: UUID?) {
        val orderId = basketManager.currentBasket?.orderReference
        if (orderId != null && pageViewId != null) {
            analyticsManager.recordEvent(PageEventMapper.trackEmptyButtonClicked(pageViewId, orderId))
        }
    }

    // Runs only with the GA4 view-basket flag. It waits for the first basket emission and then for
    // the first published state that has items or is being edited. If the basket stays empty, the
    // coroutine stays suspended until viewModelScope is cancelled and nothing is reported. It
    // reports at most once per ViewModel.
    private fun reportViewBasketEvent() {
        if (!isFeatureEnabled[FeatureFlag.GA4_VIEW_BASKET]) {
            return
        }
        viewModelScope.launch {
            val currentBasket = basketManager.basketObservable.awaitFirst()
            val loadedState = viewState.asFlow()
                .mapNotNull { (it as? Resource.Success)?.data }
                .filter { it.basket is BasketViewState.Basket.WithItemsOrEditing }
                .first()
            val basketContent = loadedState.basket as? BasketViewState.Basket.WithItemsOrEditing

            reportBasketProducts(
                basketContent?.products ?: emptyList(),
                currentBasket.totals.total,
                currentBasket.orderReference
            )
        }
    }

    // Errors are turned into completion, so a failed extension gives no feedback from here.
    fun extendBookedSlot() {
        addDisposable(
            extendSlot()
                .subscribeOn(schedulers.io())
                .onErrorComplete()
                .subscribe()
        )
    }

    private fun observeLoadingState() {
        val disposable = basketManager.loadingObservable
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ loading ->
                loadingLiveData.value = loading
                // Dims the content to 0.4 while loading and restores full opacity after.
                contentAlphaLiveData.value = if (loading) 0.4F else 1.0F
            }, { error -> Timber.e(error, "An error occurred while trying to load basket loading state") })
        addDisposable(disposable)
    }

    // Legacy pipeline. combineLatest emits only after all seven sources have emitted once, and
    // then again on any change. Instant-shop availability maps anything but true, null included,
    // to false. Quick-add and banners come from single-value observables, so their values stay
    // fixed for this subscription. Building runs on main. OutOfSync results are filtered out so
    // that the screen keeps its previous state. An error ends the subscription after logging.
    private fun observeBasketViewState() {
        val disposable = Observables.combineLatest(
            basketManager.basketObservable,
            basketManager.quantityObservable,
            instantShopAvailable().map { it == true },
            observeQuickAddEnabled(),
            failedPaymentsSubject,
            refreshSubject,
            loadAdBanners()
        ) { basket, basketItems, isInstantShopAvailable, isEligibleForQuickAdd, failedPayments, _, advertisingBanners ->
            BasketViewStateInputs(
                basket, basketItems, isInstantShopAvailable, isEligibleForQuickAdd, failedPayments, advertisingBanners
            )
        }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .map { (basket, basketItems, isInstantShopAvailable, isEligibleForQuickAdd, failedPayments, advertisingBanners) ->
                buildBasketViewState(
                    basket, basketItems, isInstantShopAvailable, isEligibleForQuickAdd, failedPayments, advertisingBanners
                )
            }
            .filter { it != BasketViewState.Basket.OutOfSync }
            .subscribe(this::setBasketViewState, { error -> Timber.e(error, "An error occurred while trying to load basket data") })
        addDisposable(disposable)
    }

    // Split-API pipeline. It works like observeBasketViewState but takes the cart flow, converted
    // to an Observable in viewModelScope's context, in place of the basket and its quantity list.
    // Building and publishing again run on main.
    private fun observeCart() {
        val disposable = Observables.combineLatest(
            observeCartWithProducts(false).asObservable(viewModelScope.coroutineContext),
            instantShopAvailable().map { it == true },
            observeQuickAddEnabled(),
            failedPaymentsSubject,
            refreshSubject,
            loadAdBanners()
        ) { cart, isInstantShopAvailable, isEligibleForQuickAdd, failedPayments, _, advertisingBanners ->
            CartViewStateInputs(cart, isInstantShopAvailable, isEligibleForQuickAdd, failedPayments, advertisingBanners)
        }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .map { (cart, isInstantShopAvailable, isEligibleForQuickAdd, failedPayments, advertisingBanners) ->
                buildCartViewState(cart, isInstantShopAvailable, isEligibleForQuickAdd, failedPayments, advertisingBanners)
            }
            .filter { it != BasketViewState.Basket.OutOfSync }
            .subscribe(this::setBasketViewState, { error -> Timber.e(error, "An error occurred while trying to load basket data") })
        addDisposable(disposable)
    }

    // All three report helpers stamp the page view id into the event. The view-type helper also
    // maps the event through BasketPageEventMapper before recording.
    private fun subscribeAnalytics() {
        addDisposable(
            pageViewReportHelper.subscribeReports(
                eventBuilder = { id, event -> event.copy(pageViewId = id) },
                reporter = { event -> analyticsManager.recordEvent(event) }
            )
        )

        addDisposable(
            failedPaymentsAlertReportHelper.subscribeReports(
                eventBuilder = { id, event -> event.copy(pageViewId = id) },
                reporter = { event -> analyticsManager.recordEvent(event) }
            )
        )

        addDisposable(
            viewTypeReportHelper.subscribeReports(
                eventBuilder = { id, event -> event.copy(pageViewId = id) },
                filter = { cachedEvent, triggerEvent -> cachedEvent?.viewType != triggerEvent.viewType },
                reporter = { event -> analyticsManager.recordEvent(BasketPageEventMapper.mapViewTypeChange(event)) }
            )
        )
    }

    // The use case gets pageViewReportHelper::postEvent for posting the warning-displayed event,
    // and its results feed failedPaymentsSubject, which both pipelines combine. Every call adds
    // its own subscription to the ViewModel's disposables.
    private fun refreshFailedPayments() {
        val disposable = refreshFailedPaymentsUseCase.observeFailedPayments(pageViewReportHelper::postEvent)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(failedPaymentsSubject::onNext, { error -> Timber.e(error) })
        addDisposable(disposable)
    }

    // Open hook; the base reports begin-checkout through the delegate.
    open fun acceptObservedBasket(currentBasket: Basket?, currentBasketProducts: List<ProductItem>) {
        basketViewModelAnalyticsDelegate.trackBeginCheckout(currentBasket, currentBasketProducts)
    }

    fun isFeaturedOmnibusEnabled(): Boolean {
        return isFeatureEnabled[FeatureFlag.FEATURED_OMNIBUS]
    }

    // Matches shown products to the removed items by retailerProductId.id against productId.
    // productIndex is the position in the full shown list, so with shown [A, B, C] and removed
    // [C], one event is sent with productIndex 2. It needs a published state, so it must run
    // before Loading is set.
    private fun reportInstantShopRemovals(instantShopItems: List<InstantShopItem>) {
        basketProducts.forEachIndexed { index, instantShopProduct ->
            if (instantShopItems.any { it.productId == instantShopProduct.retailerProductId.id }) {
                sendRemovalItemEventUseCase.sendRemovalItemEvent(
                    PageId.SMART_BASKET,
                    retailerProductId = instantShopProduct.retailerProductId,
                    name = instantShopProduct.description,
                    quantity = instantShopProduct.basketInfo.itemQuantity.toLong(),
                    price = instantShopProduct.price.currentPrice,
                    brand = instantShopProduct.brand,
                    variant = null,
                    productIndex = index,
                    rating = instantShopProduct.productRatingSummary?.averageRating,
                    isOnPromotion = instantShopProduct.promotions.isNotEmpty(),
                    isFavorite = instantShopProduct.isFavorite,
                    isFeatured = instantShopProduct.isFeatured,
                    featuredCampaignId = instantShopProduct.promotedCampaign?.id,
                    featuredCampaignName = instantShopProduct.promotedCampaign?.name,
                    removeFromCartType = AddRemoveProductActionType.REMOVE_SMART_SHOP_ITEMS,
                    hfssDisplayRestrictionGroup = instantShopProduct.hfssDisplayRestrictionGroup,
                    promotionIds = instantShopProduct.promotions,
                    categoryPath = instantShopProduct.categoryPath
                )
            }
        }
    }

    // Does nothing until a non-empty basket has been built. On the legacy path, shippingGroupType
    // and checkoutRestrictions are passed as null.
    fun onCheckoutClicked(pageViewId: UUID?) {
        basketState?.newBasket?.let { basketData ->
            viewModelScope.launch {
                startCheckoutIfEligible(basketData.shippingGroupType, false, basketData.checkoutRestrictions)
            }
        }
    }

    fun isSeparationBySellerEnabled(): Boolean =
        isFeatureEnabled[FeatureFlag.SEPARATION_BY_SELLER]

    // Re-fetches failed payments before emitting the 3-D Secure error event with the generic
    // message.
    fun showThreeDsError() {
        refreshFailedPayments()
        eventsLiveData.value = Event(BasketEvent.ThreeDSError(resources.getString(R.string.basket_generic_error)))
    }

    // Takes effect from the next published state, because showBasketNotification checks the flag
    // only when setBasketViewState runs.
    fun enableMinimumNotMetNotification() {
        showMinimumNotMet = true
    }

    open fun reportBasketDisplayed(pageViewId: UUID) {
        basketViewModelAnalyticsDelegate.trackPageDisplayed(pageViewId)
    }

    // pageViewId is null until onNewPageView has run.
    fun reportBasketPageView(basketViewType: BasketViewType) {
        eventsLiveData.value = Event(
            BasketEvent.ReportBasketPageViewEvent(basketViewType, source, sourceEventId, pageViewId)
        )
    }

    private fun isTaxNotesEnabled(): Boolean = isFeatureEnabled[FeatureFlag.TAX_NOTES]
    private fun isSubTotalsEnabled(): Boolean = isFeatureEnabled[FeatureFlag.SUB_TOTALS]

    fun reportViewTypeChange(basketViewType: BasketViewType) {
        viewTypeReportHelper.postEvent(BasketChangeViewTypeEvent(viewType = basketViewType))
    }

    fun dismissPopupItem() {
        updateBasketItemsState { basket -> basket.copy(popupItem = null) }
    }

    // Called after every publish. While showMinimumNotMet is true, the below-minimum notice is
    // shown again on each rebuilt state that has items. Empty states never show it, because their
    // build resets basketState to null.
    fun showBasketNotification(basketViewState: BasketViewState.Basket) {
        if (basketViewState is BasketViewState.Basket.WithItemsOrEditing) {
            val basketData = basketState?.newBasket
            if (basketData != null && showMinimumNotMet) {
                showNotification(
                    NotificationData.Status.INFO,
                    presentationMapper.mapBelowMinimumSpendMessage(
                        isTaxNotesEnabled(), isSubTotalsEnabled(),
                        basketData.minimumCheckoutThreshold, basketData.remainingAmountToThreshold
                    )
                )
            }
        }
    }

    // With NEW_AUTH, the block runs on main once authentication completes. A failure posts
    // errorEvents and the block never runs. Without the flag, the block runs at once on the
    // caller's thread.
    fun runAfterLogin(block: () -> Unit) {
        if (isFeatureEnabled[FeatureFlag.NEW_AUTH]) {
            val completable = login.awaitAuthenticated()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .doOnComplete { block() }
            addDisposable(completable.subscribeBy(onError = { errorEventsLiveData.value = Event.value() }))
        } else {
            block()
        }
    }

    // Sets Loading first, so the screen shows loading until a pipeline publishes a Success. After
    // login it refreshes failed payments and then fetches.
    fun loadBasket() {
        basketViewState.value = Resource.Loading
        runAfterLogin {
            refreshFailedPayments()
            fetchBasket()
        }
    }

    // Makes both pipelines rebuild from their latest inputs without refetching.
    fun triggerRefresh() {
        refreshSubject.onNext(Unit)
    }

    // Emits once per subscription. A failed Result becomes an empty, non-randomised banner set, so
    // combineLatest still gets its value.
    protected fun loadAdBanners(): Observable<AdvertisingBanners> =
        rxSingle(dispatchers.main()) { getAdverts(BannerType.Trolley) }
            .map { it.toAdvertisingBanners() }
            .toObservable()

    // Emits exactly one value. It is false when the QUICK_ADD flag is off or the eligibility check
    // throws; the throw is logged as a warning. Cancellation is rethrown, not turned into false.
    protected fun observeQuickAddEnabled(): Observable<Boolean> {
        return rxSingle(dispatchers.main()) {
            if (!isFeatureEnabled[FeatureFlag.QUICK_ADD]) {
                return@rxSingle false
            }
            val result = try {
                kotlin.Result.success(isEligibleForQuickAdd())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                kotlin.Result.failure(e)
            }
            if (result.exceptionOrNull() != null) {
                Timber.w("getIsQuickAddEnabled(): failed")
            }
            result.getOrDefault(false)
        }.toObservable()
    }

    private fun Result<AdvertisingBanners, Throwable>.toAdvertisingBanners(): AdvertisingBanners {
        return getOrNull() ?: AdvertisingBanners(randomize = false, banners = emptyList())
    }

    // The stored banner state is passed back into the mapper by buildBannerState on the next
    // rebuild, so the banner's UI state survives refreshes.
    fun updateHorizontalBanner(horizontalBannerUIState: HorizontalBannerState) {
        updateBasketItemsState {
            it.copy(horizontalBanner = horizontalBannerUIState)
        }
    }

    fun reportBannerShown(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {
        // pageViewId may still be null here if no page view has started.
        bannerAnalyticsReporter.reportImpression(pageViewId, banner, bannerImageUrl, BannerLocation.TROLLEY, bannerIndex)
    }

    // The click is always reported. The launch event is sent only when the banner has a deep link,
    // and it carries the id returned by the click report.
    fun onBannerClicked(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {
        val bannerUUID = bannerAnalyticsReporter.reportClick(pageViewId, banner, bannerImageUrl, BannerLocation.TROLLEY, bannerIndex)
        banner.deepLink?.let { deepLink ->
            eventsLiveData.value = Event(BasketEvent.LaunchAdBannerDeepLink(uriParser(deepLink), bannerUUID))
        }
    }

    open fun reportBasketClosed(pageViewId: UUID) {
        basketViewModelAnalyticsDelegate.trackPageDismissed(pageViewId)
    }

    open fun reportBasketExit() {
        basketViewModelAnalyticsDelegate.reportAbandonedBasket()
    }

    private fun showErrorNotification() {
        showNotification(NotificationData.Status.ERROR, resources.getString(R.string.basket_generic_error))
    }

    // Public as well as called in init. Each call shows the notice again while the constructor
    // flag is set.
    fun showAddressNotification() {
        if (showAddressNotification) {
            showNotification(NotificationData.Status.SUCCESS, resources.getString(R.string.basket_address_updated))
        }
    }

    fun clearContentAlpha() {
        contentAlphaLiveData.value = null
    }

    fun completeInitialLoad() {
        initialLoadSubject.onComplete()
    }

    // Subscribes only when instantShopItems is non-null and empty. For example, emptyList() gives
    // the toast once completeInitialLoad runs, while null or a non-empty list gives nothing.
    fun waitForInitialLoad() {
        if (instantShopItems?.isEmpty() == true) {
            addDisposable(
                initialLoadSubject
                    .subscribeOn(schedulers.io())
                    .doOnComplete { emitToastMessage() }
                    .subscribe()
            )
        }
    }

    private fun showUnknownErrorIfNeeded() {
        if (showUnknownError) {
            showErrorNotification()
        }
    }

    // Returns at once. The controller is called from a viewModelScope coroutine, so nothing is
    // shown once the ViewModel is cleared.
    fun showNotification(
        status: NotificationData.Status,
        text: CharSequence,
        showCloseButton: Boolean = false
    ) {
        viewModelScope.launch {
            notificationController.showNotification(status, text, showCloseButton)
        }
    }

    // Returns null and shows nothing when there is no new expiry. Otherwise it returns Unit after
    // queuing the success notice.
    fun showSlotExpiryNotification(newBookedSlotExpiry: DateTime?): Unit? =
        newBookedSlotExpiry?.let {
            showNotification(NotificationData.Status.SUCCESS, formatSlotExpiry(it))
        }

    // The time is formatted in the device's timezone.
    protected fun formatSlotExpiry(slotExpiry: DateTime): String {
        return resources.getString(
            R.string.basket_slot_extended,
            dateFormatter.formatTime(slotExpiry, DateAndTimePresentationFormatter.UseTimezone.DEVICE)
        )
    }

    // The list impression is reported only when the analytics data names a product list. The click
    // sequence then becomes the detail index.
    fun onProductClicked(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) {
        analyticsData.productList?.let { reportProductListImpression(product, sequence, it) }
        openProductDetailsAt(product, analyticsData, sequence)
    }

    fun openProductDetails(product: ProductItem, analyticsData: AnalyticsProductListData) =
        openProductDetailsAt(product, analyticsData, null)

    // Products outside the current catalog get the out-of-range message in place of the detail
    // screen.
    fun openProductDetailsAt(product: ProductItem, analyticsData: AnalyticsProductListData, index: Int?) {
        if (product.isInCurrentCatalog) {
            eventsLiveData.value = Event(
                BasketEvent.OpenProductDetails(product, null, analyticsData, index, analyticsData.productList?.listName)
            )
        } else {
            eventsLiveData.value = Event(BasketEvent.ShowOutOfRangeMessage)
        }
    }

    // Reports the quick-add page view, then maps every shown product. The list is empty when no
    // state with items is published.
    fun showBulkQuickAddSheet() {
        quickAddPageViewReporter.reportPageView()
        eventsLiveData.value = Event(BasketEvent.ShowBulkQuickAddBottomSheet(basketProducts.map { it.toBulkQuickCartUIModel() }))
    }

    // Reads the flag once per call and subscribes exactly one of the two pipelines.
    fun observeBasket() {
        if (isFeatureEnabled[FeatureFlag.ENABLE_BASKET_SPLIT_API]) {
            observeCart()
        } else {
            observeBasketViewState()
        }
    }

    // Fetches a slot only for an order being edited that has no fulfillment, and only when
    // changing the slot is available. A null slot changes nothing. Otherwise it writes the slot
    // into both basketState, so later builds keep it, and the published state.
    private fun updateNextAvailableSlot(basket: BasketViewState.Basket) {
        if (basket is BasketViewState.Basket.WithItemsOrEditing) {
            if (basket.isChangeSlotAvailable && basket.checkoutDetails.isEditingOrder && basket.checkoutDetails.fulfillment == null) {
                viewModelScope.launch {
                    // The slot to offer in place of the missing one: the customer is signed in here, and the
                    // slot is asked for the order being changed, so the use case's edit-order gate is left open.
                    val slot = getNextAvailableSlot(FulfillmentWithLoginInfo(null, isEditOrder = false, isLoggedIn = true))
                    if (slot != null) {
                        basketState = basketState?.copy(
                            basketState = basket.copy(nextAvailableSlot = kotlin.Result.success(slot))
                        )
                        updateBasketItemsState {
                            it.copy(nextAvailableSlot = kotlin.Result.success(slot))
                        }
                    }
                }
            }
        }
    }

    // Sends one removal event per shown product, in list order. It needs a published state, so
    // onEmptyBasket calls it before setting Loading.
    fun reportAllItemsRemoved() {
        basketProducts.forEachIndexed { index, basketItem ->
            sendRemovalItemEventUseCase.sendRemovalItemEvent(
                PageId.SMART_BASKET,
                retailerProductId = basketItem.retailerProductId,
                name = basketItem.description,
                quantity = basketItem.basketInfo.itemQuantity.toLong(),
                price = basketItem.price.currentPrice,
                brand = basketItem.brand,
                variant = null,
                productIndex = index,
                rating = basketItem.productRatingSummary?.averageRating,
                isOnPromotion = basketItem.promotions.isNotEmpty(),
                isFavorite = basketItem.isFavorite,
                isFeatured = basketItem.isFeatured,
                featuredCampaignId = basketItem.promotedCampaign?.id,
                featuredCampaignName = basketItem.promotedCampaign?.name,
                removeFromCartType = AddRemoveProductActionType.REMOVE_EVERYTHING_FROM_BASKET,
                hfssDisplayRestrictionGroup = basketItem.hfssDisplayRestrictionGroup,
                promotionIds = basketItem.promotions,
                categoryPath = basketItem.categoryPath
            )
        }
    }

    // Applies the change only to a published WithItemsOrEditing state; otherwise the change is
    // silently dropped. After every change, isChangeSlotAvailable is recomputed from the feature
    // flag.
    private fun updateBasketItemsState(
        updateAction: (BasketViewState.Basket.WithItemsOrEditing) -> BasketViewState.Basket.WithItemsOrEditing
    ) {
        val value = basketViewState.value
        if (value is Resource.Success) {
            val basket = value.data.basket
            if (basket is BasketViewState.Basket.WithItemsOrEditing) {
                val updatedBasket = updateAction(basket).copy(isChangeSlotAvailable = isSlotChangeWhileEditEnabled())
                basketViewState.value = Resource.Success(value.data.copy(basket = updatedBasket))
            }
        }
    }

    fun showPopupItem(product: ProductItem, analyticsData: AnalyticsProductListData) {
        updateBasketItemsState {
            it.copy(popupItem = BasketPopupItem(product, analyticsData.index))
        }
    }

    open fun openProductBottomSheet(pageViewId: UUID?, product: ProductItem, analyticsProductListData: AnalyticsProductListData) {
        basketViewModelAnalyticsDelegate.trackProductPageEvent(pageViewId, product, analyticsProductListData)
        eventsLiveData.value = Event(BasketEvent.ShowProductBottomSheet(product, analyticsProductListData))
    }

    // Reports a page view on every call. Only with the split API, and only from the second call
    // onward, does it refetch after login. For example, the first call only reports and the second
    // call reports and fetches. Without the flag it never fetches.
    fun fetchBasketOnRetry() {
        reportBasketPageView(currentViewType ?: defaultViewType)

        if (isFeatureEnabled[FeatureFlag.ENABLE_BASKET_SPLIT_API] && !isFirstFetch) {
            runAfterLogin { fetchBasket() }
        }
        isFirstFetch = false
    }

    // Favorite, regular and list updates patch the shown product groups in place without a
    // refetch. They are no-ops without a state that has items.
    override fun onFavoriteUpdate(favoriteUpdateEvent: FavoriteUpdateEvent) {
        updateBasketItemsState {
            it.copy(productGroups = it.productGroups.applyFavoriteUpdate(favoriteUpdateEvent))
        }
    }

    override fun onRegularUpdate(regularUpdateEvent: RegularUpdateEvent) {
        updateBasketItemsState { basket ->
            basket.copy(productGroups = basket.productGroups.applyRegularUpdate(regularUpdateEvent))
        }
    }

    override fun onListUpdate(listUpdateEvent: ListUpdateEvent) {
        updateBasketItemsState {
            it.copy(productGroups = it.productGroups.applyShoppingListUpdate(listUpdateEvent))
        }
    }

    // Keeps the popup on the same product after a rebuild, using the fresh product data and its
    // new index. For example, a popup at index 3 moves to index 2 after an earlier product is
    // removed. It gives null when the product is gone.
    fun findPopupItem(currentPopupItem: BasketPopupItem?, items: List<ProductItem>): BasketPopupItem? {
        if (currentPopupItem == null) {
            return null
        }
        val itemIndex = items.indexOfFirst { it.retailerProductId == currentPopupItem.product.retailerProductId }
        val item = items.getOrNull(itemIndex) ?: return null
        return BasketPopupItem(item, itemIndex)
    }

    fun updateQuantityByInput(delta: Int, product: ProductItem, analyticsData: AnalyticsProductListData) {
        changeQuantity(delta, product, AddedByFunction.INPUT_QUANTITY, analyticsData)
    }

    fun increaseQuantity(product: ProductItem, analyticsData: AnalyticsProductListData) {
        changeQuantity(1, product, analyticsData = analyticsData)
    }

    fun decreaseQuantity(product: ProductItem, analyticsData: AnalyticsProductListData) {
        changeQuantity(-1, product, analyticsData = analyticsData)
    }

    // Ignored while basketState has no basket data, that is, before the first non-empty build or
    // after the basket turns empty. The current pageViewId is passed along and may be null.
    private fun changeQuantity(
        delta: Int,
        product: ProductItem,
        addedByFunction: AddedByFunction? = null,
        analyticsData: AnalyticsProductListData
    ) {
        if (basketState?.newBasket != null) {
            editBasketQuantity(pageViewId, delta, product, addedByFunction, analyticsData, true)
        }
    }

    // Records the empty-button event, which needs an order and a page view id, then asks the view
    // for the confirmation dialog.
    fun showEmptyBasketDialog(pageViewId: UUID?) {
        reportOrderPageEvent(pageViewId)
        eventsLiveData.value = Event(BasketEvent.ShowEmptyBasketDialog)
    }

    // Removal events go first because they read the shown products. Then Loading is set and the
    // cart is emptied on IO. The next state arrives through the pipelines.
    fun onEmptyBasket() {
        reportAllItemsRemoved()
        basketViewState.value = Resource.Loading
        viewModelScope.launch(dispatchers.io()) {
            emptyCartUseCase(pageViewId)
        }
    }

    // Clears both the field, so that later builds omit the items, and the current published state.
    fun onProductsRemoved(pageViewId: UUID?) {
        instantShopItems = null
        updateBasketItemsState { it.copy(instantShopItems = null) }
        if (pageViewId != null) {
            reportUserAction(pageViewId, "Products removed")
        }
    }

    fun isRegularsEnabled() = isFeatureEnabled[FeatureFlag.REGULARS]

    // Keeps the previous state so that handleLoadError can restore it. The removal events are sent
    // before Loading empties basketProducts. On success the instant-shop items are cleared.
    fun updateBasket(pageViewId: UUID?, instantShopItems: List<InstantShopItem>) {
        val prevState = basketViewState.value
        reportInstantShopRemovals(instantShopItems)
        basketViewState.value = Resource.Loading
        val updates = InstantShopItemToBasketUpdateDtoMapper.map(instantShopItems)
        val single = basketManager.updateAndEmitBasket(pageViewId, updates, isFeatureEnabled[FeatureFlag.ENABLE_BASKET_SPLIT_API])
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
        addDisposable(
            single.subscribeBy(
                onError = { error -> handleLoadError(pageViewId, error, prevState) },
                onSuccess = { onProductsRemoved(pageViewId) }
            )
        )
    }

    // Without a cached state the screen stays on Loading. The offline action is reported only when
    // a page view id exists.
    fun handleLoadError(pageViewId: UUID?, error: Throwable, cachedState: Resource<BasketViewState>?) {
        if (cachedState != null) {
            basketViewState.value = cachedState
        }

        if (error is OfflineException && pageViewId != null) {
            reportUserAction(pageViewId, "No Network")
        }
    }

    fun emitToastMessage() {
        toastMessageSubject.onNext(resources.getString(R.string.basket_instant_shop_toast))
    }

    // Each update is the negative of the item's current quantity, so a regular with quantity 3
    // gets -3 and drops to zero. On error the previous state is restored and a closable error
    // notice is shown. Success shows a closable notice and leaves basketViewState to the
    // pipelines.
    fun removeAllRegulars(regularItems: List<ProductItem>) {
        val prevState = basketViewState.value
        basketViewState.value = Loading()

        val updates = regularItems.map { item ->
            BasketUpdateDto(
                item.retailerProductId,
                -item.basketInfo.itemQuantity,
                analytics = BasketUpdateAnalyticsDto(AddedByFunction.REGULARS_REMOVE_ALL)
            )
        }
        val single = basketManager.updateAndEmitBasket(pageViewId, updates, isFeatureEnabled[FeatureFlag.ENABLE_BASKET_SPLIT_API])
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
        addDisposable(
            single.subscribeBy(
                onError = {
                    regularsAnalytics.reportToastNotificationDisplayed(
                        pageViewId,
                        RegularsAnalytics.ToastNotificationDisplayedStatus.NetworkError
                    )
                    showNotification(
                        NotificationData.Status.ERROR,
                        resources.getString(R.string.basket_generic_error),
                        true
                    )
                    if (prevState != null) {
                        basketViewState.value = prevState
                    }
                },
                onSuccess = {
                    regularsAnalytics.reportToastNotificationDisplayed(
                        pageViewId,
                        RegularsAnalytics.ToastNotificationDisplayedStatus.AllRegularsRemovedFromTrolley
                    )
                    showNotification(
                        NotificationData.Status.SUCCESS,
                        resources.getString(R.string.basket_regulars_removed),
                        true
                    )
                }
            )
        )
    }

    // Types Resource.Loading as Resource<BasketViewState> for assignment to basketViewState.
    private fun Loading(): Resource<BasketViewState> = Resource.Loading

    open fun reportUserAction(pageViewId: UUID, userAction: String) {
        basketViewModelAnalyticsDelegate.trackUserAction(pageViewId, userAction)
    }

    // Uses postValue, so it can be called off the main thread; the event is delivered later on
    // main. It returns the same id that it puts into the event.
    open fun showPromotion(
        pageViewId: UUID?,
        productItem: ProductItem,
        index: Int,
        promotionReference: PromotionReference,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference
    ): UUID? {
        val bannerId = basketViewModelAnalyticsDelegate.trackPromotionClick(
            pageViewId, productItem, index, promotionReference, productListName, retailerPromotionReference
        )
        eventsLiveData.postValue(
            Event(BasketEvent.ShowPromotion(promotionReference, productItem.toPromotionType(), bannerId))
        )
        return bannerId
    }

    open fun reportBasketRendered(pageViewId: UUID) {
        basketViewModelAnalyticsDelegate.trackRemoveAllRegularsModalDisplayed(pageViewId)
    }

    open fun clearNotifications() {
        notificationController.dismissNotification()
    }

    // Starts the named performance trace before asking the view to open slot booking.
    fun openSlotBooking() {
        firebasePerformanceMeter.startTrace("goToSlotBookingFromBasketPerformance")
        eventsLiveData.value = Event(BasketEvent.BookSlotEvent)
    }

    // Returns early without a state that has items. When the type changes, impressions are cleared
    // and the page view and type change are reported. Either way the refresh rebuilds the state,
    // and defaultViewType then reads the preference that selectViewType saved. For example, GRID
    // becomes LIST, the preference is set to false, and the view is rebuilt as LIST.
    fun toggleViewType() {
        val viewType = currentViewType ?: return
        val nextViewType = selectViewType(viewType)

        if (viewType != nextViewType) {
            clearImpressions()
            reportBasketPageView(nextViewType)
            reportViewTypeChange(nextViewType)
        }

        triggerRefresh()
    }

    // Forces LIST when split is off; otherwise it flips between grid and list. The preference is
    // written only when the type actually changes.
    private fun selectViewType(currentBasketViewType: BasketViewType): BasketViewType {
        val nextBasketViewType = when {
            !isBasketSplitEnabled() -> BasketViewType.LIST
            currentBasketViewType == BasketViewType.GRID -> BasketViewType.LIST
            else -> BasketViewType.GRID
        }

        if (nextBasketViewType != currentBasketViewType) {
            preferenceStore.isBasketGridViewSelected = nextBasketViewType == BasketViewType.GRID
        }
        return nextBasketViewType
    }

    // Split layouts need both voiceover disabled and the flag on.
    fun isBasketSplitEnabled(): Boolean =
        voiceoverIndicator.isVoiceoverDisabled() && isFeatureEnabled[FeatureFlag.ENABLE_BASKET_SPLIT]

    fun isSmpHeaderReductionEnabled(): Boolean =
        isFeatureEnabled[FeatureFlag.SMP_HEADER_REDUCTION_TITLE]

    protected fun isSlotChangeWhileEditEnabled(): Boolean =
        isFeatureEnabled[FeatureFlag.SLOT_CHANGE_WHILE_EDIT_ORDER]

    // Feeds the previously stored banner UI state, together with the new banners, to the mapper,
    // so the rebuilt state can continue from it.
    private fun buildBannerState(advertisingBanners: AdvertisingBanners): HorizontalBannerState? {
        val state = basketViewState.value as? Resource.Success
        val basketContent = state?.data?.basket as? BasketViewState.Basket.WithItemsOrEditing
        return horizontalBannerUIStateMapper.buildState(
            basketContent?.horizontalBanner,
            advertisingBanners.banners.toHorizontalBanners(),
            advertisingBanners.randomizeInitialHorizontalAdvert,
            BannerLocation.TROLLEY
        )
    }

    // Returns OutOfSync when the basket's item count differs from the product list, for example 3
    // items against 2 products; the pipeline then drops the result. It returns Empty only when
    // there are no items and no order is being edited, so an edited order with no items still gets
    // the full state. As a side effect it records basketState.
    fun buildBasketViewState(
        basket: Basket,
        basketItems: List<ProductItem>,
        instantShopAvailable: Boolean,
        isEligibleForQuickAdd: Boolean,
        failedPayments: FailedPayments,
        advertisingBanners: AdvertisingBanners
    ): BasketViewState.Basket {
        if (basket.items.size != basketItems.size) {
            Timber.d("Basket and basket items are out of sync")
            return BasketViewState.Basket.OutOfSync
        }
        if (basket.items.isEmpty() && !basket.isCurrentOrderEdited) {
            basketState = null
            return BasketViewState.Basket.Empty(
                instantShopAvailable,
                failedPayments,
                resources.getString(R.string.basket_shopping_notification)
            )
        }

        val checkoutDetails = getCheckoutDetailsFromBasket(basket, basket.hasOrder)

        val shoppingNotificationsMessage = resources.getString(
            if (basket.isCurrentOrderEdited) R.string.basket_edit_order_notification else R.string.basket_shopping_notification
        )

        // This failure stands for "no slot fetched yet" when the previous state had none.
        val exception = kotlin.Result.failure<Nothing>(Exception())
        val previousSlotResponse =
            (basketState?.basketState as? BasketViewState.Basket.WithItemsOrEditing)?.nextAvailableSlot ?: exception

        // popupItem and horizontalBanner read the state that is still published, before this
        // result replaces it.
        return BasketViewState.Basket.WithItemsOrEditing(
            checkoutDetails = checkoutDetails,
            isRemoveRegularsEnabled = isRegularsEnabled(),
            productGroups = listOf(ProductItemsPerGroup(null, basketItems)),
            viewType = defaultViewType,
            switchLayoutEnabled = isBasketSplitEnabled(),
            instantShopItems = instantShopItems,
            failedPayments = failedPayments,
            isEditing = basket.isCurrentOrderEdited,
            isChangeSlotAvailable = isSlotChangeWhileEditEnabled(),
            nextAvailableSlot = previousSlotResponse,
            title = shoppingNotificationsMessage,
            summaryWidgetContent = getSummaryWidgetContentFromBasket(basket, true),
            horizontalBanner = buildBannerState(advertisingBanners),
            separationBySellerEnabled = isSeparationBySellerEnabled(),
            popupItem = findPopupItem(basketPopupItem, basketItems),
            productUIConfigs = productUiConfigs,
            isComposeFopEnabled = isFeatureEnabled[FeatureFlag.COMPOSE_FOP]
        ).also {
            // Written before setBasketViewState runs, so the minimum-spend notice and checkout
            // read data from this same build.
            basketState = BasketState(
                it,
                BasketData(
                    basket.orderReference,
                    basket.hasOrder,
                    null,
                    basket.details.fulfillment != null,
                    TaxationMoney(basket.checkoutRules.minimumCheckout.threshold, basket.checkoutRules.minimumCheckout.taxation),
                    Money.zero(basket.totals.total.currencyUnit),
                    null
                )
            )
        }
    }

    // Uses only the first checkout group, and returns OutOfSync when the cart has no group at all.
    // The Empty and edit-order rules match buildBasketViewState, but they are tested on the
    // group's products.
    fun buildCartViewState(
        cart: Cart,
        instantShopAvailable: Boolean,
        isEligibleForQuickAdd: Boolean,
        failedPayments: FailedPayments,
        advertisingBanners: AdvertisingBanners
    ): BasketViewState.Basket {
        val group = cart.checkoutGroups.firstOrNull() ?: return BasketViewState.Basket.OutOfSync

        if (group.products.isEmpty() && !cart.isOrderEdit) {
            basketState = null
            return BasketViewState.Basket.Empty(
                instantShopAvailable,
                failedPayments,
                resources.getString(R.string.basket_shopping_notification)
            )
        }

        val checkoutDetails = getCheckoutDetailsFromCart(group, cart.isOrderEdit, group.isCheckedOut)

        val shoppingNotificationsMessage = resources.getString(
            if (cart.isOrderEdit) R.string.basket_edit_order_notification else R.string.basket_shopping_notification
        )

        val exception = kotlin.Result.failure<Nothing>(Exception())
        val previousSlotResponse =
            (basketState?.basketState as? BasketViewState.Basket.WithItemsOrEditing)?.nextAvailableSlot ?: exception

        return BasketViewState.Basket.WithItemsOrEditing(
            checkoutDetails = checkoutDetails,
            isRemoveRegularsEnabled = isRegularsEnabled(),
            productGroups = group.itemsPerGroup,
            viewType = defaultViewType,
            switchLayoutEnabled = isBasketSplitEnabled(),
            instantShopItems = instantShopItems,
            taxesNotIncludedWarning = cart.taxesNotIncludedMessage,
            failedPayments = failedPayments,
            isEditing = cart.isOrderEdit,
            isChangeSlotAvailable = isSlotChangeWhileEditEnabled(),
            nextAvailableSlot = previousSlotResponse,
            title = shoppingNotificationsMessage,
            summaryWidgetContent = getSummaryWidgetContentFromCart(group, true, isEligibleForQuickAdd),
            horizontalBanner = buildBannerState(advertisingBanners),
            separationBySellerEnabled = isSeparationBySellerEnabled(),
            popupItem = findPopupItem(basketPopupItem, group.products),
            productUIConfigs = productUiConfigs,
            isComposeFopEnabled = isFeatureEnabled[FeatureFlag.COMPOSE_FOP]
        ).also {
            basketState = BasketState(
                it,
                BasketData(
                    orderId = group.orderId,
                    isCheckedOut = group.isCheckedOut,
                    checkoutRestrictions = group.checkout.checkoutRestrictions,
                    hasBookedSlot = group.hasFulfillment(),
                    minimumCheckoutThreshold = group.checkout.minimumCheckoutThreshold,
                    remainingAmountToThreshold = group.checkout.remainingAmountToThreshold,
                    shippingGroupType = group.shippingGroupType
                )
            )
        }
    }

    // Exactly one failed order opens that order's update flow. Zero or several failed orders open
    // the orders list. For example, a count of 2 sends OrdersEvent. The analytics event is posted
    // with a null id and stamped by the helper.
    fun onFailedPaymentsAlertClicked() {
        eventsLiveData.value = if (failedPaymentsCount == 1) {
            val messageOrderId = (failedPaymentsSubject.value?.orders ?: emptyList()).first()
            Event(BasketEvent.UpdateFailedPaymentEvent(messageOrderId))
        } else {
            Event(BasketEvent.OrdersEvent)
        }
        failedPaymentsAlertReportHelper.postEvent(FailedPaymentsWarningAlertClickedEvent(null))
    }

    // The result reaches the screen through the basket or cart observables, not through the
    // returned Job.
    open fun fetchBasket(): Job = viewModelScope.launch {
        getCart()
    }

    // Order: publish first, then the minimum-spend notice, which reads basketState set during the
    // build, then the slot lookup for edited orders.
    private fun setBasketViewState(basketViewState: BasketViewState.Basket) {
        this.basketViewState.value = Resource.Success(BasketViewState(basketViewState))
        showBasketNotification(basketViewState)
        updateNextAvailableSlot(basketViewState)
    }

    internal fun toSummaryWidgetContent(viewState: Resource<BasketViewState>): SummaryWidgetContent? {
        if (viewState is Resource.Success) {
            val basketContent = viewState.data.basket as? BasketViewState.Basket.WithItemsOrEditing
            return basketContent?.summaryWidgetContent
        }
        return null
    }

    // Open hook; the base reports the basket view through the delegate.
    open fun reportBasketProducts(
        products: List<ProductItem>,
        basketValue: Money,
        orderId: OrderReference
    ) {
        basketViewModelAnalyticsDelegate.trackBasketViewed(products, basketValue, orderId)
    }
}
