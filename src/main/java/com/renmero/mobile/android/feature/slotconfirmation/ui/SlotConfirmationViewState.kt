/*
 * Holds the confirmation screen's state as an immutable value whose methods return updated copies,
 * or the same state when there is nothing to update. The shown state is derived rather than
 * stored. Product updates (basket restrictions, regulars, lists, favourites) rewrite the products
 * inside both lists of unavailable items and keep each item's other data. Alternatives updates
 * replace only the alternatives part of the unconfirmed state.
 */
package com.renmero.mobile.android.feature.slotconfirmation.ui

import androidx.annotation.StringRes
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableItem
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.lib.orderchanges.ui.model.OrderChanges
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.ProductItemWithId
import com.renmero.mobile.android.lib.product.ui.model.applyFavoriteUpdate
import com.renmero.mobile.android.lib.product.ui.model.applyListUpdate
import com.renmero.mobile.android.lib.product.ui.model.applyRegularUpdate
import com.renmero.mobile.core.basket.data.BasketManager
import org.joda.money.Money

/**
 * The slot confirmation's screen: loading, the order changes waiting for the customer ([State.SuccessUnconfirmed],
 * what SlotConfirmationController draws) or the slot confirmed ([State.SuccessConfirmed]); [errorRes] is the message
 * of the last failed confirmation.
 */
