/*
 * Gives Epoxy a disabled navigation card with a description and a title that may hold an icon
 * span. Each text child is hidden when it has no content, and the card's margins can be set from a
 * dimension resource or reset to zero.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.core.util.toAccessibilityDelegate
import com.renmero.mobile.android.feature.home.databinding.NavigationCardDisabledBinding

@ModelView
class NavigationCardDisabledEpoxyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(
    context, attrs, defStyleAttr
) {

    private val binding = NavigationCardDisabledBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A null or blank description hides the text view but leaves its old text and accessibility
     * delegate in place. A non-blank one is shown and gets a delegate built from the same text.
     */
    fun setDescription(description: CharSequence?) {
        binding.descriptionText.apply {
            if (description.isNullOrBlank()) {
                visibility = View.GONE
            } else {
                text = description
                visibility = View.VISIBLE
                accessibilityDelegate = description.toAccessibilityDelegate()
            }
        }
    }

    @ModelProp
    fun setTitleWithIcon(spannable: Spannable?) {
        binding.titleText.apply {
            // Only null hides the title; an empty spannable still leaves the view visible.
            if (spannable == null) {
                visibility = View.GONE
            } else {
                text = spannable
                visibility = View.VISIBLE
            }
        }
    }

    fun resetMargins() {
        setMargin()
    }

    /**
     * margin is a dimension resource id, not pixels. For example, a 16dp dimen at density 2 gives
     * 32px on all four sides, and null gives 0. The cast throws if the root's layout params are
     * not MarginLayoutParams.
     */
    fun setMargin(margin: Int? = null) {
        val marginSize = margin?.let { resources.getDimensionPixelSize(it) } ?: 0
        (binding.root.layoutParams as ViewGroup.MarginLayoutParams).setMargins(marginSize, marginSize, marginSize, marginSize)
    }
}
