/*
 * Flattens a seen card into a CARD_IMPRESSION page component whose fields are typed string values.
 */
package com.renmero.mobile.android.service.analytics.events

/**
 * Turns a card the customer has seen into the page component the analytics service records.
 */
object CardImpressionMapper {

    fun map(info: CardImpressionInfo): PageComponentEvent.PageComponent =
        PageComponentEvent.PageComponent(
            type = PageComponentEvent.PageComponent.Type.CARD_IMPRESSION,
            fields = buildList {
                // Fields keep a fixed order: source first, one ENTRY_ID per entity, status only
                // when non-null, then actionable as true or false; a card with two entities and no
                // status yields four fields.
                add(field(PageComponentEvent.PageComponent.Field.Type.CONTENT_SOURCE, info.cardSourceName))
                info.cardEntities.forEach { add(field(PageComponentEvent.PageComponent.Field.Type.ENTRY_ID, it)) }
                info.cardStatus?.let { add(field(PageComponentEvent.PageComponent.Field.Type.CARD_STATUS, it)) }
                add(field(PageComponentEvent.PageComponent.Field.Type.CARD_ACTIONABLE, info.isCardActionable.toString()))
            },
        )

    private fun field(type: PageComponentEvent.PageComponent.Field.Type, value: String) =
        PageComponentEvent.PageComponent.Field(type, value)
}
