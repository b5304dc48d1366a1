/*
 * Sealed set of one-shot events for the delivery address list: four ways to open the add-address
 * screen, two error signals and a channel-selection request, each one a singleton object.
 */
package com.renmero.mobile.android.feature.addresslist.delivery

sealed class DeliveryAddressListEvent {
    object ShowAddAddress : DeliveryAddressListEvent()
    object ShowAddAddressMapFlow : DeliveryAddressListEvent()
    object ShowAddAddressJapanFlow : DeliveryAddressListEvent()
    object ShowAddAddressInternationalFlow : DeliveryAddressListEvent()
    object AddAddressError : DeliveryAddressListEvent()
    object AddressSelectionError : DeliveryAddressListEvent()
    object RequestChannelSelection : DeliveryAddressListEvent()
}
