/*
 * Turns an ExternalAddress into one display string through the injected Android Resources,
 * choosing between two string resource formats.
 */
package com.renmero.mobile.android.core.ui.deliverydetails

import javax.inject.Inject
import android.content.res.Resources
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.util.ExternalAddress

class ExternalAddressPresentationMapper @Inject constructor(private val resources: Resources) {

    /**
     * Passes the name, the first line and, when present, the second line as positional format
     * arguments, so each resource's placeholders must match that order and count.
     */
    fun formatExternalAddress(externalAddress: ExternalAddress): String {
        // The longer format is used only when the address has a second line
        return externalAddress.address.secondLine?.let {
            this.resources.getString(
                R.string.external_address_with_second_line,
                externalAddress.name,
                externalAddress.address.firstLine,
                it
            )
        } ?: this.resources.getString(
            R.string.external_address,
            externalAddress.name,
            externalAddress.address.firstLine
        )
    }
}
