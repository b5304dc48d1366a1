/*
 * Gson shape of the bundled configuration JSON: a top-level configurations array whose entries
 * each carry a name and a value.
 */
package com.renmero.mobile.android.lib.config.data.local

import com.google.gson.annotations.SerializedName

internal data class ConfigurationsDto(
        @SerializedName("configurations") val configurations: List<ConfigurationDto>
) {

    internal data class ConfigurationDto(
            @SerializedName("name") val name: String,
            @SerializedName("value") val value: String
    )
}
