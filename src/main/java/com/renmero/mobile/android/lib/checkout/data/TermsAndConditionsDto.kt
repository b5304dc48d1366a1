package com.renmero.mobile.android.lib.checkout.data

import com.google.gson.annotations.SerializedName

/**
 * The extended terms: the privacy policy link and the consents, each a text with at most one link
 * in it.
 */
data class TermsAndConditionsDto(
    @SerializedName("gdprUrl") val gdprUrl: String,
    @SerializedName("consents") val consents: List<ConsentDto>?,
) {
    data class ConsentDto(
        @SerializedName("preLinkText") val preLinkText: String?,
        @SerializedName("linkText") val linkText: String?,
        @SerializedName("link") val link: String?,
        @SerializedName("postLinkText") val postLinkText: String?,
    )
}
