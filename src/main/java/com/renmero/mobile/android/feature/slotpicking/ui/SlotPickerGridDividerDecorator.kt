package com.renmero.mobile.android.feature.slotpicking.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyViewHolder
import com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel.SlotGridModel

/**
 * Draws the lines of the slot grid (rows of a time and [columns] - 1 days): each cell ([SlotGridModel]) keeps a
 * hairline free on its end and bottom, where [recyclerView]'s background shows through.
 */
class SlotPickerGridDividerDecorator(
    private val columns: Int,
    recyclerView: RecyclerView,
) : RecyclerView.ItemDecoration() {

    private val lineWidth = maxOf(1, recyclerView.resources.displayMetrics.density.toInt())

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view) as? EpoxyViewHolder ?: return
        if (columns > 1 && holder.model is SlotGridModel) {
            outRect.set(0, 0, lineWidth, lineWidth)
        }
    }
}
