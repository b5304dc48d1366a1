/*
 * Immutable state for the delivery address list. Every field has a default, so an empty
 * constructor gives no loaded locations, a count of zero, no selection and the selection hidden.
 */
package com.renmero.mobile.android.feature.addresslist.delivery

import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation

data class DeliveryAddressListViewState(
    val deliveryLocations: Resource<List<DeliveryLocation>>? = null,
    val currentAddressListSize: Int = 0,
    val selectedDeliveryAddress: DeliveryLocation? = null,
    val showAddressSelection: Boolean = false,
)
