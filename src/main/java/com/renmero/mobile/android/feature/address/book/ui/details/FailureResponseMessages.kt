/*
 * Maps failures from address delete and edit requests to string resource ids for the screen's
 * Error state. Each mapping is an ordered run of type checks, so the first matching branch wins
 * and any unmatched throwable gets that action's generic message.
 */
package com.renmero.mobile.android.feature.address.book.ui.details

import androidx.annotation.StringRes
import com.renmero.mobile.android.core.common.domain.model.OfflineException
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.PreconditionFailedException
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.RocketNotRespondingException
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.UnauthorizedException
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.delivery.domain.model.DeleteAddressError
import java.io.IOException

internal object FailureResponseMessages {

    @StringRes
    fun mapDeleteErrorMessageResId(ex: Throwable): Int {
        return when (ex) {
            is RocketNotRespondingException -> R.string.error_server_not_responding
            is OfflineException, is IOException -> R.string.error_no_connection
            is UnauthorizedException -> R.string.error_unauthorized
            is PreconditionFailedException -> R.string.address_delete_error_pending_delivery
            is DeleteAddressError.PendingDelivery -> R.string.address_delete_error_pending_delivery
            is DeleteAddressError.LastAddress -> R.string.address_delete_error_last_address
            is DeleteAddressError.Generic -> R.string.address_delete_error_generic
            else -> R.string.address_delete_error_generic
        }
    }

    @StringRes
    fun mapErrorMessageResId(ex: Throwable): Int {
        return when (ex) {
            is RocketNotRespondingException -> R.string.error_server_not_responding
            is OfflineException -> R.string.error_no_connection
            is IOException -> R.string.error_no_connection
            is UnauthorizedException -> R.string.error_unauthorized
            is PreconditionFailedException -> R.string.address_edit_error_precondition_failed
            else -> R.string.address_edit_error_generic
        }
    }
}
