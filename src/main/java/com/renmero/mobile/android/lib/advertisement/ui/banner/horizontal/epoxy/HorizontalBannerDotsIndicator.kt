package com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.epoxy

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.renmero.mobile.android.lib.advertisement.R

/**
 * The horizontal banner's page dots: one dot a banner, the banner on show selected. The pager it is
 * attached to may hold [setBufferedItemsCount] copied pages before the real ones, which are skipped
 * when its page is turned into a dot; the [setFadingDotCount] dots at each end are drawn faded.
 */
class HorizontalBannerDotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var bufferedItems = 0
    private var fadingDots = 0
    private var selected = 0
    private val dotSize = resources.getDimensionPixelSize(R.dimen.horizontal_banner_dot_size)

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (childCount > 0) select(((position - bufferedItems) % childCount + childCount) % childCount)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun attachToPager(pager: ViewPager2) {
        pager.unregisterOnPageChangeCallback(pageCallback)
        pager.registerOnPageChangeCallback(pageCallback)
    }

    fun setDotCount(count: Int) {
        removeAllViews()
        repeat(count) {
            addView(
                View(context).apply { setBackgroundResource(R.drawable.carousel_indicator_dot) },
                LayoutParams(dotSize, dotSize).apply { marginStart = dotSize / 2; marginEnd = dotSize / 2 },
            )
        }
        select(selected.coerceAtMost(count - 1))
    }

    fun setFadingDotCount(count: Int) {
        fadingDots = count
        select(selected)
    }

    /** With support off the dots keep their left-to-right order in a right-to-left layout. */
    fun setRTLSupport(enabled: Boolean) {
        layoutDirection = if (enabled) LAYOUT_DIRECTION_INHERIT else LAYOUT_DIRECTION_LTR
    }

    fun setBufferedItemsCount(count: Int) {
        bufferedItems = count
    }

    private fun select(index: Int) {
        selected = index.coerceAtLeast(0)
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == selected
            getChildAt(i).alpha = if (i < fadingDots || i >= childCount - fadingDots) FADED else 1f
        }
    }

    private companion object {
        const val FADED = 0.5f
    }
}
