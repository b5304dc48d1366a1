/*
 * Resolves a chosen autocomplete result through the repository.
 */
package com.renmero.mobile.android.feature.address.search.domain.usecase

import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.feature.address.search.data.AutoCompleteRepository
import com.renmero.mobile.android.lib.address.ui.model.AutoCompleteResult

@OpenForTesting
class GetFormattedAddressUseCase(
    private val repository: AutoCompleteRepository
) {

    /**
     * Returns whatever resolveAddress returns, without changing it.
     */
    open fun format(address: AutoCompleteResult) = repository.resolveAddress(address)
}
