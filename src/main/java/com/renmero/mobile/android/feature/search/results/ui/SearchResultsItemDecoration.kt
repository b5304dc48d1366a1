package com.renmero.mobile.android.feature.search.results.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the results' grid: [itemSpacing] around the products of a row, [headerSpacing] above a row of cluster headers
 * (items narrower than the row that start it), and [sectionSpacing] below the items that take the whole row.
 */
class SearchResultsItemDecoration(
    private val itemSpacing: Int,
    private val sectionSpacing: Int,
    private val headerSpacing: Int,
    private val spanCount: Int,
    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view).takeIf { it != RecyclerView.NO_POSITION } ?: return
        val spanSize = spanSizeLookup.getSpanSize(position)
        if (spanSize >= spanCount) {
            outRect.bottom = sectionSpacing
            return
        }
        val column = spanSizeLookup.getSpanIndex(position, spanCount)
        outRect.left = itemSpacing * column / spanCount
        outRect.right = itemSpacing - itemSpacing * (column + 1) / spanCount
        outRect.top = if (spanSizeLookup.getSpanGroupIndex(position, spanCount) == 0) headerSpacing else 0
        outRect.bottom = itemSpacing
    }
}
