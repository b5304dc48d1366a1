package com.renmero.mobile.android.lib.instantshop.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A product that instant shop put in the basket, with the [quantity] it added.
 */
@Parcelize
data class InstantShopItem(
    val productId: String,
    val quantity: Int,
) : Parcelable
