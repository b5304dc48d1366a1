/*
 * Helpers shared by slot analytics events: one turns a delivery method into the label used in
 * events, the other packs a slot's start and end into a bundle.
 */
package com.renmero.mobile.android.feature.slot.analytics

import android.os.Bundle
import androidx.core.os.bundleOf
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.util.DateTimeUtils
import org.joda.time.DateTime

/**
 * The receiver is nullable, so a null method, or any method other than the two listed, gives
 * "unknown".
 */
internal fun DeliveryMethod?.toDeliveryTypeName(): String = when (this) {
    DeliveryMethod.CUSTOMER_COLLECTION -> "click&collect"
    DeliveryMethod.HOME_DELIVERY -> "homeDelivery"
    else -> "unknown"
}

internal fun DateTime.slotDateTimeBundle(endDateTime: DateTime): Bundle = bundleOf(
    "slot_start_datetime" to DateTimeUtils.formatDateTime(this),
    "slot_end_datetime" to DateTimeUtils.formatDateTime(endDateTime),
)
