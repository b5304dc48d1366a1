/*
 * Reports how far this app bar has collapsed, as a ratio from 0 to 1, to each direct child view
 * that implements ScrollFeedbackListener. In init, the threshold is read from the XML attributes
 * first, and then an offset listener is attached. The listener turns each offset into a ratio and
 * passes it to setScrollRatio, which drops small changes before the ratio reaches the children.
 */
package com.renmero.mobile.android.feature.search.suggestions.ui

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.children
import com.google.android.material.appbar.AppBarLayout
import com.renmero.mobile.android.feature.search.R
import timber.log.Timber
import kotlin.math.abs

class ScrollFeedbackAppBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppBarLayout(context, attrs, defStyle) {

    fun interface ScrollFeedbackListener {
        fun onScrollRatioChanged(ratio: Float)
    }

    private var scrollRatioThreshold: Float = 0.01f
    /**
     * Starting at -1 means the first ratio between 0 and 1 differs by at least 1, which is above
     * the largest allowed threshold of 0.5, so it is always delivered.
     */
    private var currentScrollRatio: Float = -1f

    init {
        setAttributes(attrs)
        addOnOffsetChangedListener(OnOffsetChangedListener { appBarLayout, offset ->
            val totalScrollRange = appBarLayout.totalScrollRange.toFloat()
            // A zero scroll range would make the division below invalid, so the ratio is reported
            // as 0 instead.
            val ratio = if (totalScrollRange == 0f) {
                Timber.d("New Scroll Ratio: 0 by Range")
                0f
            } else {
                // The offset is zero or negative, so negating it gives a positive ratio; for
                // example, an offset of -150 with a range of 300 gives 0.5.
                var calculatedRatio = -offset / totalScrollRange
                Timber.d("New Scroll Ratio: $calculatedRatio")
                calculatedRatio
            }
            setScrollRatio(ratio)
        })
    }

    private fun setAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.ScrollFeedbackAppBarLayout, 0, 0).apply {
            try {
                scrollRatioThreshold =
                    getFloat(R.styleable.ScrollFeedbackAppBarLayout_scrollRatioThreshold, scrollRatioThreshold)
                        .coerceIn(0.01f, 0.5f)
            } finally {
                recycle()
            }
        }
    }

    // Listeners are notified at the edges (0 and 1) or once the change reaches the threshold.
    private fun setScrollRatio(ratio: Float) {
        if (ratio == currentScrollRatio) {
            return
        } else if (ratio == 0f || ratio == 1f || abs(currentScrollRatio - ratio) >= scrollRatioThreshold) {
            Timber.d("Scroll update processing.")
            currentScrollRatio = ratio
            notifyScrollListeners()
        }
    }

    fun notifyScrollListeners() {
        // Only direct children are checked, not nested views; if called before any offset event,
        // listeners receive -1.
        children.mapNotNull { it as? ScrollFeedbackListener }
            .forEach { it.onScrollRatioChanged(currentScrollRatio) }
    }
}
