package com.renmero.mobile.android.lib.slot.slotpicking.analytics

import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import com.renmero.mobile.android.service.analytics.Event
import java.util.UUID

/** The slots the customer saw on the page [pageViewId]. */
data class SlotImpressionsEvent(
    val pageViewId: UUID,
    val slots: List<PricedSlot.Standard>,
) : Event()
