package com.renmero.mobile.android.feature.address.search.domain.model

import com.renmero.mobile.android.core.util.archcomponents.Resource

/**
 * Search results and the selected address both start as Idle; only the hint has to be supplied.
 */
data class AutocompleteSearchViewState(
    val searchHint: String,
    val searchResults: Resource = Resource.Idle,
    val selectedAddress: Resource = Resource.Idle
)
