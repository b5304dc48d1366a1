/*
 * Gives Epoxy a "see all" category card view. It inflates its layout into itself, sends clicks to
 * the inner card, and holds the impression info it is given.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.feature.home.databinding.HomeCategorySeeAllCardBinding
import com.renmero.mobile.android.feature.home.domain.model.CategoryImpressionInfo

@ModelView
class HomeCategorySeeAllCardEpoxyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(
    context, attrs, defStyleAttr
) {

    /**
     * Inflating with attachToParent true makes the card layout a child of this FrameLayout, so its
     * layout is all the view contains.
     */
    private val binding = HomeCategorySeeAllCardBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private var impression: CategoryImpressionInfo? = null

    /**
     * The listener goes on the inner seeAllCard rather than on this view, so taps elsewhere in the
     * frame are not caught; passing null removes it.
     */
    fun setCardClickListener(clickListener: OnClickListener?) {
        binding.seeAllCard.setOnClickListener(clickListener)
    }

    fun setImpression(impression: CategoryImpressionInfo) {
        this.impression = impression
    }
}
