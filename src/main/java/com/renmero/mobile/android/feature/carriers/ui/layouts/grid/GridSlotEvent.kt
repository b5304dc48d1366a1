package com.renmero.mobile.android.feature.carriers.ui.layouts.grid

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.util.DeepLinkArgs

/** What the slots' grid asks of the carriers' activity: the calendar of an address's days, or a banner's link. */
sealed class GridSlotEvent {
    data class ShowSlotCalendar(val deliveryAddress: DeliveryAddress, val shippingGroupId: String?) : GridSlotEvent()
    data class LaunchDeepLink(val deepLinkArgs: DeepLinkArgs) : GridSlotEvent()
}
