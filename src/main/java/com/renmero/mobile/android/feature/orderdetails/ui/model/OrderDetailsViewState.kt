/*
 * Holds the order details screen as an immutable value that each with and to method copies with
 * one change. basketQuantities lives outside State, so it survives loading and errors: toSuccess
 * and withBasketQuantity both apply it to every product of the order. Favourite, regular and list
 * updates touch the order only while State is Success and are dropped otherwise, because
 * mapSuccess then returns the state unchanged. Product changes walk every item list of
 * OrderDetails and each item's substitutes through the companion's mapProducts.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.model

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.lib.order.domain.model.OrderDetails
import com.renmero.mobile.android.lib.order.domain.model.OrderDetailsItem
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.ProductItemWithId
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent

/**
 * The order details screen: loading, failed or showing the order, with which item groups are open,
 * whether quick add is offered, the alternatives shown for a product and the product card configs.
 * Basket quantities and favourite, list and regular changes are applied to the order's products.
 */
data class OrderDetailsViewState(
    val state: State = State.Loading,
    val expandItemsState: ExpandItemsState = ExpandItemsState(),
    val quickAddEnabled: Boolean = false,
    val alternativesViewState: AlternativesViewState = AlternativesViewState(),
    val productUIConfigs: ProductUIConfigs = ProductUIConfigs(),
    val basketQuantities: Map<RetailerProductReference, Int> = emptyMap(),
) {
    /**
     * Null unless State is Success, so it is null while loading and after an error.
     */
    val orderDetails: OrderDetails? get() = (state as? State.Success)?.orderDetails

    sealed class State {
        object Loading : State()

        data class Error(val throwable: Throwable) : State()

        data class Success(
            val orderDetails: OrderDetails,
            val summaryWidgetContent: SummaryWidgetContent,
            val isOrderTrackingEnabled: Boolean,
            val showLoyaltyPayment: Boolean,
            val showBillingAddress: Boolean,
        ) : State()
    }

    /**
     * Loading and error keep the expand state, the quick add flag, the alternatives and the basket
     * quantities; only State changes.
     */
    fun toLoading(): OrderDetailsViewState = copy(state = State.Loading)

    fun toError(throwable: Throwable): OrderDetailsViewState = copy(state = State.Error(throwable))

    /**
     * Products with no alternatives get none offered; the basket quantities known so far are
     * applied to the order's products.
     */
    fun toSuccess(
        orderDetails: OrderDetails,
        quickAddEnabled: Boolean,
        isOrderTrackingEnabled: Boolean,
        hasAlternatives: (ProductItem) -> Boolean,
        summaryWidgetContent: SummaryWidgetContent,
        isLoyaltyPaymentEnabled: Boolean,
        isBillingManagementEnabled: Boolean,
    ): OrderDetailsViewState = copy(
        state = State.Success(
            orderDetails = orderDetails.mapProducts { product ->
                if (hasAlternatives(product)) product else product.copy(numberOfAlternatives = 0)
            }.withQuantities(basketQuantities),
            summaryWidgetContent = summaryWidgetContent,
            isOrderTrackingEnabled = isOrderTrackingEnabled,
            showLoyaltyPayment = isLoyaltyPaymentEnabled,
            showBillingAddress = isBillingManagementEnabled,
        ),
        quickAddEnabled = quickAddEnabled,
    )

    fun withQuickAddEnabled(enabled: Boolean): OrderDetailsViewState = copy(quickAddEnabled = enabled)

    /**
     * The map is stored even when no order is shown, so the next toSuccess applies it; an order
     * already shown gets it at once.
     */
    fun withBasketQuantity(quantities: Map<RetailerProductReference, Int>): OrderDetailsViewState =
        copy(basketQuantities = quantities).mapSuccess { it.withQuantities(quantities) }

    fun withProductUIConfigs(configs: ProductUIConfigs): OrderDetailsViewState = copy(productUIConfigs = configs)

    /**
     * Selecting a group only collapses it: unlike withItemTypeToggled it never reopens the group,
     * and selecting twice has the same effect as selecting once.
     */
    fun withItemTypeSelected(type: OrderItemType): OrderDetailsViewState =
        copy(expandItemsState = expandItemsState.collapse(type))

    fun withItemTypeToggled(type: OrderItemType): OrderDetailsViewState =
        copy(expandItemsState = expandItemsState.toggle(type))

    /**
     * A new request replaces any shown alternatives with an empty state whose parent is productId,
     * which withAlternativesError later compares against.
     */
    fun withAlternativesLoading(productId: ProductId): OrderDetailsViewState =
        copy(alternativesViewState = AlternativesViewState(parent = productId))

    /**
     * An error for a product that is no longer the parent, such as after a newer request for
     * another product, leaves the state untouched.
     */
    fun withAlternativesError(productId: ProductId): OrderDetailsViewState =
        if (alternativesViewState.parent == productId) resetAlternatives() else this

    /**
     * Alternatives replace the state whatever its current parent is, laid out with the product UI
     * configs held at this point.
     */
    fun withAlternatives(alternatives: List<ProductItemWithId>, productId: ProductId): OrderDetailsViewState =
        copy(
            alternativesViewState = AlternativesViewState.shown(productId, alternatives, productUIConfigs),
        )

    fun resetAlternatives(): OrderDetailsViewState = copy(alternativesViewState = AlternativesViewState())

    /**
     * Matching is by retailer product reference, so every occurrence of the product is updated,
     * substitute entries included.
     */
    fun withFavoriteUpdate(event: FavoriteUpdateEvent): OrderDetailsViewState = mapProducts { product ->
        if (product.retailerProductReference == event.retailerProductReference) product.copy(isFavorite = event.isFavorite) else product
    }

    fun withRegularUpdate(event: RegularUpdateEvent): OrderDetailsViewState = mapProducts { product ->
        if (product.retailerProductReference == event.retailerProductReference) product.copy(regular = event.regular) else product
    }

    fun withListUpdate(event: ListUpdateEvent): OrderDetailsViewState = mapProducts { product ->
        if (product.retailerProductReference == event.retailerProductReference) product.copy(isInList = event.isInList) else product
    }

    private fun mapProducts(transform: (ProductItem) -> ProductItem): OrderDetailsViewState =
        mapSuccess { it.mapProducts(transform) }

    private fun mapSuccess(transform: (OrderDetails) -> OrderDetails): OrderDetailsViewState {
        // Any state other than Success returns this unchanged, so the update is lost rather than
        // queued; only basket quantities are kept for later.
        val success = state as? State.Success ?: return this
        return copy(state = success.copy(orderDetails = transform(success.orderDetails)))
    }

    private companion object {
        /**
         * A product with no entry in the map gets quantity 0, so a product no longer in the basket
         * is reset rather than left at an old count.
         */
        fun OrderDetails.withQuantities(quantities: Map<RetailerProductReference, Int>): OrderDetails =
            mapProducts { product ->
                product.copy(
                    basketInfo = product.basketInfo.copy(
                        itemQuantity = quantities[product.retailerProductReference] ?: 0,
                    ),
                )
            }

        fun OrderDetails.mapProducts(transform: (ProductItem) -> ProductItem): OrderDetails {
            // Recurses into substituteItems, so substitutes of substitutes are transformed too,
            // and each item keeps its place in its list.
            fun List<OrderDetailsItem>.mapped(): List<OrderDetailsItem> = map { item ->
                item.copy(item = transform(item.item), substituteItems = item.substituteItems.mapped())
            }
            // The four item lists are mapped independently, so a product present in two of them is
            // transformed in both.
            return copy(
                customerOrderItems = customerOrderItems.mapped(),
                ineligibleForSubstitutesOrderItems = ineligibleForSubstitutesOrderItems.mapped(),
                itemsOutOfOrderOrderItems = itemsOutOfOrderOrderItems.mapped(),
                missingItemsOrderItems = missingItemsOrderItems.mapped(),
            )
        }
    }
}
