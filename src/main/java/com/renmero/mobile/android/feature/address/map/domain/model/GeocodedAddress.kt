package com.renmero.mobile.android.feature.address.map.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An address that the server found for what the customer typed, with the point it stands on. [lookupId] adds it to
 * the address book; a partial match found only part of what was typed, so its pin is adjusted on the map.
 */
@Parcelize
data class GeocodedAddress(
    val lookupId: String,
    val formattedAddress: String,
    val coordinates: Coordinates,
    val isPartialMatch: Boolean = false,
    val details: Details = Details(null),
) : Parcelable {

    /** The pin's point: where the address stands, as adjusted on the map. */
    val trackPoint: Coordinates get() = coordinates

    val addressText: String get() = formattedAddress

    @Parcelize
    data class Coordinates(val latitude: Double, val longitude: Double) : Parcelable

    /** What the customer added to the address (floor, door code), when anything. */
    @Parcelize
    data class Details(val text: String?) : Parcelable
}
