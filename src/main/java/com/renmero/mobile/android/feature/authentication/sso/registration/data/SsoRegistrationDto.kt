/*
 * Gson-mapped body of the registration response; both fields are nullable and default to null.
 */
package com.renmero.mobile.android.feature.authentication.sso.registration.data

import com.google.gson.annotations.SerializedName

internal data class SsoRegistrationDto(
    @SerializedName("url")
    var url: String? = null,

    @SerializedName("redirectUri")
    var redirectUri: String? = null,
)
