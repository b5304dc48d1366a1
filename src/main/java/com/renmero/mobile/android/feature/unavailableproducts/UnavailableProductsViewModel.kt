/*
 * Drives a sheet listing basket products that can't be ordered, through one StateFlow holding the
 * content and a pending one-shot event. On creation it loads the cart and collects out-of-stock
 * and time-restricted products. It enables the remove button only when there are any. Removing
 * sends negative quantity updates, reloads the cart to choose the outcome event and refreshes the
 * basket manager; on failure it re-enables the button instead. The screen must call onEventHandled
 * after acting on each event. cartRestriction decides both the redirect target and its label.
 */
package com.renmero.mobile.android.feature.unavailableproducts

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.CheckoutRestrictions
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableItem
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableReason
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.basket.data.repository.BasketRepository
import com.renmero.mobile.android.feature.unavailableproducts.model.UnavailableProductsEvent
import com.renmero.mobile.android.feature.unavailableproducts.model.UnavailableProductsViewState
import com.renmero.mobile.android.network.ImageUrlProvider
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketUpdateDto
import com.renmero.mobile.core.basket.domain.model.Cart
import dagger.hilt.android.lifecycle.HiltViewModel
import fr.monoprix.ocommerce.R
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The unavailable-products sheet (declared nowhere: written from its fragment's and screen's calls). The products of
 * the basket's cart (GET v1/cart) that the order can't have (out of stock, or not at this slot's time) are listed;
 * "remove" takes them out of the basket and tells how the basket then stands (below the minimum, split into several
 * checkouts, or ready); the other button leads back to the basket (a restricted cart) or to the slots.
 */
@HiltViewModel
class UnavailableProductsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val resources: Resources,
    private val basketRepository: BasketRepository,
    private val basketManager: BasketManager,
    private val moneyFormatter: MoneyPresentationFormatter,
    private val imageUrlProvider: ImageUrlProvider,
    private val notificationController: NotificationController,
) : ViewModel() {

    /**
     * The screen's content, and the event it is to act on once (cleared by [onEventHandled]).
     */
    data class State(
        val content: UnavailableProductsViewState = UnavailableProductsViewState.Loading,
        val event: UnavailableProductsEvent? = null,
    )

    /**
     * Read once from the navigation arguments. An absent value means false, which sends the
     * redirect to slot change.
     */
    private val cartRestriction: Boolean = savedStateHandle["cartRestriction"] ?: false

    /**
     * Set only when a cart load succeeds; until then it stays empty.
     */
    private var unavailableItems: List<UnavailableItem> = emptyList()

    /**
     * Content and event share one state, so a collector that resubscribes still sees an unhandled
     * event until onEventHandled clears it.
     */
    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    val notifications: Flow<NotificationData> = notificationController.notifications.filterNotNull()

    init {
        viewModelScope.launch {
            // A failed first load leaves the content at Loading and only emits UnknownError.
            when (val cart = basketRepository.getCart()) {
                is Result.Success -> {
                    unavailableItems = cart.value.unavailableItems()
                    mutableState.value = State(ready(isRemoveButtonEnabled = unavailableItems.isNotEmpty()))
                }
                is Result.Failure -> emit(UnavailableProductsEvent.UnknownError)
            }
        }
    }

    fun onCloseClick() = emit(UnavailableProductsEvent.Close)

    fun onRedirectButtonClick() =
        emit(if (cartRestriction) UnavailableProductsEvent.BackToTrolley else UnavailableProductsEvent.ChangeSlot)

    fun onRemoveProductsClick() {
        // The button stays disabled while the update runs and is enabled again only if the update
        // fails.
        mutableState.value = mutableState.value.copy(content = ready(isRemoveButtonEnabled = false))
        viewModelScope.launch {
            // Each product is removed by sending its basket quantity negated; 3 units give a delta
            // of -3.
            val removal = unavailableItems.map { BasketUpdateDto(it.product.retailerProductId, -it.quantity) }
            // The update's result decides between error and success. A successful update followed
            // by a failed cart reload still gives plain Success.
            val event = when (basketRepository.updateBasket(null, removal)) {
                is Result.Success -> when (val cart = basketRepository.getCart()) {
                    is Result.Success -> cart.value.removalOutcome()
                    is Result.Failure -> UnavailableProductsEvent.RemoveProduct.Success
                }
                is Result.Failure -> UnavailableProductsEvent.RemoveProduct.Error
            }
            // The shared basket is refreshed only after a successful removal. Any exception from
            // the refresh is swallowed, so the event is still emitted.
            if (event != UnavailableProductsEvent.RemoveProduct.Error) {
                runCatching { basketManager.refreshBasket() }
            } else {
                mutableState.value = mutableState.value.copy(content = ready(isRemoveButtonEnabled = true))
            }
            emit(event)
        }
    }

    /**
     * Clears only the event; the content stays as it is.
     */
    fun onEventHandled() {
        mutableState.value = mutableState.value.copy(event = null)
    }

    fun showNotification(status: NotificationData.Status, text: CharSequence) {
        viewModelScope.launch { notificationController.show(status, text) }
    }

    /**
     * Replaces any unhandled event, so only the latest one is kept.
     */
    private fun emit(event: UnavailableProductsEvent) {
        mutableState.value = mutableState.value.copy(event = event)
    }

    /**
     * Rebuilds the rows from unavailableItems on each call. The label matches
     * onRedirectButtonClick's target.
     */
    private fun ready(isRemoveButtonEnabled: Boolean) = UnavailableProductsViewState.Ready(
        items = unavailableItems.map { it.toItem() },
        isRemoveButtonEnabled = isRemoveButtonEnabled,
        redirectButtonTextId = if (cartRestriction) R.string.unavailable_items_back_to_basket else R.string.unavailable_items_change_slot,
    )

    /**
     * Checks products of all checkout groups, then unassigned ones. Out of stock wins over time
     * restriction when both apply. Available, unrestricted products are skipped.
     */
    private fun Cart.unavailableItems(): List<UnavailableItem> =
        (checkoutGroups.flatMap { it.products } + unassignedProducts).mapNotNull { product ->
            val reason = when {
                !product.available -> UnavailableReason.OUT_OF_STOCK
                product.isTimeRestricted -> UnavailableReason.TIME_RESTRICTION
                else -> return@mapNotNull null
            }
            UnavailableItem(product = product, quantity = product.basketInfo.itemQuantity, reason = reason)
        }

    /**
     * A cart still split into several checkouts needs the split screen; one below its minimum says by how much.
     */
    private fun Cart.removalOutcome(): UnavailableProductsEvent {
        // The threshold is checked only with exactly one group that has a checkout. More than one
        // group gives SplitRequired. Zero groups, or one group without a checkout, give Success.
        val checkout = checkoutGroups.singleOrNull()?.checkout
            ?: return if (checkoutGroups.size > 1) UnavailableProductsEvent.RemoveProduct.SplitRequired else UnavailableProductsEvent.RemoveProduct.Success
        // A null restriction list counts as empty. With NotReachedThreshold, the event carries the
        // minimum and the amount still missing.
        return if (checkout.checkoutRestrictions.orEmpty().contains(CheckoutRestrictions.NotReachedThreshold)) {
            UnavailableProductsEvent.RemoveProduct.BelowThreshold(checkout.minimumCheckoutThreshold, checkout.remainingAmountToThreshold)
        } else {
            UnavailableProductsEvent.RemoveProduct.Success
        }
    }

    /**
     * The image uses the first image id at the order-item size, or is null when the product has
     * none. Any reason other than out of stock shows the time-restricted text.
     */
    private fun UnavailableItem.toItem() = UnavailableProductsViewState.Item(
        name = product.description,
        imageUrl = product.imageIds.firstOrNull()?.let {
            imageUrlProvider.getReferenceImageUrl(it, resources.getDimensionPixelSize(R.dimen.image_size_order_item))
        },
        subtitle = moneyFormatter.format(product.price.money),
        reason = resources.getString(
            if (reason == UnavailableReason.OUT_OF_STOCK) R.string.unavailable_items_reason_out_of_stock
            else R.string.unavailable_items_reason_time_restricted,
        ),
    )
}
