/*
 * Drives the basket split screen: it observes the cart, maps its checkout groups into UI groups
 * and publishes them with loading, dialog, banner and failed-payment flags in one StateFlow, while
 * one-off navigation goes out through a SharedFlow. Construction starts the cart, basket-error,
 * empty-group, instant-shop and page-view-id collectors, restores saved notifications and loads
 * banners. UI callbacks turn into quantity edits, removals, analytics records and events. onResume
 * must run for a page view id to exist; until then analytics calls pass null or are skipped.
 * Checkout runs through an optional use case, and refresh only logs in first when NEW_AUTH is
 * enabled.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.OfflineException
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.promotionTypeOf
import com.renmero.mobile.android.core.common.domain.usecase.IsInstantShopAvailableUseCase
import com.renmero.mobile.android.core.common.login.Login
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.basket.analytics.event.EmptyBasketEvent
import com.renmero.mobile.android.feature.basket.data.repository.AsyncEmptyCheckoutGroupRepository
import com.renmero.mobile.android.feature.basket.domain.mapper.InstantShopToRemoveMapper
import com.renmero.mobile.android.feature.basket.domain.model.FailedPayments
import com.renmero.mobile.android.feature.basket.domain.usecase.RefreshFailedPaymentsUseCase
import com.renmero.mobile.android.feature.basket.domain.usecase.EditBasketQuantityUseCase
import com.renmero.mobile.android.feature.basket.domain.usecase.ReportRegularsInTrolleyUseCase
import com.renmero.mobile.android.feature.basket.domain.usecase.split.IsRegionChangeFromUserUseCase
import com.renmero.mobile.android.feature.basket.domain.usecase.split.ShouldShowSplitDialogUseCase
import com.renmero.mobile.android.feature.basket.domain.usecase.split.ShowSplitDialogResult
import com.renmero.mobile.android.feature.basket.ui.mapper.BasketPresentationMapper
import com.renmero.mobile.android.feature.basket.ui.mapper.CheckoutGroupsMapper
import com.renmero.mobile.android.feature.basket.ui.split.mapper.SmartShopItemsAnalyticsMapper
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitEvent
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitUIState
import com.renmero.mobile.android.feature.basket.ui.split.model.CheckoutUiData
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertisingBanners
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerType
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannerUIStateMapper
import com.renmero.mobile.android.lib.advertisement.util.toHorizontalBanners
import com.renmero.mobile.android.lib.basket.domain.model.ProductToRemove
import com.renmero.mobile.android.lib.basket.domain.usecase.EmptyCartUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.GetCartUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.GetCurrentContributionUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.MultipleProductsRemovalResult
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketErrorsUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.RemoveMultipleProductsFromBasketUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.SendRemovalItemEventUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.split.ObserveCartUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.split.SetBasketSplitDialogWasShownUseCase
import com.renmero.mobile.android.lib.checkout.usecase.StartCheckoutIfEligibleUseCase
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopItem
import com.renmero.mobile.android.lib.order.analytics.OrderItemsAnalyticsMapper
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateCallbacks
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateObserver
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserver
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserverDelegate
import com.renmero.mobile.android.lib.product.ui.model.applyFavoriteUpdate
import com.renmero.mobile.android.lib.product.ui.model.applyListUpdate
import com.renmero.mobile.android.lib.product.ui.model.applyRegularUpdate
import com.renmero.mobile.android.lib.regulars.RegularsAnalytics
import com.renmero.mobile.android.lib.slot.domain.ExtendSlotUseCase
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.events.SelectItemPromotionClickEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import com.renmero.mobile.core.basket.domain.model.Cart
import com.renmero.mobile.core.basket.domain.usecase.GetCurrentBasketUseCase
import com.renmero.mobile.feature.basket.R
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext
import org.joda.money.Money
import timber.log.Timber
import java.util.Optional
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject

/**
 * Acts as the screen's product, dynamic-update and banner callback target; impression reporting
 * and UI config observing are handed to the injected delegates through Kotlin interface
 * delegation.
 */
