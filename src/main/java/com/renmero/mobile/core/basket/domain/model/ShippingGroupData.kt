package com.renmero.mobile.core.basket.domain.model

import android.os.Parcelable
import com.renmero.mobile.android.core.common.domain.model.Slot
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * One checkout group of a split basket: its type id and name, its products, its booked slot if
 * any, and the order it amends when the order is being edited.
 */
@Parcelize
data class ShippingGroupData(
    val shippingGroupId: String,
    val shippingGroupName: String,
    val productIds: List<RetailerProductReference>,
    val fulfillment: Fulfillment?,
    val orderId: OrderReference?,
) : Parcelable {

    @IgnoredOnParcel
    val slot: Slot?
        get() = fulfillment?.slot
}
