/*
 * The Gson shape of the features answer, with every field nullable; the repository skips entries
 * that lack a name or a value.
 */
package com.renmero.mobile.android.core.featureflags.data

import com.google.gson.annotations.SerializedName

data class FeaturesDto(
    @SerializedName("features") val features: List<FeatureDto>?
) {
    data class FeatureDto(
        @SerializedName("name") val name: String?,
        @SerializedName("enabled") val enabled: Boolean?
    )
}
