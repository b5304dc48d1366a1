/*
 * Builds analytics page events for the delivery selector screen. Every public method passes a
 * fixed event id, a description and its own named attributes to one private builder, which ties
 * the event to the given page view. All attribute values arrive as strings, flags such as isError
 * included.
 */
package com.renmero.mobile.android.lib.address.domain.analytics

import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID
import javax.inject.Inject

/**
 * Builds the delivery selector page events. Attributes whose value is null are left out.
 */
class DeliverySelectorEventMapper @Inject constructor() {

    fun deliveryMethodSelectedEvent(pageViewId: UUID, deliveryMethod: String): PageEvent =
        event(pageViewId, "DELIVERY_METHOD_SELECTED", "A delivery method was selected", DELIVERY_METHOD to deliveryMethod)

    fun deliveryMethodWithReferenceEvent(pageViewId: UUID, deliveryMethod: String, deliveryReference: String): PageEvent =
        event(
            pageViewId,
            "DELIVERY_METHOD_WITH_REFERENCE",
            "A delivery method was selected for a delivery",
            DELIVERY_METHOD to deliveryMethod,
            "deliveryId" to deliveryReference,
        )

    fun deliveryMethodChangedEvent(pageViewId: UUID, deliveryMethod: String, isExistingDeliveryMethodChanged: String): PageEvent =
        event(
            pageViewId,
            "DELIVERY_METHOD_CHANGED",
            "The delivery method was changed",
            DELIVERY_METHOD to deliveryMethod,
            "existingDeliveryMethodChanged" to isExistingDeliveryMethodChanged,
        )

    /**
     * errorMessage is the only nullable attribute in this mapper. For example, an update without
     * an error message yields only locationUpdated and error.
     */
    fun locationUpdateEvent(pageViewId: UUID, didLocationUpdate: String, isError: String, errorMessage: String?): PageEvent =
        event(
            pageViewId,
            "DELIVERY_LOCATION_UPDATE",
            "The delivery location was updated",
            "locationUpdated" to didLocationUpdate,
            "error" to isError,
            "errorMessage" to errorMessage,
        )

    /**
     * The slot button events pass no attributes, so their attribute list is empty.
     */
    fun saverSlotsButtonClickedEvent(pageViewId: UUID): PageEvent =
        event(pageViewId, "SAVER_SLOTS_CLICKED", "Saver slots were chosen")

    fun standardSlotsButtonClickedEvent(pageViewId: UUID): PageEvent =
        event(pageViewId, "STANDARD_SLOTS_CLICKED", "Standard slots were chosen")

    /**
     * Attributes keep their call order. A pair whose value is null is dropped, not sent empty, so
     * a null errorMessage gives two attributes instead of three.
     */
    private fun event(pageViewId: UUID, id: String, description: String, vararg attributes: Pair<String, String?>) =
        PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(id = id, description = description),
            pageAttributes = attributes.mapNotNull { (name, value) -> value?.let { PageEvent.PageAttribute(name = name, value = it) } },
        )

    private companion object {
        // Attribute name shared by the method-selected, with-reference and changed events.
        const val DELIVERY_METHOD = "deliveryMethod"
    }
}
