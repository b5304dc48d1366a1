/*
 * Holds one area record as Gson reads it from JSON, with city, community, country code, formatted
 * text, id, coordinates and postal code.
 */
package com.renmero.mobile.android.lib.address.data.dto

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves its value null.
 */
@StabilityInferred(parameters = 0)
data class AreaDto(
    @field:SerializedName("city")
    var city: String?,
    @field:SerializedName("community")
    var community: String?,
    @field:SerializedName("countryCode")
    var countryCode: String?,
    @field:SerializedName("formattedArea")
    var formattedArea: String?,
    @field:SerializedName("id")
    var id: String?,
    @field:SerializedName("latitude")
    var latitude: Double?,
    @field:SerializedName("longitude")
    var longitude: Double?,
    @field:SerializedName("postalCode")
    var postalCode: String?
)
