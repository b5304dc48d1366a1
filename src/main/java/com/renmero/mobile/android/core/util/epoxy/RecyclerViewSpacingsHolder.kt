package com.renmero.mobile.android.core.util.epoxy

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import fr.monoprix.ocommerce.R
import javax.inject.Inject

/**
 * The top spacings of the app's lists, in pixels: what the first item leaves above itself, under
 * the toolbar or under the sort and filter bar.
 */
class RecyclerViewSpacingsHolder @Inject constructor(@ApplicationContext context: Context) {

    private val resources = context.resources

    /**
     * Space above the first item of a list.
     */
    val defaultTopMargin: Int = resources.getDimensionPixelSize(R.dimen.list_top_spacing)

    val defaultTopSpacing: Int get() = defaultTopMargin

    val existingTopMargin: Int get() = defaultTopMargin

    val topMargin: Int get() = defaultTopMargin

    /**
     * Space above an empty or error state, which sits lower than a list's first item.
     */
    val emptyStateTopMargin: Int = resources.getDimensionPixelSize(R.dimen.list_empty_state_top_spacing)

    /**
     * Space above the first item of a list that has the sort and filter bar over its top.
     */
    val sortAndFilterTopSpacing: Int =
        resources.getDimensionPixelSize(R.dimen.list_sort_and_filter_bar_height) + defaultTopMargin

    fun topSpacing(): Int = defaultTopMargin

    fun topMargin(): Int = defaultTopMargin

    fun topSpacingBelowFilters(): Int = sortAndFilterTopSpacing
}
