package com.renmero.mobile.android.lib.order.domain.mapper

import com.renmero.mobile.android.core.common.domain.model.CheckedOutDeliveryDetails
import com.renmero.mobile.android.lib.order.domain.model.PlacedOrder

/** A placed order's delivery (address, slot, method) as its delivery details card shows it. */
interface CheckedOutDeliveryDetailsMapper {
    fun map(order: PlacedOrder): CheckedOutDeliveryDetails
}
