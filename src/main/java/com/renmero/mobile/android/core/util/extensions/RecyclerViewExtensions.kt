/*
 * Sizes grid columns from the screen width and moves accessibility focus between RecyclerView
 * items. Column counts come from screenWidthPx, not from the RecyclerView's own measured width.
 */
package com.renmero.mobile.android.core.util.extensions

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyItemSpacingDecorator
import com.renmero.mobile.android.core.util.screenWidthPx
import kotlin.math.floor
import kotlin.math.roundToInt

fun RecyclerView.getItemSpacing(): Int {
    // Returns the spacing of the first EpoxyItemSpacingDecorator found, or 0 when none is
    // attached.
    for (i in 0 until itemDecorationCount) {
        val decoration = getItemDecorationAt(i)
        if (decoration is EpoxyItemSpacingDecorator) {
            return decoration.pxBetweenItems
        }
    }
    return 0
}

fun RecyclerView.calculateNumColumns(tileMinSize: Int, spacingBetweenItems: Int): Int {
    // Each tile is counted with one spacing, so one extra spacing is taken off the width to leave
    // room for the remaining gap.
    val rvWidth = screenWidthPx(context) - spacingBetweenItems
    val rvWidthPerPage = rvWidth.toFloat()
    val estimatedTileSize = tileMinSize + spacingBetweenItems

    val columnFdpCount = rvWidthPerPage / estimatedTileSize

    // Rounds down to a whole column count, so tiles are never narrower than tileMinSize. For
    // example, (1080 - 20) / (160 + 20) = 5.89 gives 5 columns. A tile wider than the screen
    // gives 1.
    return floor(columnFdpCount).toInt().coerceAtLeast(1)
}

/**
 * A 1080 px screen with maxItemWidth 400 gives floor(2.7) = 2 columns, and the result is never
 * below 1.
 */
fun RecyclerView.calculateSpanCountByMaxWidth(maxItemWidth: Int): Int =
    floor(screenWidthPx(context).toDouble() / maxItemWidth).toInt().coerceAtLeast(1)

fun RecyclerView.focusPreviousItem(view: View) {
    findContainingViewHolder(view)?.let {
        // Targets the item one adapter position above the view's holder. Nothing happens if the
        // view has no holder or that item is not currently bound.
        findViewHolderForAdapterPosition(it.bindingAdapterPosition - 1)?.itemView?.apply {
            // Focuses the first view in the item's tree with a non-blank content description. It
            // falls back to the item view itself when no view has one or the item is not a
            // ViewGroup.
            val itemViewWithAccessibilityFocus = (this as? ViewGroup)?.allViews?.firstOrNull { view ->
                view.contentDescription.isNullOrBlank().not()
            } ?: this
            itemViewWithAccessibilityFocus.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
            itemViewWithAccessibilityFocus.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
        }
    }
}
