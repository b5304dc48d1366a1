package com.renmero.mobile.android.feature.address.map.data

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.feature.address.book.data.datasource.network.dto.AddressSearchTermLookupRequestDto
import retrofit2.http.Body
import retrofit2.http.POST

/** The addresses that the server finds for a search term, with their points (the map steps' candidates). */
interface AddressMapRestClient {
    @POST("v1/addresses/lookup/search")
    suspend fun findAddresses(@Body request: AddressSearchTermLookupRequestDto): List<GeocodedAddressDto>
}

data class GeocodedAddressDto(
    @SerializedName("id") val id: String,
    @SerializedName("formattedAddress") val formattedAddress: String,
    @SerializedName("postalCode") val postalCode: String?,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
)
