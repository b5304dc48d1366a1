/*
 * Request body ending a 3-D Secure challenge with the provider's token.
 */
package com.renmero.mobile.android.lib.checkout.model.data.network

import com.google.gson.annotations.SerializedName

data class Complete3DSChallengeDto(
    @SerializedName("psp") val psp: String,
    @SerializedName("token") val token: String,
)
