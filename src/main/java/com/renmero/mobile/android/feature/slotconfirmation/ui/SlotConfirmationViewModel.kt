/*
 * Drives the screen shown after a delivery slot is booked: it shows the unconfirmed order changes
 * from a BookSlotResponse, lets the user change product quantities in the draft basket, and then
 * confirms or cancels the slot. Screen state lives in one MutableLiveData of
 * SlotConfirmationViewState, and each update replaces it with a copy built by one of its with
 * methods. One-off navigation commands go out through a separate LiveData of Event. Confirming
 * runs the use case, then onSlotConfirmed, which reports analytics, updates the region and either
 * checks the checkout threshold or switches straight to the confirmed state.
 */
package com.renmero.mobile.android.feature.slotconfirmation.ui

import android.content.res.Resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.renmero.mobile.android.core.common.RegionChangeHandler
import com.renmero.mobile.android.core.common.domain.model.OfflineException
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotedCampaign
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.domain.model.toPromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableItem
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableReason
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationObservable
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.archcomponents.result.awaitResult
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.HttpResponseException
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.RocketNotRespondingException
import com.renmero.mobile.android.feature.slotconfirmation.R
import com.renmero.mobile.android.feature.slotconfirmation.domain.ConfirmSlotUseCaseImpl
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase
import com.renmero.mobile.android.lib.cow.domain.usecase.GetCheckoutSummaryUseCase
import com.renmero.mobile.android.lib.cow.domain.usecase.getCheckoutSummarySingle
import com.renmero.mobile.android.lib.orderchanges.ui.OrderChangesPresentationMapper
import com.renmero.mobile.android.lib.orderchanges.ui.model.OrderChanges
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateCallbacks
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateObserver
import com.renmero.mobile.android.lib.product.ui.AlternativesViewModelDelegate
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter
import com.renmero.mobile.android.lib.product.ui.ProductNotifications
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserver
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserverDelegate
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.slot.domain.CancelSlotUseCase
import com.renmero.mobile.android.lib.slot.domain.model.BookSlotResponse
import com.renmero.mobile.android.lib.slot.reporter.SlotReporter
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import com.renmero.mobile.android.service.analytics.events.SelectItemPromotionClickEvent
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.data.DraftBasketManagerFactory
import com.renmero.mobile.core.basket.data.syncBasket
import com.renmero.mobile.core.basket.data.updateProductQuantityInBasket
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import com.renmero.mobile.core.basket.domain.model.checkoutRestrictions
import com.renmero.mobile.core.basket.domain.model.isThresholdReached
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import java.util.UUID
import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

import org.joda.money.Money

import timber.log.Timber

/**
 * Most interface behaviour is delegated to injected objects through Kotlin class delegation. Only
 * bookSlotResponse differs per screen, so it is the one assisted argument. Every coroutine and
 * observer started here is tied to viewModelScope.
 */
