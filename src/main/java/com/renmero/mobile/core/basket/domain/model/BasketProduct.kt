package com.renmero.mobile.core.basket.domain.model

import android.os.Parcelable
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import kotlinx.parcelize.Parcelize

/** [quantity] units of [product], as asked to go into the basket (for instance one that could not be added). */
@Parcelize
data class BasketProduct(
    val product: ProductItem,
    val quantity: Int,
) : Parcelable
