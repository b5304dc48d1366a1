/*
 * Builds analytics events for a communications block, each tied to a page view id. An impression
 * becomes a page-component event that carries the block id and name as typed fields. A click
 * becomes a page event of a fixed type that carries the id, name and link type as named
 * attributes.
 */
package com.renmero.mobile.android.lib.communicationsblock.analytics

import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent
import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID

class CommunicationsBlockAnalyticsMapper {

    fun buildImpressionEvent(communicationsBlock: CommunicationsBlock, pageViewId: UUID): PageComponentEvent {
        val pageComponent = PageComponentEvent.PageComponent(
            type = PageComponentEvent.PageComponent.Type.COMMUNICATION_BLOCK_IMPRESSION,
            fields = listOf(
                PageComponentEvent.PageComponent.Field(
                    type = PageComponentEvent.PageComponent.Field.Type.COMMUNICATIONS_BLOCK_ID,
                    value = communicationsBlock.id
                ),
                PageComponentEvent.PageComponent.Field(
                    type = PageComponentEvent.PageComponent.Field.Type.COMMUNICATIONS_BLOCK_NAME,
                    value = communicationsBlock.name
                ),
            )
        )
        // Wraps the single component in a list, so each impression event describes exactly one
        // block.
        return PageComponentEvent(pageViewId, listOf(pageComponent))
    }

    fun buildClickEvent(communicationsBlock: CommunicationsBlock, pageViewId: UUID): PageEvent {
        val eventType = PageEvent.Type("COMMUNICATION_BLOCK_CLICKED", "User clicked on Communication Block html content")
        // The link type is turned into text by string interpolation, so a null link type is
        // recorded as the word null.
        val attributes = listOf(
            PageEvent.PageAttribute("communicationBlockId", communicationsBlock.id),
            PageEvent.PageAttribute("communicationBlockName", communicationsBlock.name),
            PageEvent.PageAttribute("linkType", "${communicationsBlock.linkType}")
        )
        return PageEvent(pageViewId, eventType, attributes)
    }
}
