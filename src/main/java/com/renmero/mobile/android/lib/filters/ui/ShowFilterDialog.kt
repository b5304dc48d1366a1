package com.renmero.mobile.android.lib.filters.ui

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import java.util.UUID

/**
 * Opens the filter sheet with [filters] in [fragmentManager], reporting under [eventOriginTrace]; the filter groups
 * with the filters chosen selected go to [onResult] while [lifecycleOwner] lives.
 */
interface ShowFilterDialog {
    fun show(
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        filters: List<FilterGroup>,
        eventOriginTrace: UUID?,
        onResult: (filterGroups: List<FilterGroup>) -> Unit,
    )
}
