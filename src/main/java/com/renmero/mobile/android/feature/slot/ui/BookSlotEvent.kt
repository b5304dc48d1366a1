/*
 * One-off events for the booking screen: channels loaded, delivery or collection picked, return to
 * basket, and an ad banner deep link carrying its title and optional source event id.
 */
package com.renmero.mobile.android.feature.slot.ui

import android.net.Uri
import com.renmero.mobile.core.basket.domain.model.DeliveryChannelOverview
import java.util.UUID

sealed class BookSlotEvent {
    data class ChannelsLoaded(val availableChannels: List<DeliveryChannelOverview>) : BookSlotEvent()

    object DeliveryChannelSelected : BookSlotEvent()

    object CollectionChannelSelected : BookSlotEvent()

    object ReturnToBasket : BookSlotEvent()

    data class LaunchAdBannerDeepLink(
        val uri: Uri,
        val sourceEventId: UUID?,
        val title: String,
    ) : BookSlotEvent()
}
