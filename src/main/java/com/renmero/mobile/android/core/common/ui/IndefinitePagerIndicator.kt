/*
 * Draws pager dots itself on a Canvas for the RecyclerView it is attached to, rather than using
 * child views. attachToRecyclerView moves the scroll and layout listeners to the new list. Each
 * scroll or layout then calls refresh, which recomputes the item count and selected item and
 * redraws only when one of them changed. onMeasure sizes the view to the dots shown, and onDraw
 * paints the window of dots around the selected item.
 */
package com.renmero.mobile.android.core.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmero.mobile.android.core.R

/**
 * A row of dots for a horizontal [RecyclerView], one per item, the dot of the item shown at the start selected
 * (the last one once the list is scrolled to its end). With more items than [DOT_COUNT] it shows a window of
 * [DOT_COUNT] dots that follows the selected item; an end of the window with more items beyond it gets a smaller dot.
 */
class IndefinitePagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val dotRadius = resources.getDimensionPixelSize(R.dimen.carousel_indicator_size) / 2f
    /**
     * The gap between the edges of neighbouring dots is twice the margin resource, as if each dot
     * had that margin on both sides.
     */
    private val dotSeparation = resources.getDimensionPixelSize(R.dimen.carousel_indicator_margin) * 2f
    private val selectedColor = ContextCompat.getColor(context, R.color.carousel_indicator_selected)
    private val unselectedColor = ContextCompat.getColor(context, R.color.carousel_indicator_unselected)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var recyclerView: RecyclerView? = null
    private var itemCount = 0
    private var selectedItem = 0

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = refresh()
    }
    /**
     * Layout changes matter because the adapter's count or the first visible item can change
     * without any scroll.
     */
    private val layoutListener = OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> refresh() }

    /**
     * Passing null detaches the listeners from the old list and empties the dots, since refresh
     * then counts 0 items.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView?.let {
            it.removeOnScrollListener(scrollListener)
            it.removeOnLayoutChangeListener(layoutListener)
        }
        this.recyclerView = recyclerView
        recyclerView?.addOnScrollListener(scrollListener)
        recyclerView?.addOnLayoutChangeListener(layoutListener)
        refresh()
    }

    private fun refresh() {
        val list = recyclerView
        val count = list?.adapter?.itemCount ?: 0
        val manager = list?.layoutManager as? LinearLayoutManager
        // Prefers the first fully visible item. If none is fully visible it takes the first partly
        // visible one, and 0 when the list is empty or not linear.
        val first = manager?.findFirstCompletelyVisibleItemPosition()?.takeIf { it != RecyclerView.NO_POSITION }
            ?: manager?.findFirstVisibleItemPosition()?.takeIf { it != RecyclerView.NO_POSITION }
            ?: 0
        // Once the list cannot scroll further in the positive direction and has left its start,
        // the last item is selected. For example, with 10 items, 3 fully visible and scrolled to
        // the end, first is 7 and selected becomes 9. The clamp keeps selected within 0..count-1,
        // or 0 for an empty list.
        val selected = (if (count > 0 && list?.canScrollHorizontally(1) == false && first > 0) count - 1 else first)
            .coerceIn(0, (count - 1).coerceAtLeast(0))
        // Nothing changed, so layout and redraw are skipped.
        if (count == itemCount && selected == selectedItem) return
        // Only the count changes the measured width, so only a count change needs a new measure.
        if (count != itemCount) requestLayout()
        itemCount = count
        selectedItem = selected
        contentDescription = if (count > 0) resources.getString(R.string.carousel_indicator_page, selected + 1, count) else null
        invalidate()
    }

    private fun shownDots() = itemCount.coerceAtMost(DOT_COUNT)

    /**
     * Centres the window on the selected item, clamped to the list's ends. With 10 items and item
     * 6 selected, 6-2=4, which is within 0..5, so items 4 to 8 are shown.
     */
    private fun windowStart() = (selectedItem - DOT_COUNT / 2).coerceIn(0, (itemCount - DOT_COUNT).coerceAtLeast(0))

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dots = shownDots()
        // The width is n dots plus n-1 gaps: with 5 dots of radius r and separation s, that is 10r
        // + 4s.
        val width = if (dots == 0) 0 else (dots * dotRadius * 2 + (dots - 1) * dotSeparation).toInt()
        val height = (dotRadius * 2).toInt()
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val dots = shownDots()
        // A single dot, or none, still takes its measured size but is not drawn.
        if (dots <= 1) return
        val start = windowStart()
        val end = start + dots
        val rowWidth = dots * dotRadius * 2 + (dots - 1) * dotSeparation
        // x starts at the centre of the first dot, with the whole row centred in the width inside
        // the padding.
        var x = paddingLeft + (width - paddingLeft - paddingRight - rowWidth) / 2 + dotRadius
        val y = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (item in start until end) {
            // A window end is an edge only when items lie beyond it. In the window 4..8 of 10
            // items both ends are edges; in 0..4 only item 4 is. The selected item keeps full size
            // even at an edge.
            val edge = (item == start && start > 0) || (item == end - 1 && end < itemCount)
            paint.color = if (item == selectedItem) selectedColor else unselectedColor
            canvas.drawCircle(x, y, if (edge && item != selectedItem) dotRadius / 2 else dotRadius, paint)
            x += dotRadius * 2 + dotSeparation
        }
    }

    private companion object {
        const val DOT_COUNT = 5
    }
}
