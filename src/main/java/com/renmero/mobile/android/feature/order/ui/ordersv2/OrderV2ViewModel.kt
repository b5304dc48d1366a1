/*
 * Drives the orders screen's new version through a StateFlow of screen state, a StateFlow of
 * notifications and a LiveData of one-off navigation events. The first load runs at creation,
 * fetching the upcoming orders and then the first page of past orders. Later pages append rows as
 * the list nears its end. loadOrders resets the order map and the next-page token, keepPage
 * updates them for each page, and openOrder reads the map to turn a card back into its order. Card
 * impressions gather in a set and are sent with the page view id once one is known.
 */
package com.renmero.mobile.android.feature.order.ui.ordersv2

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.analytics.ParentPageViewIdHolder
import com.renmero.mobile.android.core.common.domain.model.order.OrderItem
import com.renmero.mobile.android.core.common.login.Login
import com.renmero.mobile.android.core.common.login.LoginErrorException
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.calculateGridColumnCount
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.feature.order.R
import com.renmero.mobile.android.feature.order.domain.exception.ProcessOrderError
import com.renmero.mobile.android.feature.order.domain.usecase.GetPastOrdersUseCase
import com.renmero.mobile.android.feature.order.domain.usecase.GetUpcomingOrdersUseCase
import com.renmero.mobile.android.feature.order.domain.usecase.VerifyOrderV3UseCase
import com.renmero.mobile.android.feature.order.ui.model.OrderItemModel
import com.renmero.mobile.android.feature.order.ui.model.OrderScreenModel
import com.renmero.mobile.android.feature.order.ui.model.OrdersAction
import com.renmero.mobile.android.feature.order.ui.model.OrdersScreenUIState
import com.renmero.mobile.android.feature.order.ui.orders.OrdersPresentationMapper
import com.renmero.mobile.android.feature.order.ui.orders.OrdersViewState.NavTarget
import com.renmero.mobile.android.lib.order.domain.model.PaginatedPastOrders
import com.renmero.mobile.android.lib.order.domain.model.toPastOrderItem
import com.renmero.mobile.android.lib.order.domain.model.toUpcomingOrderItem
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.CardImpressionInfo
import com.renmero.mobile.android.service.analytics.events.CardImpressionMapper
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * The orders screen's new version (OrdersV2ScreenKt.ScreenView): the rows OrdersPresentationMapper builds from the
 * upcoming orders and the first page of past orders, the next pages as the list nears its end, and opening an
 * order as the orders list does (failed payment, the basket of an order being edited, else its details once the
 * order's store is agreed).
 */
@HiltViewModel
class OrderV2ViewModel @Inject constructor(
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val resources: Resources,
    private val getPastOrders: GetPastOrdersUseCase,
    private val getUpcomingOrders: GetUpcomingOrdersUseCase,
    private val login: Login,
    private val verifyOrder: VerifyOrderV3UseCase,
    private val dispatchers: AppCoroutinesDispatchers,
    private val analyticsManager: AnalyticsManager,
    private val ordersPresentationMapper: OrdersPresentationMapper,
    private val parentPageViewIdHolder: ParentPageViewIdHolder,
) : AutoClearViewModel() {

    /**
     * Columns are worked out once, from the screen width and two resources, with a minimum of one
     * passed in. Rotation does not recompute them here.
     */
    private val state = MutableStateFlow(
        OrdersScreenUIState(
            columns = calculateGridColumnCount(
                screenWidth = resources.displayMetrics.widthPixels,
                itemWidth = resources.getDimensionPixelOffset(R.dimen.b),
                maxColumnCount = resources.getInteger(R.integer.a),
                minColumnCount = 1,
            ),
        ),
    )
    val screenState: StateFlow<OrdersScreenUIState> get() = state

    private val notification = MutableStateFlow<NotificationData?>(null)
    val notificationData: StateFlow<NotificationData?> get() = notification

    private val navigation = MutableLiveData<Event<NavTarget>>()
    val navigationEvents: LiveData<Event<NavTarget>> get() = navigation

    /** The orders behind the cards shown, by reference. */
    private val orders = HashMap<OrderReference, OrderItem>()
    /**
     * Token for the next page of past orders; null or empty means there are no more pages.
     */
    private var nextPageToken: String? = null
    /**
     * The heading the shown list ends on, passed to the mapper when the next page's blocks are
     * built.
     */
    private var lastSubHeader = ""
    /**
     * Non-null while a load runs. It stays set after a failure, which blocks OnLoadNextOrders
     * until a retry.
     */
    private var loadMoreJob: Job? = null
    /**
     * Set when an order's details open, so refreshIfPending reloads the list on return.
     */
    private var refreshPending = false
    private var pageViewId: UUID? = null
    private val impressedCards = HashSet<CardImpressionInfo>()

    init {
        loadOrders()
    }

    fun onAction(action: OrdersAction) {
        when (action) {
            OrdersAction.DismissDialog -> state.update { it.copy(confirmationItem = null) }
            // Asked while the list is built: a page already loading or a failed page (retried from its row) waits.
            OrdersAction.OnLoadNextOrders -> if (loadMoreJob == null) loadNextOrders()
            OrdersAction.OnRetryClick -> loadOrders()
            // With no token, the failure was in the first load, so everything reloads. Otherwise
            // only the next page is fetched again.
            OrdersAction.OnRetryOldListClick -> if (nextPageToken.isNullOrEmpty()) loadOrders() else loadNextOrders()
            is OrdersAction.OnOrderClick -> openOrder(action.order, action.isConfirmed)
            is OrdersAction.UpcomingImpression -> impressedCards.add(
                CardImpressionInfo(
                    cardSourceName = "upcomingOrderCard",
                    cardEntities = listOf(action.order.status.toString()),
                    cardStatus = action.order.cardOrderStatus,
                    isCardActionable = action.order.editable,
                ),
            )
        }
    }

    private fun loadOrders() {
        // Cancels a page load in flight and sets a bare Job, so OnLoadNextOrders is ignored until
        // this load completes.
        loadMoreJob?.cancel()
        loadMoreJob = Job()
        state.update { it.copy(isLoading = true, isError = false) }
        viewModelScope.launch {
            // Only LoginErrorException is turned into the error state here.
            if (isFeatureEnabled(FeatureFlag.NEW_AUTH)) {
                try {
                    login.loginSync().await()
                } catch (e: LoginErrorException) {
                    state.update { it.copy(isLoading = false, isError = true) }
                    return@launch
                }
            }
            // If the upcoming orders fail, nothing new is shown: the error state replaces the
            // loader, and the previous order map stays as it was.
            val upcoming = getUpcomingOrders().getOrElse {
                state.update { it.copy(isLoading = false, isError = true) }
                return@launch
            }
            // A failed past-orders fetch does not stop the load. Its error goes to the mapper
            // together with the upcoming orders.
            val past = getPastOrders()
            // The map is rebuilt only after both fetches return, so cards shown in the meantime
            // still resolve to their orders.
            orders.clear()
            upcoming.forEach { orders[it.orderReference] = toUpcomingOrderItem(it) }
            // Reset before keepPage, so a failed past-orders fetch leaves no token and hasMore
            // false.
            nextPageToken = null
            past.getOrNull()?.let(::keepPage)
            state.update {
                it.copy(
                    isLoading = false,
                    items = ordersPresentationMapper.buildOrdersList(upcoming, past.getOrNull(), past.exceptionOrNull()),
                    subtitleRes = ordersPresentationMapper.getTaxationStringId(
                        past.getOrNull()?.taxation,
                        isFeatureEnabled(FeatureFlag.TAX_NOTES),
                    ),
                    hasMore = !nextPageToken.isNullOrEmpty(),
                )
            }
            // Cleared only on success; the early returns leave the placeholder job set.
            loadMoreJob = null
        }
    }

    private fun loadNextOrders() {
        val token = nextPageToken?.takeIf { it.isNotEmpty() } ?: return
        loadMoreJob?.cancel()
        loadMoreJob = viewModelScope.launch {
            val page = getPastOrders(token)
            // The error row from a previous failure is dropped before the new rows are appended.
            val shown = state.value.items.filterNot { it is OrderScreenModel.OrderErrorModel }
            page.onSuccess { pastOrders ->
                val blocks = ordersPresentationMapper.mapPastOrderBlocks(pastOrders.orders, lastSubHeader)
                keepPage(pastOrders)
                state.update { it.copy(items = shown + blocks, hasMore = !nextPageToken.isNullOrEmpty()) }
                // On failure the job stays set, so only OnRetryOldListClick fetches this page
                // again. The token is unchanged, so the same page is requested.
                loadMoreJob = null
            }.onFailure { error ->
                state.update { it.copy(items = shown + ordersPresentationMapper.mapError(error), hasMore = false) }
            }
        }
    }

    /**
     * Stores every order of the page by reference, keeps the formatted last key as the latest
     * heading, and takes the page's next token. Example: keys d1 and d2 holding two orders and one
     * order add three entries and set the heading from d2. A page with no keys leaves the heading
     * unchanged.
     */
    private fun keepPage(page: PaginatedPastOrders) {
        page.orders.values.flatten().forEach { orders[it.orderReference] = toPastOrderItem(it) }
        page.orders.keys.lastOrNull()?.let { lastSubHeader = ordersPresentationMapper.formatSubHeaderDate(it) }
        nextPageToken = page.nextPage
    }

    private fun openOrder(model: OrderItemModel, changeStoreApproved: Boolean) {
        // Any pending confirmation closes first. A card whose reference is not in the map does
        // nothing.
        state.update { it.copy(confirmationItem = null) }
        val order = orders[model.status] ?: return
        // A failed order goes to the payment update only while the flag is on; otherwise it is
        // handled like any other order.
        if (isFeatureEnabled(FeatureFlag.FAILED_PAYMENTS_PREVENT_CHECKOUT) && order.isFailed) {
            navigate(NavTarget.UpdateFailedPayment(order.id))
            return
        }
        if (order.isUnderEdit) {
            navigate(NavTarget.ShowBasket)
            return
        }
        viewModelScope.launch {
            try {
                withContext(dispatchers.io) {
                    verifyOrder(order.isEditable, order.retailerRegionId, changeStoreApproved)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope is not shown as an error notification.
                throw e
            } catch (e: ProcessOrderError.UserConfirmationRequiredForProcessingOrderException) {
                // The screen asks the customer to confirm the store change for this card. Agreeing
                // sends OnOrderClick with isConfirmed true, which arrives here as
                // changeStoreApproved.
                state.update { it.copy(confirmationItem = model) }
                return@launch
            } catch (e: Throwable) {
                notification.value = NotificationData(NotificationData.Status.ERROR, resources.getString(R.string.f))
                return@launch
            }
            // Set before navigating, so the next refreshIfPending call reloads the list.
            refreshPending = true
            navigate(NavTarget.OrderDetail(order.id, order.isExternal))
        }
    }

    private fun navigate(target: NavTarget) {
        // This screen's page view id, which is null before the first onNewPageView, is stored as
        // the parent before the target is emitted.
        parentPageViewIdHolder.parentPageViewId = pageViewId
        navigation.value = Event(target)
    }

    /** Back from an order's details, the orders are loaded again. */
    fun refreshIfPending() {
        if (refreshPending) {
            refreshPending = false
            loadOrders()
        }
    }

    fun sendCardImpressions() {
        // Without a page view id, the cards are kept for a later send. Otherwise they are recorded
        // as one event and the set is emptied.
        val id = pageViewId ?: return
        if (impressedCards.isNotEmpty()) {
            analyticsManager.recordEvent(PageComponentEvent(id, impressedCards.map(CardImpressionMapper::map)))
            impressedCards.clear()
        }
    }

    override fun onNewPageView(pageViewId: UUID) {
        super.onNewPageView(pageViewId)
        this.pageViewId = pageViewId
    }
}
