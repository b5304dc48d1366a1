/*
 * Runs an autocomplete search and picks which repository call to make from the repository's
 * runtime type.
 */
package com.renmero.mobile.android.feature.address.search.domain.usecase

import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.feature.address.search.data.AutoCompleteRepository
import com.renmero.mobile.android.feature.address.search.data.PostalCodeAutoCompleteRepository
import com.renmero.mobile.android.lib.address.domain.GetAddressFlowUseCase
import com.renmero.mobile.android.lib.address.ui.model.AutoCompleteResult
import io.reactivex.Single

@OpenForTesting
class GetAutoCompleteSearchUseCase(
    private val repository: AutoCompleteRepository,
    private val getAddressFlowUseCase: GetAddressFlowUseCase
) {

    open fun search(searchTerm: String): Single<List<AutoCompleteResult>> {
        // A PostalCodeAutoCompleteRepository also gets the current address flow, which is read
        // from getAddressFlowUseCase on every call. Any other repository gets only the search
        // term.
        return when (repository) {
            is PostalCodeAutoCompleteRepository -> {
                repository.searchAddressesForFlow(searchTerm, getAddressFlowUseCase())
            }
            else -> {
                repository.searchAddresses(searchTerm)
            }
        }
    }
}
