/*
 * Three outcomes of an address candidate lookup: a found candidate carried as data, or one of two
 * payload-free objects for undeliverable and not-found addresses.
 */
package com.renmero.mobile.android.feature.address.book.ui.universaladdress.add

import com.renmero.mobile.android.feature.address.book.domain.model.AddressCandidate

sealed class UniversalAddressFormEvent {
    data class CandidateAddressFound(val candidate: AddressCandidate) : UniversalAddressFormEvent()
    object CandidateAddressNotDeliverable : UniversalAddressFormEvent()
    object CandidateAddressNotFound : UniversalAddressFormEvent()
}
