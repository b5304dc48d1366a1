/*
 * Bottom sheet dialog that hosts the Compose filter screen. newInstance puts the filter groups
 * into the fragment arguments under the view model's key, where the Hilt view model reads them
 * through its SavedStateHandle. The fragment itself keeps no filter state and renders entirely
 * through Compose.
 */
package com.renmero.mobile.android.feature.filters.ui.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class FopFilteringBottomSheetFragment : Hilt_FopFilteringBottomSheetFragment() {

    companion object {
        fun newInstance(filters: List<FilterGroup>): FopFilteringBottomSheetFragment {
            // The key must match FopFilteringViewModel.ARG_FILTERS, or the view model falls back
            // to an empty list and the sheet shows nothing.
            val bundle = bundleOf(FopFilteringViewModel.ARG_FILTERS to filters)
            val fragment = FopFilteringBottomSheetFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view tree lifecycle, so it is released when the
        // fragment's view is destroyed rather than when the window detaches.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // The screen receives the fragment lazily through a lambda, for example so it can
            // dismiss the dialog or reach it after composition.
            FiltersBottomSheetScreen(
                resolveDialogFragment = { this@FopFilteringBottomSheetFragment }
            )
        }
    }
}
