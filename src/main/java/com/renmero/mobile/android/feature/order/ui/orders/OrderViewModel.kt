/*
 * Drives the orders screen. It loads upcoming and past orders into one LiveData view state, pages
 * in more past orders, turns order taps into navigation or order verification, and batches card
 * impressions for analytics. Construction starts login when the NEW_AUTH flag is on and then loads
 * all orders. Each view-state change copies the current OrdersViewState, with navigation, errors
 * and confirmations carried as one-shot Event values next to the orders Resource. A successful
 * verification marks a refresh as pending, which refreshIfPending later runs.
 */
package com.renmero.mobile.android.feature.order.ui.orders

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.model.order.OrderItem
import com.renmero.mobile.android.core.common.login.Login
import com.renmero.mobile.android.core.common.login.LoginErrorException
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.calculateGridColumnCount
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.archcomponents.exhaustive
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.feature.order.R
import com.renmero.mobile.android.feature.order.domain.exception.ProcessOrderError
import com.renmero.mobile.android.feature.order.domain.usecase.GetPastOrdersUseCase
import com.renmero.mobile.android.feature.order.domain.usecase.GetUpcomingOrdersUseCase
import com.renmero.mobile.android.feature.order.domain.usecase.VerifyOrderV3UseCase
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.CardImpressionInfo
import com.renmero.mobile.android.service.analytics.events.CardImpressionMapper
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID
import javax.inject.Inject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import timber.log.Timber

