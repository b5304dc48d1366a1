package com.renmero.mobile.android.feature.addresslist.delivery

import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation

/** The delivery address list's and address sheet's actions: choose an address, add one, retry, close the sheet. */
interface DeliveryAddressListCallback {

    fun onDeliverySlotClicked(
        location: DeliveryLocation,
        isAddressMatchedWithDefaultDDID: Boolean = false,
        initialCall: Boolean = false,
        isNewAddress: Boolean = false,
    )

    fun onAddressSelectionClosed()

    fun onAddNewAddressClicked()

    fun onRetry()
}
