package com.renmero.mobile.android.core.common.ui.widget

/**
 * A quantity control in a product list. It may show a quantity before the basket confirms it, and
 * goes back to the confirmed one through [revertQuantity].
 */
interface ICounter {

    /**
     * Restores the last confirmed quantity, dropping one shown before the basket answered.
     */
    fun revertQuantity()

    /**
     * Called after each list rebuild: a quantity the rebuild did not confirm is dropped.
     */
    fun clean() = revertQuantity()

    interface Callbacks {
        fun onQuantityChanged(delta: Int)

        fun onIncrease() = onQuantityChanged(1)

        fun onDecrease() = onQuantityChanged(-1)

        fun onAlternativesClicked()

        fun onRemoveClicked()
    }
}
