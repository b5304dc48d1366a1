/*
 * Maps slot-screen interactions to analytics events: slot selections, express delivery price
 * impressions, arrow navigation and slot bookings. Selections go through one core overload; the
 * other overload only derives the action type from a page id with toSlotActionType and delegates.
 * Page events carry a fixed id and description plus string attributes, while the price component
 * gathers ordered fields for an on-demand slot shown at a given position. No state is kept between
 * calls, so the methods can be called in any order.
 */
package com.renmero.mobile.android.feature.slot.analytics

import com.renmero.mobile.android.core.common.domain.model.SlotType
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.core.util.OnDemandProperties
import com.renmero.mobile.android.lib.slot.analytics.SelectSlotEvent
import com.renmero.mobile.android.lib.slot.analytics.SlotActionType
import com.renmero.mobile.android.lib.slot.analytics.SlotsPageEventMapper
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent.PageComponent
import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID

internal class SlotsPageEventMapperImpl : SlotsPageEventMapper {

    override fun selectSlotEvent(
        pageViewId: UUID?,
        bookedSlot: BookedSlot,
        slotActionType: SlotActionType?,
    ): SelectSlotEvent {
        // Standard slots report their time window; an on-demand slot has no window here, so both
        // times are null and only method, page view and action type are set.
        return when (bookedSlot) {
            is BookedSlot.Standard -> SelectSlotEvent(
                deliveryMethod = bookedSlot.deliveryMethod,
                startDateTime = bookedSlot.timeWindow.startDateTime,
                endDateTime = bookedSlot.timeWindow.endDateTime,
                pageViewId = pageViewId,
                slotActionType = slotActionType,
            )

            is BookedSlot.OnDemand -> SelectSlotEvent(
                deliveryMethod = bookedSlot.deliveryMethod,
                startDateTime = null,
                endDateTime = null,
                pageViewId = pageViewId,
                slotActionType = slotActionType,
            )
        }
    }

    /**
     * A null page id, or any page other than the four slot-booking pages, gives a null action type
     * rather than failing.
     */
    override fun selectSlotEvent(
        pageViewId: UUID?,
        bookedSlot: BookedSlot,
        pageId: PageId?,
    ): SelectSlotEvent = selectSlotEvent(
        pageViewId = pageViewId,
        bookedSlot = bookedSlot,
        slotActionType = pageId.toSlotActionType(),
    )

    /**
     * Fields are added in a fixed order, with the collection time only for collection properties,
     * so a delivery slot yields four fields and a collection slot five.
     */
    override fun priceComponent(pricedSlot: PricedSlot.OnDemand, index: Int): PageComponent {
        return PageComponent(
            type = PageComponent.Type.EXPRESS_DELIVERY_COMPONENT_IMPRESSION,
            fields = buildList {
                // toString on the null-safe chain turns a missing price into the text "null"
                // instead of dropping the field; a present amount prints as its decimal, such as
                // 4.99.
                add(
                    PageComponent.Field(
                        type = PageComponent.Field.Type.PRICE_DISPLAYED,
                        value = pricedSlot.price
                            ?.amount
                            .toString(),
                    ),
                )
                // The currency works the same way: the ISO code, such as GBP, or "null" when there
                // is no price.
                add(
                    PageComponent.Field(
                        type = PageComponent.Field.Type.PRICE_CURRENCY,
                        value = pricedSlot.price
                            ?.currencyUnit
                            ?.code
                            .toString(),
                    ),
                )
                // index is the slot's position as given by the caller, written unchanged.
                add(
                    PageComponent.Field(
                        type = PageComponent.Field.Type.SEQUENCE,
                        value = index.toString(),
                    ),
                )
                add(
                    PageComponent.Field(
                        type = PageComponent.Field.Type.DELIVERY_TIME_IN_MINUTES,
                        value = pricedSlot.onDemandProperties
                            .deliveryTimeInMinutes
                            .toString(),
                    ),
                )
                // Only the Collection variant has a collection time; other variants skip this
                // field.
                pricedSlot.onDemandProperties.let { properties ->
                    if (properties is OnDemandProperties.Collection) {
                        add(
                            PageComponent.Field(
                                type = PageComponent.Field.Type.COLLECTION_TIME_IN_MINUTES,
                                value = properties.collectionTimeInMinutes.toString(),
                            ),
                        )
                    }
                }
            },
        )
    }

    /**
     * The direction is reduced to two strings: true gives "next" and false gives "previous".
     */
    override fun arrowButtonEvent(pageViewId: UUID, isArrowDirectionNext: Boolean): PageEvent {
        return PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(
                id = "SLOTS_ARROW_BUTTON_CLICKED",
                description = "User clicked an arrow button on the slots screen",
            ),
            pageAttributes = listOf(
                PageEvent.PageAttribute(
                    name = "arrowDirection",
                    value = if (isArrowDirectionNext) "next" else "previous",
                ),
            ),
        )
    }

    /**
     * orderId is nullable and written through toString, so a missing order shows as "null"; the
     * slot type attribute comes from the BookedSlot subtype rather than from a stored field.
     */
    override fun slotBookedEvent(pageViewId: UUID, bookedSlot: BookedSlot, orderId: OrderReference?): PageEvent {
        return PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(
                id = "SLOT_BOOKED",
                description = "User booked a slot",
            ),
            pageAttributes = listOf(
                PageEvent.PageAttribute(
                    name = "slotId",
                    value = bookedSlot.slotId,
                ),
                PageEvent.PageAttribute(
                    name = "orderId",
                    value = orderId.toString(),
                ),
                PageEvent.PageAttribute(
                    name = "slotType",
                    value = when (bookedSlot) {
                        is BookedSlot.Standard -> SlotType.STANDARD.analyticsValue

                        is BookedSlot.OnDemand -> SlotType.ON_DEMAND.analyticsValue
                    },
                ),
            ),
        )
    }

    /**
     * The edit pages for home delivery and collection map to Edit, and the fresh booking pages for
     * both map to Book.
     */
    private fun PageId?.toSlotActionType(): SlotActionType? = when (this) {
        PageId.EDIT_ORDER_HOME_DELIVERY_SLOTBOOKING -> SlotActionType.Edit
        PageId.HOME_DELIVERY_SLOTBOOKING -> SlotActionType.Book
        PageId.EDIT_ORDER_COLLECT_SLOTBOOKING -> SlotActionType.Edit
        PageId.COLLECT_SLOTBOOKING -> SlotActionType.Book
        else -> null
    }
}
