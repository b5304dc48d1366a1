package com.renmero.mobile.android.feature.home.ui.epoxy

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView

/**
 * Insets the home page's welcome message from the screen's start and end edges by [offsetStart];
 * the componentised area lays out its own margins.
 */
class HomeComponentisedAreaOffsetPadding(
    private val offsetStart: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (view is HomeWelcomeMessageEpoxyView && parent is EpoxyRecyclerView) {
            outRect.left = offsetStart
            outRect.right = offsetStart
        }
    }
}

/**
 * Insets the home page's category "see all" card from the screen's start edge by [offsetStart].
 */
class CategoriesHomeComposeOffsetPadding(
    private val offsetStart: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (view is HomeCategorySeeAllCardEpoxyView) {
            if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                outRect.right = offsetStart
            } else {
                outRect.left = offsetStart
            }
        }
    }
}
