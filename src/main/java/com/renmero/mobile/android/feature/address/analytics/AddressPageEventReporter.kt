/*
 * Reports address page analytics by turning each UI action into an event from the shared
 * AddressAnalyticEventsMapper and sending it one of two ways. Events that need nothing beyond the
 * call's own arguments go straight to AnalyticsManager.recordEvent. The rest are handed to
 * PageViewEventReporterHelper as a generator lambda; the helper calls it with an argument of its
 * own, which the mapper takes as its first parameter. The class keeps no state of its own besides
 * its two collaborators and the mapper reference, so its methods can be called in any order.
 */
package com.renmero.mobile.android.feature.address.analytics

import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.reference.AddressReference
import com.renmero.mobile.android.lib.address.domain.AddressFlow
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper

public class AddressPageEventReporter(
    private val pageViewHelper: PageViewEventReporterHelper,
    private val analyticsManager: AnalyticsManager,
) {
    /**
     * Holds the mapper object itself rather than a new instance, so every method builds its events
     * through this one shared reference.
     */
    private val eventsMapper = AddressAnalyticEventsMapper

    public fun reportPageLoaded() {
        // Built and recorded at once, with no value from the page view helper.
        analyticsManager.recordEvent(eventsMapper.pageLoadedEvent())
    }

    public fun reportPageOpened() {
        analyticsManager.recordEvent(eventsMapper.pageOpenedEvent())
    }

    public fun reportPageDismissed() {
        analyticsManager.recordEvent(eventsMapper.pageDismissedEvent())
    }

    public fun reportSearchStarted() {
        analyticsManager.recordEvent(eventsMapper.searchStartedEvent())
    }

    public fun reportSearchCleared() {
        analyticsManager.recordEvent(eventsMapper.searchClearedEvent())
    }

    public fun reportSearchCancelled() {
        analyticsManager.recordEvent(eventsMapper.searchCancelledEvent())
    }

    public fun trackPrimaryPageView() {
        // The lambda is not run here; the helper runs it and supplies the argument passed on as
        // it.
        pageViewHelper.reportEvent(
            eventGenerator = {
                eventsMapper.primaryPageEvent(it)
            },
        )
    }

    public fun trackSecondaryPageView() {
        pageViewHelper.reportEvent(eventGenerator = { eventsMapper.secondaryPageEvent(it) })
    }

    public fun trackAddressSelected() {
        pageViewHelper.reportEvent(
            eventGenerator = {
                eventsMapper.addressSelectedEvent(it)
            },
        )
    }

    public fun trackAddressSaved() {
        pageViewHelper.reportEvent(eventGenerator = { eventsMapper.addressSavedEvent(it) })
    }

    /**
     * Both nullable values go to the mapper unchanged, so a null distance or area flag stays null
     * in the event rather than taking a default.
     */
    public fun reportDeliverabilityCheck(
        buttonClicked: String,
        distanceFromOriginal: Float?,
        isInDeliverabilityArea: Boolean?,
    ) {
        pageViewHelper.reportEvent(
            eventGenerator = {
                eventsMapper.deliverabilityEvent(it, buttonClicked, distanceFromOriginal, isInDeliverabilityArea)
            },
        )
    }

    public fun trackFormSubmit() {
        pageViewHelper.reportEvent(
            eventGenerator = {
                eventsMapper.formSubmitEvent(it)
            },
        )
    }

    public fun trackReauth() {
        pageViewHelper.reportEvent(
            eventGenerator = {
                eventsMapper.reAuthEvent(it)
            },
        )
    }

    public fun trackErrorShown() {
        pageViewHelper.reportEvent(
            eventGenerator = {
                eventsMapper.errorEvent(it)
            },
        )
    }

    public fun trackFieldsMissing() {
        pageViewHelper.reportEvent(
            eventGenerator = {
                eventsMapper.fieldsMissingEvent(it)
            },
        )
    }

    public fun reportRetryClicked() {
        analyticsManager.recordEvent(eventsMapper.retryClickedEvent())
    }

    /**
     * The five flags and the status go to submitFormEvent in the order they are declared here,
     * after the helper's argument.
     */
    public fun reportFormSubmitted(
        buttonClicked: String,
        isMissingMandatoryField: Boolean,
        addressNameMissing: Boolean,
        floorDoorMissing: Boolean,
        deliveryInstructionsMissing: Boolean,
        responseStatus: String,
    ) {
        pageViewHelper.reportEvent(
            eventGenerator = {
                eventsMapper.submitFormEvent(
                    it,
                    buttonClicked,
                    isMissingMandatoryField,
                    addressNameMissing,
                    floorDoorMissing,
                    deliveryInstructionsMissing,
                    responseStatus,
                )
            },
        )
    }

    public fun reportButtonClicked(buttonClicked: String) {
        pageViewHelper.reportEvent(
            eventGenerator = {
                eventsMapper.buttonOnlyEvent(it, buttonClicked)
            },
        )
    }

    public fun reportMissingInfoState(isThereMissingInfo: Boolean) {
        pageViewHelper.reportEvent(
            eventGenerator = {
                eventsMapper.missingInfoEvent(it, isThereMissingInfo)
            },
        )
    }

    /**
     * The three nullable text fields are forwarded as they are, and a null stays null;
     * responseStatus is the only required value.
     */
    public fun reportAddressDetails(
        additionalDetails: String?,
        addressNameField: String?,
        deliveryInstruction: String?,
        responseStatus: String,
    ) {
        pageViewHelper.reportEvent(
            eventGenerator = {
                eventsMapper.addressDetailsEvent(it, additionalDetails, addressNameField, deliveryInstruction, responseStatus)
            },
        )
    }

    /**
     * The boolean is not sent as is but turned into a label first, for example true becomes
     * "original" and false becomes "found".
     */
    public fun reportAddressSelected(
        buttonClicked: String,
        isSelectedAddressOriginal: Boolean,
        positionSelectedAddress: Int,
        isInDeliverabilityArea: Boolean?,
    ) {
        pageViewHelper.reportEvent(
            eventGenerator = {
                eventsMapper.addressSelectionEvent(
                    it,
                    buttonClicked,
                    isSelectedAddressOriginal.let { isOriginal -> if (isOriginal) "original" else "found" },
                    positionSelectedAddress,
                    isInDeliverabilityArea,
                )
            },
        )
    }

    public fun reportMatchesFound(matchesFound: Int) {
        pageViewHelper.reportEvent(
            eventGenerator = {
                eventsMapper.matchesFoundEvent(it, matchesFound)
            },
        )
    }

    /**
     * The typed delivery method and reference are handed to the mapper without conversion, and the
     * event is recorded directly rather than through the helper.
     */
    public fun reportFulfillmentLocationSelected(method: DeliveryMethod, fulfillmentLocationId: AddressReference) {
        analyticsManager.recordEvent(
            eventsMapper.fulfillmentLocationSelectedEvent(method, fulfillmentLocationId),
        )
    }

    public fun reportSearchCompleted() {
        pageViewHelper.reportEvent(
            eventGenerator = {
                eventsMapper.searchCompletedEvent(it)
            },
        )
    }

    public fun reportAddressListShown() {
        analyticsManager.recordEvent(
            eventsMapper.addressListShownEvent(),
        )
    }

    public fun reportReAuthResult(isReAuthSucceed: Boolean) {
        pageViewHelper.reportEvent(
            eventGenerator = {
                eventsMapper.reAuthResultEvent(it, isReAuthSucceed)
            },
        )
    }

    public fun reportPageClosed() {
        pageViewHelper.reportEvent(
            eventGenerator = {
                eventsMapper.pageClosedEvent(it)
            },
        )
    }

    /**
     * The fields list goes to the mapper as given, so an empty list is passed through as empty.
     */
    public fun reportFieldsValidation(
        buttonClicked: String,
        isMissingMandatoryField: Boolean,
        fields: List<String>,
    ) {
        pageViewHelper.reportEvent(
            eventGenerator = {
                eventsMapper.fieldsEvent(
                    it,
                    buttonClicked,
                    isMissingMandatoryField,
                    fields,
                )
            },
        )
    }

    /**
     * Only the flow's name reaches the mapper, so the event carries a string and not the flow
     * object.
     */
    public fun reportFlowStarted(flow: AddressFlow) {
        pageViewHelper.reportEvent(
            eventGenerator = {
                eventsMapper.flowEvent(it, flow.name)
            },
        )
    }

    /**
     * Builds the same primaryPageEvent as trackPrimaryPageView, so a retry is recorded exactly
     * like a first view of the primary page.
     */
    public fun reportPageRetried() {
        pageViewHelper.reportEvent(
            eventGenerator = {
                eventsMapper.primaryPageEvent(it)
            },
        )
    }
}
