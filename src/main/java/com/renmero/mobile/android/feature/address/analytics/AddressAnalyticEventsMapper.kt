/*
 * Builds the analytics events of the address screens. Nearly every builder goes through event,
 * which wraps a name, an optional page view id and key-value pairs into an AddressAnalyticsEvent.
 * When that event is sent to Firebase, every value, the page view id included, becomes a string or
 * null in a bundle. fulfillmentLocationSelectedEvent is the one builder that returns another event
 * type.
 */
package com.renmero.mobile.android.feature.address.analytics

import androidx.core.os.bundleOf
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.reference.AddressReference
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import java.util.UUID

/** An address step's analytics event: its [name], the page view it belongs to (if any) and its values. */
data class AddressAnalyticsEvent(
    val name: String,
    val pageViewId: UUID?,
    val values: Map<String, Any?> = emptyMap(),
) : Event(), FirebaseReportable {
    /**
     * page_view_id is always added, as null when there is no page view id. Being added last, it
     * overrides any value under the same key. Each value goes through toString, so true becomes
     * "true" and 1.5f becomes "1.5".
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices) = FirebaseAnalyticsEvent(
        name,
        bundleOf(*(values + ("page_view_id" to pageViewId?.toString())).map { (key, value) -> key to value?.toString() }.toTypedArray()),
    )
}

/** The events that [AddressPageEventReporter] records, one builder each. */
object AddressAnalyticEventsMapper {
    /**
     * Because the varargs follow the defaulted pageViewId, every builder with values passes the
     * page view id first. Duplicate keys keep the last pair.
     */
    private fun event(name: String, pageViewId: UUID? = null, vararg values: Pair<String, Any?>) =
        AddressAnalyticsEvent(name, pageViewId, values.toMap())

    /**
     * These builders pass no page view id, so their events report page_view_id as null.
     */
    fun pageLoadedEvent() = event("address_page_loaded")
    fun pageOpenedEvent() = event("address_lookup_requested")
    fun pageDismissedEvent() = event("address_not_deliverable")
    fun searchStartedEvent() = event("address_search_selected")
    fun searchClearedEvent() = event("address_candidate_found")
    fun searchCancelledEvent() = event("address_candidate_not_found")
    fun retryClickedEvent() = event("address_retry_clicked")
    fun addressListShownEvent() = event("address_list_shown")
    /**
     * These events carry only the page view id and no other values.
     */
    fun secondaryPageEvent(pageViewId: UUID) = event("address_secondary_page", pageViewId)
    fun primaryPageEvent(pageViewId: UUID) = event("address_primary_page", pageViewId)
    fun addressSelectedEvent(pageViewId: UUID) = event("address_selected", pageViewId)
    fun addressSavedEvent(pageViewId: UUID) = event("address_saved", pageViewId)
    fun addressSearchEvent(pageViewId: UUID) = event("address_search", pageViewId)
    fun formSubmitEvent(pageViewId: UUID) = event("address_form_submit", pageViewId)
    fun reAuthEvent(pageViewId: UUID) = event("address_re_auth", pageViewId)
    fun errorEvent(pageViewId: UUID) = event("address_error", pageViewId)
    fun fieldsMissingEvent(pageViewId: UUID) = event("address_fields_missing", pageViewId)
    fun searchCompletedEvent(pageViewId: UUID) = event("address_search_completed", pageViewId)
    fun pageClosedEvent(pageViewId: UUID) = event("address_page_closed", pageViewId)

    /**
     * A null distance or deliverability flag is still sent under its key, as a null value.
     */
    fun deliverabilityEvent(pageViewId: UUID, buttonClicked: String, distanceFromOriginal: Float?, isInDeliverabilityArea: Boolean?) =
        event(
            "address_deliverability", pageViewId, "button_clicked" to buttonClicked,
            "distance_from_original" to distanceFromOriginal, "is_in_deliverability_area" to isInDeliverabilityArea,
        )

    /**
     * Each Boolean here reaches Firebase as the string "true" or "false".
     */
    fun submitFormEvent(
        pageViewId: UUID,
        buttonClicked: String,
        isMissingMandatoryField: Boolean,
        addressNameMissing: Boolean,
        floorDoorMissing: Boolean,
        deliveryInstructionsMissing: Boolean,
        responseStatus: String,
    ) = event(
        "address_form_submitted", pageViewId, "button_clicked" to buttonClicked, "missing_mandatory_field" to isMissingMandatoryField,
        "address_name_missing" to addressNameMissing, "floor_door_missing" to floorDoorMissing,
        "delivery_instructions_missing" to deliveryInstructionsMissing, "response_status" to responseStatus,
    )

    fun buttonOnlyEvent(pageViewId: UUID, buttonClicked: String) = event("address_button_clicked", pageViewId, "button_clicked" to buttonClicked)

    fun missingInfoEvent(pageViewId: UUID, isThereMissingInfo: Boolean) =
        event("address_missing_info", pageViewId, "missing_info" to isThereMissingInfo)

    fun addressDetailsEvent(pageViewId: UUID, additionalDetails: String?, addressNameField: String?, deliveryInstruction: String?, responseStatus: String) =
        event(
            "address_details", pageViewId, "additional_details" to additionalDetails, "address_name" to addressNameField,
            "delivery_instruction" to deliveryInstruction, "response_status" to responseStatus,
        )

    /**
     * The position is sent as text, for example 3 becomes "3".
     */
    fun addressSelectionEvent(pageViewId: UUID, buttonClicked: String, selectedAddress: String, position: Int, isInDeliverabilityArea: Boolean?) =
        event(
            "address_selection", pageViewId, "button_clicked" to buttonClicked, "selected_address" to selectedAddress,
            "position" to position, "is_in_deliverability_area" to isInDeliverabilityArea,
        )

    fun matchesFoundEvent(pageViewId: UUID, matchesFound: Int) = event("address_matches_found", pageViewId, "matches_found" to matchesFound)

    /**
     * The delivery method's enum name and the reference's id are handed to
     * SelectFulfillmentLocationEvent, with no page view id.
     */
    fun fulfillmentLocationSelectedEvent(method: DeliveryMethod, fulfillmentLocationId: AddressReference) =
        SelectFulfillmentLocationEvent(method.name, fulfillmentLocationId.id)

    fun reAuthResultEvent(pageViewId: UUID, isReAuthSucceed: Boolean) = event("address_re_auth_result", pageViewId, "succeeded" to isReAuthSucceed)

    /**
     * The fields are joined with commas, so ["postcode", "city"] becomes "postcode,city" and an
     * empty list becomes "".
     */
    fun fieldsEvent(pageViewId: UUID, buttonClicked: String, isMissingMandatoryField: Boolean, fields: List<String>) =
        event(
            "address_fields_validation", pageViewId, "button_clicked" to buttonClicked,
            "missing_mandatory_field" to isMissingMandatoryField, "fields" to fields.joinToString(","),
        )

    fun flowEvent(pageViewId: UUID, flow: String) = event("address_flow_started", pageViewId, "flow" to flow)
}
