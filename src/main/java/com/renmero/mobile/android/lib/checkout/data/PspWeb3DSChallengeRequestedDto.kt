package com.renmero.mobile.android.lib.checkout.data

import com.google.gson.annotations.SerializedName

/**
 * The issuer asks for a 3-D Secure challenge: the fields to post to [acsUrl].
 */
data class PspWeb3DSChallengeRequestedDto(
    @SerializedName("p1") val p1: String,
    @SerializedName("p2") val p2: String,
    @SerializedName("p3") val p3: String,
    @SerializedName("p4") val p4: String,
    @SerializedName("md") val md: String,
    @SerializedName("acsUrl") val acsUrl: String,
)
