/*
 * Holds the state of the screen where an address candidate that was found is named and saved. That
 * state is the nickname and notes inputs, a loading flag and an alert message, kept in Compose
 * state that only this class replaces. The screen edits inputs through updateField, then calls
 * save with the candidate and the fields. On success savedAddress emits the stored
 * DeliveryAddress. On failure the alert message is set, and confirm clears it after it has been
 * shown.
 */
package com.renmero.mobile.android.feature.address.book.ui.universaladdress.confirmation

import android.content.res.Resources
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.ui.FieldState
import com.renmero.mobile.android.core.ui.FormField
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.book.data.datasource.network.dto.AddAddressDto
import com.renmero.mobile.android.feature.address.book.domain.model.AddressCandidate
import com.renmero.mobile.android.feature.address.delivery.domain.usecase.AddAddressUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The confirmation's fields (the address's name and notes), its saving, and the message of a failed save. */
data class UniversalAddressConfirmationState(
    val isLoading: Boolean = false,
    val fields: List<FieldState> = emptyList(),
    val alertMessage: String? = null,
)

@HiltViewModel
class UniversalAddressConfirmationViewModel @Inject constructor(
    private val addAddress: AddAddressUseCase,
    private val resources: Resources,
) : ViewModel() {

    /**
     * Every change replaces the whole state with a copy, so Compose sees a new value and
     * recomposes. The two initial fields take their labels from resources at construction.
     */
    var state by mutableStateOf(
        UniversalAddressConfirmationState(
            fields = listOf(
                FieldState(FormField(key = NICKNAME, label = resources.getString(R.string.universal_address_nickname))),
                FieldState(FormField(key = NOTES, label = resources.getString(R.string.universal_address_notes))),
            ),
        ),
    )
        private set

    private val saved = MutableLiveData<DeliveryAddress>()
    val savedAddress: LiveData<DeliveryAddress> get() = saved

    fun updateField(key: String, value: String) {
        // A key that matches no field leaves the state equal to before.
        state = state.copy(fields = state.fields.map { if (it.field.key == key) it.withValue(value) else it })
    }

    /** Adds the candidate to the address book with the fields typed; [savedAddress] then holds it. */
    fun save(candidate: AddressCandidate, fields: List<FieldState>) {
        state = state.copy(isLoading = true)
        viewModelScope.launch {
            // Reads the fields argument, not state.fields. Blank inputs become null: nickname "  "
            // and notes "Ring bell" give null and "Ring bell". A key absent from the fields also
            // yields null.
            val values = fields.associate { it.field.key to it.value.takeIf(String::isNotBlank) }
            try {
                saved.value = addAddress.execute(AddAddressDto(candidate.id, values[NOTES], values[NICKNAME], null))
                state = state.copy(isLoading = false)
            } catch (e: Exception) {
                // Any failed add ends loading and sets the alert, and savedAddress emits nothing.
                // The copy is taken from the state at that moment, so edits made during the save
                // are kept.
                state = state.copy(isLoading = false, alertMessage = resources.getString(R.string.error_add_address_generic))
            }
        }
    }

    fun confirm() {
        state = state.copy(alertMessage = null)
    }

    private companion object {
        const val NICKNAME = "nickname"
        /**
         * These keys link the initial fields, updateField and the lookups in save. If they
         * diverge, the value is sent as null.
         */
        const val NOTES = "additionalInformation"
    }
}
