/*
 * Holds the display options of the sort and filter bar, with read-only aliases that return the
 * same fields under the names the bar reads.
 */
package com.renmero.mobile.android.lib.filters.ui

import com.renmero.mobile.android.core.ui.salt.badge.QuantityBadgeVariant

/**
 * What the sort and filter bar shows: which buttons, how large, and how many filters are selected.
 */
data class SortAndFilterState(
    val showSortOptions: Boolean = true,
    val showFilters: Boolean = true,
    val categoryFilterEnabled: Boolean = false,
    val smallerButtons: Boolean = false,
    val quantityBadgeVariant: QuantityBadgeVariant = QuantityBadgeVariant.Action,
    val filterBadgeCount: Int = 0,
) {
    /**
     * Sets only the size and the badge variant: both buttons stay shown, the category filter stays
     * off and the count stays 0. For example, (true, Action) gives isCompact true and filterCount
     * 0.
     */
    constructor(
        reduceSortFilterButtons: Boolean,
        filterNumberBadgeVariant: QuantityBadgeVariant,
    ) : this(smallerButtons = reduceSortFilterButtons, quantityBadgeVariant = filterNumberBadgeVariant)

    val showSortButton: Boolean get() = showSortOptions
    val showFilterButton: Boolean get() = showFilters
    val showFilterCategory: Boolean get() = categoryFilterEnabled
    val isCompact: Boolean get() = smallerButtons
    val filterCount: Int get() = filterBadgeCount
    val filterBadgeVariant: QuantityBadgeVariant get() = quantityBadgeVariant
}
