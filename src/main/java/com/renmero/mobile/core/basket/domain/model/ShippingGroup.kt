package com.renmero.mobile.core.basket.domain.model

import android.os.Parcelable
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import kotlinx.parcelize.Parcelize

/** A shipping group of the slot configuration: its type id, name and the delivery methods it may be sent by. */
@Parcelize
data class ShippingGroup(
    val id: String,
    val name: String,
    val deliveryMethods: List<DeliveryMethod>,
) : Parcelable
