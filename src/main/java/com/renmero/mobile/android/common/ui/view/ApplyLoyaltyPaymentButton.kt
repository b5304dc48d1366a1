package com.renmero.mobile.android.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.renmero.mobile.android.databinding.LoyaltyPaymentApplyButtonBinding

/**
 * The button that applies (or removes) loyalty points to a payment. While points are being removed
 * it shows a spinner in place of its close icon.
 */
class ApplyLoyaltyPaymentButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = LoyaltyPaymentApplyButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 0 hides the icon.
     */
    fun setIcon(@DrawableRes icon: Int) {
        binding.buttonIcon.isVisible = icon != 0
        if (icon != 0) binding.buttonIcon.setImageResource(icon)
    }

    fun setButtonText(text: CharSequence?) {
        binding.buttonLabel.text = text
    }

    /**
     * Whether points are being removed: the spinner replaces the close icon meanwhile.
     */
    fun setRemovingPoints(removingPoints: Boolean) {
        binding.removingPointsSpinner.isVisible = removingPoints
        binding.closeIcon.visibility = if (removingPoints) View.INVISIBLE else View.VISIBLE
    }

    /**
     * The close icon's click listener, which removes the applied points.
     */
    fun setOnCloseListener(onCloseListener: OnClickListener?) {
        binding.closeIcon.setOnClickListener(onCloseListener)
    }

    /**
     * Start and end margins, in pixels; null for none.
     */
    fun setHorizontalMargin(horizontalMargin: Pair<Int, Int>?) {
        binding.container.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            marginStart = horizontalMargin?.first ?: 0
            marginEnd = horizontalMargin?.second ?: 0
        }
    }
}
