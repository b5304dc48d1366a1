/*
 * Shows the sorting bottom sheet and passes the selected sort option string back to the caller.
 * show() opens the sheet and then registers a lifecycle-bound fragment result listener.
 * handleSortResult takes the string out of the result Bundle and calls the callback only when the
 * string is present.
 */
package com.renmero.mobile.android

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.feature.filters.ui.sort.FopSortingBottomSheetFragment
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog

internal class ShowSortDialogImpl : ShowSortDialog {
    override fun show(
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        sortOptions: List<SortOption>,
        onResult: (sortOption: String) -> Unit
    ) {
        FopSortingBottomSheetFragment.newInstance(sortOptions)
            .show(fragmentManager, "FopSortingBottomSheetFragment")

        // The listener fires only for results set under this exact request key. It replaces any
        // earlier listener with that key on this FragmentManager.
        fragmentManager.setFragmentResultListener("FopSortingBottomSheetFragmentRequest", lifecycleOwner) { requestKey, result ->
            handleSortResult(onResult, requestKey, result)
        }
    }

    internal companion object {
        internal fun handleSortResult(
            onSortOptionSelected: (sortOption: String) -> Unit,
            requestKey: String,
            result: Bundle
        ) {
            // getString returns null when the key is absent from the Bundle.
            val sortOption = result.getString("FopSortingBottomSheetFragmentResult")

            // When the value is null the callback is skipped, so the caller receives nothing for
            // that result.
            if (sortOption != null) {
                onSortOptionSelected(sortOption)
            }
        }
    }
}
