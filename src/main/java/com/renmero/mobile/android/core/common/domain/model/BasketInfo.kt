/*
 * Parcelable basket summary holding the item count and whether the maximum quantity has been
 * reached.
 */
package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BasketInfo(
    val itemQuantity: Int,
    val maxQuantityReached: Boolean,
) : Parcelable {
    /**
     * Alias that returns maxQuantityReached unchanged.
     */
    val isLimitReached: Boolean get() = maxQuantityReached

    companion object {
        /**
         * Zero items, limit not reached.
         */
        fun empty() = BasketInfo(0, false)
    }
}
