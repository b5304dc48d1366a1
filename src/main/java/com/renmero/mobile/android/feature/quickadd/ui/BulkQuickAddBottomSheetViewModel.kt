/*
 * Drives the bulk quick-add sheet through one Compose state property, viewState, which switches
 * between the summary, order list, confirmation and failure screens. init loads the orders, then
 * loadCarts fetches a QuickCart for every product against the chosen order. showSummary stores
 * that order and its carts, and every later screen is built from them. Going back and opening the
 * order list reuse what is stored, while picking an order fetches only that order's carts. One-off
 * navigation goes out through events as consumable Event values.
 */
package com.renmero.mobile.android.feature.quickadd.ui

import android.content.res.Resources
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.ui.productview.ProductViewContent
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.feature.quickadd.R
import com.renmero.mobile.android.feature.quickadd.ui.confirmation.ConfirmationViewState
import com.renmero.mobile.android.feature.quickadd.ui.failure.BulkQuickAddFailureViewState
import com.renmero.mobile.android.feature.quickadd.ui.orders.OrdersViewState
import com.renmero.mobile.android.feature.quickadd.ui.orders.mapper.OrdersPresentationMapper
import com.renmero.mobile.android.feature.quickadd.ui.summary.BulkQuickAddSummaryViewData
import com.renmero.mobile.android.feature.quickadd.ui.summary.BulkQuickAddSummaryViewState
import com.renmero.mobile.android.lib.quickadd.data.QuickAddRepository
import com.renmero.mobile.android.lib.quickadd.domain.model.Order
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddOutcome
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickCart
import com.renmero.mobile.android.lib.quickadd.ui.model.OrderUIModel
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The bulk sheet's screens: the products' summary in the chosen order, the order list, and how adding them ended. */
sealed class BulkQuickAddViewState {
    data class Summary(val viewState: BulkQuickAddSummaryViewState) : BulkQuickAddViewState()
    data class Orders(val viewState: OrdersViewState) : BulkQuickAddViewState()
    data class Confirmation(val viewData: ConfirmationViewState) : BulkQuickAddViewState()
    data class Failure(val viewState: BulkQuickAddFailureViewState) : BulkQuickAddViewState()
}

/**
 * Bulk quick add (declared nowhere, written from BulkQuickAddScreen's calls): the basket's [QuickAddProductItem]s
 * ("products") go into one of the customer's upcoming orders. It shows them as the first order would take them, lets
 * the customer pick another order, and adds the available ones, each at its basket quantity; an order that asks for
 * a payment, or a product that fails, ends on the failure screen.
 */
