/*
 * Holds the state of the extended terms sheet and emits one-off events for
 * ExtendedTaCDialogFragment to act on. The initial state is built from the terms passed in the
 * saved-state arguments, with consents mapped by the presentation mapper. Checkbox handlers
 * replace the Compose-observed state with updated copies. Accept, close and privacy clicks each
 * write a new EventState into a StateFlow that the fragment collects.
 */
package com.renmero.mobile.android.feature.checkout.summary.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.renmero.mobile.android.core.util.archcomponents.EventState
import com.renmero.mobile.android.feature.checkout.summary.ui.mapper.ExtendedTaCPresentationMapper
import com.renmero.mobile.android.feature.checkout.summary.ui.model.ExtendedTaCState
import com.renmero.mobile.android.feature.checkout.summary.ui.model.TacEvent
import com.renmero.mobile.android.lib.checkout.domain.model.ExtendedTermsAndConditions
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class ExtendedTaCViewModel @Inject constructor(
    private val presentationMapper: ExtendedTaCPresentationMapper,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * This is Compose state, so reassigning it recomposes the screen. requireNotNull throws
     * IllegalArgumentException when the fragment arguments lack the terms.
     */
    var state by mutableStateOf(
        createState(
            requireNotNull(
                savedStateHandle.get<ExtendedTermsAndConditions>("termsAncConditions"),
            ) { "terms and conditions cannot be null!" },
        ),
    )

    /**
     * invalidState starts false, and only onAcceptClicked sets it to true.
     */
    fun createState(termsAndConditions: ExtendedTermsAndConditions) = ExtendedTaCState(
        agreeToAllConsent = presentationMapper.getAgreeToAllConsent(),
        consents = presentationMapper.mapConsents(termsAndConditions.consents),
        privacyUrl = termsAndConditions.gdprUrl,
        invalidState = false,
    )

    /**
     * Starts with an empty EventState so the StateFlow has an initial value. Each later event
     * replaces the previous one rather than queuing behind it.
     */
    private val mutableEvents = MutableStateFlow(EventState<TacEvent>(null))
    val events: StateFlow<EventState<TacEvent>> = mutableEvents.asStateFlow()

    fun onAcceptClicked() {
        // Acceptance requires the agree-to-all consent to be checked. Otherwise only invalidState
        // becomes true and no event is emitted.
        if (state.agreeToAllConsent.isChecked) {
            // accept terms and conditions and close view
            mutableEvents.value = EventState(TacEvent.Accepted)
        } else {
            state = state.copy(invalidState = true)
        }
    }

    fun onTermsCheckedChanged(checked: Boolean) {
        state = state.withAllChecked(checked)
    }

    fun onCloseClicked() {
        mutableEvents.value = EventState(TacEvent.Close)
    }

    fun onItemCheckedChanged(checked: Boolean, index: Int) {
        state = state.withConsentChecked(index, checked)
    }

    fun onPrivacyPolicyClicked(url: String) {
        // The URL comes from the caller and is passed through unchanged to the fragment's
        // UriLauncher.
        mutableEvents.value = EventState(TacEvent.ShowPrivacyPolicy(url))
    }
}
