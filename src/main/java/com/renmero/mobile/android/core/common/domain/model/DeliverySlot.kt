/*
 * Pairs a required delivery address with slot data in which every other field is nullable, so
 * consumers must handle a missing cutoff, window, method or type.
 */
package com.renmero.mobile.android.core.common.domain.model

import com.renmero.mobile.android.core.common.domain.model.slot.CarrierInfo
import com.renmero.mobile.android.core.util.ExternalAddress
import com.renmero.mobile.android.core.util.time.TimeWindow

import org.joda.time.DateTime

data class DeliverySlot(
    val address: DeliveryAddress,
    val cutoffDate: DateTime?,
    val timeWindow: TimeWindow?,
    val deliveryMethod: DeliveryMethod?,
    val slotType: SlotType?,
    val carrierInfo: CarrierInfo?,
    val externalAddress: ExternalAddress?,
    val deliveryType: DeliveryType?,
)
