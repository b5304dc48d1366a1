package com.renmero.mobile.android

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.renmero.mobile.android.feature.filters.ui.sort.FopSortingBottomSheetFragment
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog

internal class ShowSortDialogImpl : ShowSortDialog {
    override fun showSortDialog(
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        sortBy: List<SearchPageLayoutResponse.Section.Content.SortBy>,
        onSortOptionSelected: (sortOption: String) -> Unit
    ) {
        FopSortingBottomSheetFragment.newInstance(sortBy)
            .show(fragmentManager, "FopSortingBottomSheetFragment")

        // The listener lives as long as lifecycleOwner. Registering again under this key replaces
        // the earlier listener, so only the latest callback fires.
        fragmentManager.setFragmentResultListener("FopSortingBottomSheetFragmentRequest", lifecycleOwner) { requestKey, result ->
            handleSortResult(onSortOptionSelected, requestKey, result)
        }
    }

    internal companion object {
        internal fun handleSortResult(
            onSortOptionSelected: (sortOption: String) -> Unit,
            requestKey: String,
            result: Bundle
        ) {
            val sortOption = result.getString("FopSortingBottomSheetFragmentResult")

            // If the bundle has no string under the result key, no sort option is reported.
            if (sortOption != null) {
                onSortOptionSelected(sortOption)
            }
        }
    }
}
