package com.renmero.mobile.android.lib.filters.ui

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.renmero.mobile.android.core.common.domain.SortOption

/**
 * Opens the sort sheet with [sortOptions] in [fragmentManager]; the id of the option chosen goes to [onResult] while
 * [lifecycleOwner] lives.
 */
interface ShowSortDialog {
    fun show(
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        sortOptions: List<SortOption>,
        onResult: (sortOption: String) -> Unit,
    )
}
