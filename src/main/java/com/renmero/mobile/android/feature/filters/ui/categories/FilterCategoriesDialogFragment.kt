/*
 * A bottom-sheet dialog whose whole body is a Compose screen. newInstance stores the categories in
 * the arguments under FilterCategoryViewModel.ARG_CATEGORIES, and that view model reads them back
 * from its SavedStateHandle.
 */
package com.renmero.mobile.android.feature.filters.ui.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renmero.mobile.android.core.common.domain.model.FilterCategory
import dagger.hilt.android.AndroidEntryPoint

/** The sheet that narrows results to one of [FilterCategoryViewModel.categories] (FilterCategoryDialogScreen). */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class FilterCategoriesDialogFragment : Hilt_FilterCategoriesDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle ends, so the composition
            // follows the fragment's view rather than the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { FilterCategoryDialogScreen(resolveFragment = { this@FilterCategoriesDialogFragment }) }
        }

    companion object {
        fun newInstance(categories: List<FilterCategory>) = FilterCategoriesDialogFragment().apply {
            // Copied into an ArrayList, the type the view model reads under this key.
            arguments = bundleOf(FilterCategoryViewModel.ARG_CATEGORIES to ArrayList(categories))
        }
    }
}
