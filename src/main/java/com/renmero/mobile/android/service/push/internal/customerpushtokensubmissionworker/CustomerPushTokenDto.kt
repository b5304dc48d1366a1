/*
 * Body of the push token PUT; platform is "android" unless a caller passes another value.
 */
package com.renmero.mobile.android.service.push.internal.customerpushtokensubmissionworker

import com.google.gson.annotations.SerializedName

internal data class CustomerPushTokenDto(
    @SerializedName("pushToken") val pushToken: String,
    @SerializedName("platform") val platform: String = "android"
)