internal class SlotConfirmationViewModel @AssistedInject constructor(
    @Assisted private val bookSlotResponse: BookSlotResponse,
    private val analyticsManager: AnalyticsManager,
    private val confirmSlot: ConfirmSlotUseCaseImpl,
    private val cancelSlotUseCase: CancelSlotUseCase,
    private val resources: Resources,
    private val slotReporter: SlotReporter,
    private val regionChangeHandler: RegionChangeHandler,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val presentationMapper: OrderChangesPresentationMapper,
    private val getCheckoutSummaryUseCase: GetCheckoutSummaryUseCase,
    private val observeBasketQuantity: ObserveBasketQuantityUseCase,
    draftBasketManagerFactory: DraftBasketManagerFactory,
    private val alternativesViewModelDelegate: AlternativesViewModelDelegate,
    productImpressionReporterDelegate: ProductImpressionReporter,
    productUIConfigObserverDelegate: ProductUIConfigsObserverDelegate,
    dynamicProductUpdateObserver: DynamicProductUpdateObserver,
    productNotifications: ProductNotifications,
    notificationController: NotificationController,
) : AutoClearViewModel(),
    DynamicProductUpdateCallbacks,
    NotificationObservable by notificationController,
    ProductNotifications by productNotifications,
    ProductUIConfigsObserver by productUIConfigObserverDelegate,
    ProductImpressionReporter by productImpressionReporterDelegate {

    /**
     * Lets dependency injection supply every other constructor argument while the caller passes
     * only the booking response.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            bookSlotResponse: BookSlotResponse,
        ): SlotConfirmationViewModel
    }

    /**
     * Starts in the loading state. The Compose FOP flag is read once at construction, so a later
     * change to that flag does not reach this state.
     */
    private val _viewState = MutableLiveData(
        SlotConfirmationViewState(
            isComposeFopEnabled = isFeatureEnabled.isEnabled(FeatureFlag.COMPOSE_FOP),
        ).toLoadingState(),
    )
    val viewState: LiveData<SlotConfirmationViewState>
        get() = _viewState

    /**
     * Carries navigation commands separately from the view state, so that re-rendering the state
     * does not repeat a navigation.
     */
    private val _events = MutableLiveData<Event<SlotConfirmationEvent>>()
    val events: LiveData<Event<SlotConfirmationEvent>>
        get() = _events

    /**
     * Binds all quantity changes and basket reads to the draft basket created by the booking.
     * checkNotNull throws IllegalStateException with this message when the response has no draft
     * basket id, so the view model cannot be built without one.
     */
    private val basketManager: BasketManager = draftBasketManagerFactory.create(
        checkNotNull(bookSlotResponse.draftBasketId) {
            "null draftBasketId value"
        },
    )

    val alternatives = alternativesViewModelDelegate.alternatives

    /**
     * Property initialisers run before this block, so _viewState and basketManager already exist
     * here. The basket sync is launched and not awaited; the order changes below are applied at
     * once, while the state is still loading.
     */
    init {
        viewModelScope.launch { basketManager.syncBasket() }
        // Replaces the initial state with the unconfirmed changes derived from the response.
        // onAlternativesNotRelevant is handed over so the state can close alternative carousels
        // when it no longer needs them.
        _viewState.value = _viewState.value?.withOrderChanges(
            createUnconfirmedOrderChanges(bookSlotResponse),
            ::onAlternativesNotRelevant,
        )
        // The basket subscription, dynamic product updates, UI config changes and notifications
        // all run in viewModelScope, so they stop when the view model is cleared.
        subscribeToBasketChanges()
        dynamicProductUpdateObserver.observe(viewModelScope, this)
        // Each new product UI config is merged into whatever state is current at that moment.
        productUIConfigObserverDelegate.subscribeToProductUIConfigsChanges(viewModelScope) {
            _viewState.value = _viewState.value?.withProductUIConfigs(it)
        }
        observeNotifications(viewModelScope, this)
    }

    /**
     * Reads the flag on every call, unlike the Compose FOP flag captured in the initial state.
     */
    fun isTaxNotesEnabled() = isFeatureEnabled.isEnabled(FeatureFlag.TAX_NOTES)

    /**
     * Runs only after the confirm use case has succeeded. pageViewId may be null, in which case
     * the analytics report is skipped but the region update and the state change still happen.
     */
    private fun onSlotConfirmed(
        pageViewId: UUID?,
        isCheckingOut: Boolean,
        orderId: OrderReference?,
    ) {
        pageViewId?.run {
            slotReporter.reportSlotConfirmed(
                pageViewId = this,
                isCheckingOut = isCheckingOut,
                bookedSlot = bookSlotResponse.bookedSlot,
                minimumOrder = bookSlotResponse.slotPrice?.money,
                orderId = orderId,
            )
        }

        // Always updates the region to that of the booked slot, whether or not the user is
        // checking out.
        regionChangeHandler.onRegionChanged(bookSlotResponse.bookedSlot.region, ignoreTestAccounts = true)

        // The threshold check needs both the basket split flag and a checkout in progress. For
        // example, with the flag on and isCheckingOut false, the confirmed state is set directly
        // and no checkout summary is fetched.
        if (isFeatureEnabled.isEnabled(FeatureFlag.ENABLE_BASKET_SPLIT) && isCheckingOut) {
            verifyBasketAboveThresholdAndConfirm(pageViewId)
        } else {
            onSlotConfirmationSuccess(isCheckingOut)
        }
    }

    /**
     * Builds what the user must accept before confirming. The price change is formatted from the
     * slot price, whose money and taxation may be null. The minimum order line exists only when
     * the booked slot has an expiry time; otherwise it is null.
     */
    private fun createUnconfirmedOrderChanges(bookSlotResponse: BookSlotResponse): OrderChanges.Unconfirmed {
        val priceChange = presentationMapper.formatPriceChange(
            bookSlotResponse.slotPrice?.money,
            bookSlotResponse.slotPrice?.taxation,
            bookSlotResponse.hasPriceChanges,
            isTaxNotesEnabled(),
        )
        val minimumOrderValue = bookSlotResponse.bookedSlot.expiryTime?.let {
            presentationMapper.formatMinimumOrder(
                it,
                bookSlotResponse.bookedSlot.minimumOrder,
                isTaxNotesEnabled(),
            )
        }
        // Unavailable items are split by reason into a time-restricted list and an out-of-stock
        // list. An item with any other reason appears in neither list.
        return OrderChanges.Unconfirmed(
            bookSlotResponse.unavailableItems.filterTimeRestrictedItems(),
            bookSlotResponse.unavailableItems.filterOutOfStockItems(),
            bookSlotResponse.changedItems,
            priceChange,
            minimumOrderValue,
            bookSlotResponse.slotChanges,
            bookSlotResponse.bookedSlot,
            bookSlotResponse.hasOtherChanges,
        )
    }

    /**
     * Maps a confirm failure to a user-facing string. An HttpResponseException whose errorCode is
     * "BASKET_UNDER_THRESHOLD" gets the threshold message; any other code, and any exception type
     * not listed, gets the generic message.
     */
    private fun getErrorStringResId(error: Throwable): Int =
        when (error) {
            is RocketNotRespondingException -> R.string.slot_confirmation_error_server_not_responding
            is OfflineException -> R.string.slot_confirmation_error_offline
            is HttpResponseException -> when (error.errorCode) {
                "BASKET_UNDER_THRESHOLD" -> R.string.slot_confirmation_error_basket_under_threshold
                else -> R.string.slot_confirmation_error_generic
            }
            else -> R.string.slot_confirmation_error_generic
        }

    /**
     * Launches the cancel call and does not wait for it, so callers get no result.
     */
    fun cancelSlot(
        pageViewId: UUID?,
        selectedAddressId: DeliveryReference,
        comment: String?,
    ) {
        // This check runs before the coroutine starts, so a missing draft basket id throws
        // synchronously in the caller.
        val draftBasketId = checkNotNull(bookSlotResponse.draftBasketId) {
            "null draftBasketId value"
        }
        viewModelScope.launch {
            // The screen is already closing, so a failed cancel is only logged, not shown.
            try {
                cancelSlotUseCase.cancel(
                    pageViewId = pageViewId,
                    draftBasketId = draftBasketId,
                    comment = comment,
                    selectedAddressId = selectedAddressId,
                )
            } catch (e: CancellationException) {
                // Rethrowing lets coroutine cancellation propagate. On the JVM this is the same
                // exception type that coroutines use, so it must not be caught by the Throwable
                // branch below.
                throw e
            } catch (e: Throwable) {
                Timber.e(e, "Failed to cancel slot.")
            }
        }
    }

    /**
     * Puts the screen into loading first so the user sees progress while the request runs. The
     * call's outcome is wrapped into kotlin.Result and then folded into either the success path or
     * an error state.
     */
    fun confirmSlot(
        pageViewId: UUID?,
        isCheckingOut: Boolean,
        selectedAddressId: DeliveryReference,
        shippingGroupData: ShippingGroupData?,
    ) {
        _viewState.value = _viewState.value?.toLoadingState()
        // Like in cancelSlot, a missing draft basket id throws here, after the loading state has
        // already been set.
        val draftBasketId = checkNotNull(bookSlotResponse.draftBasketId) {
            "null draftBasketId value"
        }
        viewModelScope.launch {
            // Cancellation is rethrown, every other failure is turned into an error state
            try {
                confirmSlot.confirm(
                    pageViewId = pageViewId,
                    draftBasketId = draftBasketId,
                    shippingGroupCriteria = shippingGroupData?.shippingGroupId,
                    selectedAddressId = selectedAddressId,
                )
                // The value is Unit because only success or failure matters to the fold below.
                kotlin.Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                kotlin.Result.failure(e)
            }.fold(
                {
                    // The order id comes from shippingGroupData, so it is null whenever no
                    // shipping group was selected.
                    onSlotConfirmed(
                        pageViewId = pageViewId,
                        isCheckingOut = isCheckingOut,
                        orderId = shippingGroupData?.orderId,
                    )
                },
                {
                    events
                    // A failure only changes the view state to carry an error string resource; no
                    // event is posted.
                    _viewState.value = _viewState.value?.withError(getErrorStringResId(it))
                },
            )
        }
    }

    /**
     * Every change made from this screen is recorded with the UNAVAILABLE page id and the FOP
     * action type. delta is signed: positive adds units and negative removes them.
     */
    fun changeProductQuantity(
        pageViewId: UUID?,
        product: ProductItem,
        delta: Int,
        addedByFunction: AddedByFunction? = null,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        basketManager.updateProductQuantityInBasket(
            pageId = PageId.UNAVAILABLE,
            pageViewId = pageViewId,
            productItem = product,
            sponsoredCampaignId = product.isFeatured,
            delta = delta,
            addedByFunction = addedByFunction,
            addedFromSection = addedFromSection,
            analyticsProductListData = analyticsData,
            actionType = AddRemoveProductActionType.FOP,
        )
    }

    fun addProductToBasket(
        pageViewId: UUID?,
        product: ProductItem,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        // Adds one unit; addedByFunction keeps its null default.
        changeProductQuantity(pageViewId, product, 1, addedFromSection = addedFromSection, analyticsData = analyticsData)
    }

    fun removeProductFromBasket(
        pageViewId: UUID?,
        product: ProductItem,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        // Removes one unit through the same path as adding, with delta -1.
        changeProductQuantity(pageViewId, product, -1, addedFromSection = addedFromSection, analyticsData = analyticsData)
    }

    /**
     * The click is recorded only when a page view id exists. The id of the recorded event then
     * goes into the navigation event, so the promotion screen can link back to it; without a page
     * view id it stays null.
     */
    fun openPromotion(
        pageViewId: UUID?,
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ) {
        var eventId: UUID? = null
        if (pageViewId != null) {
            eventId = analyticsManager.recordEvent(
                SelectItemPromotionClickEvent(
                    pageViewId = pageViewId,
                    retailerProductId = productItem.retailerProductReference,
                    productName = productItem.description,
                    productId = productItem.productId,
                    index = index.toString(),
                    promotionReference = promotionReference.toString(),
                    retailerPromotionReference = retailerPromotionReference,
                    promotionName = productItem.leadPromotion?.description ?: "",
                    list = productListName,
                ),
            )
        }
        // postValue hands the value to the main thread, so this method may be called from any
        // thread.
        _events.postValue(
            Event(
                SlotConfirmationEvent.GoToPromotion(
                    promotionId = promotionReference,
                    promotionType = productItem.toPromotionType(),
                    sourceEventId = eventId,
                ),
            ),
        )
    }

    /**
     * Records the ellipsis click when a page view id is present, but posts the bottom sheet event
     * in either case.
     */
    fun showProductBottomSheet(
        pageViewId: UUID?,
        product: ProductItem,
        analyticsData: AnalyticsProductListData,
    ) {
        pageViewId?.let {
            analyticsManager.recordEvent(
                PageEventMapper.trackProductEllipsisClicked(
                    it,
                    product,
                ),
            )
        }
        _events.postValue(
            Event(
                SlotConfirmationEvent.ProductBottomSheet(
                    product = product,
                    analyticsData = analyticsData,
                ),
            ),
        )
    }

    /**
     * Reports a list impression only when the analytics data carries a product list; the
     * navigation event is posted regardless.
     */
    fun showProductDetails(
        product: ProductItem,
        sequence: Int,
        analyticsData: AnalyticsProductListData,
    ) {
        analyticsData.analyticsProductList?.let { reportProductListImpression(product, sequence, it) }
        _events.postValue(
            Event(
                SlotConfirmationEvent.ProductDetails(
                    retailerProductId = product.retailerProductReference,
                    contribution = basketManager.getQuantityRestrictionValue(product.quantityRestrictionGroup?.id).toDouble(),
                    featured = product.isFeatured,
                    promotedCampaign = product.promotedCampaign,
                    available = product.isAvailable,
                    analyticsData = analyticsData,
                ),
            ),
        )
    }

    /**
     * The delegate loads in viewModelScope and reports back through the three callbacks. Each
     * callback updates the state for this productId only, so several products can hold their own
     * loading, error or loaded alternatives.
     */
    fun loadAlternatives(productId: ProductId) {
        alternativesViewModelDelegate.loadAlternatives(
            productId = productId,
            sectionEngine = null,
            scope = viewModelScope,
            onLoading = {
                _viewState.value = _viewState.value?.withAlternativesLoading(productId)
            },
            onError = {
                _viewState.value = _viewState.value?.withAlternativesError(productId)
            },
            onLoaded = { alternatives ->
                _viewState.value = _viewState.value?.withAlternatives(alternatives, productId)
            },
        )
    }

    /**
     * The view state is cleared only inside the delegate's callback, after the delegate has hidden
     * its alternatives.
     */
    fun clearAlternatives() {
        alternativesViewModelDelegate.hideAlternatives {
            _viewState.value = _viewState.value?.withoutAlternatives()
        }
    }

    /**
     * Records the change-slot click only when the basket and its order reference are both known.
     * Before the basket sync finishes, basket may still be null, and then nothing is recorded.
     */
    fun trackCheckoutPage(pageViewId: UUID) {
        val orderId = basketManager.basket?.orderReference
        if (orderId != null) {
            val pageEvent = PageEventMapper.trackChangeSlotClicked(
                pageViewId = pageViewId,
                orderReference = orderId,
            )
            analyticsManager.recordEvent(pageEvent)
        }
    }

    /**
     * Like trackCheckoutPage, this records nothing when the basket or its order reference is
     * missing.
     */
    fun trackBasketPage(pageViewId: UUID) {
        basketManager.basket?.orderReference?.let { orderId ->
            analyticsManager.recordEvent(
                PageEventMapper.trackConfirmSlotClicked(
                    pageViewId,
                    orderId,
                ),
            )
        }
    }

    /**
     * Replaces the unconfirmed changes with a confirmed state for the booked slot. Both flags are
     * read at the time of the call. The threshold values stay null unless the checkout summary
     * showed an unmet threshold.
     */
    private fun onSlotConfirmationSuccess(
        isCheckingOut: Boolean,
        minimumCheckoutThreshold: TaxationMoney? = null,
        remainingAmountToThreshold: Money? = null,
    ) {
        _viewState.value = _viewState.value?.withOrderChanges(
            OrderChanges.Confirmed(bookSlotResponse.bookedSlot),
            ::onAlternativesNotRelevant,
            minimumCheckoutThreshold,
            remainingAmountToThreshold,
            isFeatureEnabled.isEnabled(FeatureFlag.ENABLE_BASKET_SPLIT),
            isFeatureEnabled.isEnabled(FeatureFlag.CHECKOUT_WALK),
            isCheckingOut,
        )
    }

    /** The changes are confirmed: the alternatives carousel of their products closes. */
    private fun onAlternativesNotRelevant() = alternativesViewModelDelegate.hideAlternatives {}

    /**
     * The emitted value itself is ignored; each emission only triggers a rebuild of the basket
     * part of the state from basketManager.
     */
    private fun subscribeToBasketChanges() {
        viewModelScope.launch {
            observeBasketQuantity().collect {
                _viewState.value = _viewState.value?.withBasket(basketManager)
            }
        }
    }

    /**
     * Fetches the checkout summary and waits for its result inside viewModelScope. Only Success
     * and Failure change the state.
     */
    fun verifyBasketAboveThresholdAndConfirm(pageViewId: UUID?) {
        viewModelScope.launch {
            val checkoutSummarySingle = getCheckoutSummaryUseCase.getCheckoutSummarySingle(pageViewId)
            val result = checkoutSummarySingle.awaitResult()
            if (result is Result.Success) {
                val basket = result.data
                val restrictions = basket.checkoutRestrictions.restrictions
                // Threshold details are passed only when restrictions exist and the threshold is
                // not yet reached. When there are no restrictions, or the threshold has been
                // reached, the plain checkout confirmation is shown.
                if (restrictions != null && !restrictions.isThresholdReached()) {
                    onSlotConfirmationSuccess(
                        isCheckingOut = true,
                        minimumCheckoutThreshold = basket.checkoutRestrictions.minimumCheckoutThreshold,
                        remainingAmountToThreshold = basket.checkoutRestrictions.remainingAmountToThreshold,
                    )
                } else {
                    onSlotConfirmationSuccess(isCheckingOut = true)
                }
            }
            if (result is Result.Failure) {
                // If the summary cannot be loaded, the confirmed state is still shown, but with
                // isCheckingOut false, so the checkout path is not offered.
                onSlotConfirmationSuccess(isCheckingOut = false)
            }
        }
    }

    /**
     * Regular, list and favourite updates from the dynamic product observer are merged into the
     * current state as they arrive.
     */
    override fun onRegularUpdate(regularUpdateEvent: RegularUpdateEvent) {
        _viewState.value = _viewState.value?.withRegularUpdate(regularUpdateEvent)
    }

    override fun onListUpdate(listUpdateEvent: ListUpdateEvent) {
        _viewState.value = _viewState.value?.withListUpdate(listUpdateEvent)
    }

    override fun onFavoriteUpdate(favoriteUpdateEvent: FavoriteUpdateEvent) {
        _viewState.value = _viewState.value?.withFavoriteUpdate(favoriteUpdateEvent)
    }

    /**
     * Items with reason UNKNOWN are grouped with out-of-stock items. Using mapNotNull with takeIf
     * keeps the matching items in their original order.
     */
    private fun List<UnavailableItem>.filterOutOfStockItems() =
        mapNotNull { item ->
            item.takeIf {
                it.reason == UnavailableReason.OUT_OF_STOCK || it.reason == UnavailableReason.UNKNOWN
            }
        }

    /**
     * Keeps only the items whose reason is TIME_RESTRICTION.
     */
    private fun List<UnavailableItem>.filterTimeRestrictedItems() =
        mapNotNull { item ->
            item.takeIf {
                it.reason == UnavailableReason.TIME_RESTRICTION
            }
        }

    /**
     * The navigation commands this view model emits through events. Each one is wrapped in an
     * Event before it is posted.
     */
    sealed class SlotConfirmationEvent {

        data class ProductBottomSheet(
            val product: ProductItem,
            val analyticsData: AnalyticsProductListData,
        ) : SlotConfirmationEvent()

        /**
         * Carries everything the product details screen needs, including the quantity restriction
         * contribution computed in showProductDetails.
         */
        data class ProductDetails(
            val retailerProductId: RetailerProductReference,
            val contribution: Double,
            val featured: Boolean,
            val promotedCampaign: PromotedCampaign?,
            val available: Boolean,
            val analyticsData: AnalyticsProductListData,
        ) : SlotConfirmationEvent()

        /**
         * sourceEventId is null when no page view id was available to record the click.
         */
        data class GoToPromotion(
            val promotionId: PromotionReference,
            val promotionType: PromotionType,
            val sourceEventId: UUID?,
        ) : SlotConfirmationEvent()
    }
}
