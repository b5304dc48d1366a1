/*
 * One-shot events that the address list view model emits and AddressListActivity.handleEvent turns
 * into navigation or messages.
 */
package com.renmero.mobile.android.feature.address.book.ui.list

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.lib.address.domain.AddressFlow

sealed class AddressListEvent {
    data class ShowAddressDetail(val address: DeliveryAddress) : AddressListEvent()

    /**
     * The flow chooses which add-address screen, and which request code, handleEvent uses.
     */
    data class ShowAddAddress(val addressFlow: AddressFlow) : AddressListEvent()

    object AddAddressError : AddressListEvent()

    object ShowNonDeliverableFromRegionMessage : AddressListEvent()

    object NavigateToBasket : AddressListEvent()
}
