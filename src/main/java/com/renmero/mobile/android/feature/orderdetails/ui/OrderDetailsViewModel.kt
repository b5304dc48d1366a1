/*
 * Backs the order details screen. It loads one order, either the customer's own or an external
 * one, merges it with the current basket, and exposes the result as an OrderDetailsViewState
 * LiveData plus a LiveData of OrderDetailsEvent values for navigation, dialogs and errors. Loading
 * runs through loadOrder, which fetches the order and quick-add eligibility side by side, feeds
 * the placed order into orderSubject for page-attribute analytics, then builds the success or
 * error state. After that, basket quantity changes, product UI configs, favourites, regulars and
 * list updates each patch that same view state through its with* copies. User actions (add all,
 * cancel, edit, receipt download, copying the reference) go through BasketManager or use cases,
 * record analytics through AnalyticsManager and answer with events, while impression reporting and
 * notifications are forwarded to injected delegates.
 */
package com.renmero.mobile.android.feature.orderdetails.ui

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.accessibility.addWhitespaceBetweenEachLetter
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.OrderSummaryLine
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.domain.usecase.CopyToClipboardUseCase
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationObservable
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.core.util.Box
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.core.util.time.TimeProvider
import com.renmero.mobile.android.feature.orderdetails.R
import com.renmero.mobile.android.feature.orderdetails.domain.mapper.OrderDetailsItemMapper
import com.renmero.mobile.android.feature.orderdetails.domain.usecase.GetExternalOrderDetailsUseCase
import com.renmero.mobile.android.feature.orderdetails.domain.usecase.GetOrderReceiptUseCase
import com.renmero.mobile.android.feature.orderdetails.ui.model.OrderDetailsEvent
import com.renmero.mobile.android.feature.orderdetails.ui.model.OrderDetailsViewState
import com.renmero.mobile.android.feature.orderdetails.ui.model.OrderItemType
import com.renmero.mobile.android.feature.orderdetails.ui.model.analytics.CancelledOrderCheckoutEventOld
import com.renmero.mobile.android.feature.orderdetails.ui.model.analytics.CopyOrderReferenceEvent
import com.renmero.mobile.android.feature.orderdetails.usecase.GetSummaryWidgetContentFromOrderDetailsUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.IsMaxQuantityReachedUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.loyalty.domain.usecase.IsLoyaltyPaymentEnabledUseCase
import com.renmero.mobile.android.lib.order.domain.model.OrderDetails
import com.renmero.mobile.android.lib.order.domain.model.OrderDetailsItem
import com.renmero.mobile.android.lib.order.domain.model.PlacedOrder
import com.renmero.mobile.android.lib.order.domain.usecase.GetOrderDetailsUseCase
import com.renmero.mobile.android.lib.order.domain.usecase.GetOrdersCountForLast90DaysUseCase
import com.renmero.mobile.android.lib.orderdetails.ui.model.OrderDetailsConfig
import com.renmero.mobile.android.lib.orderdetails.usecase.CancelOrderUseCase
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
import com.renmero.mobile.android.lib.subscription.domain.GetActiveSubscriptionUseCase
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.AddToBasketEvent
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductItemMapper
import com.renmero.mobile.android.service.analytics.events.CardImpressionInfo
import com.renmero.mobile.android.service.analytics.events.OrderCheckoutEvent
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.events.SelectItemPromotionClickEvent
import com.renmero.mobile.android.service.analytics.mapper.AnalyticsProductHighlightDataMapper
import com.renmero.mobile.android.service.userconsent.api.ConsentedPreferencesStore
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketUpdateDto
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID

/**
 * Built through Factory from the order reference and whether the order is external; every other
 * dependency is injected. The class is its own callback target for dynamic product updates,
 * notifications and the out-of-stock dialog, so calls through those interfaces land here and
 * mostly copy the view state or post events.
 */
