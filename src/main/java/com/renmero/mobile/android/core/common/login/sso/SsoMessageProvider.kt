/*
 * Maps a failure to a string resource id, or to the text of that resource resolved through the
 * application context.
 */
package com.renmero.mobile.android.core.common.login.sso

import android.content.Context
import androidx.annotation.StringRes
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.common.domain.model.OfflineException
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.HttpResponseException
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject

/**
 * The message the login and registration screens show when their details or the code exchange fail.
 */
class SsoMessageProvider @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /**
     * An OfflineException or IOException gives the offline message. HTTP errors split at status
     * 500, so a 503 gives the server message and a 401 or 404 the login message. Anything else is
     * generic.
     */
    @StringRes
    fun getErrorMessage(error: Throwable): Int = when (error) {
        is OfflineException, is IOException -> R.string.sso_error_offline
        is HttpResponseException -> if (error.statusCode >= 500) R.string.sso_error_server else R.string.sso_error_login
        else -> R.string.sso_error_generic
    }

    /**
     * Makes the same choice as getErrorMessage, then resolves it to text.
     */
    fun errorMessage(error: Throwable): String = context.getString(getErrorMessage(error))
}
