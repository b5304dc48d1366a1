/*
 * Gson model for a resolved address text, null when absent.
 */
package com.renmero.mobile.android.feature.address.search.data.datasource.network.dto

import com.google.gson.annotations.SerializedName

data class FormattedAddressDto(
    @SerializedName("formattedAddress")
    val formattedAddress: String? = null,
)
