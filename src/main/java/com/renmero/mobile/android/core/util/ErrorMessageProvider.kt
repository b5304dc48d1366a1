package com.renmero.mobile.android.core.util

import androidx.annotation.StringRes
import com.renmero.mobile.android.core.common.domain.model.OfflineException
import fr.monoprix.ocommerce.R
import java.io.IOException
import javax.inject.Inject

/** The message shown for a failed request: the offline one when the device could not reach the server. */
class ErrorMessageProvider @Inject constructor() {

    @StringRes
    fun provide(error: Throwable): Int = when (error) {
        is OfflineException, is IOException -> R.string.error_message_offline
        else -> R.string.error_message_generic
    }
}
