package com.renmero.mobile.android.feature.search.results.ui

import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.feature.search.databinding.FragmentSearchResultsBinding
import javax.inject.Inject

/** Draws what the results screen shows above its list: the suggestions ribbon of the results found. */
class SearchResultsHeaderRenderer @Inject constructor() {

    interface Callbacks {
        fun onCommunicationsBlockShown(communicationsBlock: CommunicationsBlock)
    }

    private var binding: FragmentSearchResultsBinding? = null
    private var callbacks: Callbacks? = null

    fun observe(binding: FragmentSearchResultsBinding, callbacks: Callbacks) {
        this.binding = binding
        this.callbacks = callbacks
    }

    fun render(state: SearchState.State.SuccessfulResult) {
        binding?.searchSuggestionRibbon?.suggestionsResult =
            (state as? SearchState.State.SuccessfulResult.SearchResultWithProducts)?.searchSuggestionsResult
    }
}
