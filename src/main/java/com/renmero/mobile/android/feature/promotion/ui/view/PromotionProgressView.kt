package com.renmero.mobile.android.feature.promotion.ui.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.renmero.mobile.android.feature.promotion.R

/**
 * How many of the units a promotion asks for the basket holds: a bar and a label ("2 of 3 …", from the description
 * set for the page's type), or that the promotion can't be had now.
 */
class PromotionProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val label = TextView(context)
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    @StringRes
    private var inProgressDescription: Int = 0

    @StringRes
    private var inProgressAccessibilityDescription: Int = 0

    init {
        orientation = VERTICAL
        addView(label)
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setInProgressDescription(@StringRes description: Int) {
        inProgressDescription = description
    }

    fun setInProgressAccessibilityDescription(@StringRes description: Int) {
        inProgressAccessibilityDescription = description
    }

    /** Shows [newValue] of [largestValue]: at once when [oldValue] is the same, else moving from [oldValue]. */
    fun setProgress(largestValue: Int, newValue: Int, oldValue: Int) {
        showProgress(largestValue, newValue)
        if (oldValue == newValue) {
            bar.progress = newValue
        } else {
            ObjectAnimator.ofInt(bar, "progress", oldValue, newValue).start()
        }
    }

    /** Moves the bar from where it is to [newValue] of [largestValue]. */
    fun animateProgress(largestValue: Int, newValue: Int) {
        val oldValue = bar.progress
        showProgress(largestValue, newValue)
        ObjectAnimator.ofInt(bar, "progress", oldValue, newValue).start()
    }

    fun showUnavailableState() {
        isVisible = true
        bar.isVisible = false
        label.text = context.getString(R.string.promotion_unavailable)
        contentDescription = label.text
    }

    private fun showProgress(largestValue: Int, newValue: Int) {
        isVisible = true
        bar.isVisible = true
        bar.max = largestValue
        if (inProgressDescription != 0) label.text = context.getString(inProgressDescription, newValue, largestValue)
        if (inProgressAccessibilityDescription != 0) {
            contentDescription = context.getString(inProgressAccessibilityDescription, newValue, largestValue)
        }
    }
}
