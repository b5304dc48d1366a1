/*
 * Reports the components a customer has seen on one page view as a single PAGE_COMPONENT_EVENT for
 * web analytics. Each PageComponent carries a Type and a list of Fields. toWebEvent maps them in
 * order to PageComponentDto and FieldDto, sending each enum's name as the type or key. One common
 * data snapshot gives the session id and the timestamp, so the event and every component in it
 * share the same time.
 */
package com.renmero.mobile.android.service.analytics.events

import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.dto.PageComponentEventDto
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.Locale
import java.util.UUID

/**
 * Components of the page shown under [pageViewId] that the customer has seen, reported to web
 * analytics together.
 */
data class PageComponentEvent(
    val pageViewId: UUID,
    val components: List<PageComponent>,
) : Event(), WebReportable {

    /**
     * The event's own id is reported as pageEventId.
     */
    override fun toWebEvent(services: WebReporterServices): String {
        // The snapshot is read once, so the event timestamp and all component timestamps are the
        // same instant. analyticsSessionId may be null, and then the session id is sent as null.
        val common = services.commonEventData()
        // The page view id is lowercased with Locale.US, so the text does not depend on the
        // device's language settings.
        return services.toJson(
            PageComponentEventDto(
                PageComponentEventDto.Data(
                    pageEventId = getEventIdText(),
                    pageViewId = pageViewId.toString().lowercase(Locale.US),
                    analyticsSessionId = common.analyticsSessionId?.value,
                    timestamp = common.time,
                    pageComponents = components.map { component ->
                        PageComponentEventDto.PageComponentDto(
                            type = component.type.name,
                            timestamp = common.time,
                            fields = component.fields.map { PageComponentEventDto.FieldDto(it.type.key, it.value) },
                        )
                    },
                )
            )
        )
    }

    /**
     * One seen component, described by its fields.
     */
    data class PageComponent(
        val type: Type,
        val fields: List<Field> = emptyList(),
    ) {
        /**
         * The constant's name is sent as the component type.
         */
        enum class Type {
            CARD_IMPRESSION,
            COMMUNICATION_BLOCK_IMPRESSION,
            EXPRESS_DELIVERY_COMPONENT_IMPRESSION,
            FOOTER_LEGAL_TEXT_IMPRESSION,
            IMAGE_IMPRESSION,
            LIST_IMPRESSION,
            RECIPE_COLLECTION_IMPRESSION,
            RATINGS_DASHBOARD_IMPRESSION,
            RECIPE_IMPRESSION,
            RESPONSIVE_BANNER_IMPRESSION,
            REVIEW_IMPRESSION,
            SHOW_ALL_FAVORITES_FILTER_BUTTON_IMPRESSION,
        }

        /**
         * One key and value pair describing a seen component. Values are always text, so numbers
         * and flags must be formatted by the caller.
         */
        data class Field(
            val type: Type,
            val value: String,
        ) {
            /**
             * key returns the constant's name, so renaming a constant changes the key sent to
             * analytics.
             */
            enum class Type {
                CARD_ACTIONABLE,
                CARD_STATUS,
                COLLECTION_TIME_IN_MINUTES,
                COMMUNICATIONS_BLOCK_ID,
                COMMUNICATIONS_BLOCK_NAME,
                CONTENT_SOURCE,
                DELIVERY_TIME_IN_MINUTES,
                ENTRY_ID,
                ENTRY_NAME,
                FIVE_STAR_COUNT,
                FORMAT,
                FOUR_STAR_COUNT,
                HAS_RETAILER_RESPONSE,
                LINK_TYPE,
                LIST_ID,
                LIST_SEQUENCE,
                LIST_TOTAL_UNITS,
                LOCATION,
                ONE_STAR_COUNT,
                PLACEMENT,
                PRICE_CURRENCY,
                PRICE_DISPLAYED,
                RATING,
                RECIPE_COLLECTION_ID,
                RECIPE_COLLECTION_NAME,
                RECIPE_ID,
                RECIPE_NAME,
                RECIPE_SERVES,
                RECIPE_TOTAL_TIME,
                SEGMENT_ID,
                SEQUENCE,
                SIZE,
                SUBMITTED_DATE,
                TARGET_URL,
                THREE_STAR_COUNT,
                TWO_STAR_COUNT,
                ;

                /**
                 * The name under which the field goes to web analytics.
                 */
                val key: String
                    get() = name
            }
        }
    }
}
