/*
 * Receives the taps on the sort and filter bar; noOp gives a listener that ignores all of them.
 */
package com.renmero.mobile.android.lib.filters.ui

/**
 * Taps on the sort and filter bar.
 */
interface SortAndFilterCallbacks {
    fun onSortClick()

    fun onFilterClick()

    fun onResetClick()

    /**
     * Empty by default, so listeners without a category filter need not override it.
     */
    fun onFilterCategoryClick() {}

    companion object {
        fun noOp(): SortAndFilterCallbacks = object : SortAndFilterCallbacks {
            override fun onSortClick() {}

            override fun onFilterClick() {}

            override fun onResetClick() {}
        }
    }
}
