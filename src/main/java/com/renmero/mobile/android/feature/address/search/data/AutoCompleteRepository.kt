/*
 * The contract for address autocomplete: search a term for suggestions, check whether a lookup id
 * is deliverable, and resolve a chosen suggestion into a formatted address.
 */
package com.renmero.mobile.android.feature.address.search.data

import com.renmero.mobile.android.feature.address.search.data.datasource.network.dto.FormattedAddressDto
import com.renmero.mobile.android.lib.address.ui.model.AutoCompleteResult
import io.reactivex.Single

interface AutoCompleteRepository {
    fun isDeliverable(lookupId: String): Single<Boolean>
    fun searchAddresses(searchTerm: String): Single<List<AutoCompleteResult>>
    fun resolveAddress(autoCompleteResult: AutoCompleteResult): Single<FormattedAddressDto>
}
