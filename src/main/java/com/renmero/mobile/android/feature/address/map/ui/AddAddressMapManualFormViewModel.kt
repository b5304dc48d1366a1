/*
 * Runs the manual address form that opens the map flow. Creating the view model loads the form
 * through onRetry, which replaces the whole state: first loading, then the fields from
 * GetAddressFormUseCase or an error message. onSubmit looks up the trimmed street with the REST
 * client and maps each result to a GeocodedAddress. A non-empty list goes out through LiveData as
 * an Event. An empty list or any failure shows the not-found dialog until onDismissDialog clears
 * it.
 */
package com.renmero.mobile.android.feature.address.map.ui

import android.content.res.Resources
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.ui.FieldState
import com.renmero.mobile.android.core.ui.isValid
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.book.data.datasource.network.dto.AddressSearchTermLookupRequestDto
import com.renmero.mobile.android.feature.address.book.domain.usecase.GetAddressFormUseCase
import com.renmero.mobile.android.feature.address.map.data.AddressMapRestClient
import com.renmero.mobile.android.feature.address.map.domain.model.GeocodedAddress
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

data class AddressMapManualFormState(
    val loading: Boolean = false,
    val error: String? = null,
    val form: List<FieldState> = emptyList(),
    val showOnDialog: String? = null,
)

sealed class AddressMapManualFormEvent {
    data class CandidateAddressListFound(val candidates: List<GeocodedAddress>) : AddressMapManualFormEvent()
}

/**
 * The map steps' first step: the server's address form, whose street is looked up; the addresses found are the
 * candidates, exact where the postal code typed is theirs, partial otherwise.
 */
@HiltViewModel
class AddAddressMapManualFormViewModel @Inject constructor(
    private val getAddressForm: GetAddressFormUseCase,
    private val restClient: AddressMapRestClient,
    private val resources: Resources,
) : ViewModel() {

    var state by mutableStateOf(AddressMapManualFormState())
        private set

    /**
     * Set only for a non-empty search; LiveData gives its latest value to each observer that
     * starts observing later.
     */
    private val mutableEvents = MutableLiveData<Event<AddressMapManualFormEvent>>()
    val events: LiveData<Event<AddressMapManualFormEvent>> get() = mutableEvents

    init {
        onRetry()
    }

    fun onRetry() {
        // Resets the whole state, so typed values, errors and any dialog are dropped on retry.
        state = AddressMapManualFormState(loading = true)
        viewModelScope.launch {
            state = try {
                // A successful load leaves loading at its default of false and error null.
                AddressMapManualFormState(form = getAddressForm(null).map { FieldState(it) })
            } catch (e: Exception) {
                AddressMapManualFormState(error = resources.getString(R.string.error_loading_address_form))
            }
        }
    }

    fun onFieldChanged(key: String, value: String) {
        state = state.copy(form = state.form.map { if (it.field.key == key) it.withValue(value) else it })
    }

    fun onSubmit(fields: Map<String, String>) {
        state = state.copy(loading = true)
        viewModelScope.launch {
            try {
                // Missing keys become empty strings, and trimming means a typed "1234 " compares
                // equal to a result whose postal code is "1234".
                val postalCode = fields[POSTAL_CODE].orEmpty().trim()
                val candidates = restClient.findAddresses(AddressSearchTermLookupRequestDto(fields[STREET].orEmpty().trim()))
                    .map {
                        GeocodedAddress(
                            lookupId = it.id,
                            formattedAddress = it.formattedAddress,
                            coordinates = GeocodedAddress.Coordinates(it.latitude, it.longitude),
                            isPartialMatch = it.postalCode != postalCode,
                        )
                    }
                // showOnDialog carries the not-found text only when nothing came back, so a search
                // with results also clears an earlier dialog.
                state = state.copy(loading = false, showOnDialog = resources.getString(R.string.address_map_not_found).takeIf { candidates.isEmpty() })
                if (candidates.isNotEmpty()) mutableEvents.value = Event(AddressMapManualFormEvent.CandidateAddressListFound(candidates))
            } catch (e: Exception) {
                // Any failure, a network error included, shows the same not-found text as an empty
                // result.
                state = state.copy(loading = false, showOnDialog = resources.getString(R.string.address_map_not_found))
            }
        }
    }

    fun onDismissDialog() {
        state = state.copy(showOnDialog = null)
    }

    /** The host's button submits the form as its own button does, once every field is valid. */
    fun onActionButton(button: View) {
        // An invalid form does nothing. The values go in keyed by each field's key, so the lookup
        // only sees them when the keys are street and postalCode.
        if (state.form.isValid()) onSubmit(state.form.associate { it.field.key to it.value })
    }

    private companion object {
        const val STREET = "street"
        const val POSTAL_CODE = "postalCode"
    }
}
