package com.renmero.mobile.android.feature.login.data.datasource.network.dto

import javax.inject.Inject

/**
 * Logs a device out together with its push token, so the server stops sending it notifications.
 */
data class LogoutDto(
    val pushToken: String,
    val platform: String,
) {
    class Factory @Inject constructor() {
        fun create(pushToken: String): LogoutDto = LogoutDto(pushToken = pushToken, platform = PLATFORM)
    }

    private companion object {
        const val PLATFORM = "ANDROID"
    }
}
