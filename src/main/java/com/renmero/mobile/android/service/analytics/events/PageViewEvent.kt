/*
 * Describes a page shown to the user and reports it to two places. toWebEvent builds a "PAGE_VIEW"
 * Dto from the page's fields plus the reporter's common data (session, connection type, language,
 * time, app start id). toFirebaseEvent sends a "screen_view" event with the page name and, if
 * known, the source. isModal, isOffersOnlyDisplay and hasCustomParentPageViewId are not part of
 * either payload.
 */
package com.renmero.mobile.android.service.analytics.events

import android.os.Bundle
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

/**
 * A page shown to the user. The id the analytics manager gives it becomes the page view id that
 * later events on the page refer to.
 *
 * [parentPageViewId] is the page the user came from; the page view reporter fills it in with the
 * page shown before unless [hasCustomParentPageViewId] says the caller set it.
 */
data class PageViewEvent(
    val pageId: PageId,
    val pageName: String = pageId.id,
    val source: Source? = null,
    val sourceEventId: UUID? = null,
    val searchTerm: String? = null,
    val basketId: String? = null,
    val parentPageViewId: UUID? = null,
    val hasCustomParentPageViewId: Boolean = false,
    val isOffersOnlyDisplay: Boolean? = null,
    val extraData: Map<String, String>? = null,
    val isTopLevel: Boolean = false,
    val isModal: Boolean = false,
) : Event(), WebReportable, FirebaseReportable {

    /**
     * UUIDs, the timestamp, the language tag and the enum values are sent as strings. The event's
     * own id is sent as eventId.
     */
    override fun toWebEvent(services: WebReporterServices): String {
        // Session id, connection type, language and time come from the reporter, not from the
        // event.
        val common = services.commonEventData()
        // isTopLevel.takeIf { it } turns false into null, so only true is ever set in the payload.
        return services.toJson(
            Dto(
                Dto.Data(
                    eventId = getEventIdText(),
                    pageId = pageId.id,
                    pageName = pageName,
                    source = source?.name,
                    sourceEventId = sourceEventId?.toString(),
                    searchTerm = searchTerm,
                    basketId = basketId,
                    parentPageViewId = parentPageViewId?.toString(),
                    sessionId = common.analyticsSessionId?.value,
                    connectionType = common.connectionType.name,
                    language = common.languageTag.toString(),
                    timestamp = common.time.toString(),
                    appStartUuid = services.appStartUuid.toString(),
                    extraData = extraData,
                    isTopLevel = isTopLevel.takeIf { it },
                )
            )
        )
    }

    /**
     * Only pageName and source go to Firebase. pageName falls back to pageId.id when the caller
     * gives none.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = "screen_view",
            bundle = Bundle().apply {
                putString("screen_name", pageName)
                // The source key is left out when the page has no source.
                source?.let { putString("source", it.name) }
            }
        )

    /**
     * How the user reached the page.
     */
    enum class Source {
        // The constant's name is sent as "source" to both web analytics and Firebase.
        AUTOCOMPLETE_SEARCH_SUGGESTION,
        BASKET,
        COMMUNICATION_BLOCK,
        FOLLOW_ON_SEARCH_SUGGESTION,
        GRID_IMAGE,
        HOME_BANNER,
        HOME_PAGE_CARD,
        IMAGE_CLICKED,
        PRIMARY_SEARCH_SUGGESTION,
        PROMOTION_CLICKED,
        PUSH_NOTIFICATION,
        REFINED_SEARCH_SUGGESTION,
        SLOT_BOOKING,
        SUB_CATEGORY_IMAGE_CLICKED,
        TEXT_SEARCH
    }

    /**
     * The web payload: the page data, tagged with the event type "PAGE_VIEW".
     */
    private data class Dto(val data: Data, val type: String = "PAGE_VIEW") {
        /**
         * Every field is text or null except isTopLevel and extraData, so the web reporter
         * serializes the values exactly as toWebEvent formatted them.
         */
        data class Data(
            val eventId: String,
            val pageId: String,
            val pageName: String,
            val source: String?,
            val sourceEventId: String?,
            val searchTerm: String?,
            val basketId: String?,
            val parentPageViewId: String?,
            val sessionId: String?,
            val connectionType: String,
            val language: String,
            val timestamp: String,
            val appStartUuid: String,
            val extraData: Map<String, String>?,
            val isTopLevel: Boolean?,
        )
    }
}
