/*
 * Drives a postcode lookup screen with one Compose-backed view state, a validated postcode field,
 * and error messages sent as Event values through LiveData. A find click first records analytics,
 * then either validates the field and searches or, if the field is invalid, records a form-filling
 * error. The search runs on the io scheduler and its handlers run on main. They clear the loading
 * flag, keep the first result, and post an error event when there are no results or the search
 * fails. Screen reports go through AddressPageEventReporter and are gated by the
 * ADDRESS_LOOKUP_ANALYTICS flag, except the flow-start report in init.
 */
package com.renmero.mobile.android.feature.address.search.ui

import android.content.res.Resources
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.EmptyValidation
import com.renmero.mobile.android.core.ui.FieldState
import com.renmero.mobile.android.core.ui.FormField
import com.renmero.mobile.android.core.ui.RegexValidation
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.HttpResponseException
import com.renmero.mobile.android.feature.address.analytics.AddressPageEventReporter
import com.renmero.mobile.android.feature.address.search.domain.usecase.GetAutoCompleteSearchUseCase
import com.renmero.mobile.android.lib.address.domain.AddressFlow
import com.renmero.mobile.android.lib.address.ui.model.AutoCompleteResult
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID
import com.renmero.mobile.android.feature.address.R as AddressR

/**
 * config is read only while building the initial field validations, so it is not kept as a
 * property.
 */
