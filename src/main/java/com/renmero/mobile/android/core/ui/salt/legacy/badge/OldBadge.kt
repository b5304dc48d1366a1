/*
 * Draws the legacy badge as a text view. The variant supplies the background, border and text
 * colours, which are rebuilt into a rounded drawable whenever the variant changes.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.badge

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

/**
 * The view form of the legacy badge: a short text in a rounded box drawn in its [variant]'s colours.
 */
class OldBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block, which needs it to turn dp into pixels.
     */
    private val density = resources.displayMetrics.density

    var variant: BadgeVariant = BadgeVariant.SecondaryLight
        set(value) {
            field = value
            applyVariant()
        }

    /**
     * Assigning variant's initial value skips its setter, so init applies the colours once itself.
     * Padding truncates: at density 2.625, 4dp gives 10px and 2dp gives 5px.
     */
    init {
        val horizontal = (BADGE_HORIZONTAL_PADDING_DP * density).toInt()
        val vertical = (BADGE_VERTICAL_PADDING_DP * density).toInt()
        setPadding(horizontal, vertical, horizontal, vertical)
        applyVariant()
    }

    fun setTextAppearanceId(@StyleRes textAppearanceRes: Int) {
        TextViewCompat.setTextAppearance(this, textAppearanceRes)
        // A text appearance can carry its own colour, so the variant's text colour is set again
        // afterwards.
        setTextColor(ContextCompat.getColor(context, variant.textColor()))
    }

    private fun applyVariant() {
        background = GradientDrawable().apply {
            cornerRadius = BADGE_CORNER_RADIUS_DP * density
            color = ColorStateList.valueOf(ContextCompat.getColor(context, variant.backgroundColor()))
            // The stroke is at least one pixel: at density 0.75, 1dp truncates to 0 and is raised
            // to 1.
            setStroke((BADGE_BORDER_DP * density).toInt().coerceAtLeast(1), ContextCompat.getColor(context, variant.borderColor()))
        }
        setTextColor(ContextCompat.getColor(context, variant.textColor()))
    }

    private companion object {
        const val BADGE_HORIZONTAL_PADDING_DP = 4
        const val BADGE_VERTICAL_PADDING_DP = 2
        const val BADGE_CORNER_RADIUS_DP = 4f
        const val BADGE_BORDER_DP = 1
    }
}
