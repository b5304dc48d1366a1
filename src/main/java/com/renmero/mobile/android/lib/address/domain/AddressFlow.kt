package com.renmero.mobile.android.lib.address.domain

/**
 * How the user enters a new address: searching a UK postcode, searching an international address,
 * or filling the form by hand, alone, after a postcode lookup or from a point on the map.
 */
enum class AddressFlow {
    UK_POSTCODE,
    INTERNATIONAL,
    MANUAL_FORM,
    MANUAL_FORM_POSTCODE,
    MANUAL_FORM_MAP,
}