class OrderDetailsViewModel @AssistedInject constructor(
    @Assisted private val orderReference: OrderReference,
    @Assisted private val isOrderExternal: Boolean,
    private val resources: Resources,
    private val schedulers: AppSchedulers,
    private val basketManager: BasketManager,
    private val cancelOrder: CancelOrderUseCase,
    private val getOrderDetails: GetOrderDetailsUseCase,
    private val getExternalOrderDetails: GetExternalOrderDetailsUseCase,
    private val getOrderReceipt: GetOrderReceiptUseCase,
    private val preferences: PreferenceStore,
    private val analyticsProductItemMapper: AnalyticsProductItemMapper,
    private val orderDetailsItemMapper: OrderDetailsItemMapper,
    private val copyToClipboardUseCase: CopyToClipboardUseCase,
    private val isMaxQuantityReachedUseCase: IsMaxQuantityReachedUseCase,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val isEligibleForQuickAdd: IsEligibleForQuickAddUseCase,
    private val getOrdersCountForLast90Days: GetOrdersCountForLast90DaysUseCase,
    private val getActiveSubscription: GetActiveSubscriptionUseCase,
    private val getSummaryWidgetContentFromOrderDetails: GetSummaryWidgetContentFromOrderDetailsUseCase,
    private val orderDetailsConfig: OrderDetailsConfig,
    private val analyticsManager: AnalyticsManager,
    private val alternativesViewModelDelegate: IAlternativesViewModelDelegate,
    private val quickAddPageViewReporter: QuickAddPageViewReporter,
    private val alternatePronunciationStringFactory: AlternatePronunciationString.Factory,
    private val consentedPreferencesStore: ConsentedPreferencesStore,
    private val config: Config,
    private val isLoyaltyPaymentEnabled: IsLoyaltyPaymentEnabledUseCase,
    private val observeBasketQuantity: ObserveBasketQuantityUseCase,
    private val analyticsProductHighlightDataMapper: AnalyticsProductHighlightDataMapper,
    private val timeProvider: TimeProvider,
    private val productImpressionReporterDelegate: ProductImpressionReporter,
    private val productUIConfigObserverDelegate: ProductUIConfigsObserverDelegate,
    dynamicProductUpdateObserver: DynamicProductUpdateObserver,
    private val productNotifications: ProductNotifications,
    private val notificationController: NotificationController,
) : AutoClearViewModel(),
    DynamicProductUpdateCallbacks,
    NotificationObservable,
    ProductNotifications,
    ProductImpressionReporter,
    ProductUIConfigsObserver,
    OutOfStockProductsWontBeAddedDialogFragment.Listener {

    // Starts in the loading state, so the screen shows progress before the first loadOrder
    // finishes. Writers use viewState.value?.…, replace the value with a modified copy and call
    // setValue, which LiveData requires on the main thread; coroutines here run in viewModelScope,
    // which uses the main dispatcher.
    private val viewState = MutableLiveData(
        OrderDetailsViewState().toLoading(),
    )
    // Carries navigation, dialog and error signals to the screen. Most writers set the value
    // directly, while the dialog answers, product navigation, the add-all question and edit
    // results use postValue.
    private val events = MutableLiveData<Event<OrderDetailsEvent>>()
    // Read once from the delegate at construction and handed out unchanged by getAlternatives.
    private val alternatives = alternativesViewModelDelegate.alternatives
    // Holds the latest placed order for analytics: loadOrder pushes Box(placedOrder) on success
    // and Box(null) on failure, and reportPageView takes one value from it. As a BehaviorSubject
    // it gives a page view recorded after loading the cached value at once, while one recorded
    // earlier waits for the load. The Box wrapper lets a missing order pass through RxJava, which
    // does not accept null items.
    private var orderSubject: BehaviorSubject<Box<PlacedOrder?>> = BehaviorSubject.create()
    // The quick-add re-check launched by refreshQuickAddEnabled; loadOrder cancels it through
    // cancelQuickAddJob before starting a new load.
    private var quickAddEnabledJob: Job? = null
    // The most recent load; refreshQuickAddEnabled does nothing while it is active, because the
    // load computes quick-add eligibility itself.
    private var loadOrderJob: Job? = null

    // Construction starts the first order load and a basket refresh side by side, then wires the
    // live update sources; each of these runs in viewModelScope and ends when the view model is
    // cleared.
    init {
        loadOrder()
        viewModelScope.launch {
            basketManager.refreshBasket()
        }

        // This view model is passed as the callback receiver for dynamic product updates, observed
        // for as long as viewModelScope lives.
        dynamicProductUpdateObserver.observe(viewModelScope, this)
        viewModelScope.launch {
            // The first emitted value is dropped, so only later basket changes patch the state;
            // the quantities present when the order loads are merged by filterOrderDetails
            // instead.
            observeBasketQuantity.invoke()
                .drop(1)
                .collect { basketQuantity ->
                    viewState.value = viewState.value?.withBasketQuantity(basketQuantity)
                }
        }
        // Each new product UI config is copied into the current view state; the subscription
        // itself is managed by productUIConfigObserverDelegate.
        observeProductUIConfigs(viewModelScope) { newConfig ->
            viewState.value = viewState.value?.withProductUIConfigs(newConfig)
        }
        // Goes through this class's own override, which hands productNotifications this view model
        // as the NotificationObservable, whose show and dismiss calls forward to
        // notificationController.
        observeNotifications(viewModelScope, this)
    }

    // Out-of-stock dialog answer: posts the Cancel result of the add-all question; no basket
    // change happens here.
    override fun onCancelAddingItems() {
        events.postValue(
            Event(
                OrderDetailsEvent.AddAllToTrolleyAskSkipOutOfOrder.Request.Result.Cancel,
            ),
        )
    }

    // Posts ContinueSkipOutOfOrder only; the basket update is not started here,
    // addAvailableItemsToBasket is the method that adds the available items.
    override fun onContinueAddingItems() {
        events.postValue(
            Event(
                OrderDetailsEvent.AddAllToTrolleyAskSkipOutOfOrder.Request.Result.ContinueSkipOutOfOrder,
            ),
        )
    }

    fun getAlternatives() = alternatives

    fun getEvents(): LiveData<Event<OrderDetailsEvent>> = events

    fun getViewState(): LiveData<OrderDetailsViewState> = viewState

    // reloadOrder and refreshOrder behave the same: both move the state to loading and run a full
    // loadOrder.
    fun reloadOrder() {
        loadOrder()
    }

    fun refreshOrder() {
        loadOrder()
    }

    // Each callback passes productId into the view-state copy, marking loading, error or the
    // loaded list for that product; no section engine is used.
    fun showAlternatives(productId: ProductId) {
        alternativesViewModelDelegate.loadAlternatives(
            productId,
            sectionEngine = null,
            scope = viewModelScope,
            onLoading = {
                viewState.value = viewState.value?.withAlternativesLoading(productId)
            },
            onError = {
                viewState.value = viewState.value?.withAlternativesError(productId)
            },
            onLoaded = { alternatives ->
                viewState.value = viewState.value?.withAlternatives(alternatives, productId)
            },
        )
    }

    // Records one AddToBasketEvent per item instead of one batched event, skipping items whose
    // bought quantity is zero or less. Each position is the item's index in rawItems, so
    // resolvedItems may be a subset; indexOf compares by equality and gives -1 for an item missing
    // from rawItems. Example: resolved quantities 2, 0 and 1 give two events, each holding one
    // product.
    fun reportOrderDetailItems(
        analyticsManager: AnalyticsManager,
        resolvedItems: List<OrderDetailsItem>,
        rawItems: List<OrderDetailsItem>,
    ) {
        resolvedItems.forEach { orderDetailsItem ->
            val quantityBoughtInOrder = orderDetailsItemMapper.calculateQuantityBoughtInOrder(orderDetailsItem)

            if (quantityBoughtInOrder > 0) {
                viewModelScope.launch {
                    val analyticsItem = analyticsProductItemMapper.map(
                        orderDetailsItem.item,
                        quantityBoughtInOrder,
                        rawItems.indexOf(orderDetailsItem),
                    )
                    // The currency comes from each item's own current price, and the basket
                    // reference is whatever basket is current, null when there is none.
                    analyticsManager.recordEvent(
                        AddToBasketEvent(
                            basketManager.currentBasket?.orderReference,
                            AddRemoveProductActionType.ADD_EVERYTHING_FROM_ORDER_DETAILS,
                            orderDetailsItem.item.price.currentPrice.currencyUnit.code,
                            listOf(analyticsItem),
                        ),
                    )
                }
            }
        }
    }

    // Batched variant used when GA4_ADD_TO_BASKET is on: one event holds every available item with
    // a positive bought quantity, each indexed by its position in the full items list.
    private fun reportAddToBasket(
        analyticsManager: AnalyticsManager,
        basketOrderId: OrderReference?,
        availableItems: List<OrderDetailsItem>,
        items: List<OrderDetailsItem>,
    ) {
        val addedItems = availableItems
            .map { item ->
                val quantityBoughtInOrder = orderDetailsItemMapper.calculateQuantityBoughtInOrder(item)
                analyticsProductItemMapper.map(item.item, quantityBoughtInOrder, items.indexOf(item))
            }
            .filter { it.quantity > 0L }

        // Returning here when nothing was bought also keeps availableItems.first() below from
        // running on an empty list, since a non-empty addedItems implies a non-empty
        // availableItems. The currency is taken from the first available item even if that item
        // was filtered out.
        if (addedItems.isEmpty()) return

        analyticsManager.recordEvent(
            AddToBasketEvent(
                basketOrderId,
                AddRemoveProductActionType.ADD_EVERYTHING_FROM_ORDER_DETAILS,
                availableItems.first().item.price.currentPrice.currencyUnit.code,
                addedItems,
            ),
        )
    }

    fun reportOrderCancellation(uuid: UUID, successful: Boolean) {
        analyticsManager.recordEvent(PageEventMapper.cancelOrderEvent(uuid, successful))
    }

    fun reportPageDetails(pageViewId: UUID) {
        analyticsManager.recordEvent(PageEventMapper.pageDetailsEvent(pageViewId))
    }

    fun reportPageOpened(pageViewId: UUID) {
        analyticsManager.recordEvent(PageEventMapper.pageOpenedEvent(pageViewId))
    }

    // Returns the new page-view id at once; the page-attributes event for it is recorded later,
    // when orderSubject supplies a value. Without an id no attributes are sent. A failed load
    // pushes Box(null), which toPageAttributes turns into an empty attribute list.
    fun reportPageView(fragmentSource: PageViewEvent.Source?, pageViewId: UUID?): UUID? {
        val newOrderPageViewId = analyticsManager.recordEvent(
            PageViewEvent(
                PageId.ORDER,
                source = fragmentSource,
                sourceEventId = pageViewId,
            ),
        )

        if (newOrderPageViewId != null) {
            val disposable = orderSubject.take(1)
                .map { box -> box.value.toPageAttributes() }
                .subscribe { pageAttributes ->
                    analyticsManager.recordEvent(
                        PageAttributesEvent(newOrderPageViewId, pageAttributes),
                    )
                }
            addDisposable(disposable)
        }
        return newOrderPageViewId
    }

    // The index is sent as text, and a product without a lead promotion sends an empty
    // description; the returned id is whatever recordEvent gives back.
    fun reportPromotionClick(
        pageViewId: UUID,
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ): UUID? {
        return analyticsManager.recordEvent(
            SelectItemPromotionClickEvent(
                pageViewId,
                productItem.retailerProductReference,
                productItem.description,
                productItem.brand,
                index.toString(),
                promotionReference.toString(),
                retailerPromotionReference,
                productItem.leadPromotion?.description ?: "",
                productListName,
            ),
        )
    }

    // Selection goes through withItemTypeSelected, while toggleItemType uses withItemTypeToggled;
    // both only copy the view state.
    fun setItemType(itemType: OrderItemType) {
        viewState.value = viewState.value?.withItemTypeSelected(itemType)
    }

    // Order matters: basket quantities are merged first, because withMaxQuantityFlags falls back
    // to comparing basketInfo.itemQuantity with the configured maximum. The three sub-lists are
    // filtered from the same enriched items, so an item in several categories appears in each; for
    // example, outOfOrderQuantity 1 and missingQuantity 2 put an item in both
    // itemsOutOfOrderOrderItems and missingItemsOrderItems.
    fun filterOrderDetails(orderDetails: OrderDetails): OrderDetails {
        val items = orderDetails.items
        val itemsWithQuantity = withBasketQuantities(items).withMaxQuantityFlags()

        return orderDetails.copy(
            placedOrder = orderDetails.placedOrder,
            customerOrderItems = itemsWithQuantity,
            ineligibleForSubstitutesOrderItems = itemsWithQuantity
                .filter { it.ineligibleForSubstitutesQuantity > 0 },
            itemsOutOfOrderOrderItems = itemsWithQuantity
                .filter { it.outOfOrderQuantity > 0 },
            missingItemsOrderItems = itemsWithQuantity
                .filter { it.missingQuantity > 0 },
        )
    }

    fun reportPageDelivery(pageViewId: UUID) {
        analyticsManager.recordEvent(PageEventMapper.pageDeliveryEvent(pageViewId))
    }

    // allItems defaults to availableItems, so positions are indices in the available list unless
    // the caller passes the whole order. Per-item add events are recorded first, then one
    // PageEvent whose two attributes are the booleans written as "true" or "false".
    fun reportAddAllClicked(
        pageViewId: UUID,
        availableItems: List<OrderDetailsItem>,
        unavailableItemsAlertDisplayed: Boolean,
        userCompletedAdd: Boolean,
        allItems: List<OrderDetailsItem> = availableItems,
    ) {
        reportOrderDetailItems(analyticsManager, availableItems, allItems)

        val pageEvent = PageEvent(
            pageViewId,
            PageEvent.Type(
                TYPE_ADD_ALL_TO_TROLLEY_CLICKED,
                "User clicked add all to trolley button",
            ),
            listOf(
                PageEvent.PageAttribute(
                    ATTRIBUTE_UNAVAILABLE_ITEMS_ALERT_DISPLAYED,
                    unavailableItemsAlertDisplayed.toString(),
                ),
                PageEvent.PageAttribute(
                    ATTRIBUTE_USER_COMPLETED_ADD_ALL_STEP,
                    userCompletedAdd.toString(),
                ),
            ),
        )

        analyticsManager.recordEvent(pageEvent)
    }

    // Called after a successful cancellation with the order as it was before the cancel. With
    // GA4_PURCHASE on it builds an OrderCheckoutEvent carrying the delivery charge from the first
    // Delivery summary line (null if none), tax, slot start and end, voucher codes, all summary
    // amounts and the current time in milliseconds; otherwise it sends the older event with the
    // order charge and loyalty amount.
    private fun reportPurchase(orderDetails: OrderDetails) {
        val loyaltyAmount = orderDetails.loyalty?.amount?.value

        val event: com.renmero.mobile.android.service.analytics.Event =
            if (isFeatureEnabled.execute(FeatureFlag.GA4_PURCHASE)) {
                val orderId = orderReference.toString()
                val total = orderDetails.placedOrder.totals.total
                val products = orderDetails.items.map { item ->
                    analyticsProductItemMapper.map(
                        item.item,
                        orderDetailsItemMapper.calculateQuantityBoughtInOrder(item),
                    )
                }
                val deliveryCharge = orderDetails.summaryLines
                    .firstOrNull { it.subType == OrderSummaryLine.SubType.Delivery }
                    ?.amount
                val tax = orderDetails.taxDetails?.totalTax
                val timestamp = timeProvider.now().millis
                val deliveryMethod = orderDetails.placedOrder.deliverySlot?.deliveryMethod
                val slotStart = orderDetails.placedOrder.deliverySlot?.timeWindow?.start
                val slotEnd = orderDetails.placedOrder.deliverySlot?.timeWindow?.end
                val summaryAmounts = orderDetails.summaryLines.map { it.amount }
                val loyalty = orderDetails.loyalty?.amount?.value
                val voucherCodes = orderDetails.vouchers.map { it.code }

                OrderCheckoutEvent.create(
                    orderId,
                    total,
                    products,
                    deliveryMethod,
                    voucherCodes,
                    summaryAmounts,
                    deliveryCharge,
                    loyalty,
                    tax,
                    slotStart,
                    slotEnd,
                    timestamp,
                )
            } else {
                CancelledOrderCheckoutEventOld(
                    orderReference,
                    orderDetails.placedOrder.totals.total,
                    orderDetails.charge?.amount,
                    orderDetails.items.map { item ->
                        analyticsProductItemMapper.map(
                            item.item,
                            orderDetailsItemMapper.calculateQuantityBoughtInOrder(item),
                        )
                    },
                    loyaltyAmount,
                )
            }

        analyticsManager.recordEvent(event)
    }

    // Used only for load failures: the throwable is logged at debug level and the whole view state
    // moves to its error form, unlike showGeneralError, which keeps the state and emits an event.
    private fun showError(throwable: Throwable) {
        Timber.d(throwable)
        viewState.value = viewState.value?.toError(throwable)
    }

    // Asks the screen to scroll; the position is passed on unchecked.
    fun scrollToPosition(position: Int) {
        events.value = Event(OrderDetailsEvent.ScrollToPosition(position))
    }

    fun toggleItemType(itemType: OrderItemType) {
        viewState.value = viewState.value?.withItemTypeToggled(itemType)
    }

    // Runs only once an order has loaded. The receipt is fetched on the io scheduler and handled
    // on main; an empty receipt is treated like a failure and emits DownloadReceipt.Error, while a
    // non-empty one goes to the screen inside Success.
    fun downloadReceipt() {
        if (viewState.value?.orderDetails == null) return
        val disposable = getOrderReceipt.execute(orderReference)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ receipt ->
                events.value =
                    if (receipt.isNotEmpty()) {
                        Event(OrderDetailsEvent.DownloadReceipt.Success(receipt))
                    } else {
                        Event(OrderDetailsEvent.DownloadReceipt.Error)
                    }
            }, { e ->
                events.value = Event(OrderDetailsEvent.DownloadReceipt.Error)
                Timber.e(e, "Error when downloading Receipt PDF")
            })
        addDisposable(disposable)
    }

    // A null text does nothing at all, not even analytics. With a page-view id two events are
    // recorded, the dedicated copy event and a generic PageEvent; without one, the copy and its
    // confirmation still happen.
    fun copyOrderReference(pageViewId: UUID?, orderRefText: String?) {
        if (orderRefText == null) return
        pageViewId?.let {
            analyticsManager.recordEvent(CopyOrderReferenceEvent(it))
            analyticsManager.recordEvent(
                PageEvent(
                    it,
                    PageEvent.Type(
                        TYPE_COPY_ORDER_REFERENCE,
                        "User clicked a copy order reference button",
                    ),
                    emptyList(),
                ),
            )
        }

        // The text is placed on the clipboard under ORDER_REF_LABEL before the confirmation is
        // shown.
        copyToClipboardUseCase.execute(
            ORDER_REF_LABEL,
            orderRefText,
        )
        showCopyFallbackMessage(orderRefText)
    }

    // A list impression is recorded only when the analytics data names a product list; navigation
    // is posted either way.
    fun navigateToProductDetails(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) {
        analyticsData.productList?.let { reportProductListImpression(product, sequence, it) }
        events.postValue(Event(OrderDetailsEvent.NavigateToProductDetails(product, analyticsData, sequence)))
    }

    // Builds the confirmation from the same string resource twice, once with the reference as it
    // is and once after addWhitespaceBetweenEachLetter, and gives both to
    // alternatePronunciationStringFactory.
    private fun showCopyFallbackMessage(orderRefText: String) {
        val message = alternatePronunciationStringFactory.create(
            resources.getString(R.string.order_reference_copied, orderRefText),
            resources.getString(
                R.string.order_reference_copied,
                orderRefText.addWhitespaceBetweenEachLetter(),
            ),
        )

        // showNotification suspends, so it runs in a coroutine; close button, animation and
        // duration take the defaults declared on NotificationObservable.
        viewModelScope.launch {
            showNotification(
                status = NotificationData.Status.SUCCESS,
                text = message,
            )
        }
    }

    // Only records analytics for every item of the loaded order, marking the alert as displayed
    // and the add as not completed; the basket is not changed. Nothing happens before an order has
    // loaded.
    fun addAllToTrolley(pageViewId: UUID) {
        viewState.value?.orderDetails?.items?.let { availableItems ->
            reportAddAllClicked(pageViewId, availableItems, true, false)
        }
    }

    // Adds every item marked available, with the quantity bought in that order, in one basket
    // update; unlike checkAddAllToTrolley, isInCurrentCatalog is not checked. Without a loaded
    // order it returns at once.
    fun addAvailableItemsToBasket(pageViewId: UUID?, unavailableItemsAlertDisplayed: Boolean) {
        val basketItems = viewState.value?.orderDetails?.items ?: return
        val addableOrderItems = basketItems.filter { it.item.isAvailable }

        val addableBasketItems = addableOrderItems.addableItemsMap()

        val disposable = basketManager.updateAndEmitBasket(pageViewId, addableBasketItems, false)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe { basket, e ->
                if (basket != null && isFeatureEnabled.execute(FeatureFlag.GA4_ADD_TO_BASKET)) {
                    // Runs only when a basket came back and GA4_ADD_TO_BASKET is on; positions are
                    // taken from the full order item list.
                    reportAddToBasket(analyticsManager, basket?.orderReference, addableOrderItems, basketItems)
                }

                // The two-argument subscribe receives either a basket or an error: a basket leads
                // to ShowBasket, an error to showGeneralError.
                basket?.let { events.value = Event(OrderDetailsEvent.ShowBasket) }
                e?.let { showGeneralError(it) }
            }
        addDisposable(disposable)

        // With GA4_ADD_TO_BASKET off, the older add-all report is sent right away, before the
        // update finishes, with userCompletedAdd true and the full item list so positions match
        // the whole order.
        if (!isFeatureEnabled.execute(FeatureFlag.GA4_ADD_TO_BASKET) && pageViewId != null) {
            reportAddAllClicked(pageViewId, addableOrderItems, unavailableItemsAlertDisplayed, true, basketItems)
        }
    }

    // One update entry per item, keyed by retailer product reference; the quantity is what the
    // mapper says was bought in this order, with no filter on zero.
    private fun Iterable<OrderDetailsItem>.addableItemsMap(): List<BasketUpdateDto> {
        return map { item ->
            BasketUpdateDto(
                item.item.retailerProductReference,
                orderDetailsItemMapper.calculateQuantityBoughtInOrder(item),
            )
        }
    }

    // Returns without effect when no order is loaded. An item counts as unavailable when it is not
    // available or no longer in the current catalogue; one such item is enough to ask the
    // out-of-stock question, otherwise everything is added at once with the alert flag false.
    fun checkAddAllToTrolley(pageViewId: UUID?) {
        val hasUnAvailableItems = viewState.value
            ?.orderDetails
            ?.items
            ?.any {
                val product = it.item
                !product.isAvailable || !product.isInCurrentCatalog
            }
            ?: return

        if (hasUnAvailableItems) {
            events.postValue(Event(OrderDetailsEvent.AddAllToTrolleyAskSkipOutOfOrder.Request))
        } else {
            addAvailableItemsToBasket(pageViewId, false)
        }
    }

    // Every change goes to BasketManager with page ORDER and action type FOP; the view state is
    // not changed here, and the basket quantity flow observed in init patches it when quantities
    // change.
    fun updateProductQuantity(
        pageViewId: UUID?,
        item: ProductItem,
        delta: Int,
        addedByFunction: AddedByFunction? = null,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        basketManager.editBasketQuantity(
            PageId.ORDER,
            pageViewId,
            item,
            adjustBy = delta,
            addedByFunction = addedByFunction,
            addedFromSection = addedFromSection,
            analyticsData = analyticsData,
            addRemoveProductActionType = AddRemoveProductActionType.FOP,
        )
    }

    // A +1 change with no addedByFunction.
    fun addProductToBasket(
        pageViewId: UUID?,
        item: ProductItem,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        updateProductQuantity(pageViewId, item, 1, addedFromSection = addedFromSection, analyticsData = analyticsData)
    }

    // A -1 change with no addedByFunction.
    fun removeProductFromBasket(
        pageViewId: UUID?,
        item: ProductItem,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        updateProductQuantity(pageViewId, item, -1, addedFromSection = addedFromSection, analyticsData = analyticsData)
    }

    // Returns the launched Job and does nothing when no order is loaded. On success the
    // cancellation is reported through reportPurchase with the pre-cancel order, the order is
    // reloaded and OrderCancelled is emitted; a failure goes to showGeneralError.
    fun cancelOrder(): Job = viewModelScope.launch {
        val order = viewState.value
            ?.orderDetails
            ?: return@launch

        cancelOrder.invoke(orderReference).fold(
            onSuccess = {
                reportPurchase(order)
                loadOrder()
                events.value = Event(OrderDetailsEvent.OrderCancelled)
            },
            onFailure = ::showGeneralError,
        )
    }

    // Emits two events in a row: first the code screen, then whether a code exists. Both use
    // setValue, so an active observer receives each in turn; a null or empty code counts as
    // unavailable.
    fun showClickAndCollectCode(collectionCode: String?) {
        events.value = Event(OrderDetailsEvent.ShowClickAndCollectCodeUi)
        if (!collectionCode.isNullOrEmpty()) {
            events.value = Event(OrderDetailsEvent.ClickAndCollectCodeAvailable(collectionCode))
        } else {
            events.value = Event(OrderDetailsEvent.ClickAndCollectCodeUnavailable)
        }
    }

    fun refreshQuickAdd() {
        refreshQuickAddEnabled()
    }

    // The edit click is recorded only with a page-view id. The stored preference decides whether
    // the edit-order dialog is shown first or the edit starts at once.
    fun onEditOrderRequested(pageViewId: UUID?) {
        if (pageViewId != null) {
            analyticsManager.recordEvent(
                PageEventMapper.trackEditOrderClicked(pageViewId, orderReference),
            )
        }

        if (preferences.shouldShowEditOrderDialog) {
            events.value = Event(OrderDetailsEvent.ShowEditOrderDialog)
        } else {
            editOrder()
        }
    }

    // Only emits ContinueEditOrderDialog; the edit itself is started by continueEditOrder.
    fun onContinueEditOrder() {
        events.value = Event(OrderDetailsEvent.ContinueEditOrderDialog)
    }

    // Starts an edit of this order in the basket. While startOrderEdit runs the screen shows
    // loading; on success EditOrderStarted is posted and the state is left in loading.
    private fun editOrder(): Job = viewModelScope.launch {
        val basket = basketManager.currentBasket

        // Another order is already being edited in the basket
        if (basket != null && basket.hasOrder && basket.orderReference != orderReference) {
            events.value = Event(OrderDetailsEvent.ShowUnableEditOrderDialog)
            return@launch
        }

        // Captured before switching to loading, because the failure branch puts this state back.
        val stateBeforeLoading = viewState.value?.state
        viewState.value = viewState.value
            ?.toLoading()

        when (basketManager.startOrderEdit(orderReference)) {
            is Result.Success -> events.postValue(Event(OrderDetailsEvent.EditOrderStarted))
            is Result.Failure -> {
                // On failure the order shown before loading comes back, with the basket quantities
                // and other updates that arrived meanwhile; quick add is also turned off, the same
                // as in showGeneralError.
                viewState.value = viewState.value?.let { current ->
                    current.copy(state = stateBeforeLoading ?: current.state, quickAddEnabled = false)
                        .withBasketQuantity(current.basketQuantities)
                }
                events.postValue(Event(OrderDetailsEvent.EditOrderError))
            }
        }
    }

    /**
     * The summary button of an order still waiting for its checkout: the order is opened for
     * editing, so the basket it lands in takes the customer on to the checkout.
     */
    fun startCheckout(pageViewId: UUID?) {
        pageViewId?.let { analyticsManager.recordEvent(PageEventMapper.trackCheckoutOrderClicked(it, orderReference)) }
        editOrder()
    }

    fun continueEditOrder() {
        editOrder()
    }

    // Summary expand and collapse clicks each record a single PageEventMapper event.
    fun trackSummaryExpanded(pageViewId: UUID) {
        analyticsManager.recordEvent(PageEventMapper.trackSummaryExpanded(pageViewId))
    }

    fun trackSummaryCollapsed(pageViewId: UUID) {
        analyticsManager.recordEvent(PageEventMapper.trackSummaryCollapsed(pageViewId))
    }

    // Records whether the receipt download succeeded.
    fun onReceiptDownloaded(pageViewId: UUID, isSuccessful: Boolean) {
        analyticsManager.recordEvent(PageEventMapper.trackDownloadReceiptClicked(pageViewId, isSuccessful))
    }

    fun onClickAndCollectCodeError(pageViewId: UUID) {
        analyticsManager.recordEvent(PageEventMapper.trackQrCodeFailed(pageViewId))
    }

    // Also called at the start of every loadOrder; clearing the field makes a later call a no-op.
    fun cancelQuickAddJob() {
        quickAddEnabledJob?.cancel()
        quickAddEnabledJob = null
    }

    // Central load path, used at construction, on reload and refresh, and after a successful
    // cancellation.
    private fun loadOrder() {
        viewState.value = viewState.value?.toLoading()

        // A quick-add check still running from refreshQuickAddEnabled is cancelled so it cannot
        // write over the state this load produces.
        cancelQuickAddJob()
        loadOrderJob = viewModelScope.launch {
            // Order details and quick-add eligibility are fetched concurrently as children of the
            // load job; the order result is awaited first, and eligibility is awaited only when
            // the order loaded.
            val orderDetailsDeferred: Deferred<Result<OrderDetails, Throwable>> = async {
                loadOrderDetails()
            }

            val quickAddEnabledDeferred = async {
                isQuickAddEnabled()
            }

            val result: Result<OrderDetails, Throwable> = orderDetailsDeferred.await()

            if (result is Result.Success) {
                val order = result.value
                // Published before the view state changes; any reportPageView subscription waiting
                // on orderSubject records its attributes from this order.
                orderSubject.onNext(Box(order.placedOrder))

                // Basket quantities and max-quantity flags are merged here, but the summary widget
                // content below is built from the unfiltered order.
                val orderDetails = filterOrderDetails(order)

                // The success state combines the enriched order with quick-add eligibility, the
                // ORDER_TRACKING and BILLING_MANAGEMENT flags, loyalty payment, the summary widget
                // content and a function reference for asking the delegate whether a product has
                // alternatives.
                viewState.value = viewState.value
                    ?.toSuccess(
                        orderDetails,
                        quickAddEnabledDeferred.await(),
                        isOrderTrackingEnabled(),
                        alternativesViewModelDelegate::hasAlternatives,
                        getSummaryWidgetContentFromOrderDetails(order),
                        isLoyaltyPaymentEnabled.invoke(),
                        isBillingManagementEnabled(),
                    )
            }

            if (result is Result.Failure) {
                val throwable = result.error
                // A waiting reportPageView subscription then finishes with an empty attribute
                // list.
                orderSubject.onNext(Box(null)) // Notify that order is not available
                showError(throwable)
            }
        }
    }

    // Passes the promotion and its analytics source id on to the screen unchanged.
    fun showPromotions(promotionReference: PromotionReference, promotionType: PromotionType, sourceEventId: UUID?) {
        events.value = Event(
            OrderDetailsEvent.ShowPromotions(
                promotionReference = promotionReference,
                promotionType = promotionType,
                sourceEventId = sourceEventId,
            ),
        )
    }

    // The view state is reset inside the delegate's callback, so it changes only when the delegate
    // runs that callback.
    fun clearAlternatives() {
        alternativesViewModelDelegate.hideAlternatives {
            viewState.value = viewState.value?.resetAlternatives()
        }
    }

    // A null URL emits nothing.
    fun navigateToRefunds(refundUrl: String?) {
        refundUrl?.let {
            events.value = Event(
                OrderDetailsEvent.NavigateToRefunds(
                    refundUrl = it,
                ),
            )
        }
    }

    // The ellipsis click is recorded only with a page-view id; the bottom sheet event is sent
    // either way.
    fun showProductBottomSheet(pageViewId: UUID?, product: ProductItem, currentSelectionAnalytics: AnalyticsProductListData) {
        if (pageViewId != null) {
            analyticsManager.recordEvent(PageEventMapper.trackProductEllipsisClicked(pageViewId, product))
        }
        events.value = Event(OrderDetailsEvent.ShowProductBottomSheet(product, currentSelectionAnalytics))
    }

    // The quick-add page view is reported here, before navigation, with analytics data for page
    // ORDER and the product's highlight data.
    fun navigateToQuickAdd(productItem: ProductItem, analyticsProductListData: AnalyticsProductListData) {
        quickAddPageViewReporter.reportPageView()
        events.value = Event(
            OrderDetailsEvent.NavigateToQuickAdd(
                product = toQuickAddProductItem(productItem),
                analyticsData = QuickAddAnalyticsData(
                    pageId = PageId.ORDER,
                    analyticsProductListData = analyticsProductListData,
                    highlightData = analyticsProductHighlightDataMapper.toHighlightData(productItem),
                ),
            ),
        )
    }

    // Only a CheckEligibility result re-checks quick add; null and every other result are ignored.
    fun onQuickAddResult(quickAddResult: QuickAddResult?) {
        if (quickAddResult == QuickAddResult.CheckEligibility) {
            refreshQuickAddEnabled()
        }
    }

    // Skipped while a load runs, since the load computes eligibility itself, and whenever the
    // screen is not in the success state.
    private fun refreshQuickAddEnabled() {
        if (loadOrderJob?.isActive == true) return
        if (viewState.value?.state !is OrderDetailsViewState.State.Success) return

        quickAddEnabledJob = viewModelScope.launch {
            val isQuickAddEnabled = isQuickAddEnabled()
            // The state is checked again after the suspending check, because a reload, edit or
            // error may have replaced the success state meanwhile; the state is rewritten only
            // when the flag actually changed.
            if (viewState.value?.state is OrderDetailsViewState.State.Success) {
                if (viewState.value == null || isQuickAddEnabled != viewState.value?.quickAddEnabled) {
                    viewState.value = viewState.value?.withQuickAddEnabled(isQuickAddEnabled)
                }
            }
        }
    }

    // Looks up each order item and substitute in the current basket by retailer product reference
    // and writes the basket quantity, 0 when absent. Example: a basket holding product A with
    // quantity 3 gives order item A itemQuantity 3 and item B itemQuantity 0. If a reference
    // appears twice in the basket, associate keeps the last entry.
    private fun withBasketQuantities(orderDetailItems: List<OrderDetailsItem>): List<OrderDetailsItem> {
        val quantityInBasketMap = basketManager.basketItems.associate {
            it.retailerProductReference to it.quantity
        }

        return orderDetailItems.map { orderItem ->
            val itemWithQuantity = orderItem.item.withBasketQuantity(quantityInBasketMap)
            val substituteItemsWithQuantity = orderItem.substituteItems
                .map { substituteItem ->
                    substituteItem.copy(
                        item = substituteItem.item.withBasketQuantity(quantityInBasketMap),
                    )
                }

            orderItem.copy(
                item = itemWithQuantity,
                substituteItems = substituteItemsWithQuantity,
            )
        }
    }

    private fun ProductItem.withBasketQuantity(quantityItems: Map<RetailerProductReference, Int>): ProductItem {
        return this.copy(basketInfo = basketInfo.copy(itemQuantity = quantityItems[retailerProductReference] ?: 0))
    }

    // Runs after withBasketQuantities and sets maxQuantityReached on each item and each
    // substitute.
    private fun List<OrderDetailsItem>.withMaxQuantityFlags(): List<OrderDetailsItem> {
        return map { orderItem ->
            val itemWithQuantity = orderItem.item.withMaxQuantityReached()
            val substituteItemsWithQuantity = orderItem.substituteItems
                .map { substituteItem ->
                    substituteItem.copy(
                        item = substituteItem.item.withMaxQuantityReached(),
                    )
                }

            orderItem.copy(
                item = itemWithQuantity,
                substituteItems = substituteItemsWithQuantity,
            )
        }
    }

    // Products in a quantity restriction group are judged by the group's current value in the
    // basket against the group limit; other products are at their maximum once itemQuantity
    // reaches config.maxProductQuantity. Example: with a maximum of 10, quantities 10 and 12 set
    // the flag and 9 does not.
    private fun ProductItem.withMaxQuantityReached(): ProductItem {
        val reachedMaxQuantity = quantityRestrictionGroup?.let { group ->
            isMaxQuantityReachedUseCase.execute(
                basketManager.getQuantityRestrictionValue(group.id),
                group.groupLimit,
            )
        } ?: (basketInfo.itemQuantity >= config.maxProductQuantity)

        return this.copy(basketInfo = basketInfo.copy(maxQuantityReached = reachedMaxQuantity))
    }

    // The ProductImpressionReporter members below forward each call unchanged to
    // productImpressionReporterDelegate; this class keeps no impression state itself.
    override fun setPageViewIdProvider(pageViewIdProvider: () -> UUID?) {
        productImpressionReporterDelegate.setPageViewIdProvider(pageViewIdProvider)
    }

    override fun updatePageViewId(pageViewId: UUID) {
        productImpressionReporterDelegate.updatePageViewId(pageViewId)
    }

    override fun reportCardTypeImpression(cardTypeValue: String, position: Int?) {
        productImpressionReporterDelegate.reportCardTypeImpression(cardTypeValue, position)
    }

    override fun reportCardImpression(cardImpressionInfo: CardImpressionInfo) {
        productImpressionReporterDelegate.reportCardImpression(cardImpressionInfo)
    }

    override fun reportProductImpression(product: ProductItem, sequence: Int, showAlternatives: Boolean) {
        productImpressionReporterDelegate.reportProductImpression(product, sequence, showAlternatives)
    }

    override fun reportProductSequence(product: ProductItem, sequence: Int) {
        productImpressionReporterDelegate.reportProductSequence(product, sequence)
    }

    override fun reportProductListImpression(productItem: ProductItem, sequence: Int, analyticsProductList: AnalyticsProductList) {
        productImpressionReporterDelegate.reportProductListImpression(productItem, sequence, analyticsProductList)
    }

    override fun reportInfoImpression(impression: ProductInfo, isAlternativeProduct: Boolean) {
        productImpressionReporterDelegate.reportInfoImpression(impression, isAlternativeProduct)
    }

    override fun pauseImpressions() {
        productImpressionReporterDelegate.pauseImpressions()
    }

    override fun clearImpressions() {
        productImpressionReporterDelegate.clearImpressions()
    }

    // ProductNotifications calls are forwarded to the injected productNotifications instance.
    override fun showTimeRestrictedToast(timeRestrictedToastText: String) {
        productNotifications.showTimeRestrictedToast(timeRestrictedToastText)
    }

    // Banner notification state and the show and dismiss calls are owned by
    // notificationController; this class only forwards them.
    override val notificationFlow: StateFlow<NotificationData?>
        get() = notificationController.notificationFlow

    override suspend fun showNotification(
        status: NotificationData.Status,
        text: CharSequence,
        showCloseButton: Boolean,
        animate: Boolean,
        durationInMillis: Long,
    ) {
        notificationController.showNotification(status, text, showCloseButton, animate, durationInMillis)
    }

    override fun dismissNotification() {
        notificationController.dismissNotification()
    }

    // Declared without override; init calls it with viewModelScope and a callback that copies each
    // new config into the view state.
    fun observeProductUIConfigs(coroutineScope: CoroutineScope, onConfigUpdate: (ProductUIConfigs) -> Unit) {
        productUIConfigObserverDelegate.subscribeToProductUIConfigsChanges(coroutineScope, onConfigUpdate)
    }

    // Favourite, regular and list updates each copy the matching change into the current view
    // state.
    override fun onFavoriteUpdate(favoriteUpdateEvent: FavoriteUpdateEvent) {
        viewState.value = viewState.value?.withFavoriteUpdate(favoriteUpdateEvent)
    }

    override fun showProductUnavailableNotification() {
        productNotifications.showProductUnavailableNotification()
    }

    override fun observeNotifications(scope: CoroutineScope, notificationObservable: NotificationObservable) {
        productNotifications.observeNotifications(scope, notificationObservable)
    }

    override fun showMaxQuantityNotification() {
        productNotifications.showMaxQuantityNotification()
    }

    override fun dismissNotifications() {
        productNotifications.dismissNotifications()
    }

    override fun showNotifications() {
        productNotifications.showNotifications()
    }

    override fun onRegularUpdate(regularUpdateEvent: RegularUpdateEvent) {
        viewState.value = viewState.value?.withRegularUpdate(regularUpdateEvent)
    }

    override fun onListUpdate(listUpdateEvent: ListUpdateEvent) {
        viewState.value = viewState.value?.withListUpdate(listUpdateEvent)
    }

    // The use case is chosen by isOrderExternal, which is fixed at construction.
    private suspend fun loadOrderDetails(): Result<OrderDetails, Throwable> = if (isOrderExternal) {
        getExternalOrderDetails.execute(orderReference)
    } else {
        getOrderDetails.execute(orderReference)
    }

    // All three conditions must hold, checked in order: the screen config, the QUICK_ADD flag,
    // then the eligibility call, which is skipped when either earlier check is false. An
    // eligibility failure is logged and treated as false, but cancellation is rethrown so
    // cancelQuickAddJob and viewModelScope cancellation still stop the coroutine.
    private suspend fun isQuickAddEnabled(): Boolean {
        return orderDetailsConfig.isQuickAddEnabled && isFeatureEnabled.execute(FeatureFlag.QUICK_ADD) && try {
            isEligibleForQuickAdd()
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (t: Throwable) {
            Timber.e(t, "isQuickAddEnabled(): failed")
            false
        }
    }

    // For action failures: the state kind is kept, quick add is switched off and a GeneralError
    // event carries the throwable to the screen.
    private fun showGeneralError(error: Throwable) {
        Timber.d(error)
        viewState.value = viewState.value?.copy(quickAddEnabled = false)
        events.value = Event(OrderDetailsEvent.GeneralError(error))
    }

    private fun isBillingManagementEnabled(): Boolean {
        return isFeatureEnabled.execute(FeatureFlag.BILLING_MANAGEMENT)
    }

    private fun isOrderTrackingEnabled(): Boolean {
        return isFeatureEnabled.execute(FeatureFlag.ORDER_TRACKING)
    }

    // Analytics event type names, attribute keys and the clipboard label used above.
    companion object {
        private const val TYPE_ADD_ALL_TO_TROLLEY_CLICKED = "ADD_ALL_TO_TROLLEY_BUTTON_CLICKED"
        private const val TYPE_COPY_ORDER_REFERENCE = "COPY_ORDER_REFERENCE_CLICKED"
        private const val ORDER_REF_LABEL = "ORDER_REF"

        private const val ATTRIBUTE_UNAVAILABLE_ITEMS_ALERT_DISPLAYED = "unavailableItemsAlertDisplayed"
        private const val ATTRIBUTE_USER_COMPLETED_ADD_ALL_STEP = "userCompletedAdd"

        /**
         * Null becomes an empty list. Otherwise the order id and status name are always sent, and
         * a fulfilment method is added only when the delivery slot's address has a delivery
         * method, mapped to one of two fixed labels.
         */
        private fun PlacedOrder?.toPageAttributes(): List<PageAttributesEvent.Attribute> {
            if (this == null) return emptyList()

            val orderIdAttribute = PageAttributesEvent.Attribute(
                type = PageAttributesEvent.Attribute.Type.ORDER_ID,
                values = listOf(
                    orderId.toString(),
                ),
            )

            val orderStateAttribute = PageAttributesEvent.Attribute(
                type = PageAttributesEvent.Attribute.Type.ORDER_STATUS,
                values = listOf(
                    status.name,
                ),
            )

            val baseAttributeList = mutableListOf<PageAttributesEvent.Attribute>().apply {
                add(orderIdAttribute)
                add(orderStateAttribute)
            }

            deliverySlot?.address?.deliveryMethod?.let { fulfillmentOption ->
                val attributeValue = when (fulfillmentOption) {
                    DeliveryMethod.HOME_DELIVERY -> "DELIVERY"
                    DeliveryMethod.CUSTOMER_COLLECTION -> "CLICK & COLLECT"
                }
                baseAttributeList.add(
                    PageAttributesEvent.Attribute(
                        type = PageAttributesEvent.Attribute.Type.FULFILLMENT_METHOD,
                        values = listOf(attributeValue),
                    ),
                )
            }

            return baseAttributeList
        }
    }

    // Assisted factory: callers provide the order reference and whether it is external, and
    // dependency injection supplies everything else.
    @AssistedFactory
    interface Factory {
        fun create(
            orderReference: OrderReference,
            isOrderExternal: Boolean,
        ): OrderDetailsViewModel
    }
}
