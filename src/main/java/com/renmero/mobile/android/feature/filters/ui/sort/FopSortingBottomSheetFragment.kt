/*
 * Shows a bottom sheet dialog listing sort options taken from its arguments and reports the choice
 * through the fragment result API. newInstance stores the options as a parcelable array,
 * onCreateView reads them back into SortBottomSheetScreen inside a ComposeView, and a picked
 * option's id is published before the sheet closes.
 */
package com.renmero.mobile.android.feature.filters.ui.sort

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.renmero.mobile.android.core.common.domain.SortOption
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BottomSheetDialogFragment::class)
public class FopSortingBottomSheetFragment :
    Hilt_FopSortingBottomSheetFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle owner is destroyed, tying it to
        // the fragment view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SortBottomSheetScreen(
                sortOptions = readSortOptions(arguments),
                onResult = ::onSortOptionSelected,
                onDismiss = ::dismiss,
            )
        }
    }

    private fun onSortOptionSelected(sortOption: SortOption) {
        // Picking the option already marked selected sends no result, so listeners hear only about
        // changes; the sheet is dismissed either way.
        if (!sortOption.selected) {
            setFragmentResult(
                requestKey = REQUEST_KEY,
                result = bundleOf(RESULT_KEY to sortOption.sortOptionId),
            )
        }
        dismiss()
    }

    companion object {

        private const val ARG_SORT_BY = "argSortBy"

        private const val REQUEST_KEY = "FopSortingBottomSheetFragmentRequest"
        const val RESULT_KEY = "FopSortingBottomSheetFragmentResult"

        fun newInstance(sortBy: List<SortOption>): FopSortingBottomSheetFragment =
            FopSortingBottomSheetFragment().apply {
                arguments = bundleOf(ARG_SORT_BY to sortBy.toTypedArray())
            }

        /**
         * Yields an empty list when arguments are null or lack the key, and drops any array
         * element that is not a SortOption.
         */
        private fun readSortOptions(bundle: Bundle?): List<SortOption> =
            bundle?.getParcelableArray(ARG_SORT_BY)?.filterIsInstance<SortOption>() ?: emptyList()
    }
}
