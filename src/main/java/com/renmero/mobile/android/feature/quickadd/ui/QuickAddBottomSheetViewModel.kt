/*
 * Drives the single-product quick-add sheet through LiveData: viewState for the screen, dataState
 * for the opening screen, and events for snackbars, payment launches and edit navigation. init
 * creates a page-view id and reports the view. It then loads the orders and, for the first order,
 * the product's QuickCart. selectedOrder, quickCart and quantity are replaced together whenever a
 * cart for an order arrives. Adding goes through one addToOrder path, which is called again with a
 * token once Braintree or a 3-D Secure challenge answers, so a paid add repeats the same request
 * with payment attached. The page-view reporter hears of product counts, order picks, payments,
 * adds and failures along the way.
 */
package com.renmero.mobile.android.feature.quickadd.ui

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braintreepayments.api.DropInResult
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.ui.CounterState
import com.renmero.mobile.android.core.ui.microproductcard.ProductQuantity
import com.renmero.mobile.android.core.ui.productview.ProductViewContent
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.feature.quickadd.R
import com.renmero.mobile.android.feature.quickadd.ui.compose.OrderButtonState
import com.renmero.mobile.android.feature.quickadd.ui.confirmation.ConfirmationViewState
import com.renmero.mobile.android.feature.quickadd.ui.failure.FailureViewState
import com.renmero.mobile.android.feature.quickadd.ui.orders.OrdersViewState
import com.renmero.mobile.android.feature.quickadd.ui.orders.mapper.OrdersPresentationMapper
import com.renmero.mobile.android.feature.quickadd.ui.summary.QuickAddSummaryViewData
import com.renmero.mobile.android.feature.quickadd.ui.summary.SummaryViewState
import com.renmero.mobile.android.lib.quickadd.data.QuickAddRepository
import com.renmero.mobile.android.lib.quickadd.domain.analytics.ChooseOrderStatus
import com.renmero.mobile.android.lib.quickadd.domain.analytics.PaymentResult
import com.renmero.mobile.android.lib.quickadd.domain.analytics.QuickAddFailureReason
import com.renmero.mobile.android.lib.quickadd.domain.analytics.QuickAddPageViewReporter
import com.renmero.mobile.android.lib.quickadd.domain.model.Order
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddOutcome
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickCart
import com.renmero.mobile.android.lib.quickadd.domain.model.exception.OrderInEditModeException
import com.renmero.mobile.android.lib.quickadd.domain.model.exception.OrdersNotFoundException
import com.renmero.mobile.android.lib.quickadd.ui.model.OrderUIModel
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The sheet's screens: the product's summary in the chosen order, the order list, and how adding it ended. */
sealed class QuickAddViewState {
    data class Summary(val viewState: SummaryViewState) : QuickAddViewState()
    data class Orders(val viewState: OrdersViewState) : QuickAddViewState()
    data class Confirmation(val viewState: ConfirmationViewState) : QuickAddViewState()
    data class Failure(val viewState: FailureViewState) : QuickAddViewState()
}

/** What the opening screen hears of the load: the orders came, or quick add is no longer offered. */
enum class QuickAddDataState { SuccessLoaded, CheckEligibilityError }

/**
 * Quick add (re-buying a product into an upcoming order): loads the customer's upcoming orders, shows the product
 * as the first of them would take it, lets the customer pick another order and the quantity, and adds it,
 * paying through Braintree or passing a 3-D Secure challenge first when the order asks for it.
 */
