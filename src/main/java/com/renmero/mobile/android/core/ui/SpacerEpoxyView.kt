/*
 * Epoxy view that shows the spacer layout with an equal margin on all four sides. The margin is
 * set from a dimension resource and cleared to zero when Epoxy recycles the view.
 */
package com.renmero.mobile.android.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnViewRecycled
import com.renmero.mobile.android.core.ui.databinding.SpacerBinding

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class SpacerEpoxyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding: SpacerBinding = SpacerBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmOverloads
    @ModelProp
    fun setMargin(@DimenRes margin: Int? = null) {
        // A null resource means a margin of 0 px. Otherwise the dimension is converted to whole
        // pixels. The cast holds because the root was attached to this FrameLayout, whose layout
        // params are margin params.
        val marginValue = if (margin != null) resources.getDimensionPixelSize(margin) else 0
        (binding.root.layoutParams as ViewGroup.MarginLayoutParams)
            .setMargins(marginValue, marginValue, marginValue, marginValue)
        // setMargins changes the params in place without triggering a layout pass, so this request
        // is needed for the new margin to show.
        binding.root.requestLayout()
    }

    /**
     * Resets the margin so a recycled view does not keep the previous model's margin.
     */
    @OnViewRecycled
    fun resetMargin() {
        setMargin()
    }
}
