package com.renmero.mobile.android.core.common.domain.model.address

import android.os.Parcelable

/** An address that knows whether the customer's current store delivers to it. */
interface DeliverabilityFromRegionProvider : Parcelable {
    val isDeliverable: Boolean
}
