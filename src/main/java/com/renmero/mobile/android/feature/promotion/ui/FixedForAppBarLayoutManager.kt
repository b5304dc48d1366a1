/*
 * A grid layout manager whose first and last visible-item lookups compare each child's on-screen
 * position with its parent's globally visible area rather than with layout bounds. The four
 * overrides scan attached children forward or backward through findChildInRange, which asks
 * isChildVisible about each child. The first match is mapped to its adapter position, or
 * NO_POSITION if none matches.
 */
package com.renmero.mobile.android.feature.promotion.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FixedForAppBarLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(
    context,
    spanCount
) {

    /**
     * Checks whether [child] is (completely) visible within the globally visible area of its parent.
     */
    fun isChildVisible(child: View, completelyVisible: Boolean): Boolean {
        val location = IntArray(2)
        child.getLocationOnScreen(location)
        val parentView = child.parent as View
        val parentRect = Rect()
        parentView.getGlobalVisibleRect(parentRect)
        // Only the axis of the layout's orientation is tested, and the cross axis is ignored.
        // Bounds are inclusive, so a child that only touches the parent's edge counts as partly
        // visible. Example, vertical: parent top 100, bottom 900; child top 880, height 50, so
        // bottom 930. The complete test fails because 930 > 900, while the partial test passes
        // because 880 ≤ 900 and 930 ≥ 100.
        if (orientation == RecyclerView.HORIZONTAL) {
            val childLeft = location[0]
            val childRight = childLeft + child.width
            if ((completelyVisible && childLeft >= parentRect.left && childRight <= parentRect.right) ||
                (!completelyVisible && childLeft <= parentRect.right && childRight >= parentRect.left)
            ) {
                return true
            }
        } else {
            val childTop = location[1]
            val childBottom = childTop + child.height
            if ((completelyVisible && childTop >= parentRect.top && childBottom <= parentRect.bottom) ||
                (!completelyVisible && childTop <= parentRect.bottom && childBottom >= parentRect.top)
            ) {
                return true
            }
        }

        return false
    }

    fun findChildInRange(start: Int, end: Int, completelyVisible: Boolean): View? {
        // end is exclusive, and the step direction follows from it. When start equals end, as with
        // zero children, the loop never runs and null is returned.
        val next = if (end > start) 1 else -1
        var i = start
        while (i != end) {
            val child = getChildAt(i)
            if (child != null) {
                if (isChildVisible(child, completelyVisible)) {
                    return child
                }
                i += next
            }
        }
        return null
    }

    override fun findFirstCompletelyVisibleItemPosition(): Int {
        return findChildInRange(0, childCount, true)?.let(::getPosition) ?: RecyclerView.NO_POSITION
    }

    override fun findFirstVisibleItemPosition(): Int {
        return findChildInRange(0, childCount, false)?.let(::getPosition) ?: RecyclerView.NO_POSITION
    }

    override fun findLastCompletelyVisibleItemPosition(): Int {
        return findChildInRange(childCount - 1, -1, true)?.let(::getPosition) ?: RecyclerView.NO_POSITION
    }

    override fun findLastVisibleItemPosition(): Int {
        return findChildInRange(childCount - 1, -1, false)?.let(::getPosition) ?: RecyclerView.NO_POSITION
    }
}
