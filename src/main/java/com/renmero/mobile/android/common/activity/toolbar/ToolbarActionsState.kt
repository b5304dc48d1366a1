package com.renmero.mobile.android.common.activity.toolbar

/**
 * What the toolbar's basket button shows (ToolbarActionsViewModel): the basket's price with its label and the
 * editing-order banner, only the banner, nothing, or a sync error.
 */
sealed class ToolbarActionsState {

    data class BasketVisible(
        val basketPrice: String,
        val checkoutId: String?,
        val label: Label,
        val isEditingOrder: Boolean,
        val editingOrderMessage: String,
        val taxPriceInfo: CharSequence,
    ) : ToolbarActionsState() {
        /** A basket the server knows (it has an id) can be opened. */
        val isBasketEnabled: Boolean get() = checkoutId != null
        val isEditingOn: Boolean get() = isEditingOrder
    }

    data class ShowEditOrderLabelButNotBasket(
        val isEditingOrder: Boolean,
        val editingOrderMessage: String,
    ) : ToolbarActionsState() {
        val isEditing: Boolean get() = isEditingOrder
    }

    object BasketInvisible : ToolbarActionsState()

    data class BasketError(val throwable: Throwable) : ToolbarActionsState()

    /** The badge under the price: the savings, the minimum order still to reach, or none. */
    sealed class Label {
        data class Savings(val message: String) : Label() {
            fun toCharSequence(): CharSequence = message
        }

        data class MinimumOrder(val current: String, val minimum: CharSequence) : Label()

        object Gone : Label()
    }
}

sealed class ToolbarActionsEvent {
    object NavigateToBasket : ToolbarActionsEvent()
}
