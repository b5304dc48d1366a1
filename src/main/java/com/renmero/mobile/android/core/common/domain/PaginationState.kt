package com.renmero.mobile.android.core.common.domain

/**
 * Where a paged product list stands: [pageIndex] is the last page loaded (-1 before the first), [totalItems] the
 * products the list holds in all, [hasNextPage] whether a page follows the last one loaded.
 */
data class PaginationState(
    val pageIndex: Int = NO_PAGE,
    val totalItems: Int = 0,
    val hasNextPage: Boolean = false,
) {
    /** The page to load next: the first one for a fresh state. */
    val nextPageIndex: Int get() = pageIndex + 1

    companion object {
        const val NO_PAGE = -1
    }
}
