/*
 * JSON answer of getUser: the service's id for the user.
 */
package com.renmero.mobile.android.lib.contentexperience.data.network.dto

import com.google.gson.annotations.SerializedName

data class ContentExperienceUserDto(
    @SerializedName("userId") val userId: String,
)
