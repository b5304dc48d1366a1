package com.renmero.mobile.android.core.common.domain.model.orderchanges

import android.os.Parcelable
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import kotlinx.parcelize.Parcelize

/**
 * A basket line the order can't fulfil: [quantity] units of [product] are missing, for [reason].
 */
@Parcelize
data class UnavailableItem(
    val product: ProductItem,
    val quantity: Int,
    val reason: UnavailableReason,
) : Parcelable {
    /** The units the order lacks (the product cards' missing banner). */
    val missingQuantity: Int get() = quantity
}
