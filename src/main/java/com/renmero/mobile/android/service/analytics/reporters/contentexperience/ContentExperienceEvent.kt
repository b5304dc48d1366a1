package com.renmero.mobile.android.service.analytics.reporters.contentexperience

/**
 * What happened to which personalised banners.
 */
data class ContentExperienceEvent(
    val eventType: EventType,
    val bannerIds: List<String>,
)

enum class EventType {
    ADVERT_CLICK,
    ADVERT_IMPRESSION,
}
