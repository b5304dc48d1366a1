/*
 * Holds fixed Compose lambdas that render the micro product card in set states for previews, each
 * calling MicroProductCard or MicroProductCardAdded with hard-coded sample titles, prices and
 * quantities. The MicroProductCard lambdas mostly differ in one input only, either the
 * CounterState, the title length, the price or the quantity, so each one shows how the card reacts
 * to that input. All of them share accessibility text from defaultAccessibilityContent() and pass
 * empty callbacks, so interacting with a rendered preview never changes its quantity or state. As
 * vals of an object, each lambda is created once and then reused.
 */
package com.renmero.mobile.android.core.ui.microproductcard

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.ui.CounterState

internal object ComposableSingletons {

    /**
     * Baseline case with counter state, quantity 1 and a short title; the next four lambdas keep
     * these arguments and change only counterState.
     */
    internal val counterPreview: @Composable () -> Unit = @Composable {
        MicroProductCard(
            microProductAccessibilityContent = defaultAccessibilityContent(),
            title = "Chateau maris minervois organic red wine",
            image = "",
            price = "100.00€",
            counterState = CounterState.COUNTER,
            quantity = ProductQuantity(1),
            onQuantityChange = { },
            onMaxQuantity = { },
            onTimeRestricted = { },
        )
    }

    /**
     * Same arguments as counterPreview except counterState, so any visual difference comes from
     * the TIME_RESTRICTED state alone.
     */
    internal val timeRestrictedPreview: @Composable () -> Unit = @Composable {
        MicroProductCard(
            microProductAccessibilityContent = defaultAccessibilityContent(),
            title = "Chateau maris minervois organic red wine",
            image = "",
            price = "100.00€",
            counterState = CounterState.TIME_RESTRICTED,
            quantity = ProductQuantity(1),
            onQuantityChange = { },
            onMaxQuantity = { },
            onTimeRestricted = { },
        )
    }

    internal val counterWithMaxQuantityPreview: @Composable () -> Unit = @Composable {
        MicroProductCard(
            microProductAccessibilityContent = defaultAccessibilityContent(),
            title = "Chateau maris minervois organic red wine",
            image = "",
            price = "100.00€",
            counterState = CounterState.COUNTER_WITH_MAX_QUANTITY,
            quantity = ProductQuantity(1),
            onQuantityChange = { },
            onMaxQuantity = { },
            onTimeRestricted = { },
        )
    }

    /**
     * The limit is carried by the state, not the quantity: quantity is still 1 while counterState
     * says the maximum is reached.
     */
    internal val maxQuantityReachedPreview: @Composable () -> Unit = @Composable {
        MicroProductCard(
            microProductAccessibilityContent = defaultAccessibilityContent(),
            title = "Chateau maris minervois organic red wine",
            image = "",
            price = "100.00€",
            counterState = CounterState.MAX_QUANTITY_REACHED,
            quantity = ProductQuantity(1),
            onQuantityChange = { },
            onMaxQuantity = { },
            onTimeRestricted = { },
        )
    }

    /**
     * Still passes quantity 1 and the same no-op callbacks, so only counterState tells this case
     * apart from counterPreview.
     */
    internal val outOfStockPreview: @Composable () -> Unit = @Composable {
        MicroProductCard(
            microProductAccessibilityContent = defaultAccessibilityContent(),
            title = "Chateau maris minervois organic red wine",
            image = "",
            price = "100.00€",
            counterState = CounterState.OUT_OF_STOCK,
            quantity = ProductQuantity(1),
            onQuantityChange = { },
            onMaxQuantity = { },
            onTimeRestricted = { },
        )
    }

    /**
     * Puts long values everywhere at once: the title is the sample name twice joined by a space,
     * the price is 99999.99€ and the quantity is 999.
     */
    internal val longTitleCounterPreview: @Composable () -> Unit = @Composable {
        MicroProductCard(
            microProductAccessibilityContent = defaultAccessibilityContent(),
            title = "Chateau maris minervois organic red wine" +
                " Chateau maris minervois organic red wine",
            image = "",
            price = "99999.99€",
            counterState = CounterState.COUNTER,
            quantity = ProductQuantity(999),
            onQuantityChange = { },
            onMaxQuantity = { },
            onTimeRestricted = { },
        )
    }

    /**
     * Identical to longTitleCounterPreview except that price is an empty string.
     */
    internal val longTitleNoPricePreview: @Composable () -> Unit = @Composable {
        MicroProductCard(
            microProductAccessibilityContent = defaultAccessibilityContent(),
            title = "Chateau maris minervois organic red wine" +
                " Chateau maris minervois organic red wine",
            image = "",
            price = "",
            counterState = CounterState.COUNTER,
            quantity = ProductQuantity(999),
            onQuantityChange = { },
            onMaxQuantity = { },
            onTimeRestricted = { },
        )
    }

    /**
     * Passes exactly the same arguments as counterPreview.
     */
    internal val counterDefaultPreview: @Composable () -> Unit = @Composable {
        MicroProductCard(
            microProductAccessibilityContent = defaultAccessibilityContent(),
            title = "Chateau maris minervois organic red wine",
            image = "",
            price = "100.00€",
            counterState = CounterState.COUNTER,
            quantity = ProductQuantity(1),
            onQuantityChange = { },
            onMaxQuantity = { },
            onTimeRestricted = { },
        )
    }

    /**
     * Switches to MicroProductCardAdded, which gets a plain Int quantity and a string resource id
     * instead of an accessibility content object, a CounterState or callbacks.
     */
    internal val stringResourcePreview: @Composable () -> Unit = @Composable {
        MicroProductCardAdded(
            title = "Chateau maris minervois organic red wine",
            image = "",
            price = "100.00€",
            quantity = 2,
            quantityContentDescRes = R.string.micro_product_card_added_quantity,
        )
    }

    /**
     * Same as stringResourcePreview but with the four-digit quantity 9999, for a wide quantity
     * value.
     */
    internal val largeQuantityPreview: @Composable () -> Unit = @Composable {
        MicroProductCardAdded(
            title = "Chateau maris minervois organic red wine",
            image = "",
            price = "100.00€",
            quantity = 9999,
            quantityContentDescRes = R.string.micro_product_card_added_quantity,
        )
    }
}
