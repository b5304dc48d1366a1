package com.renmero.mobile.android.core.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * On-demand timing of a booked slot. Collection spans from [Collection.startDay] to
 * [Collection.endDay]; a delivery has a single point.
 */
sealed class OnDemandDetailedProperties : Parcelable {
    abstract val startDay: Int

    @Parcelize
    data class Collection(
        override val startDay: Int,
        val endDay: Int,
    ) : OnDemandDetailedProperties()

    @Parcelize
    data class Delivery(
        override val startDay: Int,
    ) : OnDemandDetailedProperties()
}
