package com.renmero.mobile.android.lib.slot.deliverychannel.model

import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.core.basket.domain.model.DeliveryChannelOverview

/** The channels the customer can choose from, with the delivery pass they hold, if any. */
data class DeliveryChannel(
    val channels: List<DeliveryChannelOverview>,
    val subscription: Subscription?,
)
