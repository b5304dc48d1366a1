/*
 * Opens one of two filter bottom sheets, chosen by a feature flag, and returns the chosen filter
 * groups to the caller. show() displays the sheet and then registers a fragment result listener on
 * the same FragmentManager. The listener uses one fixed request key whichever sheet was shown.
 * handleFilterResult reads the parcelable list from the result Bundle and passes it to the
 * callback.
 */
package com.renmero.mobile.android

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.feature.filters.ui.FiltersBottomSheetFragment
import com.renmero.mobile.android.feature.filters.ui.filters.FopFilteringBottomSheetFragment
import com.renmero.mobile.android.lib.filters.ui.ShowFilterDialog
import java.util.UUID

internal class ShowFilterDialogImpl(
    private val isFeatureEnabled: IsFeatureEnabledUseCase
) : ShowFilterDialog {
    override fun show(
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        filters: List<FilterGroup>,
        pageViewId: UUID?,
        onResult: (filterGroups: List<FilterGroup>) -> Unit
    ) {
        // Only the newer sheet receives pageViewId; the older sheet gets just the filter list.
        if (isFeatureEnabled(FeatureFlag.FILTERS_UX_UPDATES)) {
            FiltersBottomSheetFragment.newInstance(filters, pageViewId)
                .show(fragmentManager, "FiltersBottomSheet")
        } else {
            FopFilteringBottomSheetFragment.newInstance(filters)
                .show(fragmentManager, "FopFilteringBottomSheetFragment")
        }

        // A later call with the same key replaces this listener on the FragmentManager. The
        // listener is bound to lifecycleOwner, so it is cleared when that owner is destroyed.
        fragmentManager.setFragmentResultListener("FilterDialogRequest", lifecycleOwner) { requestKey, result ->
            handleFilterResult(onResult, requestKey, result)
        }
    }

    internal companion object {
        internal fun handleFilterResult(
            onResult: (List<FilterGroup>) -> Unit,
            requestKey: String,
            result: Bundle
        ) {
            // The class-typed getParcelableArrayList exists only from API 33. Older releases have
            // only the deprecated untyped overload, which is why the version check and the
            // suppression are here.
            @Suppress("DEPRECATION")
            val updatedFilters = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getParcelableArrayList(
                    "FilterDialogResult",
                    FilterGroup::class.java
                )
            } else {
                result.getParcelableArrayList<FilterGroup>("FilterDialogResult")
            }

            // A null list, for example when the key is absent, skips onResult entirely, so the
            // caller is not called with an empty list.
            if (updatedFilters != null) {
                onResult(updatedFilters)
            }
        }
    }
}
