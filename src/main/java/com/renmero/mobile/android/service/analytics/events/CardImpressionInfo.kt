package com.renmero.mobile.android.service.analytics.events

/**
 * A card the customer has seen: where it comes from ([cardSourceName], e.g. "upcomingOrderCard"),
 * what it shows ([cardEntities], e.g. order ids), its status and whether it offers an action.
 */
data class CardImpressionInfo(
    val cardSourceName: String,
    val cardEntities: List<String>,
    val cardStatus: String?,
    val isCardActionable: Boolean,
)
