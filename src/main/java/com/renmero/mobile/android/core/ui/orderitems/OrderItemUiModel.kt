/*
 * One order item's title, quantity and image URL, made Parcelable through @Parcelize.
 */
package com.renmero.mobile.android.core.ui.orderitems

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderItemUiModel(
    val title: String,
    val quantity: Int,
    val imageUrl: String
) : Parcelable
