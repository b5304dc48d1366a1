/*
 * Reports delivery selector analytics events tied to the current page view. Each public method
 * hands a builder to PageViewEventReporterHelper.reportEvent. The builder takes a page view id and
 * turns the arguments into strings for DeliverySelectorEventMapper, which creates the Event. The
 * two slot button methods pass mapper functions directly, so those events carry only the page view
 * id.
 */
package com.renmero.mobile.android.lib.address.domain.analytics

import androidx.compose.runtime.internal.StabilityInferred
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import java.util.UUID

/**
 * Holds no state of its own; every call builds a fresh event through the shared helper and mapper.
 */
@StabilityInferred(parameters = 0)
class DeliverySelectorPageViewReporter(
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val deliverySelectorEventMapper: DeliverySelectorEventMapper
) {

    fun reportDeliveryMethodSelected(deliveryMethod: DeliveryMethod) {
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            createDeliveryMethodEvent(deliveryMethod, pageViewId)
        }
    }

    fun reportDeliveryMethodWithReference(deliveryMethod: DeliveryMethod, deliveryReference: DeliveryReference) {
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            createDeliveryMethodReferenceEvent(deliveryMethod, deliveryReference, pageViewId)
        }
    }

    /**
     * A null method is reported as "unknown"; the flag defaults to false, so callers that omit it
     * report an unflagged change.
     */
    fun reportDeliveryMethodChanged(deliveryMethod: DeliveryMethod?, isExistingDeliveryMethodChanged: Boolean = false) {
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            createDeliveryMethodChangedEvent(deliveryMethod, isExistingDeliveryMethodChanged, pageViewId)
        }
    }

    /**
     * errorMessage is passed through as given, possibly null, while both flags are sent as "true"
     * or "false".
     */
    fun reportLocationUpdate(didLocationUpdate: Boolean, isError: Boolean = false, errorMessage: String? = null) {
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            createLocationUpdateEvent(didLocationUpdate, isError, errorMessage, pageViewId)
        }
    }

    fun reportSaverSlotsButtonClicked() {
        pageViewEventReporterHelper.reportEvent(deliverySelectorEventMapper::saverSlotsButtonClickedEvent)
    }

    fun reportStandardSlotsButtonClicked() {
        pageViewEventReporterHelper.reportEvent(deliverySelectorEventMapper::standardSlotsButtonClickedEvent)
    }

    private fun createDeliveryMethodEvent(deliveryMethod: DeliveryMethod, pageViewId: UUID): Event {
        return deliverySelectorEventMapper.deliveryMethodSelectedEvent(
            pageViewId,
            deliveryMethod.name
        )
    }

    private fun createDeliveryMethodReferenceEvent(
        deliveryMethod: DeliveryMethod,
        deliveryReference: DeliveryReference,
        pageViewId: UUID
    ): Event {
        // The reference is sent as its toString text, so the event shows whatever that method
        // returns.
        return deliverySelectorEventMapper.deliveryMethodWithReferenceEvent(
            pageViewId,
            deliveryMethod.name,
            deliveryReference.toString()
        )
    }

    private fun createDeliveryMethodChangedEvent(
        deliveryMethod: DeliveryMethod?,
        isExistingDeliveryMethodChanged: Boolean,
        pageViewId: UUID
    ): Event {
        // For example, a null method with the flag set yields the values "unknown" and "true".
        return deliverySelectorEventMapper.deliveryMethodChangedEvent(
            pageViewId,
            deliveryMethod?.name ?: "unknown",
            isExistingDeliveryMethodChanged.toString()
        )
    }

    private fun createLocationUpdateEvent(
        didLocationUpdate: Boolean,
        isError: Boolean,
        errorMessage: String?,
        pageViewId: UUID
    ): Event {
        // For example, reportLocationUpdate(false, true, "timeout") sends "false", "true" and
        // "timeout".
        return deliverySelectorEventMapper.locationUpdateEvent(
            pageViewId,
            didLocationUpdate.toString(),
            isError.toString(),
            errorMessage
        )
    }
}
