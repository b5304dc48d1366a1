/*
 * Builds the analytics events for a catalogue event on a category page, and each factory wraps its
 * fields in one of two private types. The legacy factories give a Firebase event named after the
 * action, carrying the event id, the category's tag id and name, and a position. The others give a
 * web page event tied to a page view, carrying the category id and the id of the item seen or
 * tapped. Category clicks and impressions have both forms, but the banner impression exists here
 * only as a page event.
 */
package com.renmero.mobile.android.lib.browse.analytics

import android.os.Bundle
import com.renmero.mobile.android.core.common.domain.model.browse.EventBanner
import com.renmero.mobile.android.core.common.domain.model.browse.EventCategory
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

/**
 * The events of a catalogue event shown above a category's products: its sub-categories and hero banner seen and
 * tapped, for the page (web) and, in the legacy form, for Firebase.
 */
object CategoryEventAnalytics {

    /**
     * The index is the tapped position passed by the caller, not the category's own position.
     */
    fun legacyEventCategoryClick(eventCategory: EventCategory, eventId: String, index: Int): Event =
        LegacyEvent("event_category_click", eventId, eventCategory.tagId, eventCategory.categoryName, index)

    /**
     * The impression's index is the category's own position.
     */
    fun legacyEventCategoryImpression(eventCategory: EventCategory, eventId: String): Event =
        LegacyEvent("event_category_impression", eventId, eventCategory.tagId, eventCategory.categoryName, eventCategory.position)

    fun eventCategoryClick(pageViewId: UUID, categoryId: String, eventCategory: EventCategory): Event =
        PageEventOf(pageViewId, "EVENT_CATEGORY_CLICKED", "User clicked on an event category", categoryId, eventCategory.tagId)

    fun eventCategoryImpression(pageViewId: UUID, categoryId: String, eventCategory: EventCategory): Event =
        PageEventOf(pageViewId, "EVENT_CATEGORY_IMPRESSION", "User saw an event category", categoryId, eventCategory.tagId)

    /**
     * The item id falls back from the banner's product tag to its product id and then to eventId,
     * so a banner with neither reports the event's id.
     */
    fun eventBannerImpression(pageViewId: UUID, categoryId: String, eventBanner: EventBanner, eventId: String): Event =
        PageEventOf(
            pageViewId,
            "EVENT_BANNER_IMPRESSION",
            "User saw an event banner",
            categoryId,
            eventBanner.productTag ?: eventBanner.productId ?: eventId,
        )

    private data class LegacyEvent(
        val name: String,
        val eventId: String,
        val tagId: String,
        val categoryName: String,
        val index: Int,
    ) : Event(), FirebaseReportable {
        // Builds a fresh Bundle on each call, so each report gets its own.
        override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent = FirebaseAnalyticsEvent(
            name = name,
            bundle = Bundle().apply {
                putString("event_id", eventId)
                putString("id", tagId)
                putString("name", categoryName)
                putInt("index", index)
            },
        )
    }

    private data class PageEventOf(
        val pageViewId: UUID,
        val type: String,
        val description: String,
        val categoryId: String,
        val itemId: String,
    ) : Event(), WebReportable {
        override fun toWebEvent(services: WebReporterServices): String = PageEvent(
            pageViewId,
            PageEvent.Type(type, description),
            listOf(PageEvent.PageAttribute("categoryId", categoryId), PageEvent.PageAttribute("itemId", itemId)),
        ).toWebEvent(services)
    }
}
