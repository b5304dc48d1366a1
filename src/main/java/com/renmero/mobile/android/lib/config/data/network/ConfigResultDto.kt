package com.renmero.mobile.android.lib.config.data.network

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.generated.dto.RegionDto

/**
 * Response of GET v1/configurations: the name/value pairs and the region the device is served from.
 */
data class ConfigResultDto(
    @SerializedName("configurations") val configurations: List<ConfigurationResultDto>?,
    @SerializedName("region") val region: RegionDto?
) {

    data class ConfigurationResultDto(
        @SerializedName("name") val name: String?,
        @SerializedName("value") val value: String?
    )
}
