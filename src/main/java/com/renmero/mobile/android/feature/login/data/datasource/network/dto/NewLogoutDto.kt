package com.renmero.mobile.android.feature.login.data.datasource.network.dto

/**
 * Logs the user out of the sessions named by [commTokens] and drops [pushToken], when one is given.
 */
data class NewLogoutDto(
    val commTokens: List<String?>,
    val pushToken: String?,
)
