/*
 * Drives the map flow's confirmation step. Its state holds a loading flag and two text fields,
 * nickname and notes, labelled from resources. onViewAttached must run first, since onMapChanged
 * returns at once while no address is set. A button click gathers the fields' values by key and
 * hands them to onMapChanged. That call posts the address's lookupId with the non-blank notes and
 * nickname to the add-address use case, then sends AddressCreated with the result.
 */
package com.renmero.mobile.android.feature.address.map.ui

import android.content.res.Resources
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.ui.FieldState
import com.renmero.mobile.android.core.ui.FormField
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.book.data.datasource.network.dto.AddAddressDto
import com.renmero.mobile.android.feature.address.delivery.domain.usecase.AddAddressUseCase
import com.renmero.mobile.android.feature.address.map.domain.model.GeocodedAddress
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** The confirmation's fields (the address's name and notes) while it is not saving. */
data class MapConfirmationState(val loading: Boolean = false, val checkboxMap: List<FieldState> = emptyList())

sealed class MapConfirmationEvent {
    /** The address now in the address book. */
    data class AddressCreated(val addressLine: DeliveryAddress) : MapConfirmationEvent()
}

/** The map steps' last step: the address with its name and notes, added to the address book. */
@HiltViewModel
class AddAddressMapConfirmationViewModel @Inject constructor(
    private val addAddress: AddAddressUseCase,
    resources: Resources,
) : ViewModel() {

    var state by mutableStateOf(
        MapConfirmationState(
            checkboxMap = listOf(
                FieldState(FormField(key = NICKNAME, label = resources.getString(R.string.universal_address_nickname))),
                FieldState(FormField(key = NOTES, label = resources.getString(R.string.universal_address_notes))),
            ),
        ),
    )
        private set

    /**
     * A buffered channel keeps events sent before the screen collects, and receiveAsFlow hands
     * each event to one collector only.
     */
    private val events = Channel<MapConfirmationEvent>(Channel.BUFFERED)
    val eventStream: Flow<MapConfirmationEvent> = events.receiveAsFlow()

    private var address: GeocodedAddress? = null

    fun onViewAttached(geocodedAddress: GeocodedAddress) {
        address = geocodedAddress
    }

    fun onDataChanged(which: String, data: String) {
        // Only the field whose key equals which gets the new value; an unknown key changes no
        // field.
        state = state.copy(checkboxMap = state.checkboxMap.map { if (it.field.key == which) it.withValue(data) else it })
    }

    /** Adds the address with the values typed; the fields stay as they were when the server refuses it. */
    fun onMapChanged(changes: Map<String, String>) {
        val address = address ?: return
        state = state.copy(loading = true)
        viewModelScope.launch {
            // Blank strings become null, so a nickname of only spaces is sent as absent; a key
            // missing from changes also reads as null below.
            val values = changes.mapValues { it.value.takeIf(String::isNotBlank) }
            try {
                // The DTO takes the lookupId, then the notes, then the nickname, and its last
                // argument is passed as null.
                events.send(MapConfirmationEvent.AddressCreated(addAddress.execute(AddAddressDto(address.lookupId, values[NOTES], values[NICKNAME], null))))
            } catch (e: Exception) {
                // the fields come back for another try
            }
            // Runs after success and failure alike, so loading is always cleared once the request
            // ends.
            state = state.copy(loading = false)
        }
    }

    fun onButtonClick(button: View) = onMapChanged(state.checkboxMap.associate { it.field.key to it.value })

    private companion object {
        const val NICKNAME = "nickname"
        const val NOTES = "additionalInformation"
    }
}
