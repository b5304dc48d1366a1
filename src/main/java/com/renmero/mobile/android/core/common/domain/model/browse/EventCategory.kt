package com.renmero.mobile.android.core.common.domain.model.browse

/**
 * A category taking part in a catalogue event; [position] is its index in the event's list.
 */
data class EventCategory(
    val tagId: String,
    val isEnabled: Boolean,
    val maxSavings: String?,
    val categoryName: String,
    val longDescription: String?,
    val shortDescription: String?,
    val position: Int,
)
