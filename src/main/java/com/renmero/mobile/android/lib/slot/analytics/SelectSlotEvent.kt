package com.renmero.mobile.android.lib.slot.analytics

import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.service.analytics.Event
import org.joda.time.DateTime
import java.util.UUID

/** The customer chose a slot: its method and window, on which page, booking or editing. */
data class SelectSlotEvent(
    val deliveryMethod: DeliveryMethod,
    val startDateTime: DateTime?,
    val endDateTime: DateTime?,
    val pageViewId: UUID?,
    val slotActionType: SlotActionType?,
) : Event()
