package com.renmero.mobile.core.basket.domain.model

import android.os.Parcelable
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.Slot
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

/**
 * The booked slot of a checkout group and where it goes to. The booking lapses at [expiryTime]
 * unless the order is checked out.
 */
@Parcelize
data class Fulfillment(
    val slot: Slot,
    val deliveryMethod: DeliveryMethod,
    val addressNickname: String?,
    val deliveryReference: DeliveryReference?,
    val expiryTime: DateTime?,
) : Parcelable