@HiltViewModel
class QuickAddBottomSheetViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: QuickAddRepository,
    private val ordersMapper: OrdersPresentationMapper,
    private val resources: Resources,
    private val moneyFormatter: MoneyPresentationFormatter,
    private val dateFormatter: DateAndTimePresentationFormatter,
    private val pageViewReporter: QuickAddPageViewReporter,
) : ViewModel() {

    /**
     * A missing "product" entry in saved state throws IllegalArgumentException while the view
     * model is being built.
     */
    private val product: QuickAddProductItem = requireNotNull(savedStateHandle["product"])

    /**
     * Starts on the loading summary, so the first observer sees loading before any request
     * returns.
     */
    private val viewState = MutableLiveData<QuickAddViewState>(QuickAddViewState.Summary(SummaryViewState.InitialLoading))
    private val dataStateLiveData = MutableLiveData<QuickAddDataState>()
    private val eventsLiveData = MutableLiveData<Event<QuickAddEvent>>()

    internal val dataState: LiveData<QuickAddDataState> = dataStateLiveData
    internal val events: LiveData<Event<QuickAddEvent>> = eventsLiveData

    private var orders: List<Order> = emptyList()
    private var selectedOrder: Order? = null
    private var pendingOrderId: String? = null
    private var quickCart: QuickCart? = null
    /**
     * The quantity to add, at least 1. It goes back to 1 whenever a cart is loaded for an order.
     */
    private var quantity = 1
    private var paymentClientToken: String? = null

    init {
        // createPageViewId runs before reportPageView and before any report from the loads below.
        pageViewReporter.createPageViewId()
        pageViewReporter.reportPageView()
        loadOrders()
    }

    fun getViewState(): LiveData<QuickAddViewState> = viewState

    private fun loadOrders() {
        viewState.value = QuickAddViewState.Summary(SummaryViewState.InitialLoading)
        viewModelScope.launch {
            repository.getOrders()
                .onSuccess { loaded ->
                    orders = loaded
                    // Tells the opening screen that the orders arrived, before the first order's
                    // summary has loaded.
                    dataStateLiveData.value = QuickAddDataState.SuccessLoaded
                    loadSummary(loaded.first())
                }
                .onFailure { error ->
                    if (error is OrdersNotFoundException || error is OrderInEditModeException) {
                        // Only these two errors mark quick add as no longer offered. Other errors
                        // leave dataState unchanged and just show the mapped error with its own
                        // retry setting.
                        dataStateLiveData.value = QuickAddDataState.CheckEligibilityError
                    }
                    reportFailure(error)
                    val ordersError = ordersMapper.mapToOrdersError(error)
                    viewState.value = QuickAddViewState.Summary(
                        SummaryViewState.Error(ordersError.errorMessage, ordersError.errorDescription, ordersError.retryEnabled),
                    )
                }
        }
    }

    private suspend fun loadSummary(order: Order) {
        // On failure the previous order, cart and quantity stay as they were.
        repository.getQuickCart(order.orderId, product.productId)
            .onSuccess { cart ->
                selectedOrder = order
                quickCart = cart
                quantity = 1
                // Counts go as strings: "1" available and "0" unavailable or the reverse, since
                // one product is in play.
                pageViewReporter.reportProductCounts(
                    productId = product.productId,
                    availableProductsCount = if (cart.available) "1" else "0",
                    unavailableProductCount = if (cart.available) "0" else "1",
                    orderId = order.orderId,
                    counterState = counterState(cart),
                )
                viewState.value = QuickAddViewState.Summary(summaryState(cart))
            }
            .onFailure { error ->
                reportFailure(error)
                viewState.value = QuickAddViewState.Summary(
                    SummaryViewState.Error(
                        resources.getString(R.string.generic_error_title),
                        resources.getString(R.string.generic_error_description),
                        true,
                    ),
                )
            }
    }

    private fun summaryState(cart: QuickCart): SummaryViewState =
        if (cart.billingAddressMissing) {
            // A missing billing address replaces the summary with a prompt whose edit action is
            // onEditClick.
            SummaryViewState.BillingAddressMissing(
                resources.getString(R.string.billing_address_missing_title),
                resources.getString(R.string.billing_address_missing_description),
                true,
            )
        } else {
            SummaryViewState.Success(summaryData(cart))
        }

    private fun summaryData(cart: QuickCart): QuickAddSummaryViewData {
        // Every caller runs after a loaded cart has set selectedOrder, because quickCart and
        // selectedOrder are set together.
        val order = requireNotNull(selectedOrder)
        // Locked when fewer than two orders were loaded. The total is orderTotal plus price times
        // quantity, so 20.00 + 2.50 × 3 shows 27.50. The total shows only for an available cart,
        // which also picks the add button over unable-to-add.
        return QuickAddSummaryViewData(
            selectedOrderText = dateFormatter.formatTimeRange(order.slot.localizedStartTime, order.slot.localizedEndTime),
            isSelectedOrderLocked = orders.size < 2,
            title = cart.name,
            image = cart.imageUrl,
            price = moneyFormatter.format(cart.price),
            counterState = counterState(cart),
            quantity = ProductQuantity(quantity),
            bannerText = resources.getString(R.string.quick_add_prices_banner),
            bannerStatus = AlertBannerStatus.Info,
            totalText = moneyFormatter.format(cart.orderTotal.plus(cart.price.multipliedBy(quantity.toLong()))),
            showTotal = cart.available,
            orderButtonState = if (cart.available) OrderButtonState.ADD_TO_ORDER else OrderButtonState.UNABLE_TO_ADD,
        )
    }

    private fun counterState(cart: QuickCart): CounterState = when {
        !cart.available -> CounterState.NOT_AVAILABLE
        // What the order already holds plus the chosen quantity is checked against the maximum: 2
        // in the order, quantity 3 and a maximum of 5 give MAX_QUANTITY_REACHED.
        cart.quantityInOrder + quantity >= cart.maxQuantity -> CounterState.MAX_QUANTITY_REACHED
        else -> CounterState.COUNTER
    }

    fun onChangeQuantity(newQuantity: Int) {
        val cart = quickCart ?: return
        // Clamps between 1 and the room left in the order, and never below 1, even when the order
        // is already at or over its maximum. With a maximum of 5 and 2 in the order, 1 to 3 is
        // allowed, so 7 becomes 3.
        quantity = newQuantity.coerceIn(1, (cart.maxQuantity - cart.quantityInOrder).coerceAtLeast(1))
        viewState.value = QuickAddViewState.Summary(SummaryViewState.Success(summaryData(cart)))
    }

    fun onMaxQuantityClick() = showSnackbar(R.string.quick_add_max_quantity)

    fun onTimeRestrictedClick() = showSnackbar(R.string.quick_add_time_restricted)

    fun onUnableToAddClick() = showSnackbar(R.string.quick_add_unable_to_add)

    fun onOrderClick() {
        val order = selectedOrder ?: return
        // Built from the orders already loaded, with the selected one marked; no request is made.
        viewState.value = QuickAddViewState.Orders(ordersMapper.mapToSuccess(orders.map { it.toUiModel() }, order.orderId))
    }

    fun onOrdersBackClick() {
        // With no cart loaded there is no summary to go back to, so the whole load restarts.
        val cart = quickCart ?: return loadOrders()
        viewState.value = QuickAddViewState.Summary(summaryState(cart))
    }

    fun onOrderSelected(orderId: String) {
        val order = orders.firstOrNull { it.orderId == orderId } ?: return
        pendingOrderId = orderId
        // The pick is reported before its cart loads, then SUCCESS or FAILURE once the request
        // ends.
        pageViewReporter.reportOrder(orderId)
        viewState.value = QuickAddViewState.Orders(OrdersViewState.Loading)
        viewModelScope.launch {
            repository.getQuickCart(order.orderId, product.productId)
                .onSuccess { cart ->
                    pageViewReporter.reportOrderStatus(orderId, ChooseOrderStatus.SUCCESS)
                    selectedOrder = order
                    quickCart = cart
                    // Switching to another order resets the quantity to 1.
                    quantity = 1
                    viewState.value = QuickAddViewState.Summary(summaryState(cart))
                }
                .onFailure { error ->
                    pageViewReporter.reportOrderStatus(orderId, ChooseOrderStatus.FAILURE)
                    // On failure the previous order, cart and quantity stay. The list shows an
                    // error whose retry repeats this pick through pendingOrderId.
                    viewState.value = QuickAddViewState.Orders(ordersMapper.mapToSelectOrderError(error))
                }
        }
    }

    fun onRetrySelectOrder() {
        pendingOrderId?.let(::onOrderSelected)
    }

    fun onRetryLoadOrders() = loadOrders()

    fun onRetryLoadSummary() {
        // With no order chosen, the summary never loaded, so retry starts again from the orders.
        val order = selectedOrder ?: return loadOrders()
        viewState.value = QuickAddViewState.Summary(SummaryViewState.InitialLoading)
        viewModelScope.launch { loadSummary(order) }
    }

    /** The billing address is missing: the basket is where the customer completes the order. */
    fun onEditClick() {
        eventsLiveData.value = Event(QuickAddEvent.ShowEditFragment)
    }

    fun onAddToOrder() = addToOrder(paymentToken = null)

    private fun addToOrder(paymentToken: String?) {
        // Both are set once any cart has loaded; before that the tap does nothing.
        val order = selectedOrder ?: return
        val cart = quickCart ?: return
        // The summary stays in its update-loading state while the request runs. The payment and
        // challenge outcomes leave it there and only send an event.
        viewState.value = QuickAddViewState.Summary(SummaryViewState.UpdateLoading(summaryData(cart)))
        viewModelScope.launch {
            // quantity is read when the request is sent, so a paid repeat sends the quantity as it
            // stands then.
            repository.addToOrder(order, product.productId, quantity, paymentToken)
                .onSuccess { outcome ->
                    when (outcome) {
                        is QuickAddOutcome.Added -> onAdded(order, cart, outcome)
                        is QuickAddOutcome.PaymentRequired -> {
                            paymentClientToken = outcome.clientToken
                            eventsLiveData.value = Event(
                                QuickAddEvent.LaunchBraintreePayment(outcome.clientToken, outcome.amount, null, true),
                            )
                        }
                        is QuickAddOutcome.ChallengeRequired ->
                            eventsLiveData.value = Event(QuickAddEvent.PassPspWeb3DSChallenge(outcome.challenge))
                    }
                }
                .onFailure { error ->
                    reportFailure(error)
                    // Any request failure shows the failure screen with the product's name, image,
                    // formatted price and the quantity tried.
                    viewState.value = QuickAddViewState.Failure(
                        FailureViewState(cart.name, cart.imageUrl, moneyFormatter.format(cart.price), quantity),
                    )
                }
        }
    }

    private fun onAdded(order: Order, cart: QuickCart, outcome: QuickAddOutcome.Added) {
        // productCount is the added quantity as a string, and distinctProductCount is "1" because
        // one product is added.
        pageViewReporter.reportProductsAdded(
            productId = product.productId,
            cartId = outcome.cartId,
            productCount = quantity.toString(),
            distinctProductCount = "1",
            orderId = order.orderId,
        )
        // The confirmation label uses the outcome's quantityInOrder, not the locally chosen
        // quantity.
        viewState.value = QuickAddViewState.Confirmation(
            ConfirmationViewState(
                deliveryMethod = cart.deliveryMethod,
                title = dateFormatter.formatTimeRange(order.slot.localizedStartTime, order.slot.localizedEndTime),
                productName = cart.name,
                productContent = ProductViewContent(
                    resources.getString(R.string.quick_add_product_quantity, outcome.quantityInOrder, cart.name),
                    cart.imageUrl,
                ),
            ),
        )
    }

    /** The Braintree sheet's answer: null when the customer cancelled it. */
    fun onBraintreeResult(result: DropInResult?) {
        // Cancelling restores the summary from the stored cart and shows the cancelled snackbar;
        // no request is sent.
        if (result == null) {
            pageViewReporter.reportPayment(PaymentResult.CANCELLED)
            onPaymentStopped(R.string.quick_add_payment_cancelled)
        } else {
            pageViewReporter.reportPayment(PaymentResult.SUCCESS)
            // The nonce's string becomes the payment token, and a result with no nonce gives a
            // null token.
            addToOrder(paymentToken = result.paymentMethodNonce?.string)
        }
    }

    /** The token the 3-D Secure challenge handed back. */
    fun onPspWeb3DSResult(token: String) {
        pageViewReporter.reportPayment(PaymentResult.SUCCESS)
        addToOrder(paymentToken = token)
    }

    /** The challenge ended without a token: cancelled, or failed. */
    fun onPayment3DSResultCode(resultCode: Int) {
        // Only RESULT_CANCELED counts as cancelled; every other code is reported and shown as a
        // failed payment.
        val cancelled = resultCode == android.app.Activity.RESULT_CANCELED
        pageViewReporter.reportPayment(if (cancelled) PaymentResult.CANCELLED else PaymentResult.FAILURE)
        onPaymentStopped(if (cancelled) R.string.quick_add_payment_cancelled else R.string.quick_add_payment_failed)
    }

    private fun onPaymentStopped(messageId: Int) {
        // Leaves the update-loading state by rebuilding the summary when a cart is stored; the
        // snackbar shows either way.
        quickCart?.let { viewState.value = QuickAddViewState.Summary(summaryState(it)) }
        showSnackbar(messageId)
    }

    /** Back on the order list returns to the summary; elsewhere the sheet closes as usual. */
    fun onBackPressed(): Boolean =
        if (viewState.value is QuickAddViewState.Orders) {
            // Returning true tells the caller the back press was used here. From the order list it
            // returns to the summary, or restarts the load when no cart is stored.
            onOrdersBackClick()
            true
        } else {
            false
        }

    fun menuClose() {
        // Forgets the pending pick, so a later retry does nothing; the loaded data stays.
        pendingOrderId = null
    }

    private fun showSnackbar(messageId: Int) {
        eventsLiveData.value = Event(QuickAddEvent.ShowSnackbarMessage(messageId))
    }

    private fun reportFailure(error: Throwable) {
        // The four known order exceptions map to their own reasons; anything else is reported as
        // EXTERNAL_CLIENT_ERROR.
        val reason = when (error) {
            is OrdersNotFoundException -> QuickAddFailureReason.ORDERS_NOT_FOUND
            is OrderInEditModeException -> QuickAddFailureReason.ORDER_IN_EDIT_MODE
            is com.renmero.mobile.android.lib.quickadd.domain.model.exception.OrderNotFoundException ->
                QuickAddFailureReason.ORDER_NOT_FOUND
            is com.renmero.mobile.android.lib.quickadd.domain.model.exception.OrderDoesNotExistException ->
                QuickAddFailureReason.ORDER_DOES_NOT_EXIST
            else -> QuickAddFailureReason.EXTERNAL_CLIENT_ERROR
        }
        pageViewReporter.reportFailure(product.productId, reason)
    }

    /**
     * Maps an order to the id and slot times the order list's model takes, for onOrderClick.
     */
    private fun Order.toUiModel() = OrderUIModel(orderId, slot.localizedStartTime, slot.localizedEndTime)
}
