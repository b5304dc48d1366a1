/*
 * Turns a promotion into analytics payloads tied to the page view the caller identifies by
 * pageViewId. One payload is a COMBO_PROMO_COMPLETED page event carrying the promotion reference,
 * and the other is a page attributes event that describes the promotion. Both identify the
 * promotion by the string form of its reference.
 */
package com.renmero.mobile.android.feature.promotion.ui

import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.lib.promotion.domain.Promotion
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent.Attribute
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.events.PageEvent.PageAttribute
import java.util.UUID

class PromotionAnalyticsMapper {

    fun buildComboCompletedEvent(pageViewId: UUID, promotionReference: PromotionReference): PageEvent? {
        return PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(
                id = "COMBO_PROMO_COMPLETED",
                description = "User completed the promotion by adding all the requred products from all the required " +
                    " groups to the basket."
            ),
            pageAttributes = listOf(
                PageAttribute("promoPageId", promotionReference.toString())
            )
        )
    }

    /**
     * Each attribute holds a single-value list, in a fixed order: page id, availability, type,
     * text, sort and presentation mode.
     */
    fun buildPromotionAttributesEvent(pageViewId: UUID, promotion: Promotion): PageAttributesEvent? {
        // If no sort option is selected, firstOrNull returns null and the safe call keeps it null,
        // so calling toString on it gives the text "null" for PROMO_PAGE_SORT. Availability is
        // likewise sent as the text "true" or "false".
        return PageAttributesEvent(
            pageViewId,
            listOf(
                Attribute(
                    type = Attribute.Type.PROMO_PAGE_ID,
                    values = listOf(promotion.reference.toString())
                ),
                Attribute(
                    type = Attribute.Type.PROMO_AVAILABLE,
                    values = listOf(promotion.isAvailable.toString())
                ),
                Attribute(
                    type = Attribute.Type.PROMO_TYPE,
                    values = listOf(promotion.type.value)
                ),
                Attribute(
                    type = Attribute.Type.PROMO_PAGE_TEXT,
                    values = listOf(promotion.text)
                ),
                Attribute(
                    type = Attribute.Type.PROMO_PAGE_SORT,
                    values = listOf(promotion.sortOptions.firstOrNull { it.selected }?.sortOptionId.toString())
                ),
                Attribute(
                    type = Attribute.Type.PROMO_PRESENTATION_MODE,
                    values = listOf(promotion.presentationMode.name)
                )
            )
        )
    }
}
