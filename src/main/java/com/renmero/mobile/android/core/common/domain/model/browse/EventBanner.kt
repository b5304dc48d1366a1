package com.renmero.mobile.android.core.common.domain.model.browse

/**
 * The hero banner of a catalogue event, with the [media] chosen for the current window and the
 * action its click leads to.
 */
data class EventBanner(
    val productTag: String?,
    val productId: String?,
    val productTitle: String?,
    val media: EventMedia,
    val actionUrl: String?,
    val actionType: String?,
)
