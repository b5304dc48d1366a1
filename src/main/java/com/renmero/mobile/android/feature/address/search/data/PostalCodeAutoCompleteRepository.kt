/*
 * Adds a search that also takes an AddressFlow, so callers can choose the lookup mode for each
 * request.
 */
package com.renmero.mobile.android.feature.address.search.data

import com.renmero.mobile.android.lib.address.domain.AddressFlow
import com.renmero.mobile.android.lib.address.ui.model.AutoCompleteResult
import io.reactivex.Single

interface PostalCodeAutoCompleteRepository : AutoCompleteRepository {
    fun searchAddressesForFlow(searchTerm: String, addressFlow: AddressFlow): Single<List<AutoCompleteResult>>
}
