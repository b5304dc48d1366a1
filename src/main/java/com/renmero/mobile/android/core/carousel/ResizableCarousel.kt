package com.renmero.mobile.android.core.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel

/**
 * An Epoxy [Carousel] whose height follows its items. It takes the height of the tallest item laid out, except
 * when the item shown at the start is flagged in [adjustHeightDependingOnContent]: then it takes that item's
 * height alone, and sizes again each time a scroll settles.
 */
class ResizableCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Carousel(context, attrs, defStyleAttr) {

    var adjustHeightDependingOnContent: List<Boolean> = emptyList()
        set(value) {
            field = value
            requestLayout()
        }

    init {
        setHasFixedSize(false)
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) requestLayout()
            }
        })
    }

    /** The position of the first fully shown item, else of the first partly shown one, else 0. */
    private fun currentPosition(): Int {
        val manager = layoutManager as? LinearLayoutManager ?: return 0
        return manager.findFirstCompletelyVisibleItemPosition().takeIf { it != NO_POSITION }
            ?: manager.findFirstVisibleItemPosition().takeIf { it != NO_POSITION }
            ?: 0
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY) return
        val position = currentPosition()
        if (!adjustHeightDependingOnContent.getOrElse(position) { false }) return
        val item = layoutManager?.findViewByPosition(position) ?: return
        val margins = (item.layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.topMargin + it.bottomMargin } ?: 0
        val height = item.measuredHeight + margins + paddingTop + paddingBottom
        setMeasuredDimension(measuredWidth, resolveSize(height, heightSpec))
    }
}
