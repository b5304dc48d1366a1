package com.renmero.mobile.android.core.common.domain.model.order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

/**
 * Live progress of an order on its delivery day. [estimatedArrival] is known only once the driver
 * is on the way.
 */
@Parcelize
data class OrderTracking(
    val state: State,
    val estimatedArrival: DateTime?,
) : Parcelable {
    enum class State {
        NOT_APPLICABLE,
        YOU_ARE_NEXT,
        WE_ARE_ON_THE_WAY,
        WE_ARE_HERE,
    }
}
