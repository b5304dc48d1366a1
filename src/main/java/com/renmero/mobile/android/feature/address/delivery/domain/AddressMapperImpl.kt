/*
 * Turns a DeliveryLocationAddress from the address library into the shared DeliveryAddress model
 * for the given delivery method. It always sets isSelected to false and uses an empty name when
 * the nickname is missing.
 */
package com.renmero.mobile.android.feature.address.delivery.domain

import com.google.android.gms.maps.model.LatLng
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocationAddress
import com.renmero.mobile.android.lib.address.mapper.AddressMapper

internal class AddressMapperImpl : AddressMapper {

    override fun toDeliveryAddress(locationAddress: DeliveryLocationAddress, deliveryMethod: DeliveryMethod): DeliveryAddress =
        DeliveryAddress(
            reference = locationAddress.addressId,
            firstLine = locationAddress.address,
            name = locationAddress.nickname ?: "",
            secondLine = locationAddress.additionalInformation,
            isSelected = false,
            deliveryMethod = deliveryMethod,
            latLng = locationAddress.latitude?.toDouble()?.let {
                // A LatLng is built only when both latitude and longitude are present. A null
                // longitude returns null from the let, so a position with only one coordinate
                // yields no LatLng.
                LatLng(
                    it,
                    locationAddress.longitude?.toDouble() ?: return@let null,
                )
            },
            deliveryReference = locationAddress.deliveryId,
            isDefault = locationAddress.isDefault,
            isDeliverable = locationAddress.deliverableInCurrentRegion,
        )
}
