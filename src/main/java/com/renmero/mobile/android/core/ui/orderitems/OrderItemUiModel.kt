package com.renmero.mobile.android.core.ui.orderitems

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so every field must stay a type Parcelize can write.
 */
@Parcelize
data class OrderItemUiModel(
    val itemTitle: String,
    val itemQuantity: Int,
    val itemImageUrl: String
) : Parcelable
