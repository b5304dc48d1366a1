/*
 * Response body of the delivery-channel list: the channels, each with availability and rush-hour
 * flags and optional texts, plus the customer's delivery pass when present.
 */
package com.renmero.mobile.android.lib.slot.deliverychannel.data.datasource.network.dto

/** GET v1/delivery-channels: the channels and the customer's delivery pass. */
data class DeliveryChannelsDto(
    val channels: List<DeliveryChannelOverviewDto> = emptyList(),
    val subscription: SubscriptionDto? = null,
) {
    /**
     * The pass status stays raw text here.
     */
    data class SubscriptionDto(val id: String, val status: String, val name: String?)
}

/**
 * deliveryMethod stays a raw string here; DeliveryChannelOverviewDtoMapper turns this DTO into the
 * basket domain's overview.
 */
data class DeliveryChannelOverviewDto(
    val deliveryMethod: String,
    val name: String?,
    val description: String?,
    val available: Boolean = true,
    val isRushHour: Boolean = false,
    val standardText: String? = null,
    val singleOrderText: String? = null,
)
