package com.renmero.mobile.android.feature.slot.domain.model

/** The booking screen's two channels: delivery to an address, or collection. */
enum class ChannelType {
    HomeDelivery,
    CollectionDelivery,
}
