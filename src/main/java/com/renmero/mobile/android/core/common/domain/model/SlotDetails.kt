/*
 * Describes only the timing of a delivery slot, either a Standard TimeWindow or OnDemand
 * properties, as a parcelable sealed type with no carrier or pricing data.
 */
package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable

import com.renmero.mobile.android.core.util.OnDemandProperties
import com.renmero.mobile.android.core.util.time.TimeWindow

import kotlinx.parcelize.Parcelize

sealed class SlotDetails : Parcelable {

    @Parcelize
    data class Standard(val timeWindow: TimeWindow) : SlotDetails()

    @Parcelize
    data class OnDemand(val onDemandProperties: OnDemandProperties) : SlotDetails()
}
