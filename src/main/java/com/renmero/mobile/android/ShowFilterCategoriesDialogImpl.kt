/*
 * Shows the filter-category dialog on the given fragment manager and passes the category the user
 * picks back to the caller through a fragment result listener.
 */
package com.renmero.mobile.android

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.renmero.mobile.android.core.common.domain.model.FilterCategory
import com.renmero.mobile.android.feature.filters.ui.categories.FilterCategoriesDialogFragment
import com.renmero.mobile.android.feature.filters.ui.categories.FilterCategoryViewModel
import com.renmero.mobile.android.lib.filters.ui.ShowFilterCategoriesDialog
import java.util.UUID

internal class ShowFilterCategoriesDialogImpl : ShowFilterCategoriesDialog {
    override fun show(
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        filterCategories: List<FilterCategory>,
        eventOriginTrace: UUID?,
        onResult: (filterCategory: FilterCategory) -> Unit,
    ) {
        // The dialog and the listener use the same fragment manager, so results the dialog posts
        // there under the request key below reach this listener.
        FilterCategoriesDialogFragment.newInstance(filterCategories).show(fragmentManager, "FilterCategoriesDialog")
        // A new listener for the same key replaces the previous one, so only the latest onResult
        // is called; the listener is removed when lifecycleOwner is destroyed, and a result that
        // yields no category calls nothing.
        fragmentManager.setFragmentResultListener("FilterCategoryDialogRequest", lifecycleOwner) { _, result ->
            FilterCategoryViewModel.selectedCategory(result)?.let(onResult)
        }
    }
}
