package com.renmero.mobile.android.feature.address.delivery.domain.model

/** A field of the address form that the server refused ([field] is its key), and why. */
data class AddressError(val field: String?, val message: String?)
