/*
 * Picks the autocomplete repository for a search type, building a new instance around the injected
 * REST client on each call. ADDRESSES gets postal-code address lookups and CLICK_AND_COLLECT gets
 * areas.
 */
package com.renmero.mobile.android.feature.address.search.data

import com.renmero.mobile.android.core.common.datamodel.address.AutocompleteRepositoryType
import com.renmero.mobile.android.feature.address.book.data.datasource.network.AddressBookRestClient
import com.renmero.mobile.android.feature.address.delivery.data.datasource.network.AreaRestClient
import javax.inject.Inject

/** The search's repository: addresses from the address lookups, or areas for click and collect. */
class AutocompleteRepositoryFactory @Inject constructor(
    private val addressBookRestClient: AddressBookRestClient,
    private val areaRestClient: AreaRestClient,
) {
    /**
     * The when is an exhaustive expression over the enum, so a new type fails compilation until it
     * is handled here.
     */
    fun create(type: AutocompleteRepositoryType): AutoCompleteRepository = when (type) {
        AutocompleteRepositoryType.ADDRESSES -> PostalCodeAddressRepository(addressBookRestClient)
        AutocompleteRepositoryType.CLICK_AND_COLLECT -> AreaRepositoryImpl(areaRestClient)
    }
}
