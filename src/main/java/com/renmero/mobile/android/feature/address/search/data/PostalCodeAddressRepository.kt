/*
 * Provides autocomplete against the address book REST client. A search builds a request DTO, and
 * each AddressLookupDto it returns becomes a suggestion whose id is the toString() of its
 * AddressReference. That same id string is later passed to the AddressReference constructor, so
 * resolveAddress can fetch the formatted address. Each method only maps the client's Single, so
 * network errors reach subscribers unchanged.
 */
package com.renmero.mobile.android.feature.address.search.data

import com.renmero.mobile.android.core.common.reference.AddressReference
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.feature.address.book.data.datasource.network.AddressBookRestClient
import com.renmero.mobile.android.feature.address.book.data.datasource.network.dto.AddressPostcodeLookupRequestDto
import com.renmero.mobile.android.feature.address.book.data.datasource.network.dto.AddressSearchTermLookupRequestDto
import com.renmero.mobile.android.feature.address.search.data.datasource.network.dto.AddressLookupDto
import com.renmero.mobile.android.feature.address.search.data.datasource.network.dto.FormattedAddressDto
import com.renmero.mobile.android.lib.address.domain.AddressFlow
import com.renmero.mobile.android.lib.address.ui.model.AutoCompleteResult
import io.reactivex.Single

@OpenForTesting
class PostalCodeAddressRepository(
    private val addressBookClient: AddressBookRestClient,
) : PostalCodeAutoCompleteRepository {

    /**
     * Only the deliverable flag of the deliverability response is kept.
     */
    override fun isDeliverable(lookupId: String): Single<Boolean> =
        addressBookClient.getAddressDeliverability(lookupId).map { it.deliverable }

    override fun searchAddresses(searchTerm: String): Single<List<AutoCompleteResult>> {
        val body = AddressSearchTermLookupRequestDto(searchTerm)
        return addressBookClient.lookupAddressesBySearchTerm(body).map { it.toAutoCompleteResults() }
    }

    /**
     * Only UK_POSTCODE goes to the postcode endpoint. Every other AddressFlow value falls back to
     * free-text search with the same term.
     */
    override fun searchAddressesForFlow(searchTerm: String, addressFlow: AddressFlow): Single<List<AutoCompleteResult>> {
        val request = when (addressFlow) {
            AddressFlow.UK_POSTCODE -> addressBookClient.lookupAddressesByPostcode(AddressPostcodeLookupRequestDto(searchTerm))
            else -> addressBookClient.lookupAddressesBySearchTerm(AddressSearchTermLookupRequestDto(searchTerm))
        }
        return request.map { it.toAutoCompleteResults() }
    }

    override fun resolveAddress(
        autoCompleteResult: AutoCompleteResult,
    ): Single<FormattedAddressDto> = addressBookClient.getFormattedAddress(
        AddressReference(autoCompleteResult.idValue),
    )

    /**
     * Keeps the server's order, one suggestion per hit, and an empty lookup list gives an empty
     * result.
     */
    private fun List<AddressLookupDto>.toAutoCompleteResults() = map {
        AutoCompleteResult(
            nameValue = it.formattedAddress,
            idValue = it.id.toString(),
        )
    }
}
