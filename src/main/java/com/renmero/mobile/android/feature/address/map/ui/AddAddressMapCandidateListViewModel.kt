/*
 * Holds the candidate list's selection and runs the delivery check on it. State starts as
 * Content(null). setCandidates picks the first candidate only while nothing is selected, so a
 * repeat call keeps the customer's choice. checkDeliverability shows Loading and asks the use case
 * with the address's lookupId. It then restores Content with the current selection and emits one
 * event: deliverable with the address, not deliverable, or a request error for any exception.
 */
package com.renmero.mobile.android.feature.address.map.ui

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.feature.address.book.domain.usecase.GetAddressDeliverabilityUseCase
import com.renmero.mobile.android.feature.address.map.domain.model.GeocodedAddress
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

sealed class CandidateListState {
    object Loading : CandidateListState()
    data class Content(val selectedAddress: GeocodedAddress?) : CandidateListState()
}

sealed class CandidateListEvent {
    data class AddressIsDeliverable(val address: GeocodedAddress) : CandidateListEvent()
    object AddressIsNotDeliverable : CandidateListEvent()
    object DeliverabilityRequestError : CandidateListEvent()
}

/** The candidates found for the manual form: the one selected (the first at first), and its delivery check. */
@HiltViewModel
class AddAddressMapCandidateListViewModel @Inject constructor(
    private val getAddressDeliverability: GetAddressDeliverabilityUseCase,
) : ViewModel() {

    private val mutableState = MutableStateFlow<CandidateListState>(CandidateListState.Content(null))
    val state: StateFlow<CandidateListState> get() = mutableState

    /**
     * With no replay, an event emitted while nothing collects is not kept. The buffer of one only
     * lets emit return without waiting for a busy collector.
     */
    private val mutableEvents = MutableSharedFlow<CandidateListEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<CandidateListEvent> get() = mutableEvents

    private var selected: GeocodedAddress? = null

    fun setCandidates(candidates: Array<GeocodedAddress>) {
        // An empty array leaves the selection null and the state at Content(null).
        if (selected == null) selectCandidate(candidates.firstOrNull() ?: return)
    }

    fun selectCandidate(address: GeocodedAddress) {
        selected = address
        mutableState.value = CandidateListState.Content(address)
    }

    fun checkDeliverability(address: GeocodedAddress) {
        mutableState.value = CandidateListState.Loading
        viewModelScope.launch {
            val event = try {
                if (getAddressDeliverability(address.lookupId)) {
                    CandidateListEvent.AddressIsDeliverable(address)
                } else {
                    CandidateListEvent.AddressIsNotDeliverable
                }
            } catch (e: Exception) {
                CandidateListEvent.DeliverabilityRequestError
            }
            // Restores the selection rather than the checked address, so a selectCandidate made
            // during the request is what shows.
            mutableState.value = CandidateListState.Content(selected)
            mutableEvents.emit(event)
        }
    }

    fun onActivityButtonClick(button: View) {
        // Partial matches are not checked here, and with nothing selected the click does nothing.
        selected?.takeUnless { it.isPartialMatch }?.let(::checkDeliverability)
    }
}
