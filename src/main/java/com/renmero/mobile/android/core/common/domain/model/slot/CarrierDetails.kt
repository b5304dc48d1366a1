package com.renmero.mobile.android.core.common.domain.model.slot

/**
 * One carrier that offers slots for a location: its id, by which a slot list picks it, and what
 * its slots show of it.
 */
data class CarrierDetails(
    val id: String,
    val info: CarrierInfo,
)