class PostalCodeLookupViewModel(
    private val resources: Resources,
    private val appSchedulers: AppSchedulers,
    private val getAutoCompleteSearch: GetAutoCompleteSearchUseCase,
    config: Config,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val analyticsManager: AnalyticsManager,
    private val addressPageEventReporter: AddressPageEventReporter,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
) : AutoClearViewModel() {

    /**
     * This is the only holder of view state, and every update replaces it whole through setState.
     * The postcode field carries an EmptyValidation and a RegexValidation built from
     * config.postcodeRegex(), each with its own localized message.
     */
    private val state: MutableState<PostalCodeLookupViewState> = mutableStateOf(
        PostalCodeLookupViewState(
            loading = false,
            postCodeFieldState = FieldState(
                FormField(
                    key = "address_name_field",
                    label = resources.getString(R.string.postcode),
                    validations = listOf(
                        EmptyValidation(resources.getString(R.string.postcode_required_error)),
                        RegexValidation(
                            config.postcodeRegex(),
                            resources.getString(AddressR.string.postcode_invalid_error),
                        ),
                    ),
                    isRequired = true,
                ),
            ),
        ),
    )

    private val events: MutableLiveData<Event<PostalCodeLookupEvent>> = MutableLiveData()

    init {
        // Reported once per instance, on construction, and not gated by the analytics feature flag
        // as the track methods are.
        addressPageEventReporter.reportFlowStarted(AddressFlow.MANUAL_FORM_POSTCODE)
    }

    /**
     * Exposed read-only; only this class writes to it, from result handlers that run on the main
     * thread.
     */
    fun getEvents(): LiveData<Event<PostalCodeLookupEvent>> {
        return events
    }

    fun getState(): PostalCodeLookupViewState {
        // Reads the Compose MutableState, so a composable calling this recomposes when setState
        // replaces the value.
        return state.value
    }

    fun onScreenStarted() {
        trackScreenView()
    }

    fun onFindAddressClicked() {
        // Captured once and reused for both analytics events. When it is null, neither the click
        // nor a validation error is recorded, but a valid postcode is still searched.
        val activePageUuid = pageViewEventReporterHelper.getPageViewId()
        tracAddressFindButtonClicked(activePageUuid)
        // isValid() checks the field's current value.
        if (getState().postCodeFieldState.isValid()) {
            // Sets loading and clears any previous result before the request, so a stale match is
            // not shown while waiting.
            setState(getState().copy(loading = true, result = null))
            // Results are observed on main because the handlers call LiveData setValue and replace
            // Compose state. The subscription is registered through addDisposable.
            addDisposable(
                getAutoCompleteSearch.search(getState().postCodeFieldState.value)
                    .subscribeOn(appSchedulers.io())
                    .observeOn(appSchedulers.main())
                    .subscribe({ onAutoCompleteSuccess(it) }, { onAutoCompleteError(it) }),
            )
        } else if (activePageUuid != null) {
            val postCodeFieldState = getState().postCodeFieldState
            // An empty field and an invalid postcode are reported with different message keys
            val errorMessage = if (postCodeFieldState.value.isEmpty()) {
                // For example, an empty value records the a11y required key, while any non-empty
                // value that reaches this branch records INVALID_POSTCODE_ERROR_MESSAGE_KEY.
                INSUFFICIENT_POSTCODE_A11Y_ERROR_MESSAGE_KEY
            } else {
                INVALID_POSTCODE_ERROR_MESSAGE_KEY
            }
            // Recorded directly on AnalyticsManager, so unlike the track methods it is not gated
            // by the feature flag.
            analyticsManager.recordEvent(
                PageEvent(
                    pageViewId = activePageUuid,
                    type = PageEvent.Type(
                        id = "FORM_FILLING_ERROR",
                        description = "A form filling error message was shown to the customer",
                    ),
                    pageAttributes = listOf(
                        PageEvent.PageAttribute(
                            name = "errorMessage",
                            value = errorMessage,
                        ),
                    ),
                ),
            )
        }
    }

    /**
     * Runs before validation, so the click is recorded for valid and invalid input alike whenever
     * a page view id exists.
     */
    private fun tracAddressFindButtonClicked(activePageUuid: UUID?) {
        activePageUuid?.let {
            analyticsManager.recordEvent(
                PageEvent(
                    pageViewId = it,
                    type = PageEvent.Type(
                        id = "FIND_ADDRESS_BUTTON_CLICKED",
                        description = "User clicked the find address button",
                    ),
                ),
            )
        }
    }

    private fun onAutoCompleteError(e: Throwable) {
        // Loading is cleared first, so every failure path stops the spinner before an error event
        // is emitted.
        setState(getState().copy(loading = false, result = null))
        when (e) {
            is HttpResponseException -> {
                // A 404 gets the same no-results message as an empty success. Any other HTTP
                // status, like any non-HTTP Throwable, gets the generic error.
                if (e.statusCode == 404) {
                    trackPostcodeNotFound()
                    events.value = Event(
                        PostalCodeLookupEvent.ShowError(
                            resources.getString(R.string.postcode_no_results_error),
                        ),
                    )
                } else {
                    events.value = Event(
                        PostalCodeLookupEvent.ShowError(
                            resources.getString(R.string.generic_error),
                        ),
                    )
                }
            }
            else -> {
                events.value = Event(
                    PostalCodeLookupEvent.ShowError(
                        resources.getString(R.string.generic_error),
                    ),
                )
            }
        }
    }

    private fun onAutoCompleteSuccess(autoCompleteResults: List<AutoCompleteResult>) {
        // Keeps only the first match. For example, three results leave result as the first one,
        // and an empty list leaves it null.
        setState(
            getState().copy(
                loading = false,
                result = autoCompleteResults.firstOrNull(),
            ),
        )
        // An empty list shows the same message as an HTTP 404, but it is tracked through
        // trackNoResults instead of trackPostcodeNotFound.
        if (autoCompleteResults.isEmpty()) {
            trackNoResults()
            events.value = Event(
                PostalCodeLookupEvent.ShowError(resources.getString(R.string.postcode_no_results_error)),
            )
        } else {
            trackSearchResults()
        }
    }

    /**
     * Each track method checks the flag at call time, so a flag change affects the next report
     * without recreating the view model.
     */
    private fun trackSearchResults() {
        if (isAnalyticsEnabled()) {
            addressPageEventReporter.reportSearchCleared()
        }
    }

    /**
     * Public like trackScreenView, so code outside this class can also report it; it is also
     * called here for empty results.
     */
    fun trackNoResults() {
        if (isAnalyticsEnabled()) {
            addressPageEventReporter.reportSearchCancelled()
        }
    }

    private fun trackPostcodeNotFound() {
        if (isAnalyticsEnabled()) {
            addressPageEventReporter.reportPageDismissed()
        }
    }

    /**
     * Called from onScreenStarted, so it reports on every screen start, not once per view model.
     */
    fun trackScreenView() {
        if (isAnalyticsEnabled()) {
            addressPageEventReporter.reportPageOpened()
        }
    }

    private fun isAnalyticsEnabled(): Boolean {
        return isFeatureEnabled(FeatureFlag.ADDRESS_LOOKUP_ANALYTICS)
    }

    /**
     * Public, so outside code can replace the state too. It replaces the whole value, so callers
     * pass a copy of getState() to keep the other fields.
     */
    fun setState(postCodeLookupViewState: PostalCodeLookupViewState) {
        state.value = postCodeLookupViewState
    }

    /**
     * These keys are sent verbatim as the errorMessage attribute value, not looked up as Android
     * resources.
     */
    private companion object {
        private const val INVALID_POSTCODE_ERROR_MESSAGE_KEY =
            "settings.address.book.add.modal.postcode.error"

        private const val INSUFFICIENT_POSTCODE_A11Y_ERROR_MESSAGE_KEY =
            "settings.address.postcode.required.error.a11y"
    }
}
