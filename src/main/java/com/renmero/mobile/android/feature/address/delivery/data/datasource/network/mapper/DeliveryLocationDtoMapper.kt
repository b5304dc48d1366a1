/*
 * Converts network DTOs for delivery locations into the address library's domain models.
 * toDeliveryLocations passes each DTO through toDeliveryLocationAddress and toDistance and gives
 * every result the caller's delivery method. Missing required fields throw
 * IllegalArgumentException, while an incomplete or unrecognised distance becomes null instead of
 * failing the list.
 */
package com.renmero.mobile.android.feature.address.delivery.data.datasource.network.mapper

import android.content.res.Resources
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.delivery.data.datasource.network.dto.DeliveryLocationAddressDto
import com.renmero.mobile.android.feature.address.delivery.data.datasource.network.dto.DeliveryLocationDto
import com.renmero.mobile.android.feature.address.delivery.data.datasource.network.dto.DistanceDto
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocationAddress
import com.renmero.mobile.android.lib.address.domain.model.Distance
import java.util.Locale

class DeliveryLocationDtoMapper @javax.inject.Inject constructor(private val resources: Resources) {

    /**
     * A single location with a null address throws and aborts the whole conversion, and an empty
     * input list gives an empty result.
     */
    fun toDeliveryLocations(dto: List<DeliveryLocationDto>, deliveryMethod: DeliveryMethod): List<DeliveryLocation> =
        dto.map {
            DeliveryLocation(
                deliveryLocationAddress = toDeliveryLocationAddress(requireNotNull(it.address)),
                distance = toDistance(it.distance),
                deliveryMethod = deliveryMethod,
            )
        }

    /**
     * addressId, address and isDeliverable are required and throw when null.
     */
    fun toDeliveryLocationAddress(dto: DeliveryLocationAddressDto): DeliveryLocationAddress =
        DeliveryLocationAddress(
            addressId = requireNotNull(dto.addressId),
            address = requireNotNull(dto.address),
            additionalInformation = dto.additionalInformation,
            nickname = dto.nickname,
            latitude = dto.latitude,
            longitude = dto.longitude,
            deliverableInCurrentRegion = requireNotNull(dto.isDeliverable),
            deliveryId = dto.deliveryId,
            isDefault = dto.isDefault ?: false,
        )

    /**
     * Builds a pair of unit label and value, then keeps it only when both halves are present. For
     * example, unit "KM" lowercases to "km" and picks the km string resource, while unit "yards"
     * or a null value gives null. Distance.unit therefore holds a resource string, not the raw
     * unit code.
     */
    fun toDistance(dto: DistanceDto?): Distance? = dto
        ?.let {
            // Lowercasing with Locale.ENGLISH keeps the match independent of the device's default
            // locale.
            it.unit?.lowercase(Locale.ENGLISH)?.let { distanceUnit ->
                when (distanceUnit) {
                    "km" -> resources.getString(R.string.distance_unit_km)
                    "miles" -> resources.getString(R.string.distance_unit_miles)
                    else -> null
                }
            } to it.value
        }?.let {
            // Both halves are checked here, so the non-null assertions below cannot throw.
            if (it.first != null && it.second != null) {
                Distance(
                    unit = it.first!!,
                    distance = it.second!!,
                )
            } else {
                null
            }
        }
}
