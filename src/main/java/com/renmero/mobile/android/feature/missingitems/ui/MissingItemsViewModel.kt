/*
 * Builds the missing items screen's single state once from its args and turns the footer click
 * into a navigation event. Product impressions go to the injected reporter by delegation.
 */
package com.renmero.mobile.android.feature.missingitems.ui

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableItem
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableReason
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.lib.missingitems.ui.MissingItemsNavigationEvent
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter
import com.renmero.mobile.core.basket.domain.model.BasketProduct
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * Shows what a screen that adds several products to the basket could not add, with its messages; the footer
 * button then leads where the caller asked: to the basket or back to the caller.
 */
class MissingItemsViewModel @AssistedInject constructor(
    productImpressionReporterDelegate: ProductImpressionReporter,
    @Assisted private val args: MissingItemsArgs,
) : AutoClearViewModel(), ProductImpressionReporter by productImpressionReporterDelegate {

    /**
     * The state and the footer's destination are both read from this result.
     */
    private val result = args.addAllToBasketResult

    /**
     * The state is set only here. The screen therefore observes one MissingItems value for the
     * view model's life.
     */
    private val _state = MutableLiveData<MissingItemsState>(
        MissingItemsState.MissingItems(
            error = result.errorMessage,
            message = result.itemsAddedMessage,
            // Callers hand over the items as they hold them; the list shows those it can read as unavailable items.
            missingItems = result.unavailableItems.mapNotNull(::toUnavailableItem),
        ),
    )
    val state: LiveData<MissingItemsState> = _state

    /**
     * Each click posts a new Event. Assigning value must happen on the main thread.
     */
    private val _events = MutableLiveData<Event<MissingItemsEvent>>()
    val events: LiveData<Event<MissingItemsEvent>> = _events

    /**
     * Null when the args carry no basket id.
     */
    val basketId: String? = args.basketId

    fun recordProductImpression(productInfo: ProductInfo) {
        reportInfoImpression(productInfo)
    }

    /**
     * The destination comes only from the result's navigation event: GoToBasket leads to the
     * basket and GoToPreviousScreen leads back. The when is exhaustive, so a new navigation event
     * fails the build here until it is handled.
     */
    fun onSubmitClicked(basketId: String?) {
        _events.value = Event(
            when (result.missingItemsNavigationEvent) {
                MissingItemsNavigationEvent.GoToBasket -> MissingItemsEvent.NavigateToBasket
                MissingItemsNavigationEvent.GoToPreviousScreen -> MissingItemsEvent.GoToPreviousScreen
            },
        )
    }

    /**
     * An UnavailableItem passes through unchanged, and any other type is dropped. A BasketProduct
     * keeps its product and quantity and gets its reason in this order: not available, then time
     * restricted, then UNKNOWN. For example, a product that is both unavailable and time
     * restricted becomes OUT_OF_STOCK.
     */
    private fun toUnavailableItem(item: Parcelable): UnavailableItem? = when (item) {
        is UnavailableItem -> item
        is BasketProduct -> UnavailableItem(
            product = item.product,
            quantity = item.quantity,
            reason = when {
                !item.product.available -> UnavailableReason.OUT_OF_STOCK
                item.product.timeRestricted -> UnavailableReason.TIME_RESTRICTION
                else -> UnavailableReason.UNKNOWN
            },
        )
        else -> null
    }

    sealed class MissingItemsState {
        data class MissingItems(
            val error: String?,
            val message: String?,
            val missingItems: List<UnavailableItem>,
        ) : MissingItemsState()
    }

    sealed class MissingItemsEvent {
        object GoToPreviousScreen : MissingItemsEvent()
        object NavigateToBasket : MissingItemsEvent()
    }

    /**
     * Dagger creates the view model with the injected reporter and the args given to create.
     */
    @AssistedFactory
    interface Factory {
        fun create(args: MissingItemsArgs): MissingItemsViewModel
    }
}
