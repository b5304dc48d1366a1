/*
 * Gson model for an area search hit. Either field may be missing.
 */
package com.renmero.mobile.android.feature.address.search.data.datasource.network.dto

import com.google.gson.annotations.SerializedName

data class AreaLookupDto(
    @SerializedName("id")
    val id: String?,
    @SerializedName("formattedArea")
    val formattedArea: String?,
)