data class SlotConfirmationViewState(
    val isComposeFopEnabled: Boolean,
    val isLoading: Boolean = true,
    val unconfirmed: State.SuccessUnconfirmed? = null,
    val confirmed: State.SuccessConfirmed? = null,
    val productUIConfigs: ProductUIConfigs = ProductUIConfigs(),
    @StringRes val errorRes: Int? = null,
) {

    /**
     * A confirmed result wins even while loading. Unconfirmed changes with isLoading true give
     * Loading, and with neither result set the state is Loading. So after toLoadingState, changes
     * already shown hide behind the spinner.
     */
    val state: State
        get() = confirmed ?: unconfirmed?.takeUnless { isLoading } ?: State.Loading

    sealed class State {
        object Loading : State()

        /** The changes to confirm; [productIds] line up with the out-of-stock items, whose alternatives can open. */
        data class SuccessUnconfirmed(
            val orderChanges: OrderChanges.Unconfirmed,
            val productIds: List<ProductId>,
            val alternativesViewState: AlternativesViewState,
            val productUIConfigs: ProductUIConfigs,
            val isComposeFopEnabled: Boolean,
        ) : State()

        /** The slot kept; with the basket split, the checkout group's minimum when the basket is under it. */
        data class SuccessConfirmed(
            val bookedSlot: BookedSlot,
            val minimumCheckoutThreshold: TaxationMoney?,
            val remainingAmountToThreshold: Money?,
            val isBasketSplitEnabled: Boolean,
            val isCheckoutWalkEnabled: Boolean,
            val isCheckingOut: Boolean,
        ) : State()
    }

    /**
     * Clearing errorRes lets the fragment reset its record of the last error, so the same error
     * can show again later; unconfirmed changes stay for when loading ends.
     */
    fun toLoadingState() = copy(isLoading = true, errorRes = null)

    /**
     * Ends loading, so earlier unconfirmed changes show again alongside the message.
     */
    fun withError(@StringRes errorRes: Int) = copy(isLoading = false, errorRes = errorRes)

    /** Unconfirmed changes are shown for confirming; confirmed ones end the alternatives ([onAlternativesNotRelevant]). */
    fun withOrderChanges(
        orderChanges: OrderChanges,
        onAlternativesNotRelevant: () -> Unit,
        minimumCheckoutThreshold: TaxationMoney? = null,
        remainingAmountToThreshold: Money? = null,
        isBasketSplitEnabled: Boolean = false,
        isCheckoutWalkEnabled: Boolean = false,
        isCheckingOut: Boolean = false,
    ) = when (orderChanges) {
        is OrderChanges.Unconfirmed -> copy(
            isLoading = false,
            unconfirmed = State.SuccessUnconfirmed(
                orderChanges = orderChanges,
                productIds = orderChanges.outOfStockItems.mapIndexed { index, item -> ProductId(item.product.retailerProductReference, index) },
                alternativesViewState = AlternativesViewState(),
                productUIConfigs = productUIConfigs,
                isComposeFopEnabled = isComposeFopEnabled,
            ),
        )
        is OrderChanges.Confirmed -> {
            // Runs while the state is built, before the copy is returned, so the caller's cleanup
            // happens in the same call.
            onAlternativesNotRelevant()
            // Any unconfirmed changes stay set, but state prefers confirmed from here on.
            copy(
                isLoading = false,
                confirmed = State.SuccessConfirmed(
                    orderChanges.bookedSlot,
                    minimumCheckoutThreshold,
                    remainingAmountToThreshold,
                    isBasketSplitEnabled,
                    isCheckoutWalkEnabled,
                    isCheckingOut,
                ),
            )
        }
    }

    /**
     * Keeps the top-level configs and the unconfirmed copy in step, because withOrderChanges and
     * withAlternatives read the top-level configs.
     */
    fun withProductUIConfigs(configs: ProductUIConfigs) =
        copy(productUIConfigs = configs, unconfirmed = unconfirmed?.copy(productUIConfigs = configs))

    /** The unavailable items' products with the draft basket's quantities and restrictions. */
    fun withBasket(basketManager: BasketManager) = withProducts { basketManager.restrictProducts(it) }

    /**
     * A ProductId pairs a product's reference with its index among the out-of-stock items, as
     * built in withOrderChanges, so two entries for one product stay distinct.
     */
    fun withAlternativesLoading(productId: ProductId) = withAlternativesViewState(AlternativesViewState(productId))

    /**
     * An error returns the alternatives to the empty view state, the same result as
     * withoutAlternatives.
     */
    fun withAlternativesError(productId: ProductId) = withAlternativesViewState(AlternativesViewState())

    /**
     * The alternatives are shown with the current top-level product configs.
     */
    fun withAlternatives(alternatives: List<ProductItemWithId>, productId: ProductId) =
        withAlternativesViewState(AlternativesViewState.shown(productId, alternatives, productUIConfigs))

    fun withoutAlternatives() = withAlternativesViewState(AlternativesViewState())

    /**
     * A null result becomes an empty list; withProducts then zips to the shorter length, leaving
     * no items.
     */
    fun withRegularUpdate(event: RegularUpdateEvent) = withProducts { applyRegularUpdate(it, event).orEmpty() }

    fun withListUpdate(event: ListUpdateEvent) = withProducts { applyListUpdate(it, event).orEmpty() }

    fun withFavoriteUpdate(event: FavoriteUpdateEvent) = withProducts { applyFavoriteUpdate(it, event).orEmpty() }

    /**
     * Nothing changes when there are no unconfirmed changes, because ?. leaves unconfirmed null.
     */
    private fun withAlternativesViewState(alternatives: AlternativesViewState) =
        copy(unconfirmed = unconfirmed?.copy(alternativesViewState = alternatives))

    private fun withProducts(update: (List<ProductItem>) -> List<ProductItem>): SlotConfirmationViewState {
        // Returns the same state when there are no unconfirmed changes.
        val changes = unconfirmed?.orderChanges ?: return this
        // zip pairs each item with the product at the same position in update's result and stops
        // at the shorter list. For example, three items and an update returning two products keep
        // only the first two items, so update must keep both order and length.
        fun List<UnavailableItem>.updated() = zip(update(map { it.product })) { item, product -> item.copy(product = product) }
        // The out-of-stock and time-restricted lists are updated separately, each through its own
        // call to update; productIds are not rebuilt.
        return copy(
            unconfirmed = unconfirmed.copy(
                orderChanges = changes.copy(
                    outOfStockItems = changes.outOfStockItems.updated(),
                    timeRestrictedItems = changes.timeRestrictedItems.updated(),
                ),
            ),
        )
    }
}
