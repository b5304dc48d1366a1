/*
 * Gson model for one address lookup hit: display text plus its reference, both declared non-null
 * in Kotlin.
 */
package com.renmero.mobile.android.feature.address.search.data.datasource.network.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.reference.AddressReference

data class AddressLookupDto(
    @SerializedName("formattedAddress")
    val formattedAddress: String,

    @SerializedName("id")
    val id: AddressReference,
)
