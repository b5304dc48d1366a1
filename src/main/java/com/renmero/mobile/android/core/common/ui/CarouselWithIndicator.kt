/*
 * Stacks an Epoxy Carousel above a centred row of dot views, one dot per model, and keeps the
 * selected dot and the view's content description on the page shown. setCarouselModels rebuilds
 * the dots and resets to the first page. After that, a scroll listener re-selects the dot each
 * time scrolling comes to rest, reading the page from the carousel's layout manager.
 */
package com.renmero.mobile.android.core.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyModel
import com.renmero.mobile.android.core.R

/**
 * A horizontal carousel that snaps to its items, with a row of dots under it marking the page
 * shown.
 */
class CarouselWithIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val carousel = Carousel(context)
    private val indicator = LinearLayout(context).apply {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }
    /**
     * Number of models last set, used by showPage as the total in the "page of total" description.
     */
    private var pageCount = 0

    init {
        orientation = VERTICAL
        addView(carousel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(indicator, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        carousel.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The dot follows the page only once the scroll has come to rest, not while a drag
                // or fling is under way.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) showPage(currentPage())
            }
        })
    }

    fun setCarouselModels(models: List<EpoxyModel<*>>) {
        carousel.setModels(models)
        pageCount = models.size
        indicator.removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.carousel_indicator_size)
        val margin = resources.getDimensionPixelSize(R.dimen.carousel_indicator_margin)
        repeat(pageCount) {
            indicator.addView(
                View(context).apply { setBackgroundResource(R.drawable.carousel_indicator_dot) },
                LayoutParams(size, size).apply { setMargins(margin, margin, margin, margin) },
            )
        }
        // With one model or none, the row is hidden, though its dots (zero or one) are still
        // built.
        indicator.visibility = if (pageCount > 1) View.VISIBLE else View.GONE
        showPage(0)
    }

    /**
     * The first fully visible item counts as the page. When none is fully visible (NO_POSITION),
     * or the layout manager is not a LinearLayoutManager, it falls back to page 0.
     */
    private fun currentPage(): Int =
        (carousel.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
            ?.takeIf { it != RecyclerView.NO_POSITION } ?: 0

    private fun showPage(page: Int) {
        // Exactly one dot is selected when the page lies within the dots; a page past the last dot
        // selects none.
        for (index in 0 until indicator.childCount) {
            indicator.getChildAt(index).isSelected = index == page
        }
        // The page is zero-based here, so page 0 of 3 models is described as 1 of 3.
        contentDescription = context.getString(R.string.carousel_indicator_page, page + 1, pageCount)
    }
}
