package com.renmero.mobile.android.lib.filters.ui

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.renmero.mobile.android.core.common.domain.model.FilterCategory
import java.util.UUID

/**
 * Opens the sheet of [filterCategories] in [fragmentManager]; the category picked goes to [onResult] while
 * [lifecycleOwner] lives.
 */
interface ShowFilterCategoriesDialog {
    fun show(
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        filterCategories: List<FilterCategory>,
        eventOriginTrace: UUID?,
        onResult: (filterCategory: FilterCategory) -> Unit,
    )
}
