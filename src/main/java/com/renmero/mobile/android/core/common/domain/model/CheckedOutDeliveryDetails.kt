/*
 * Parcelable record of delivery details after checkout: three address strings, a slot type, and
 * optional collection instructions, time window, delivery method, external address and carrier.
 */
package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable
import com.renmero.mobile.android.core.common.domain.model.slot.CarrierInfo
import com.renmero.mobile.android.core.util.ExternalAddress
import com.renmero.mobile.android.core.util.time.TimeWindow
import kotlinx.parcelize.Parcelize

/**
 * Only the three address strings and slotType are non-null; each other field may be null.
 */
@Parcelize
data class CheckedOutDeliveryDetails(
    val addressName: String,
    val addressInfo: String,
    val fullAddress: String,
    val collectionInstructions: CollectionInstructions?,
    val timeWindow: TimeWindow?,
    val deliveryMethod: DeliveryMethod?,
    val slotType: SlotType,
    val externalAddress: ExternalAddress?,
    val carrierInfo: CarrierInfo?,
) : Parcelable
