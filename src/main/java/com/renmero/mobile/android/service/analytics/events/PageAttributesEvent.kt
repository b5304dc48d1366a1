/*
 * Describes a page view to web analytics as a list of typed attributes. toWebEvent sends each
 * Attribute as an id and values pair, using the type's enum name as the id. It uses the same
 * PageAttributesEventDto shape as PageAttributeEvent. The companion invoke functions let callers
 * use other parameter names: "scope" for the page view, and "id", "value", "details" or
 * "attributes" for an attribute.
 */
package com.renmero.mobile.android.service.analytics.events

import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.dto.EventDataDto
import com.renmero.mobile.android.service.analytics.events.dto.PageAttributeDto
import com.renmero.mobile.android.service.analytics.events.dto.PageAttributesEventDto
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

/**
 * Describes the page shown under [pageViewId]: each attribute is a known [Attribute.Type] with its
 * values.
 */
data class PageAttributesEvent(
    val pageViewId: UUID,
    val attributes: List<Attribute>,
) : Event(), WebReportable {

    /**
     * Attribute order is kept. For example, Attribute(BASKET_ID, ["b1"]) becomes
     * PageAttributeDto("BASKET_ID", ["b1"]).
     */
    override fun toWebEvent(services: WebReporterServices): String =
        services.toJson(
            PageAttributesEventDto(
                data = EventDataDto(
                    eventId = getEventIdText(),
                    scope = pageViewId,
                    pageAttributes = attributes.map { PageAttributeDto(it.type.name, it.values) },
                    appStartUuid = services.appStartUuid
                )
            )
        )

    /**
     * A single attribute: what it describes and one or more text values.
     */
    data class Attribute(
        val type: Type,
        val values: List<String>,
    ) {
        // Each constant's name is sent verbatim as the attribute id, so renaming a constant
        // changes what analytics receives.
        enum class Type {
            ACTIVE_CHECKOUT_GROUP_ID,
            ADD_PAYMENT_TYPE,
            BASKET_ID,
            BASKET_VALUE_AMOUNT,
            BASKET_VALUE_CURRENCY,
            CHECKOUT_CORRELATION_ID,
            CHECKOUT_WALK_PAGE_INDEX,
            CHECKOUT_WALK_PAGE_NAME,
            CHECKOUT_WALK_PAGE_SECTION,
            CHECKOUT_WALK_PAGE_SECTION_INDEX,
            CHECKOUT_WALK_SECTION_PRODUCTS_ENGINE,
            DEVICE_FONT_SIZE,
            DISPLAY_TYPE,
            EDIT_ADDRESS_ID,
            FULFILLMENT_METHOD,
            IN_CHECKOUT_WALK,
            IS_EXTERNAL_MARKETING_FLOW,
            IS_PROMOTION_CATEGORY,
            LIST_ID,
            LIST_TOTAL_COUNT,
            ORDER_ID,
            ORDER_STATUS,
            ORDER_VALUE_AMOUNT,
            PARENT_PAGE_VIEW_ID,
            PROMO_AVAILABLE,
            PROMO_PAGE_ID,
            PROMO_PAGE_SORT,
            PROMO_PAGE_TEXT,
            PROMO_PRESENTATION_MODE,
            PROMO_TYPE,
            RECIPE_CLUSTER_LIST,
            RECIPE_ID,
            RECIPE_NAME,
            SLOTBOOKING_ADDRESS_ID,
            SLOTBOOKING_MAX_SLOTS,
            STATIC_CONTENT_PAGE,
            TOTAL_BASKET_QUANTITY,
            VOUCHERS_ADDED_TO_ORDER
        }

        // type takes precedence over id, and if both are null, requireNotNull throws
        // IllegalArgumentException. A non-null value takes precedence over details and attributes.
        // A List value is converted element by element with toString(), so listOf(1, null) gives
        // ["1", "null"]. Any other value becomes a single element; for example, 3 gives ["3"].
        companion object {
            /**
             * For callers that name the type "id", or the values "value", "details" or
             * "attributes". A single value may be given as text.
             */
            operator fun invoke(
                type: Type? = null,
                id: Type? = null,
                value: Any? = null,
                details: List<String>? = null,
                attributes: List<String>? = null,
            ): Attribute = Attribute(
                type = requireNotNull(type ?: id),
                values = when (value) {
                    // With no value, details takes precedence over attributes, and if both are
                    // null, requireNotNull throws.
                    null -> requireNotNull(details ?: attributes)
                    is List<*> -> value.map { it.toString() }
                    else -> listOf(value.toString())
                },
            )
        }
    }

    companion object {
        /**
         * Lets callers name the page view "scope", matching the DTO field it fills.
         */
        operator fun invoke(scope: UUID, attributes: List<Attribute>): PageAttributesEvent =
            PageAttributesEvent(pageViewId = scope, attributes = attributes)
    }
}
