package com.renmero.mobile.android.core.common.domain.model.browse

/**
 * A catalogue event shown on a category page: its hero [banner], when one fits the window, and
 * the categories taking part, in the order the server sent them.
 */
data class CatalogEvent(
    val id: String,
    val eventTag: String,
    val banner: EventBanner?,
    val categories: List<EventCategory>,
)
