/*
 * Maps a booking error to one of four strings from the slot library's resources. The first
 * matching case wins, and anything unmatched gets the general message, a null error included.
 */
package com.renmero.mobile.android.feature.slot.ui.mapper

import android.content.res.Resources
import com.renmero.mobile.android.core.common.domain.model.OfflineException
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.HttpResponseException
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.RocketNotRespondingException
import com.renmero.mobile.android.lib.slot.R
import javax.inject.Inject

/** The message a failed booking or confirmation shows: no connection, a basket under the minimum, or a general failure. */
class BookSlotErrorsMapper @Inject constructor(private val resources: Resources) {

    /**
     * Returns the resolved text, not the resource id, so it uses the injected Resources' current
     * configuration.
     */
    fun map(error: Throwable?): String = resources.getString(
        when {
            error is RocketNotRespondingException -> R.string.slotbooking_network_error
            error is OfflineException -> R.string.slotbooking_book_connection_error
            // Only this error code gets its own message; any other HTTP error code falls to the
            // general one.
            error is HttpResponseException && error.errorCode == "BASKET_UNDER_THRESHOLD" -> R.string.slotbooking_basket_under_min
            else -> R.string.slotbooking_book_error
        },
    )
}
