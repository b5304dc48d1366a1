package com.renmero.mobile.android.core.carousel

import android.content.res.Resources
import android.view.View
import android.view.ViewParent
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyModel
import com.renmero.mobile.android.core.R

/**
 * Drives an Epoxy [carousel] and the row of dots in [pagerIndicator] under it: one dot per item,
 * the dot of the first fully shown item selected. [paddingStart] insets the first item.
 */
class CarouselWithIndicatorCoordinator(
    private val resources: Resources,
    private val carousel: Carousel,
    private val pagerIndicator: LinearLayout,
    paddingStart: Int,
) {
    private var itemCount = 0
    private var attachedTo: RecyclerView? = null

    init {
        carousel.setPadding(Carousel.Padding(paddingStart, 0, paddingStart, 0, 0))
        carousel.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) selectDot(currentItem())
            }
        })
    }

    fun setModels(models: List<Any>) {
        val epoxyModels = models.filterIsInstance<EpoxyModel<*>>()
        carousel.setModels(epoxyModels)
        showDots(epoxyModels.size)
    }

    fun clearModels() {
        carousel.clear()
        showDots(0)
    }

    /** Sizes the items so that [numberOfItems] fit on screen; 0 or less keeps their own width. */
    fun setNumberOfItems(numberOfItems: Int) {
        if (numberOfItems > 0) carousel.setNumViewsToShowOnScreen(numberOfItems.toFloat())
    }

    /** Sizes the items so that as many of at most [maxWidthOfItem] as fit in [layoutWidth] show at once. */
    fun updateItemWidth(maxWidthOfItem: Int, layoutWidth: Int) {
        if (maxWidthOfItem <= 0 || layoutWidth <= 0) return
        carousel.setNumViewsToShowOnScreen((layoutWidth.toFloat() / maxWidthOfItem).coerceAtLeast(1f))
    }

    fun setCarouselPadding(padding: Carousel.Padding) {
        carousel.setPadding(padding)
    }

    /** Shares the item views of the list the carousel sits in, so cards scrolled off one are reused by the other. */
    fun attachToParent(parent: ViewParent?) {
        val list = generateSequence(parent) { it.parent }.filterIsInstance<RecyclerView>().firstOrNull() ?: return
        if (list === attachedTo) return
        attachedTo = list
        carousel.setRecycledViewPool(list.recycledViewPool)
    }

    private fun showDots(count: Int) {
        itemCount = count
        pagerIndicator.removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.carousel_indicator_size)
        val margin = resources.getDimensionPixelSize(R.dimen.carousel_indicator_margin)
        repeat(count) {
            pagerIndicator.addView(
                View(pagerIndicator.context).apply { setBackgroundResource(R.drawable.carousel_indicator_dot) },
                LinearLayout.LayoutParams(size, size).apply { setMargins(margin, margin, margin, margin) },
            )
        }
        pagerIndicator.visibility = if (count > 1) View.VISIBLE else View.GONE
        selectDot(0)
    }

    private fun currentItem(): Int =
        (carousel.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
            ?.takeIf { it != RecyclerView.NO_POSITION } ?: 0

    private fun selectDot(position: Int) {
        for (index in 0 until pagerIndicator.childCount) {
            pagerIndicator.getChildAt(index).isSelected = index == position
        }
        if (itemCount > 0) {
            pagerIndicator.contentDescription = resources.getString(R.string.carousel_indicator_page, position + 1, itemCount)
        }
    }
}
