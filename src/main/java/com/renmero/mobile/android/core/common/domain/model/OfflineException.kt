package com.renmero.mobile.android.core.common.domain.model

/**
 * The request could not reach the server because the device has no connection.
 */
class OfflineException(
    message: String? = null,
) : RuntimeException(message)
