/*
 * The Gson shape of a region: the app's region id, plus the retailer's region id and name, each of
 * which may be null.
 */
package com.renmero.mobile.android.generated.dto

import com.google.gson.annotations.SerializedName

data class RegionDto(
    @SerializedName("regionId") val regionId: String?,
    @SerializedName("retailerRegionId") val retailerRegionId: String?,
    @SerializedName("retailerRegionName") val retailerRegionName: String?,
)
