package com.renmero.mobile.android.feature.address.billing.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.renmero.mobile.android.core.common.domain.model.checkout.BillingAddress
import com.renmero.mobile.android.core.ui.FieldState
import com.renmero.mobile.android.core.ui.isValid
import com.renmero.mobile.android.core.util.archcomponents.EventState
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressTab
import com.renmero.mobile.android.lib.address.mapper.BillingAddressPresentationMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The billing address form of the checkout summary: starts from the address in the fragment's arguments (a
 * company's one, with a tax number, on the Company tab), shows a field's error once it loses focus, and confirms
 * the address of the selected tab when all its fields are valid.
 */
@HiltViewModel
class BillingAddressViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val mapper: BillingAddressPresentationMapper,
) : ViewModel() {

    data class FormState(
        val tabs: List<BillingAddressTab>,
        val fields: List<FieldState>,
        val tabSelected: BillingAddressTab,
        val confirmEnabled: Boolean,
    )

    sealed class Event {
        object Close : Event()
        data class Confirm(val billingAddress: BillingAddress) : Event()
    }

    private val billingAddress: BillingAddress? = savedStateHandle.get<BillingAddress>(BILLING_ADDRESS)

    // no validation patterns are configured: the fields are checked for being filled in
    private var fields: Map<String, FieldState> =
        mapper.createFormFields(billingAddress, emptyMap()).mapValues { FieldState(it.value) }

    var formState by mutableStateOf(formState(if (billingAddress?.taxNumber != null) BillingAddressTab.Company else BillingAddressTab.Individual))
        private set

    private val mutableEvents = MutableStateFlow(EventState<Event>(null))
    val events: StateFlow<EventState<Event>> = mutableEvents.asStateFlow()

    fun onTabSelected(tab: BillingAddressTab) {
        formState = formState(tab)
    }

    fun onValueChanged(fieldState: FieldState, value: String) {
        val changed = FieldState(current(fieldState).field, value)
        // a field in error shows its error until its value is valid
        update(if (changed.field.errorMessage != null) changed.validated() else changed)
    }

    fun onFocusLost(fieldState: FieldState) = update(current(fieldState).validated())

    fun onCloseClick() {
        mutableEvents.value = EventState(Event.Close)
    }

    fun onConfirmAddressClick() {
        val tabFields = mapper.fieldStatesFor(fields, formState.tabSelected)
        if (tabFields.isValid()) {
            mutableEvents.value = EventState(Event.Confirm(mapper.billingAddressFrom(fields, formState.tabSelected)))
        } else {
            tabFields.forEach { update(it.validated()) }
        }
    }

    private fun current(fieldState: FieldState): FieldState = fields.getValue(fieldState.field.key)

    private fun FieldState.validated(): FieldState = FieldState(field.copy(errorMessage = validation?.getErrorMessage()), value)

    private fun update(fieldState: FieldState) {
        fields = fields + (fieldState.field.key to fieldState)
        formState = formState(formState.tabSelected)
    }

    private fun formState(tab: BillingAddressTab): FormState {
        val tabFields = mapper.fieldStatesFor(fields, tab)
        return FormState(tabs = mapper.tabs(), fields = tabFields, tabSelected = tab, confirmEnabled = tabFields.isValid())
    }

    companion object {
        const val BILLING_ADDRESS = "billingAddress"
    }
}
