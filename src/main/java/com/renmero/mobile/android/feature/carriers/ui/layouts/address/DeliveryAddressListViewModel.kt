/*
 * Backs the delivery-address picker. setSelectLayoutData stores the caller's select and dismiss
 * callbacks, fills the state with the given addresses and marks the selection as shown. A slot tap
 * hands the location straight to the stored callback, and closing hides the selection before
 * notifying dismiss. The add-address action reports analytics, then emits an event chosen by the
 * address limit and the configured address flow.
 */
package com.renmero.mobile.android.feature.carriers.ui.layouts.address

import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.ui.BaseViewModel
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.addresslist.delivery.DeliveryAddressListCallback
import com.renmero.mobile.android.feature.addresslist.delivery.DeliveryAddressListEvent
import com.renmero.mobile.android.feature.addresslist.delivery.DeliveryAddressListViewState
import com.renmero.mobile.android.feature.carriers.ui.DeliveryAddressSelectLayoutData
import com.renmero.mobile.android.lib.address.domain.AddressFlow
import com.renmero.mobile.android.lib.address.domain.GetAddressFlowUseCase
import com.renmero.mobile.android.lib.address.domain.analytics.DeliverySelectorPageViewReporter
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.config.model.Config
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class DeliveryAddressListViewModel @Inject constructor(
    private val config: Config,
    private val deliverySelectorPageViewReporter: DeliverySelectorPageViewReporter,
    private val getAddressFlowUseCase: GetAddressFlowUseCase
) :
    BaseViewModel<DeliveryAddressListViewState, DeliveryAddressListEvent>(
        DeliveryAddressListViewState()
    ),
    DeliveryAddressListCallback {

    /**
     * Both callbacks stay null until setSelectLayoutData runs; before that, selecting or closing
     * reaches no caller.
     */
    private var addressSelectedCallback: ((DeliveryLocation) -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null

    override fun onAddressSelectionClosed() {
        // State is reset before the dismiss callback runs, so the caller already sees
        // showAddressSelection as false.
        updateViewState { resetState() }
        dismissCallback?.invoke()
    }

    override fun onAddNewAddressClicked() {
        // Reported on every tap, including when the limit below blocks adding.
        deliverySelectorPageViewReporter.reportDeliveryMethodSelected(DeliveryMethod.HOME_DELIVERY)

        // Adding is allowed only while the list is below the limit: with maxDeliveryAddresses 5, a
        // size of 4 picks a flow event and a size of 5 yields AddAddressError.
        val event = if (config.maxDeliveryAddresses > state.value.currentAddressListSize) {
            // This is a `when` expression with no else branch, so each AddressFlow value needs its
            // own branch; UK_POSTCODE, INTERNATIONAL and MANUAL_FORM_MAP share ShowAddAddress.
            when (getAddressFlowUseCase()) {
                AddressFlow.UK_POSTCODE, AddressFlow.INTERNATIONAL -> {
                    DeliveryAddressListEvent.ShowAddAddress
                }
                AddressFlow.MANUAL_FORM -> {
                    DeliveryAddressListEvent.ShowAddAddressInternationalFlow
                }
                AddressFlow.MANUAL_FORM_POSTCODE -> {
                    DeliveryAddressListEvent.ShowAddAddressJapanFlow
                }
                AddressFlow.MANUAL_FORM_MAP -> {
                    DeliveryAddressListEvent.ShowAddAddress
                }
            }
        } else {
            DeliveryAddressListEvent.AddAddressError
        }
        emitEvent(event)
    }

    override fun onRetry() {
        TODO("This code should never be reached")
    }

    override fun onDeliverySlotClicked(
        location: DeliveryLocation,
        isAddressMatchedWithDefaultDDID: Boolean,
        initialCall: Boolean,
        isNewAddress: Boolean
    ) {
        // Only the location is passed on; the other three arguments are not used here.
        addressSelectedCallback?.invoke(location)
    }

    fun setSelectLayoutData(data: DeliveryAddressSelectLayoutData) {
        addressSelectedCallback = data.onAddressSelected
        dismissCallback = data.onDismiss
        // currentAddressListSize is set from the list size here, and the add-address limit check
        // reads that value.
        updateViewState { withAddresses(data) }
    }

    private fun DeliveryAddressListViewState.resetState() = copy(showAddressSelection = false)

    private fun DeliveryAddressListViewState.withAddresses(data: DeliveryAddressSelectLayoutData) =
        copy(
            deliveryLocations = Resource.Success(data.deliveryLocations),
            currentAddressListSize = data.deliveryLocations.size,
            selectedDeliveryAddress = data.selectedDeliveryAddress,
            showAddressSelection = true
        )

    private fun updateViewState(update: DeliveryAddressListViewState.() -> DeliveryAddressListViewState) =
        setState { it.update() }
}
