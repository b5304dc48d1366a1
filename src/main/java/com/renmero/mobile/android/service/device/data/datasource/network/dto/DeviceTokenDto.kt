/*
 * Gson-mapped response body holding a device token, which may be null.
 */
package com.renmero.mobile.android.service.device.data.datasource.network.dto

import com.google.gson.annotations.SerializedName

data class DeviceTokenDto(

    @SerializedName("token")
    val token: String?
)
