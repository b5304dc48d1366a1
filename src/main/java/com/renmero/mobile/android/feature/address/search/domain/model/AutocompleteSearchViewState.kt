/*
 * Holds the address search screen state: a hint string, plus the result list and the selected
 * address, both of which start as Resource.Idle.
 */
package com.renmero.mobile.android.feature.address.search.domain.model

import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.lib.address.ui.model.AutoCompleteResult

import com.renmero.mobile.android.core.util.archcomponents.Resource

data class AutocompleteSearchViewState(
    val searchHint: String,
    val searchResults: Resource<List<AutoCompleteResult>> = Resource.Idle,
    val selectedAddress: Resource<Event<AutoCompleteResult>> = Resource.Idle
)
