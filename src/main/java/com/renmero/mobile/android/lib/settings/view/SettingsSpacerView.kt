/*
 * Draws nothing and only reserves a fixed vertical gap; Epoxy builds it in code at full width with
 * wrap-content height.
 */
package com.renmero.mobile.android.lib.settings.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.core.ui.R

/**
 * Empty space between groups of settings rows.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class SettingsSpacerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Width follows the parent's spec, but height ignores heightMeasureSpec and is always the
     * salt_spacing_large dimension in pixels, so a parent's exact height has no effect.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resources.getDimensionPixelSize(R.dimen.salt_spacing_large),
        )
    }
}
