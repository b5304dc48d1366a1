package com.renmero.mobile.android.lib.communicationsblock.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a communications block in a list from the screen's sides and from the items above and below it.
 */
class CommunicationsBlockOffsetPadding(
    private val horizontalPadding: Int,
    private val verticalTopPadding: Int,
    private val verticalBottomPadding: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (view is CommunicationsBlockEpoxyView) {
            outRect.set(horizontalPadding, verticalTopPadding, horizontalPadding, verticalBottomPadding)
        }
    }
}
