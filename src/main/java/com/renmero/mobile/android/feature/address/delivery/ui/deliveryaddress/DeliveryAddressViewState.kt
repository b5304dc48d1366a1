/*
 * UI states of the address list: Loading before each fetch, Success holding the fetched locations,
 * GeneralError after a failed fetch or subscription read.
 */
package com.renmero.mobile.android.feature.address.delivery.ui.deliveryaddress

import androidx.compose.runtime.internal.StabilityInferred

import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation

@StabilityInferred(parameters = 1)
sealed class DeliveryAddressViewState {
    @StabilityInferred(parameters = 0)
    data class Success(val deliveryLocations: List<DeliveryLocation>) : DeliveryAddressViewState()

    @StabilityInferred(parameters = 1)
    object Loading : DeliveryAddressViewState()

    @StabilityInferred(parameters = 1)
    object GeneralError : DeliveryAddressViewState()
}