@HiltViewModel
class BasketSplitViewModel @Inject constructor(
    private val emptyCart: EmptyCartUseCase,
    private val getCart: GetCartUseCase,
    private val observeCartWithProducts: ObserveCartUseCase,
    private val observeBasketErrors: ObserveBasketErrorsUseCase,
    private val editBasketQuantity: EditBasketQuantityUseCase,
    private val getCurrentContribution: GetCurrentContributionUseCase,
    private val shouldShowSplitDialog: ShouldShowSplitDialogUseCase,
    private val setBasketSplitDialogWasShown: SetBasketSplitDialogWasShownUseCase,
    private val checkoutGroupsMapper: CheckoutGroupsMapper,
    private val removeMultipleProductsFromBasket: RemoveMultipleProductsFromBasketUseCase,
    private val isRegionChangeFromUser: IsRegionChangeFromUserUseCase,
    private val resources: Resources,
    private val dispatchers: AppCoroutinesDispatchers,
    private val login: Login,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val schedulers: AppSchedulers,
    private val presentationMapper: BasketPresentationMapper,
    private val startCheckoutIfEligible: Optional<StartCheckoutIfEligibleUseCase>,
    private val extendSlot: ExtendSlotUseCase,
    private val savedStateHandle: SavedStateHandle,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val orderItemsAnalyticsMapper: OrderItemsAnalyticsMapper,
    private val asyncEmptyCheckoutGroupRepository: AsyncEmptyCheckoutGroupRepository,
    private val isInstantShopAvailable: IsInstantShopAvailableUseCase,
    private val basketSplitPresentationMapper: BasketSplitPresentationMapper,
    private val notificationController: NotificationController,
    private val instantShopToRemoveMapper: InstantShopToRemoveMapper,
    private val sendRemovalItemEventUseCase: SendRemovalItemEventUseCase,
    private val smartShopItemsAnalyticsMapper: SmartShopItemsAnalyticsMapper,
    private val getAdverts: GetAdvertisingBannersUseCase,
    private val horizontalBannerUIStateMapper: HorizontalBannerUIStateMapper,
    private val bannerAnalyticsReporter: BannerAnalyticsReporter,
    private val uriParser: UriParser,
    private val getCurrentBasket: GetCurrentBasketUseCase,
    private val reportRegularsInTrolley: ReportRegularsInTrolleyUseCase,
    private val regularsAnalytics: RegularsAnalytics,
    private val analyticsManager: AnalyticsManager,
    private val refreshFailedPaymentsUseCase: RefreshFailedPaymentsUseCase,
    basketSplitArgsResolver: BasketSplitArgsResolver,
    productImpressionReporterDelegate: ProductImpressionReporter,
    productUIConfigObserverDelegate: ProductUIConfigsObserverDelegate,
    dynamicProductUpdateObserver: DynamicProductUpdateObserver,
) : AutoClearViewModel(),
    BasketSplitProductCallbacks,
    DynamicProductUpdateCallbacks,
    HorizontalBannerCallbacks,
    ProductImpressionReporter by productImpressionReporterDelegate,
    ProductUIConfigsObserver by productUIConfigObserverDelegate {
    // Parsed once from the saved state, so the instant shop state reflects the arguments present
    // when this view model was created.
    private val fragmentArgs = basketSplitArgsResolver(savedStateHandle)
    // Three states matter: null means there is nothing to remove or report, an empty list triggers
    // the add-error notification once, and a non-empty list can be removed as a batch.
    private var smartShopItems: List<InstantShopItem>? = fragmentArgs.instantShopState?.items
    // Single source of screen state; every change goes through update, whose compare-and-set retry
    // keeps concurrent writers from losing each other's fields.
    private val mutableUiState = MutableStateFlow(BasketSplitUIState())
    val uiState: StateFlow<BasketSplitUIState> = mutableUiState.asStateFlow()
    // Has no replay and no buffer, so emit suspends until current collectors take the event and an
    // event emitted while nothing collects is dropped.
    private val mutableEvents = MutableSharedFlow<BasketSplitEvent>()
    val events: SharedFlow<BasketSplitEvent> = mutableEvents.asSharedFlow()
    // Exposed as is so the screen can render notifications queued through notificationController
    // from any method here.
    val notificationState = notificationController.notifications
    // Cached from the latest observeCart emission and read by onEmptyOutOfStockClicked, so that
    // removal acts on the groups the user last saw.
    private var outOfStockItems: List<ProductItem> = emptyList()
    // Starts true so the first NEW_AUTH load fetches failed payments; it is turned off after a
    // fetch starts and turned back on by a fetch error, a failed-payment click or a FailedPayments
    // checkout error.
    private var shouldRefreshFailedPayments = true
    // Started eagerly with null, so the value is available immediately; only SMART_BASKET records
    // pass, and as a StateFlow it skips repeats of the same id.
    val pageViewId: StateFlow<UUID?> =
        pageViewEventReporterHelper
            .pageViewIdRecords()
            .filter { record -> record.pageId == PageId.SMART_BASKET }
            .map { record -> record.pageViewId }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    // Null until loadBanners succeeds; refresh and updateAdvertisingBanners do nothing with
    // banners while it is null.
    private var advertisingBanners: AdvertisingBanners? = null

    // Read at each call rather than captured, so analytics always uses the latest id and gets null
    // before any SMART_BASKET page view exists.
    private val currentPageViewId: UUID?
        get() = pageViewId.value

    // The collectors launched here run for the whole life of viewModelScope; the loading flag is
    // set after they start, and a collector can only overwrite it once it gets a cart emission.
    init {
        observePageViewId()
        checkUserIsLoggedIn()
        observeCart()
        observeEmptyCheckoutGroups()
        subscribeToBasketErrors()
        observeIsInstantShopEnabled()
        // The summary widget flag is read once here, so toggling COMPOSE_SUMMARY_WIDGET later does
        // not change an existing screen.
        mutableUiState.update {
            it.copy(
                isLoading = true,
                isGeneralError = false,
                shouldShowComposeSummaryWidget = isFeatureEnabled(FeatureFlag.COMPOSE_SUMMARY_WIDGET),
            )
        }
        // Both restore calls only queue notifications from saved-state keys, so their order here
        // decides which notification is queued first.
        restoreUnknownErrorState()
        restoreMinimumNotMetState()
        // Registers this view model as the receiver of favorite, list and regular updates, which
        // arrive in onFavoriteUpdate, onListUpdate and onRegularUpdate.
        dynamicProductUpdateObserver.observe(viewModelScope, this)
        loadBanners()
    }

    // Rebuilds the banner UI state from the cached banners; with no cached banners the state is
    // left unchanged.
    private fun updateAdvertisingBanners() {
        advertisingBanners?.let { banners ->
            mutableUiState.update { uiState ->
                uiState.copy(
                    horizontalBannerState = toHorizontalBannerState(banners),
                )
            }
        }
    }

    // The impression is forwarded to the delegated reportInfoImpression with the
    // alternative-product flag unchanged.
    override fun onProductImpression(
        impression: ProductInfo,
        isAlternativeProduct: Boolean,
    ) {
        reportInfoImpression(impression, isAlternativeProduct)
    }

    // The product and sequence are not used; every call shows the same info notification.
    override fun onNoAlternativesClicked(
        product: ProductItem,
        sequence: Int,
    ) {
        showNoAlternativesNotification()
    }

    override fun onProductClicked(
        product: ProductItem,
        sequence: Int,
        analyticsData: AnalyticsProductListData,
    ) {
        // The list impression is reported before the catalog check, so it is recorded even for
        // products that then show the out-of-range notification.
        analyticsData.productList?.let { reportProductListImpression(product, sequence, it) }
        // Products outside the current catalog never open details; the method returns after the
        // notification.
        if (!product.isInCurrentCatalog) {
            showOutOfRangeNotification()
            return
        }
        viewModelScope.launch {
            mutableEvents.emit(BasketSplitEvent.OpenProductDetails(product, analyticsData, sequence))
        }
    }

    override fun onProductIncrement(
        product: ProductItem,
        sectionEngine: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        increaseProductQuantity(product, analyticsData)
    }

    override fun onProductDecrement(
        product: ProductItem,
        sectionEngine: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        decreaseProductQuantity(product, analyticsData)
    }

    // Unlike the increment and decrement callbacks, which use a delta of 1 or -1, this one passes
    // the caller's delta through, for example 3 to add three units at once.
    override fun onProductQuantityChanged(
        delta: Int,
        product: ProductItem,
        sectionEngine: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        changeProductQuantityFromList(delta, product, analyticsData)
    }

    override fun onTopBarIconsClicked(
        product: ProductItem,
        analyticsData: AnalyticsProductListData,
    ) {
        // The ellipsis click is only recorded when a page view id exists, but the bottom sheet
        // event is emitted either way and carries a possibly null id.
        currentPageViewId?.let { analyticsManager.recordEvent(PageEventMapper.trackProductEllipsisClicked(it, product)) }
        viewModelScope.launch {
            mutableEvents.emit(
                BasketSplitEvent.OpenProductBottomSheet(product, currentPageViewId, analyticsData),
            )
        }
    }

    // The when has no else branch, so each BasketSplitGroupUI subtype needs its own branch;
    // out-of-stock groups update itemsDetailed while regular groups update itemsDetailedPerGroup.
    override fun onFavoriteUpdate(favoriteUpdateEvent: FavoriteUpdateEvent) {
        mutableUiState.update { uiState ->
            val updatedItems =
                uiState.items.map { checkoutUIItem ->
                    when (checkoutUIItem) {
                        is BasketSplitGroupUI.OuOfStock -> {
                            checkoutUIItem.copy(
                                itemsDetailed = checkoutUIItem.itemsDetailed.applyFavoriteUpdate(favoriteUpdateEvent),
                            )
                        }

                        is BasketSplitGroupUI.Regular -> {
                            checkoutUIItem.copy(
                                itemsDetailedPerGroup = checkoutUIItem.itemsDetailedPerGroup.applyFavoriteUpdate(favoriteUpdateEvent),
                            )
                        }
                    }
                }
            uiState.copy(items = updatedItems)
        }
    }

    // Same walk as onFavoriteUpdate, applying the list membership change to both kinds of group.
    override fun onListUpdate(listUpdateEvent: ListUpdateEvent) {
        mutableUiState.update { uiState ->
            val updatedItems =
                uiState.items.map { checkoutUIItem ->
                    when (checkoutUIItem) {
                        is BasketSplitGroupUI.OuOfStock -> {
                            checkoutUIItem.copy(
                                itemsDetailed = checkoutUIItem.itemsDetailed.applyListUpdate(listUpdateEvent),
                            )
                        }

                        is BasketSplitGroupUI.Regular -> {
                            checkoutUIItem.copy(
                                itemsDetailedPerGroup = checkoutUIItem.itemsDetailedPerGroup.applyListUpdate(listUpdateEvent),
                            )
                        }
                    }
                }
            uiState.copy(items = updatedItems)
        }
    }

    // Same walk as onFavoriteUpdate, applying the regular-product change to both kinds of group.
    override fun onRegularUpdate(regularUpdateEvent: RegularUpdateEvent) {
        mutableUiState.update { uiState ->
            val updatedItems =
                uiState.items.map { checkoutUIItem ->
                    when (checkoutUIItem) {
                        is BasketSplitGroupUI.OuOfStock -> {
                            checkoutUIItem.copy(
                                itemsDetailed = checkoutUIItem.itemsDetailed.applyRegularUpdate(regularUpdateEvent),
                            )
                        }

                        is BasketSplitGroupUI.Regular -> {
                            checkoutUIItem.copy(
                                itemsDetailedPerGroup = checkoutUIItem.itemsDetailedPerGroup.applyRegularUpdate(regularUpdateEvent),
                            )
                        }
                    }
                }
            uiState.copy(items = updatedItems)
        }
    }

    override fun onBannerClicked(
        banner: Banner,
        bannerImageUrl: String?,
        bannerIndex: Int?,
    ) {
        // The click is reported even when the banner has no deep link; the returned tracking link
        // is only used if an event is emitted.
        val trackingLink =
            bannerAnalyticsReporter.reportClick(
                currentPageViewId,
                banner,
                bannerImageUrl,
                BannerLocation.TROLLEY,
                bannerIndex,
            )
        // Copied into a local so the null check smart-casts before the value is used inside the
        // coroutine.
        val deepLink = banner.deepLink
        if (deepLink != null) {
            viewModelScope.launch {
                val uri = uriParser(deepLink)
                mutableEvents.emit(
                    BasketSplitEvent.LaunchAdBannerDeepLink(uri, trackingLink),
                )
            }
        }
    }

    // Impressions are reported for the trolley location with whatever page view id is current,
    // which may be null.
    override fun onBannerShown(
        banner: Banner,
        bannerImageUrl: String?,
        bannerIndex: Int?,
    ) {
        bannerAnalyticsReporter.reportImpression(
            currentPageViewId,
            banner,
            bannerImageUrl,
            BannerLocation.TROLLEY,
            bannerIndex,
        )
    }

    // Only the page and the user pause flag are copied from the incoming state; the banner list
    // stays as built by toHorizontalBannerState, and a null banner state stays null.
    override fun onBannerStateChanged(horizontalBannerState: HorizontalBannerState) {
        mutableUiState.update { uiState ->
            uiState.copy(
                horizontalBannerState =
                    uiState.horizontalBannerState
                        ?.copy(
                            currentPage = horizontalBannerState.currentPage,
                            isUserPaused = horizontalBannerState.isUserPaused,
                        ),
            )
        }
    }

    // This is not a pure check: a HideAndInvalidate result also clears smartShopItems, after which
    // removeSmartShopItems and tryShowAddSmartShopItemsError both do nothing.
    private fun shouldShowSmartShopDialog(
        basketGroups: List<BasketSplitGroupUI>,
        instantShopItems: List<InstantShopItem>?,
    ): Boolean {
        return when (basketSplitPresentationMapper.map(basketGroups, instantShopItems)) {
            ShowRemoveSmartShopItemsResult.Show -> true
            ShowRemoveSmartShopItemsResult.Hide -> false
            ShowRemoveSmartShopItemsResult.HideAndInvalidate -> {
                smartShopItems = null
                false
            }
        }
    }

    // Both conditions are needed: for example, a basket with two regular products still hides the
    // banner when the REGULARS flag is off.
    private fun shouldShowRegularsBanner(basketGroups: List<BasketSplitGroupUI>) =
        extractProductPairs(basketGroups).isNotEmpty() && isFeatureEnabled(FeatureFlag.REGULARS)

    // Regular products of all groups, paired with their position in the group
    fun extractProductPairs(basketGroups: List<BasketSplitGroupUI>): List<Pair<ProductItem, Int?>> =
        basketGroups.flatMap { group ->
            group.itemsDetailed.mapNotNull { model ->
                if (model.product.regular == null) {
                    null
                } else {
                    // A product whose reference has no entry in itemIndexes is paired with null,
                    // which sendRegularRemovalEvents later turns into -1.
                    model.product to group.itemIndexes[model.product.retailerProductReference]
                }
            }
        }

    // Only regular groups are checked, because out-of-stock groups have no checkoutUiData.
    private fun hasDeliveryPriceChanged(checkoutGroups: List<BasketSplitGroupUI>) =
        checkoutGroups.any { it is BasketSplitGroupUI.Regular && it.checkoutUiData.hasSlotOrPriceChanged }

    // The list is captured before launching, so later changes to smartShopItems do not alter the
    // batch being removed.
    fun removeSmartShopItems() {
        val currentSmartShopItems = smartShopItems
        if (currentSmartShopItems.isNullOrEmpty()) return
        viewModelScope.launch {
            mutableUiState.update { it.copy(isLoading = true) }
            // Removal analytics and the user action are recorded before the removal call, so they
            // are sent even if it fails.
            sendSmartShopRemovalEvents(currentSmartShopItems)
            reportProductsRemoved()
            // Each instant shop item is mapped to a ProductToRemove, and the call is tagged
            // INSTANT_SHOP_REMOVE.
            val result =
                removeMultipleProductsFromBasket(
                    instantShopToRemoveMapper.map(currentSmartShopItems),
                    currentPageViewId,
                    true,
                    AddedByFunction.INSTANT_SHOP_REMOVE,
                )

            // Any result other than Error counts as success, so the items are cleared and the
            // banner is hidden.
            if (result !is MultipleProductsRemovalResult.Error) {
                smartShopItems = null
                mutableUiState.update { it.copy(shouldShowSmartShopBanner = false) }
            } else {
                Timber.e(result.throwable, "Failed to remove instant shop items")
                // handleNetworkError only records the offline user action; other errors are just
                // logged.
                handleNetworkError(result.throwable)
            }
        }
    }

    fun removeRegularItems() {
        // Pairs are read from the state at call time, so products added after the dialog opened
        // are included and products already removed are not.
        val pairs = extractProductPairs(uiState.value.items)
        if (pairs.isEmpty()) return

        viewModelScope.launch {
            mutableUiState.update { it.copy(isLoading = true) }

            sendRegularRemovalEvents(pairs)
            val products =
                pairs.map { pair ->
                    val product = pair.first
                    // The full basket quantity is removed, for example all 4 units of a regular
                    // product.
                    ProductToRemove(product.retailerProductReference, product.basketInfo.itemQuantity)
                }
            // The result is kept in a var because it is assigned inside the withContext lambda; a
            // captured var cannot be smart-cast, which is why the error branch casts explicitly.
            var productsRemoveResult: MultipleProductsRemovalResult? = null
            withContext(dispatchers.io) {
                productsRemoveResult = removeMultipleProductsFromBasket(products, currentPageViewId, true)
            }

            // On error the banner stays visible and the toast status reports a network error
            // whatever the cause was.
            if (productsRemoveResult is MultipleProductsRemovalResult.Error) {
                regularsAnalytics.reportToastNotificationDisplayed(
                    pageViewEventReporterHelper.getPageViewId(),
                    RegularsAnalytics.ToastNotificationDisplayedStatus.NetworkError,
                )
                showGeneralErrorNotification()
                Timber.e(
                    (productsRemoveResult as MultipleProductsRemovalResult.Error).throwable,
                    "Failed to remove regulars",
                )
                return@launch
            }
            // The banner is hidden only after a removal that did not fail, and the success toast
            // follows the analytics record.
            mutableUiState.update { it.copy(shouldShowRegularsBanner = false) }
            regularsAnalytics.reportToastNotificationDisplayed(
                pageViewEventReporterHelper.getPageViewId(),
                RegularsAnalytics.ToastNotificationDisplayedStatus.AllRegularsRemovedFromTrolley,
            )
            notificationController.showNotification(
                NotificationData.Status.SUCCESS,
                resources.getString(R.string.basket_regulars_removed),
                true,
            )
        }
    }

    // The current page view id is passed with the event so the pharmacy link can be attributed.
    override fun onPharmacyBadgeClick() {
        viewModelScope.launch {
            mutableEvents.emit(
                BasketSplitEvent.OpenPharmacyLink(currentPageViewId),
            )
        }
    }

    // Each emitted basket error ends loading, marks a general error and shows a notification; once
    // the stream itself errors, it ends and later basket errors are no longer seen.
    fun subscribeToBasketErrors() {
        val disposable =
            observeBasketErrors()
                .subscribe(
                    { error ->
                        Timber.d(error)
                        mutableUiState.update { it.copy(isLoading = false, isGeneralError = true) }
                        showGeneralErrorNotification()
                    },
                    { error -> Timber.d(error) },
                )
        // Adding the disposable lets AutoClearViewModel release the subscription together with the
        // view model.
        addDisposable(disposable)
    }

    fun checkUserIsLoggedIn() {
        // Without NEW_AUTH no login is started at all.
        if (!isFeatureEnabled(FeatureFlag.NEW_AUTH)) return

        // Runs on the io dispatcher; only the log call moves back to main.
        viewModelScope.launch(dispatchers.io) {
            try {
                login.start()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                withContext(dispatchers.main) { Timber.d(e) }
            }
        }
    }

    // Banner state is rebuilt right away, while the cart fetch may wait on login; both login
    // outcomes still lead to loadBasketData.
    fun refresh() {
        if (isFeatureEnabled(FeatureFlag.NEW_AUTH)) {
            // Login runs on io and its completion is observed on main, so loadBasketData starts
            // from the main thread.
            val completable =
                login.loginSync()
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.main())
                    .doOnComplete { loadBasketData() }
            // The error handler launches loadBasketData instead of calling it directly, so a
            // failed login still loads the basket.
            addDisposable(
                completable.subscribeBy(
                    onError = {
                        viewModelScope.launch { loadBasketData() }
                    },
                ),
            )
        } else {
            // Without NEW_AUTH only the cart is fetched; failed payments are refreshed only
            // through loadBasketData.
            fetchCart()
        }
        updateAdvertisingBanners()
    }

    // Fetches the cart every time, but starts a failed-payment refresh only while the flag is set,
    // so repeated resumes do not fetch again after one success.
    private fun loadBasketData() {
        fetchCart()
        // The flag is cleared right after subscribing, before the result arrives; a later error
        // sets it back so the next load retries.
        if (shouldRefreshFailedPayments) {
            refreshFailedPayments()
            shouldRefreshFailedPayments = false
        }
    }

    // Each call adds a new subscription, and results are delivered on main before they are written
    // into the state.
    fun refreshFailedPayments() {
        val disposable =
            refreshFailedPaymentsUseCase.observeFailedPayments()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(
                    { setFailedPayments(it) },
                    { error ->
                        Timber.d(error)
                        shouldRefreshFailedPayments = true
                    },
                )
        addDisposable(disposable)
    }

    // Read on each call, so the minimum-spend message follows the current SUB_TOTALS flag.
    private fun isSubTotalsEnabled() = isFeatureEnabled(FeatureFlag.SUB_TOTALS)

    private fun isTaxNotesEnabled() = isFeatureEnabled(FeatureFlag.TAX_NOTES)

    // Both flags are read when the coroutine runs, and the mapper builds the text from the
    // threshold and the remaining amount.
    private fun showBelowMinimumSpendNotification(
        minimumCheckoutThreshold: TaxationMoney,
        remainingAmountToThreshold: Money,
    ) = viewModelScope.launch {
        notificationController.showNotification(
            NotificationData.Status.INFO,
            presentationMapper.mapBelowMinimumSpendMessage(
                isTaxNotesEnabled(),
                isSubTotalsEnabled(),
                minimumCheckoutThreshold,
                remainingAmountToThreshold,
            ),
        )
    }

    // Records that the multiple-deliveries dialog has been shown, presumably so
    // shouldShowSplitDialog can take it into account.
    fun markSplitDialogShown() {
        setBasketSplitDialogWasShown(true)
    }

    // Only isLoading and isGeneralError are set here; items are written by the observeCart
    // collector, which is also what turns loading off again.
    fun fetchCart() =
        viewModelScope.launch {
            mutableUiState.update { it.copy(isLoading = true, isGeneralError = false) }
            // Whether the region change came from the user is resolved first and passed to
            // getCart.
            val isRegionChange = isRegionChangeFromUser()
            getCart(isRegionChange)
        }

    // Errors are turned into completion, so a failed slot extension never reaches the user or
    // stops checkout.
    private fun extendSlotAndSubscribe() {
        val disposable =
            extendSlot()
                .subscribeOn(schedulers.io())
                .onErrorComplete()
                .subscribe()
        addDisposable(disposable)
    }

    // An empty but non-null list means no smart shop items could be added; clearing it to null
    // makes the notification show only once.
    fun tryShowAddSmartShopItemsError() {
        val currentPlaceholders = smartShopItems
        if (currentPlaceholders != null && currentPlaceholders.isEmpty()) {
            smartShopItems = null
            viewModelScope.launch {
                notificationController.showNotification(
                    NotificationData.Status.ERROR,
                    resources.getString(R.string.basket_add_smart_shop_items_error),
                )
            }
        }
    }

    // The flag is set again so the next NEW_AUTH load refreshes failed payments after the user has
    // acted on them.
    fun onFailedPaymentClicked(failedPayments: List<OrderReference>) {
        viewModelScope.launch {
            shouldRefreshFailedPayments = true
            val event =
                if (failedPayments.size == 1) {
                    BasketSplitEvent.UpdateFailedPaymentEvent(failedPayments.first())
                } else {
                    BasketSplitEvent.OpenOrdersList
                }
            mutableEvents.emit(event)
        }
    }

    // Shows the max-quantity error every time the product views call it.
    override fun onMaxQuantity() {
        viewModelScope.launch {
            notificationController.showNotification(
                NotificationData.Status.ERROR,
                resources.getString(R.string.basket_max_quantity_reached),
            )
        }
    }

    // The given text is shown as a warning, with the extra true argument passed to
    // showNotification.
    override fun onTimeRestricted(timeRestrictedToastText: String) {
        viewModelScope.launch {
            notificationController.showNotification(
                NotificationData.Status.WARNING,
                timeRestrictedToastText,
                true,
            )
        }
    }

    // Each emission from the repository triggers a full cart fetch; changeProductQuantity reports
    // quantity changes to the same repository.
    fun observeEmptyCheckoutGroups() {
        viewModelScope.launch {
            asyncEmptyCheckoutGroupRepository.emptyCheckoutGroups().collect {
                fetchCart()
            }
        }
    }

    // Null values are skipped, and since a StateFlow does not repeat equal values,
    // onPageViewIdChanged runs once per distinct id.
    fun observePageViewId() =
        viewModelScope.launch {
            pageViewId.collect { id ->
                id?.let { onPageViewIdChanged(it) }
            }
        }

    // The dialog check sees the raw checkout groups before mapping; each mapped emission refreshes
    // the out-of-stock cache, the items, both banner flags and turns loading off.
    fun observeCart() {
        viewModelScope.launch {
            observeCartWithProducts()
                .onEach { cart -> showBasketSplitDialogIfNeeded(cart.checkoutGroups) }
                .map { cart -> checkoutGroupsMapper.mapGroups(cart.checkoutGroups, cart.unassignedProducts, null) }
                .collect { groups ->
                    outOfStockItems =
                        groups
                            .filterIsInstance<BasketSplitGroupUI.OuOfStock>()
                            .flatMap { group -> group.itemsDetailed.map { it.product } }
                    // shouldShowSmartShopDialog runs inside the update lambda and may clear
                    // smartShopItems; since update can rerun its lambda, that side effect can
                    // happen more than once.
                    mutableUiState.update {
                        it.copy(
                            isLoading = false,
                            items = groups,
                            shouldShowSmartShopBanner = shouldShowSmartShopDialog(groups, smartShopItems),
                            shouldShowRegularsBanner = shouldShowRegularsBanner(groups),
                        )
                    }
                    // The notification is shown on every cart emission in which any regular group
                    // still reports a changed slot or price.
                    if (hasDeliveryPriceChanged(groups)) {
                        showDeliveryPriceChanged()
                    }
                }
        }
    }

    // The Rx source is bridged to a Flow; a null availability maps to false, and only changes
    // reach the state.
    fun observeIsInstantShopEnabled() {
        viewModelScope.launch {
            isInstantShopAvailable().map { isAvailable -> isAvailable == true }.asFlow().distinctUntilChanged().collect { isEnabled ->
                mutableUiState.update {
                    it.copy(isInstantShopEnabled = isEnabled)
                }
            }
        }
    }

    fun restoreMinimumNotMetState() {
        // A missing key reads as null, which is not equal to true, so nothing is shown.
        val shouldShow = savedStateHandle.get<Boolean>(KEY_SHOW_MINIMUM_NOT_MET) == true
        if (shouldShow) {
            val minimumThreshold =
                savedStateHandle.get<TaxationMoney>(KEY_MINIMUM_CHECKOUT_THRESHOLD)
                    ?: return
            val remainingAmount =
                savedStateHandle.get<Money>(KEY_REMAINING_AMOUNT_TO_THRESHOLD)
                    ?: return
            showBelowMinimumSpendNotification(minimumThreshold, remainingAmount)
        }
    }

    // The notification is shown only when the saved key holds true.
    fun restoreUnknownErrorState() {
        val shouldShow = savedStateHandle.get<Boolean>(KEY_SHOW_UNKNOWN_ERROR) == true
        if (shouldShow) {
            showGeneralErrorNotification()
        }
    }

    // The checkout event id is whatever recordEvent returns and is null when there is no page view
    // id; it is only passed on to openCheckoutFlow.
    fun onCheckoutClicked(data: CheckoutUiData) {
        viewModelScope.launch {
            val checkoutEventId =
                currentPageViewId?.let { id ->
                    analyticsManager.recordEvent(
                        PageEventMapper.mapCheckoutClick(id, data.groupData.shippingGroupId),
                    )
                }
            // The group is found by equality of its checkoutData with data. Each outcome clears
            // the flag only after its emit returns, that is, after collectors have taken the
            // event.
            // The check is bound by the checkout (feature/checkout); without it nothing can start.
            val startCheckout = startCheckoutIfEligible.orElse(null)
            // With no checkout use case bound, the user sees the general error and no loading flag
            // is set.
            if (startCheckout == null) {
                showGeneralErrorNotification()
                return@launch
            }
            // Marks only the group whose checkoutUiData matches, so its button shows progress
            // while the other groups stay as they are.
            setCheckoutLoading(data, true)
            when (
                val result =
                    startCheckout(
                        data.groupData.shippingGroupId,
                        false,
                        data.checkoutRestrictions,
                    )
            ) {
                is Result.Success -> {
                    // ShowSlotBooking sends the group to slot booking, while ShowCheckoutWalk
                    // extends the slot and opens checkout.
                    when (result.value) {
                        is StartCheckoutIfEligibleUseCase.StartCheckoutResult.Success.ShowSlotBooking -> {
                            mutableEvents.emit(
                                BasketSplitEvent.BookSlotEvent(data.groupData),
                            )
                        }

                        StartCheckoutIfEligibleUseCase.StartCheckoutResult.Success.ShowCheckoutWalk -> {
                            openCheckoutFlow(checkoutEventId)
                        }
                    }
                    // Runs after the emit or openCheckoutFlow returns, so the loading flag stays
                    // on while collectors handle the navigation event.
                    setCheckoutLoading(data, false)
                }

                is Result.Failure -> {
                    // Each error has its own outcome: slot dialog, minimum-spend notification,
                    // failed-payment warning, or logged general error.
                    when (val resultData = result.error) {
                        StartCheckoutIfEligibleUseCase.StartCheckoutResult.Error.InvalidSlot ->
                            mutableEvents.emit(
                                BasketSplitEvent.ShowInvalidSlotDialog(data.groupData),
                            )

                        StartCheckoutIfEligibleUseCase.StartCheckoutResult.Error.BasketBelowThreshold -> {
                            showBelowMinimumSpendNotification(
                                minimumCheckoutThreshold = data.minimumCheckoutThreshold,
                                remainingAmountToThreshold = data.remainingAmountToThreshold,
                            )
                        }

                        is StartCheckoutIfEligibleUseCase.StartCheckoutResult.Error.FailedPayments -> {
                            // Set before the warning is emitted so the next NEW_AUTH load fetches
                            // failed payments again.
                            shouldRefreshFailedPayments = true
                            mutableEvents.emit(
                                BasketSplitEvent.FailedPaymentsWarning(
                                    resultData.failedPayments,
                                    currentPageViewId,
                                ),
                            )
                        }

                        is StartCheckoutIfEligibleUseCase.StartCheckoutResult.Error.Unknown -> {
                            Timber.e("Unexpected error occurred when starting checkout ${resultData.throwable.message}")
                            showGeneralErrorNotification()
                        }
                    }
                    // The loading flag is cleared after every failure branch.
                    setCheckoutLoading(data, false)
                }
            }
        }
    }

    // If no regular group's checkoutUiData matches, every item is kept and only the list is
    // copied.
    private fun setCheckoutLoading(
        data: CheckoutUiData,
        loading: Boolean,
    ) {
        mutableUiState.update { uiState ->
            uiState.copy(
                items = uiState.items.map { item ->
                    if (item is BasketSplitGroupUI.Regular && item.checkoutUiData == data) {
                        item.copy(isLoading = loading)
                    } else {
                        item
                    }
                },
            )
        }
    }

    // The slot extension is fired off without waiting, so navigation does not depend on its
    // outcome.
    private suspend fun openCheckoutFlow(checkoutEventId: UUID?) {
        extendSlotAndSubscribe()

        // CHECKOUT_WALK decides between the walk, tagged with the basket source and event id, and
        // the plain checkout summary.
        if (isFeatureEnabled(FeatureFlag.CHECKOUT_WALK)) {
            mutableEvents.emit(
                BasketSplitEvent.OpenCOW(PageViewEvent.Source.BASKET, checkoutEventId),
            )
        } else {
            mutableEvents.emit(BasketSplitEvent.OpenCheckoutSummary)
        }
    }

    // Passes the current banner state together with the trolley banners and the randomize flag, so
    // the mapper builds on what the screen already shows.
    fun toHorizontalBannerState(advertisingBanners: AdvertisingBanners): HorizontalBannerState? =
        horizontalBannerUIStateMapper.buildState(
            mutableUiState.value.horizontalBannerState,
            advertisingBanners.banners.toHorizontalBanners(),
            advertisingBanners.randomizeInitialHorizontalAdvert,
            BannerLocation.TROLLEY,
        )

    // The mapper pairs each instant shop item with its product and position in the current UI
    // groups; the reported quantity is the smaller of the two, for example basket 5 and instant
    // shop 3 gives 3.
    private fun sendSmartShopRemovalEvents(items: List<InstantShopItem>) {
        smartShopItemsAnalyticsMapper
            .map(mutableUiState.value.items, items)
            .forEach { itemWithProduct ->
                val instantShopItem = itemWithProduct.instantShopItem
                val position = itemWithProduct.position
                val product = itemWithProduct.product
                sendRemovalItemEventUseCase.sendRemovalItemEvent(
                    PageId.SMART_BASKET,
                    product.productId,
                    product.retailerProductReference,
                    product.description,
                    minOf(product.basketInfo.itemQuantity, instantShopItem.quantity).toLong(),
                    product.price.current,
                    null,
                    product.brand,
                    position,
                    product.productRatingSummary?.averageRating,
                    product.promotions.isNotEmpty(),
                    product.isFavorite,
                    product.isFeatured,
                    product.promotedCampaign?.id,
                    product.promotedCampaign?.name,
                    AddRemoveProductActionType.REMOVE_SMART_SHOP_ITEMS,
                    product.hfssDisplayRestrictionGroup,
                    product.promotions,
                    product.categoryPath,
                )
            }
    }

    // Reports the full basket quantity per product, and a position of -1 for products without an
    // index.
    private fun sendRegularRemovalEvents(regularItems: List<Pair<ProductItem, Int?>>) {
        regularItems.forEach { (product, actualPosition) ->
            sendRemovalItemEventUseCase.sendRemovalItemEvent(
                PageId.SMART_BASKET,
                product.productId,
                product.retailerProductReference,
                product.description,
                product.basketInfo.itemQuantity.toLong(),
                product.price.current,
                null,
                product.brand,
                actualPosition ?: -1,
                product.productRatingSummary?.averageRating,
                product.promotions.isNotEmpty(),
                product.isFavorite,
                product.isFeatured,
                product.promotedCampaign?.id,
                product.promotedCampaign?.name,
                AddRemoveProductActionType.REMOVE_REGULAR_ITEMS,
                product.hfssDisplayRestrictionGroup,
                product.promotions,
                product.categoryPath,
            )
        }
    }

    // Passes the new id to updatePageViewId, then reports the regulars in the first cart the flow
    // emits, on io and tagged with this id.
    private fun onPageViewIdChanged(pageViewId: UUID) {
        updatePageViewId(pageViewId)
        viewModelScope.launch(dispatchers.io) {
            val cart = observeCartWithProducts().first()
            reportRegularsInTrolley.reportRegularsInTrolley(cart, pageViewId)
        }
    }

    // Uses the id from pageViewEventReporterHelper rather than currentPageViewId and records
    // nothing when that id is null.
    private fun reportCurrentPageView() {
        pageViewEventReporterHelper.getPageViewId()?.let {
            analyticsManager.recordEvent(
                PageEvent(
                    it,
                    PageEvent.Type(
                        "REMOVE_ALL_REGULARS_FROM_BASKET_MODAL_DISPLAYED",
                        "The confirmation modal for removing all regulars from basket was displayed",
                    ),
                ),
            )
        }
    }

    // Emits the browse-tab event; the returned Job is usually ignored.
    fun onContinueShoppingClicked() =
        viewModelScope.launch {
            mutableEvents.emit(BasketSplitEvent.OpenBrowseTab)
        }

    private fun setFailedPayments(failedPayments: FailedPayments) {
        mutableUiState.update { it.copy(failedPayments = failedPayments) }
    }

    // Reports the analytics event first, then raises the confirmation dialog flag.
    fun onEmptyCartClicked() {
        reportEmptyBasket()
        mutableUiState.update { it.copy(shouldShowEmptyCartDialog = true) }
    }

    fun onEmptyCartDialogDismissed() {
        mutableUiState.update { it.copy(shouldShowEmptyCartDialog = false) }
    }

    // The empty button shows progress for the whole call and is reset on both outcomes, with a
    // notification only on failure.
    fun onEmptyCartDialogConfirmed() {
        viewModelScope.launch {
            mutableUiState.update { it.copy(isEmptyButtonLoading = true) }
            val result = emptyCart(currentPageViewId)
            if (result is Result.Failure) {
                showGeneralErrorNotification()
            }
            mutableUiState.update { it.copy(isEmptyButtonLoading = false) }
        }
    }

    fun reportEmptyBasket() {
        // Both the current basket's order reference and a page view id are needed, otherwise
        // nothing is recorded.
        val orderReference = getCurrentBasket()?.orderReference ?: return
        val pageViewId = currentPageViewId ?: return
        analyticsManager.recordEvent(EmptyBasketEvent(pageViewId, orderReference))
    }

    // The card click is recorded only with a page view id, while the bottom sheet event is emitted
    // in any case.
    fun onSmartShopClick() {
        currentPageViewId?.let { analyticsManager.recordEvent(PageEventMapper.trackInstantShopTrolleyCardClicked(it)) }
        viewModelScope.launch {
            mutableEvents.emit(BasketSplitEvent.OpenSmartShopBottomSheet(currentPageViewId))
        }
    }

    // Reports the instant shop card as a card type impression at position 0.
    fun onSmartShopCardShown() {
        reportCardTypeImpression(INSTANT_CARD_TYPE_VALUE, 0)
    }

    // Runs on io with the cached out-of-stock products; the state flow update can be called from
    // any thread.
    fun onEmptyOutOfStockClicked() {
        viewModelScope.launch(dispatchers.io) {
            mutableUiState.update { it.copy(isOutOfStockDialogLoading = true) }
            // Every cached product is removed with its full basket quantity; with an empty cache
            // the call is still made with an empty list.
            val removeResult =
                removeMultipleProductsFromBasket(
                    outOfStockItems.map { product ->
                        ProductToRemove(product.retailerProductReference, product.basketInfo.itemQuantity)
                    },
                    currentPageViewId,
                    true,
                )
            // The dialog loading flag is cleared whether or not the removal failed.
            if (removeResult is MultipleProductsRemovalResult.Error) {
                showGeneralErrorNotification()
            }
            mutableUiState.update { it.copy(isOutOfStockDialogLoading = false) }
        }
    }

    fun onRemoveSmartShopItemsClick() {
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(shouldShowRemoveSmartShopItemsDialog = true)
            }
        }
    }

    // The dialog is hidden through a launch, while removeSmartShopItems is called straight away
    // and captures smartShopItems at once.
    fun onRemoveSmartShopDialogConfirm() {
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(shouldShowRemoveSmartShopItemsDialog = false)
            }
        }
        removeSmartShopItems()
    }

    // Analytics records the close only when buttonClicked is true, and the dialog is hidden in
    // every case.
    fun onRemoveSmartShopDialogDismiss(buttonClicked: Boolean) {
        reportDialogClose(buttonClicked)
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(shouldShowRemoveSmartShopItemsDialog = false)
            }
        }
    }

    // The modal-displayed event is recorded before the dialog flag is set.
    fun onRemoveRegularItemsClick() {
        viewModelScope.launch {
            reportCurrentPageView()
            mutableUiState.update {
                it.copy(shouldShowRemoveRegularItemsDialog = true)
            }
        }
    }

    // removeRegularItems reads the current items right away, so the products removed are those in
    // the state when the user confirms.
    fun onRemoveRegularItemsDialogConfirm() {
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(shouldShowRemoveRegularItemsDialog = false)
            }
        }
        removeRegularItems()
    }

    // buttonClicked is not used here; the dialog is hidden in every case.
    fun onRemoveRegularItemsDialogDismiss(buttonClicked: Boolean) {
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(shouldShowRemoveRegularItemsDialog = false)
            }
        }
    }

    override fun onPromotionClicked(
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ) {
        // Null when there is no page view id, and the promotion details event then carries a null
        // tracking link.
        val trackingLink =
            reportPromotionImpression(
                currentPageViewId,
                productItem,
                index,
                promotionReference,
                productListName,
                retailerPromotionReference,
            )
        viewModelScope.launch {
            mutableEvents.emit(
                BasketSplitEvent.OpenPromotionDetails(
                    promotionReference,
                    promotionTypeOf(productItem),
                    trackingLink,
                ),
            )
        }
    }

    // A missing key counts as collapsed, so the first toggle of a group stores true and reports an
    // expanded event.
    fun toggleGroupExpanded(groupKey: String) {
        val currentExpanded = mutableUiState.value.groupExpanded[groupKey] ?: false
        val isExpanded = !currentExpanded
        // The analytics event is built with the helper's page view id, and isExpanded is the new
        // state.
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            orderItemsAnalyticsMapper.mapGroupExpandedEvent(pageViewId, isExpanded)
        }
        mutableUiState.update { uiState ->
            val newExpandedMap = uiState.groupExpanded.toMutableMap()
            newExpandedMap[groupKey] = isExpanded
            uiState.copy(groupExpanded = newExpandedMap)
        }
    }

    fun showOutOfRangeNotification() =
        viewModelScope.launch {
            notificationController.showNotification(
                NotificationData.Status.ERROR,
                resources.getString(R.string.basket_out_of_range),
            )
        }

    fun showNoAlternativesNotification() =
        viewModelScope.launch {
            notificationController.showNotification(
                NotificationData.Status.INFO,
                resources.getString(R.string.basket_no_alternatives),
            )
        }

    private fun increaseProductQuantity(
        product: ProductItem,
        analyticsData: AnalyticsProductListData,
    ) {
        changeProductQuantity(1, product, analyticsData = analyticsData)
    }

    private fun decreaseProductQuantity(
        product: ProductItem,
        analyticsData: AnalyticsProductListData,
    ) {
        changeProductQuantity(-1, product, analyticsData = analyticsData)
    }

    private fun changeProductQuantityFromList(
        delta: Int,
        product: ProductItem,
        analyticsData: AnalyticsProductListData,
    ) {
        changeProductQuantity(delta, product, null, analyticsData)
    }

    // Every quantity path ends here; addedByFunction defaults to null, and the same delta goes to
    // the basket edit and the empty-group repository.
    fun changeProductQuantity(
        delta: Int,
        product: ProductItem,
        addedByFunction: AddedByFunction? = null,
        analyticsData: AnalyticsProductListData,
    ) {
        editBasketQuantity(currentPageViewId, delta, product, addedByFunction, analyticsData, true)
        // Informs the repository whose emptyCheckoutGroups flow makes observeEmptyCheckoutGroups
        // fetch the cart again.
        asyncEmptyCheckoutGroupRepository.onQuantityChanged(product, delta)
    }

    // Only button closes are recorded, and only when a page view id exists.
    fun reportDialogClose(buttonClicked: Boolean) {
        if (!buttonClicked) return
        currentPageViewId?.let { id ->
            analyticsManager.recordEvent(PageEventMapper.trackUserAction(id, CLOSE_USER_ACTION))
        }
    }

    private fun reportProductsRemoved() {
        currentPageViewId?.let { id ->
            analyticsManager.recordEvent(PageEventMapper.trackUserAction(id, PRODUCTS_REMOVED_USER_ACTION))
        }
    }

    // A product with no quantity restriction group passes null as the id.
    fun getProductContribution(product: ProductItem): Double =
        getCurrentContribution(product.quantityRestrictionGroup?.id)

    // Only OfflineException is recorded as a no-network action; other errors are ignored here.
    private fun handleNetworkError(error: Throwable) {
        if (error !is OfflineException) return
        currentPageViewId?.let { id ->
            analyticsManager.recordEvent(PageEventMapper.trackUserAction(id, NO_NETWORK_USER_ACTION))
        }
    }

    // Delegates to tryShowAddSmartShopItemsError, so it only acts when the smart shop list is
    // empty but not null.
    fun check() {
        tryShowAddSmartShopItemsError()
    }

    fun onPause() {
        pauseImpressions()
    }

    // The provider is set before the page view id is created and the data refreshed, so
    // impressions reported after resume can read the id.
    fun onResume() {
        // A function reference, so the provider reads the latest id each time instead of a copy
        // taken now.
        setPageViewIdProvider(pageViewId::value)
        sendPageViewEvent()
        refresh()
    }

    // Creating a SMART_BASKET page view here is what makes pageViewId emit the new id.
    private fun sendPageViewEvent() {
        pageViewEventReporterHelper.createPageViewId(
            object : PageViewEventProvider {
                override fun getPageViewEvent() = PageViewEvent(pageId = PageId.SMART_BASKET)
            },
        )
    }

    fun showAddressNotification() =
        viewModelScope.launch {
            notificationController.showNotification(
                NotificationData.Status.SUCCESS,
                resources.getString(R.string.basket_address_updated),
            )
        }

    // Only shows the general error notification.
    fun retryAfterError() {
        showGeneralErrorNotification()
    }

    private fun showGeneralErrorNotification() =
        viewModelScope.launch {
            notificationController.showNotification(
                NotificationData.Status.ERROR,
                resources.getString(R.string.basket_general_error),
            )
        }

    // Failures leave the cached banners as they were, so the screen keeps its previous banner
    // state.
    fun loadBanners() {
        viewModelScope.launch {
            val result = getAdverts(BannerType.Trolley)
            if (result is Result.Success) {
                advertisingBanners = result.value
                updateAdvertisingBanners()
            }
        }
    }

    // The dialog event is sent only for a Show result and carries the deliveries it returns.
    private fun showBasketSplitDialogIfNeeded(checkoutGroups: List<Cart.CheckoutGroup>) =
        viewModelScope.launch {
            val result = shouldShowSplitDialog(checkoutGroups)
            if (result is ShowSplitDialogResult.Show) {
                mutableEvents.emit(BasketSplitEvent.OpenMultipleDeliveriesDialog(result.deliveries))
            }
        }

    // Info notification about a changed delivery price, queued by observeCart.
    private fun showDeliveryPriceChanged() =
        viewModelScope.launch {
            notificationController.showNotification(
                NotificationData.Status.INFO,
                resources.getString(R.string.basket_delivery_price_changed),
            )
        }

    /** Records the promotion's selection on this page view; its event id is the promotion's tracking link. */
    private fun reportPromotionImpression(
        pageViewId: UUID?,
        productItem: ProductItem,
        index: Int,
        promotionReference: PromotionReference,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ) = pageViewId?.let {
        analyticsManager.recordEvent(
            SelectItemPromotionClickEvent(
                it,
                productItem.retailerProductReference,
                productItem.description,
                productItem.productId,
                index.toString(),
                promotionReference.toString(),
                retailerPromotionReference,
                productItem.leadPromotion?.description ?: "",
                productListName,
            ),
        )
    }

    // The four KEY_ constants are saved-state keys read by the restore methods; the rest are
    // analytics values.
    companion object {
        private const val KEY_SHOW_MINIMUM_NOT_MET = "showMinimumNotMet"
        private const val KEY_MINIMUM_CHECKOUT_THRESHOLD = "minimumCheckoutThreshold"
        private const val KEY_REMAINING_AMOUNT_TO_THRESHOLD = "remainingAmountToThreshold"
        private const val KEY_SHOW_UNKNOWN_ERROR = "showUnknownError"
        /**
         * The card type reported by onSmartShopCardShown.
         */
        private const val INSTANT_CARD_TYPE_VALUE = "instantShopCard"
        private const val NO_NETWORK_USER_ACTION = "No Network"
        private const val PRODUCTS_REMOVED_USER_ACTION = "Products removed"
        private const val CLOSE_USER_ACTION = "Close"
    }
}
