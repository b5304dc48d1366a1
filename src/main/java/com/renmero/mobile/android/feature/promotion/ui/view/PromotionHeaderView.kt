/*
 * Builds a vertical header from three text views created in code (title, description and progress)
 * and fills them in bind from a promotion's details and its progress data. The description hides
 * when its text is empty. The progress line shows only when the new-progress flag is on and a
 * positive quantity is required.
 */
package com.renmero.mobile.android.feature.promotion.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.renmero.mobile.android.feature.promotion.R
import com.renmero.mobile.android.lib.promotion.domain.Promotion

/** The promotion page's header: the promotion's name and text, and with the new progress style how far the basket is. */
class PromotionHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val title = TextView(context)
    private val description = TextView(context)
    private val progress = TextView(context)

    init {
        orientation = VERTICAL
        addView(title)
        addView(description)
        addView(progress)
    }

    fun bind(
        promotion: Promotion.Details,
        progressModel: Promotion.ProgressData,
        isSmpHeaderAa91NewProgressEnabled: Boolean,
        @ColorRes backgroundColor: Int,
    ) {
        // backgroundColor is a color resource id, which is resolved through this view's context
        // rather than used as a packed color value.
        setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
        title.text = promotion.name
        description.text = promotion.text
        description.isVisible = promotion.text.isNotEmpty()
        progress.isVisible = isSmpHeaderAa91NewProgressEnabled && progressModel.requiredQuantity > 0
        // The text is formatted even while the line is hidden: basket quantity first, required
        // quantity second, so 2 of 3 passes 2 and then 3.
        progress.text = context.getString(
            R.string.promotion_header_progress,
            progressModel.quantityInBasket,
            progressModel.requiredQuantity,
        )
    }
}
