package com.renmero.mobile.core.basket.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How slots are booked for a checkout group: the screen its display mode opens (the carriers' screen for
 * [SlotDisplayModeEnum.CARRIER], else the standard booking) and the shipping groups whose delivery methods the
 * carriers' screen offers, the group's delivery channels, and the shortest window that makes a slot a saver slot
 * (none: no saver slots).
 */
@Parcelize
data class SlotConfiguration(
    val slotDisplayMode: SlotDisplayModeEnum,
    val shippingGroups: List<ShippingGroup> = emptyList(),
    val deliveryChannels: List<DeliveryChannelOverview> = emptyList(),
    val saverSlotsMinLengthInMinutes: Int? = null,
) : Parcelable

enum class SlotDisplayModeEnum { STANDARD, CARRIER, METHOD }
