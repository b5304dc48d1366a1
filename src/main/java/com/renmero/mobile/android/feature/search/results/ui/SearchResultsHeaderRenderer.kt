package com.renmero.mobile.android.feature.search.results.ui

import androidx.compose.runtime.key
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.feature.search.databinding.FragmentSearchResultsBinding
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockPresentationMapper
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlock as CommunicationsBlockView
import fr.monoprix.ocommerce.R
import javax.inject.Inject

/**
 * Draws what the results screen shows above its list: the communications block, whose tap [Callbacks] hears, and the
 * suggestions ribbon of the results found.
 */
class SearchResultsHeaderRenderer @Inject constructor(
    private val communicationsBlockMapper: CommunicationsBlockPresentationMapper,
) {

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
        val blockView = binding?.root?.findViewById<ComposeView>(R.id.search_communications_block) ?: return
        val block = state.communicationsBlock
        val uiModel = block?.let(communicationsBlockMapper::map)?.takeIf { it.isVisible }
        blockView.isVisible = uiModel != null
        if (block == null || uiModel == null) return
        // the library's block, as the browse screens show it, binds its view once: another block makes a new view
        blockView.setContent {
            key(uiModel) {
                CommunicationsBlockView(uiModel = uiModel) { callbacks?.onCommunicationsBlockShown(block) }
            }
        }
    }
}
