/*
 * Backs a manual address-entry form: it loads the field definitions for an optional area lookup id
 * into Compose state and lets the UI edit their values. On submit, it resolves the entered values
 * to a candidate address and checks whether that candidate is deliverable. Results reach the UI as
 * Event-wrapped values in LiveData. Analytics go out through two reporters, and some of those
 * calls depend on a feature flag. Building the instance starts the form load at once and reports
 * that the manual-form flow started.
 */
package com.renmero.mobile.android.feature.address.book.ui.universaladdress.add

import android.content.res.Resources
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.FieldState
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.analytics.AddressPageEventReporter
import com.renmero.mobile.android.feature.address.book.domain.model.UniversalAddressField
import com.renmero.mobile.android.feature.address.book.domain.usecase.GetAddressCandidateUseCase
import com.renmero.mobile.android.feature.address.book.domain.usecase.GetAddressDeliverabilityUseCase
import com.renmero.mobile.android.feature.address.book.domain.usecase.GetAddressFormUseCase
import com.renmero.mobile.android.lib.address.domain.AddressFlow
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Built through Factory because areaLookupId is supplied at runtime while all other dependencies
 * are injected.
 */
class UniversalAddressFormViewModel @AssistedInject constructor(
    @Assisted private val areaLookupId: String?,
    private val getAddressForm: GetAddressFormUseCase,
    private val getAddressCandidate: GetAddressCandidateUseCase,
    private val getAddressDeliverability: GetAddressDeliverabilityUseCase,
    private val resources: Resources,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val addressPageEventReporter: AddressPageEventReporter,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(areaLookupId: String?): UniversalAddressFormViewModel
    }

    /**
     * Compose snapshot state. Every write replaces the whole UniversalAddressFormState, either
     * with a copy or with a new instance.
     */
    private val state = mutableStateOf(UniversalAddressFormState())

    /**
     * Each outcome is posted as a new Event wrapping a UniversalAddressFormEvent.
     */
    private val events = MutableLiveData<Event<UniversalAddressFormEvent>>()

    init {
        // Runs during construction, so creating the view model through the factory is enough to
        // start fetching the form.
        loadAddressForm()
        addressPageEventReporter.reportFlowStarted(AddressFlow.MANUAL_FORM)
    }

    /**
     * The flag is read on each report call, not cached, so a flag change applies from the next
     * report on.
     */
    private fun isAnalyticsEnabled(): Boolean =
        isFeatureEnabled(FeatureFlag.ADDRESS_LOOKUP_ANALYTICS)

    /**
     * Each of the four wrappers below makes one reporter call, and only when the flag is on. Go by
     * the call, not the wrapper name: a requested lookup sends reportPageOpened.
     */
    private fun reportLookupRequested() {
        if (isAnalyticsEnabled()) {
            addressPageEventReporter.reportPageOpened()
        }
    }

    private fun reportCandidateFound() {
        if (isAnalyticsEnabled()) {
            addressPageEventReporter.reportSearchCleared()
        }
    }

    private fun reportCandidateNotFound() {
        if (isAnalyticsEnabled()) {
            addressPageEventReporter.reportSearchCancelled()
        }
    }

    private fun reportCandidateNotDeliverable() {
        if (isAnalyticsEnabled()) {
            addressPageEventReporter.reportPageDismissed()
        }
    }

    /**
     * Replaces the state outright with no merging, so callers must pass a full state, usually a
     * copy of getState().
     */
    fun setState(newState: UniversalAddressFormState) {
        state.value = newState
    }

    fun getState(): UniversalAddressFormState = state.value

    fun getEvents(): LiveData<Event<UniversalAddressFormEvent>> = events

    /**
     * Launched in viewModelScope, so work stops if the view model is cleared. Any exception other
     * than cancellation from either the candidate or deliverability lookup lands in the catch block. The user then sees
     * CandidateAddressNotFound, even when only the deliverability check failed.
     */
    fun submitAddressForm(fields: Map<String, String?>) = viewModelScope.launch {

        // Loading is set before either lookup and cleared on both the success and the failure
        // path.
        setState(getState().copy(loading = true))

        try {
            // Null values are passed through unchanged as fields.
            val addressFields = fields.map { (key, value) ->
                UniversalAddressField(key = key, value = value)
            }

            val candidate = getAddressCandidate(addressFields)
            // Runs only after the candidate resolves, because the check needs the candidate's id.
            val isDeliverable = getAddressDeliverability(candidate.id)

            // The event is posted before loading is cleared and before analytics are sent.
            if (isDeliverable) {
                events.value = Event(UniversalAddressFormEvent.CandidateAddressFound(candidate = candidate))
                reportCandidateFound()
            } else {
                events.value = Event(UniversalAddressFormEvent.CandidateAddressNotDeliverable)
                reportCandidateNotDeliverable()
            }

            setState(getState().copy(loading = false))
            // Sent with geocoded true and no missing field, whether or not the candidate was
            // deliverable.
            sendMissingFieldsEvent(
                missingMandatoryField = false,
                missingFieldName = "",
                isAddressGeocoded = true,
            )
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation stops the work instead of being shown as
            // CandidateAddressNotFound.
            throw e
        } catch (e: Throwable) {
            events.value = Event(UniversalAddressFormEvent.CandidateAddressNotFound)
            setState(getState().copy(loading = false))
            sendMissingFieldsEvent(
                missingMandatoryField = false,
                missingFieldName = "",
                isAddressGeocoded = false,
            )
            reportCandidateNotFound()
        }
    }

    /**
     * For example, ["city", "zip"] is reported as a missing mandatory field with the name "[city,
     * zip]" and geocoded false.
     */
    fun onMissingFields(missingFields: List<String>) {
        sendMissingFieldsEvent(
            missingMandatoryField = true,
            missingFieldName = formatMissingFields(missingFields),
            isAddressGeocoded = false,
        )
    }

    fun clearErrors() {
        // Only the dialog's message is reset. The loading and form values are kept.
        setState(getState().copy(showOnDialog = null))
    }

    /**
     * An empty list gives "[]".
     */
    fun formatMissingFields(fields: List<String>): String = "[${fields.joinToString(", ")}]"

    fun loadAddressForm() = viewModelScope.launch {
        // Starts from a fresh state, which drops any earlier form, entered values and dialog
        // message.
        setState(UniversalAddressFormState(loading = true))
        try {
            val fields = getAddressForm(areaLookupId)
                .map { field -> FieldState(field) }

            // Builds a new state that holds only the fields; loading and showOnDialog take the
            // state class's own defaults.
            setState(UniversalAddressFormState(form = fields))
        } catch (e: Throwable) {
            // On failure, the localized error text goes into showOnDialog and the form is left at
            // its default.
            setState(
                UniversalAddressFormState(
                    showOnDialog = resources.getString(R.string.error_loading_address_form),
                ),
            )
        }
    }

    fun updateFieldValue(fieldId: String, newValue: String) {
        // Replaces the matching FieldState with one holding the new value. An unknown fieldId is
        // ignored.
        setState(getState().copy(form = getState().form.map { if (it.field.key == fieldId) it.withValue(newValue) else it }))
    }

    /**
     * Public hook the UI calls when a lookup is requested; it reports only when the analytics flag
     * is on.
     */
    fun trackLookupRequested() {
        reportLookupRequested()
    }

    fun sendMissingFieldsEvent(
        missingMandatoryField: Boolean,
        missingFieldName: String,
        isAddressGeocoded: Boolean,
    ) {
        // The helper supplies the page view id to this lambda, and PageEventMapper builds the
        // add-address-clicked event from it.
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            PageEventMapper.trackAddAddressClicked(
                pageViewId = pageViewId,
                missingMandatoryField = missingMandatoryField,
                missingFieldName = missingFieldName,
                isAddressGeocoded = isAddressGeocoded,
            )
        }
    }
}
