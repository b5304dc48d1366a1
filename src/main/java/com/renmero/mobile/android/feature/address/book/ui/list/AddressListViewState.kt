/*
 * Three states the address list renders: loading, a failure without details, or the loaded
 * addresses.
 */
package com.renmero.mobile.android.feature.address.book.ui.list

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress

sealed class AddressListViewState {
    object Loading : AddressListViewState()

    object Error : AddressListViewState()

    data class Success(val addresses: List<DeliveryAddress>) : AddressListViewState()
}
