/*
 * Holds ready-made preview bodies for the address selection bottom sheet, one per address-list
 * state: a short success list, loading, error and a longer success list, plus an empty body. Each
 * sheet gets no current address and a callback object whose methods all do nothing. The previews
 * therefore show layout only, and taps have no effect.
 */
package com.renmero.mobile.android.feature.slot.ui.addresschanged

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.addresslist.delivery.DeliveryAddressListCallback
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation

object ComposableSingletonsAddressSelectionBottomSheetKt {
    @JvmField
    val emptyContent: @Composable () -> Unit = {}

    @JvmField
    val successPreviewContent: @Composable () -> Unit = {
        AddressSelectionBottomSheet(
            addressList = Resource.Success(createSampleAddresses(4)),
            currentAddress = null,
            deliveryChannelCallback = object : DeliveryAddressListCallback {
                override fun onDeliverySlotClicked(
                    location: DeliveryLocation,
                    isAddressMatchedWithDefaultDDID: Boolean,
                    initialCall: Boolean,
                    isNewAddress: Boolean,
                ) = Unit

                override fun onAddressSelectionClosed() = Unit

                override fun onAddNewAddressClicked() = Unit

                // A no-op, so the retry action does nothing in any of these previews.
                override fun onRetry() = Unit
            },
        )
    }

    @JvmField
    val loadingPreviewContent: @Composable () -> Unit = {
        AddressSelectionBottomSheet(
            addressList = Resource.Loading,
            currentAddress = null,
            deliveryChannelCallback = object : DeliveryAddressListCallback {
                override fun onDeliverySlotClicked(
                    location: DeliveryLocation,
                    isAddressMatchedWithDefaultDDID: Boolean,
                    initialCall: Boolean,
                    isNewAddress: Boolean,
                ) = Unit

                override fun onAddressSelectionClosed() = Unit

                override fun onAddNewAddressClicked() = Unit

                override fun onRetry() = Unit
            },
        )
    }

    @JvmField
    val errorPreviewContent: @Composable () -> Unit = {
        AddressSelectionBottomSheet(
            addressList = Resource.Error(R.string.address_list_error_message),
            currentAddress = null,
            deliveryChannelCallback = object : DeliveryAddressListCallback {
                override fun onDeliverySlotClicked(
                    location: DeliveryLocation,
                    isAddressMatchedWithDefaultDDID: Boolean,
                    initialCall: Boolean,
                    isNewAddress: Boolean,
                ) = Unit

                override fun onAddressSelectionClosed() = Unit

                override fun onAddNewAddressClicked() = Unit

                override fun onRetry() = Unit
            },
        )
    }

    @JvmField
    val longListPreviewContent: @Composable () -> Unit = {
        AddressSelectionBottomSheet(
            addressList = Resource.Success(createSampleAddresses(10)),
            currentAddress = null,
            deliveryChannelCallback = object : DeliveryAddressListCallback {
                override fun onDeliverySlotClicked(
                    location: DeliveryLocation,
                    isAddressMatchedWithDefaultDDID: Boolean,
                    initialCall: Boolean,
                    isNewAddress: Boolean,
                ) = Unit

                override fun onAddressSelectionClosed() = Unit

                override fun onAddNewAddressClicked() = Unit

                override fun onRetry() = Unit
            },
        )
    }
}