@HiltViewModel
class BulkQuickAddBottomSheetViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: QuickAddRepository,
    private val ordersMapper: OrdersPresentationMapper,
    private val resources: Resources,
    private val dateFormatter: DateAndTimePresentationFormatter,
) : ViewModel() {

    /**
     * Read once from saved state under "products". A missing entry gives an empty list, which
     * leads to an empty summary with hasError set.
     */
    private val products: List<QuickAddProductItem> = savedStateHandle["products"] ?: emptyList()

    /**
     * A Compose mutableStateOf, so screens reading it recompose on each assignment; only this
     * class can set it.
     */
    var viewState: BulkQuickAddViewState by mutableStateOf(BulkQuickAddViewState.Summary(BulkQuickAddSummaryViewState.InitialLoading))
        private set

    private val eventsLiveData = MutableLiveData<Event<QuickAddEvent>>()
    internal val events: LiveData<Event<QuickAddEvent>> = eventsLiveData

    /**
     * orders is replaced by each successful load. selectedOrder and carts change only together in
     * showSummary, so a summary never mixes one order's slot with another order's carts.
     */
    private var orders: List<Order> = emptyList()
    private var selectedOrder: Order? = null
    /**
     * The order id last picked on the order list, kept so onRetrySelectOrder can repeat that pick.
     */
    private var pendingOrderId: String? = null
    private var carts: List<Pair<QuickAddProductItem, QuickCart>> = emptyList()

    init {
        loadOrders()
    }

    private fun loadOrders() {
        // Resets to the loading summary before the request, so a retry from an error screen shows
        // loading at once.
        viewState = BulkQuickAddViewState.Summary(BulkQuickAddSummaryViewState.InitialLoading)
        viewModelScope.launch {
            repository.getOrders()
                .onSuccess { loaded ->
                    orders = loaded
                    // The summary opens on the first order in the loaded list, and its carts load
                    // in this same coroutine.
                    loadSummary(loaded.first())
                }
                .onFailure { error ->
                    val ordersError = ordersMapper.mapToOrdersError(error)
                    viewState = BulkQuickAddViewState.Summary(
                        BulkQuickAddSummaryViewState.Error(ordersError.errorMessage, ordersError.errorDescription, ordersError.retryEnabled),
                    )
                }
        }
    }

    /**
     * The products' carts are fetched in order, one at a time. getOrThrow inside runCatching turns
     * the first failing product into this Result's failure and drops the carts already fetched.
     * With three products and the second failing, the third is never requested.
     */
    private suspend fun loadCarts(order: Order): Result<List<Pair<QuickAddProductItem, QuickCart>>> = runCatching {
        products.map { product -> product to repository.getQuickCart(order.orderId, product.productId).getOrThrow() }
    }

    private suspend fun loadSummary(order: Order) {
        loadCarts(order)
            .onSuccess { showSummary(order, it) }
            .onFailure {
                // Any cart failure shows the generic error with retry on. onRetryLoadSummary then
                // reloads the carts of selectedOrder, or everything if no summary was ever shown.
                viewState = BulkQuickAddViewState.Summary(
                    BulkQuickAddSummaryViewState.Error(
                        resources.getString(R.string.generic_error_title),
                        resources.getString(R.string.generic_error_description),
                        true,
                    ),
                )
            }
    }

    private fun showSummary(order: Order, loaded: List<Pair<QuickAddProductItem, QuickCart>>) {
        selectedOrder = order
        carts = loaded
        viewState = BulkQuickAddViewState.Summary(summaryState())
    }

    private fun summaryState(): BulkQuickAddSummaryViewState =
        if (carts.any { (_, cart) -> cart.billingAddressMissing }) {
            // One cart with a missing billing address replaces the whole summary, whatever the
            // other carts say.
            BulkQuickAddSummaryViewState.BillingAddressMissing(
                resources.getString(R.string.billing_address_missing_title),
                resources.getString(R.string.billing_address_missing_description),
                true,
            )
        } else {
            BulkQuickAddSummaryViewState.Success(summaryData())
        }

    private fun summaryData(): BulkQuickAddSummaryViewData {
        val available = carts.filter { (_, cart) -> cart.available }
        // For 3 carts of which 2 are available: hasWarning is true, hasError false, 2 products are
        // listed and unavailableProductsCount is 1. With none available, hasError is true.
        // isSelected holds when fewer than two orders were loaded.
        return BulkQuickAddSummaryViewData(
            slotText = slotText(requireNotNull(selectedOrder)),
            isSelected = orders.size < 2,
            hasWarning = available.isNotEmpty() && available.size < carts.size,
            hasError = available.isEmpty(),
            hasInfo = true,
            products = available.map { (product, cart) -> productContent(product, cart) },
            unavailableProductsCount = carts.size - available.size,
        )
    }

    /**
     * The label pairs the basket quantity with the cart's product name, and the image comes from
     * the cart.
     */
    private fun productContent(product: QuickAddProductItem, cart: QuickCart) =
        ProductViewContent(resources.getString(R.string.quick_add_product_quantity, product.quantityInBasket, cart.name), cart.imageUrl)

    private fun slotText(order: Order) = dateFormatter.formatTimeRange(order.slot.localizedStartTime, order.slot.localizedEndTime)

    fun onSheetClosed() {
        pendingOrderId = null
    }

    fun onRetryLoadSummary() {
        // With no order chosen, no summary ever loaded, so the chain starts again from the orders.
        val order = selectedOrder ?: return loadOrders()
        viewState = BulkQuickAddViewState.Summary(BulkQuickAddSummaryViewState.InitialLoading)
        viewModelScope.launch { loadSummary(order) }
    }

    fun onAddToOrder() {
        val order = selectedOrder ?: return
        // ifEmpty with return leaves the sheet as it is when no product is available, so nothing
        // is sent.
        val available = carts.filter { (_, cart) -> cart.available }.ifEmpty { return }
        viewState = BulkQuickAddViewState.Summary(BulkQuickAddSummaryViewState.UpdateLoading(summaryData()))
        viewModelScope.launch {
            // Calls the suspending addToOrder for each available product in turn and stops at the
            // first whose outcome is not Added. A request failure gives null and counts the same
            // way. No payment token is passed, so PaymentRequired or ChallengeRequired also counts
            // as a failure. The index is -1 when all were added.
            val failedAt = available.indexOfFirst { (product, _) ->
                repository.addToOrder(order, product.productId, product.quantityInBasket, null).getOrNull() !is QuickAddOutcome.Added
            }
            viewState = if (failedAt < 0) {
                // The confirmation takes the first product's picture and delivery method, with
                // every added name joined by commas.
                val (product, cart) = available.first()
                BulkQuickAddViewState.Confirmation(
                    ConfirmationViewState(
                        deliveryMethod = cart.deliveryMethod,
                        title = slotText(order),
                        productName = available.joinToString { (_, cart) -> cart.name },
                        productContent = productContent(product, cart),
                    ),
                )
            } else {
                // drop(failedAt) lists the failed product and all after it, which were never sent.
                // Failing at index 1 of 3 lists the second and third, while the first stays added.
                BulkQuickAddViewState.Failure(BulkQuickAddFailureViewState(available.drop(failedAt).map { (product, cart) -> productContent(product, cart) }))
            }
        }
    }

    /** The products the chosen order can't take. */
    fun onUnableToAddClick() {
        val unavailable = carts.filterNot { (_, cart) -> cart.available }
        viewState = BulkQuickAddViewState.Failure(BulkQuickAddFailureViewState(unavailable.map { (product, cart) -> productContent(product, cart) }))
    }

    fun onOrderClick() {
        val order = selectedOrder ?: return
        // Built from the orders already loaded, with the selected one marked by id; no request is
        // made.
        viewState = BulkQuickAddViewState.Orders(
            ordersMapper.mapToSuccess(orders.map { OrderUIModel(it.orderId, it.slot.localizedStartTime, it.slot.localizedEndTime) }, order.orderId),
        )
    }

    fun onOrdersBackClick() {
        // With no carts stored there is no summary to return to, so the load starts over.
        if (carts.isEmpty()) return loadOrders()
        viewState = BulkQuickAddViewState.Summary(summaryState())
    }

    fun onOrderSelected(orderId: String) {
        val order = orders.firstOrNull { it.orderId == orderId } ?: return
        pendingOrderId = orderId
        // The list shows loading while the new order's carts arrive. On failure it stays on the
        // list with the select-order error, and the previous order and carts are kept.
        viewState = BulkQuickAddViewState.Orders(OrdersViewState.Loading)
        viewModelScope.launch {
            loadCarts(order)
                .onSuccess { showSummary(order, it) }
                .onFailure { viewState = BulkQuickAddViewState.Orders(ordersMapper.mapToSelectOrderError(it)) }
        }
    }

    fun onRetrySelectOrder() {
        // Does nothing when no pick is pending, as after onSheetClosed.
        pendingOrderId?.let(::onOrderSelected)
    }

    fun onRetryLoadOrders() = loadOrders()

    /** The billing address is missing: the basket is where the customer completes the order. */
    fun onEditClick() {
        eventsLiveData.value = Event(QuickAddEvent.ShowEditFragment)
    }
}