@HiltViewModel
class OrderViewModel @Inject constructor(
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val resources: Resources,
    private val getPastOrders: GetPastOrdersUseCase,
    private val getUpcomingOrders: GetUpcomingOrdersUseCase,
    private val login: Login,
    private val verifyOrder: VerifyOrderV3UseCase,
    private val appCoroutinesDispatchers: AppCoroutinesDispatchers,
    private val analyticsManager: AnalyticsManager,
    val ordersPresentationMapper: OrdersPresentationMapper
) : AutoClearViewModel() {

    /**
     * Starts non-null, and every write below replaces it with a copy of its current value, so the
     * `?.copy` calls keep producing a full state.
     */
    private val viewState = MutableLiveData(OrdersViewState())
    /**
     * Switches to the empty-state id only when a full load ends with an orderCount of zero.
     */
    var pageId: PageId = PageId.ORDERS
        private set
    /**
     * Emits a one-shot event when login fails, either in the constructor's login.start or as a
     * LoginErrorException during loadAllOrders.
     */
    private val ordersState = MutableLiveData<Event<Unit>>()

    /**
     * Set after an order is verified and opened. Consumed by refreshIfPending.
     */
    private var refreshPending: Boolean = false
    /**
     * Holds the latest paging request so a new one can cancel it before starting.
     */
    private var loadMoreJob: Job? = null

    val ordersStateLiveData: LiveData<Event<Unit>>
        get() = ordersState

    val viewStateSource: LiveData<OrdersViewState>
        get() = viewState

    /**
     * A BehaviorSubject keeps the latest page view id, so sendCardImpressions can read it
     * synchronously through `value`.
     */
    private val pageViewIdSubject = BehaviorSubject.create<UUID>()
    /**
     * A set, so recording the same card impression twice (by CardImpressionInfo equality) sends it
     * once.
     */
    private val impressedCards = HashSet<CardImpressionInfo>()

    init {
        if (isFeatureEnabled(FeatureFlag.NEW_AUTH)) {
            // Login runs on the io dispatcher. On failure it switches to main, because
            // LiveData.value must be set on the main thread. Cancellation is rethrown so the
            // coroutine can still be cancelled.
            viewModelScope.launch(appCoroutinesDispatchers.io) {
                try {
                    login.start()
                } catch (e: CancellationException) {
                    throw e
                } catch (throwable: Throwable) {
                    withContext(appCoroutinesDispatchers.main) {
                        Timber.d(throwable)
                        ordersState.value = Event.value()
                    }
                }
            }
        }
        // Runs whether or not the flag is on, in its own coroutine, so it is not ordered after
        // login.start.
        loadAllOrders()
    }

    private fun isFailedPaymentCheckoutBlocked(): Boolean =
        isFeatureEnabled(FeatureFlag.FAILED_PAYMENTS_PREVENT_CHECKOUT)

    /**
     * Shows Loading first. With NEW_AUTH on, it waits for loginSync. Only a LoginErrorException
     * stops the load, and any other login failure falls through to fetching. If upcoming orders
     * fail, the whole screen shows Error and past orders are not fetched. If past orders fail, the
     * screen still succeeds, with the error kept as searchError.
     */
    fun loadAllOrders() {
        viewState.value = viewState.value?.copy(ordersResource = Resource.Loading)

        viewModelScope.launch {
            if (isFeatureEnabled(FeatureFlag.NEW_AUTH)) {
                try {
                    login.loginSync().await()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    when (e) {
                        is LoginErrorException -> {
                            ordersState.value = Event.value()
                            return@launch
                        }
                    }
                }
            }
            // Results are kotlin Result values, so getOrThrow below cannot throw once isFailure
            // has been ruled out.
            val upcomingOrdersResult = getUpcomingOrders()

            if (upcomingOrdersResult.isFailure) {
                viewState.value = viewState.value?.copy(ordersResource = Resource.Error(Unit))
                return@launch
            }
            val pastOrdersResult = getPastOrders()

            val upcomingOrders = ordersPresentationMapper.toUpcomingOrdersState(upcomingOrdersResult.getOrThrow())
            // Receives null when the past-orders fetch failed.
            val pastOrders = ordersPresentationMapper.toPastOrdersState(pastOrdersResult.getOrNull())
            val state = OrdersViewState.OrdersState(
                pastOrders = pastOrders,
                upcomingOrders = upcomingOrders,
                searchError = pastOrdersResult.exceptionOrNull(),
                taxNote = ordersPresentationMapper.getTaxNote(pastOrdersResult.getOrNull()?.taxation)
            )
            // Also stores the past orders' nextPageToken as searchTerm, which loadMorePastOrders
            // uses for the next page.
            setOrdersState(state)

            // For example, no upcoming and no past orders give an orderCount of 0 and the
            // empty-state page id.
            if (state.orderCount == 0) {
                pageId = PageId.ORDERS_EMPTY_STATE_SEARCH_TERMS
            }
        }
    }

    // Merges the newly loaded page into the already shown past orders, dropping duplicates.
    private fun appendPastOrders(
        pastOrder: OrdersViewState.OrdersState.OrderStatus.PastOrder,
    ): OrdersViewState.OrdersState {
        // toSet keeps first-seen order. For example, shown [A, B] plus page [B, C] gives [A, B,
        // C]. When no past orders are in the state yet, the chain ends in an empty list.
        val orders = viewStateSource.value?.ordersState?.pastOrders?.orders
            ?.toMutableList()
            ?.apply {
                this.addAll(pastOrder.orders)
            }
            ?.toSet()
            ?.toList()
            .orEmpty()

        // Paging fields come from the newest page, with a null nextPageId stored as an empty
        // string.
        val newPastOrders = OrdersViewState.OrdersState.OrderStatus.PastOrder(
            orders = orders,
            nextPageToken = pastOrder.nextPageToken,
            retentionPeriod = pastOrder.retentionPeriod,
            taxation = pastOrder.taxation,
            nextPageId = pastOrder.nextPageId.orEmpty()
        )

        // Builds a fresh state, so any earlier `searchError` is not carried over. The tax note is
        // recomputed from the page's taxation.
        return OrdersViewState.OrdersState(
            pastOrders = newPastOrders,
            upcomingOrders = viewState.value?.ordersState?.upcomingOrders
                ?: OrdersViewState.OrdersState.OrderStatus.UpcomingOrder(),
            taxNote = ordersPresentationMapper.getTaxNote(newPastOrders.taxation)
        )
    }

    /**
     * Cancels any request still running, then fetches using searchTerm, which holds the last
     * nextPageToken. On success the page is merged into the shown list. On failure the current
     * orders stay and only the error is attached.
     */
    fun loadMorePastOrders() {
        loadMoreJob?.cancel()
        loadMoreJob = viewModelScope.launch {
            val searchTerm = viewStateSource.value?.searchTerm.orEmpty()
            val pastOrdersResult = getPastOrders(searchTerm)
            pastOrdersResult.getOrNull()?.let {
                setOrdersState(appendPastOrders(ordersPresentationMapper.toPastOrdersState(it)))
            }
            pastOrdersResult.exceptionOrNull()?.let {
                viewState.value?.ordersState?.let { orderState ->
                    setOrdersState(orderState.withError(it))
                }
            }
        }
    }

    /**
     * Clears the flag before reloading, so repeated calls reload only once per pending refresh.
     */
    fun refreshIfPending() {
        if (refreshPending) {
            refreshPending = false
            handleViewEvent(OrderViewModel.ViewEvent.Refresh)
        }
    }

    fun sendCardImpressions() {
        // Nothing is sent until a page view id has arrived. Sent cards are cleared, so each call
        // sends only the cards recorded since the last one.
        if (impressedCards.isNotEmpty()) pageViewIdSubject.value?.let {
            val impressions = impressedCards.map(CardImpressionMapper::map)
            analyticsManager.recordEvent(PageComponentEvent(it, impressions))
            impressedCards.clear()
        }
    }

    /**
     * Re-emits the current orders as Success without their error. The stored ordersState field is
     * left unchanged.
     */
    fun showOrdersSuccess() {
        val orderState = viewState.value?.ordersState ?: return
        viewState.value = viewState.value?.copy(
            ordersResource = Resource.Success(
                orderState.withoutError()
            )
        )
    }

    /**
     * Updates the resource and the stored ordersState together. searchTerm becomes the next page
     * token, so paging follows the latest loaded page.
     */
    fun setOrdersState(ordersState: OrdersViewState.OrdersState) {
        viewState.value = viewState.value?.copy(
            ordersResource = Resource.Success(ordersState),
            ordersState = ordersState,
            searchTerm = ordersState.pastOrders.nextPageToken
        )
    }

    fun addCardImpression(cardImpressionInfo: CardImpressionInfo) {
        impressedCards.add(cardImpressionInfo)
    }

    /**
     * Feeding the subject makes a page view id available, so the next sendCardImpressions can
     * send.
     */
    override fun onNewPageView(pageViewId: UUID) {
        super.onNewPageView(pageViewId)
        pageViewIdSubject.onNext(pageViewId)
    }

    /**
     * changeStoreApproved is used only for ClickOrder. exhaustive makes the when cover every
     * ViewEvent subclass.
     */
    fun handleViewEvent(event: OrderViewModel.ViewEvent, changeStoreApproved: Boolean = false) {
        exhaustive(
            when (event) {
                is OrderViewModel.ViewEvent.ClickOrder -> {
                    handleClickOrder(
                        event = event,
                        changeStoreApproved = changeStoreApproved
                    )
                }
                is OrderViewModel.ViewEvent.ThreeDSError -> {
                    // Shows the generic error string as a one-shot message.
                    viewState.value = viewState.value?.copy(errorMessage = Event(resources.getString(R.string.f)))
                }
                is OrderViewModel.ViewEvent.Refresh -> loadAllOrders()
            }
        )
    }

    private fun handleClickOrder(
        event: OrderViewModel.ViewEvent.ClickOrder,
        changeStoreApproved: Boolean
    ) {
        val order = event.order
        // The failed-payment check comes first, and only while its flag is on. With the flag off,
        // a failed order that is under edit goes to the basket, and a failed order that is not
        // under edit goes on to verification.
        if (isFailedPaymentCheckoutBlocked() && order.isFailed) {
            viewState.value = viewState.value?.copy(
                navigation = Event(OrdersViewState.NavTarget.UpdateFailedPayment(order.id))
            )
        } else if (order.isUnderEdit) {
            viewState.value = viewState.value?.copy(navigation = Event(OrdersViewState.NavTarget.ShowBasket))
        } else {
            processOrder(order, changeStoreApproved)
        }
    }

    private fun processOrder(
        order: OrderItem,
        changeStoreApproved: Boolean
    ) {
        viewModelScope.launch {
            try {
                // Verification runs on the io dispatcher. The state updates that follow run back
                // in viewModelScope, so LiveData is written on the main thread.
                withContext(appCoroutinesDispatchers.io) {
                    verifyOrder(
                        isEditable = order.isEditable,
                        retailerRegionId = order.retailerRegionId,
                        changeStoreApproved = changeStoreApproved
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // A UserConfirmationRequiredForProcessingOrderException emits the order as a
                // confirmation event. Any other failure shows the generic error. Neither case
                // navigates.
                viewState.value = viewState.value?.let { state ->
                    if (e is ProcessOrderError.UserConfirmationRequiredForProcessingOrderException) {
                        state.copy(confirmationRequired = Event(order))
                    } else {
                        state.copy(errorMessage = Event(resources.getString(R.string.f)))
                    }
                }
                return@launch
            }
            // Only a successful verification marks the list for reload and opens the order detail,
            // passing whether the order is external.
            refreshPending = true
            viewState.value = viewState.value?.copy(
                navigation = Event(
                    OrdersViewState.NavTarget.OrderDetail(
                        orderId = order.id,
                        isExternalOrder = order.isExternal,
                    )
                )
            )
        }
    }

    /**
     * Recomputed on each read from the current screen width, so it reflects size changes such as
     * rotation. There is always at least one column.
     */
    val gridColumnCount: Int
        get() = calculateGridColumnCount(
            screenWidth = resources.displayMetrics.widthPixels,
            itemWidth = resources.getDimensionPixelOffset(R.dimen.b),
            maxColumnCount = resources.getInteger(R.integer.a),
            minColumnCount = 1
        )

    /**
     * The events the view sends to handleViewEvent.
     */
    sealed class ViewEvent {
        data class ClickOrder(val order: OrderItem) : ViewEvent()

        object Refresh : ViewEvent()

        object ThreeDSError : ViewEvent()
    }
}
