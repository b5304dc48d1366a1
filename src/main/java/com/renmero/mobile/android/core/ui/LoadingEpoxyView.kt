/*
 * Shows the inflated loading-state layout as an Epoxy view filling its parent, with setters that
 * put an equal margin on all four sides.
 */
package com.renmero.mobile.android.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.core.databinding.LoadingStateViewBinding

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_MATCH_HEIGHT)
class LoadingEpoxyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * It is attached to this frame on inflation, so its root gets FrameLayout params, which
     * setMargin casts to margin params.
     */
    val binding: LoadingStateViewBinding = LoadingStateViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun resetMargin() {
        setMargin()
    }

    fun setMargin(@DimenRes margin: Int? = null) {
        // Null gives a zero margin.
        val dimen = margin?.let(resources::getDimensionPixelSize) ?: 0
        (binding.root.layoutParams as ViewGroup.MarginLayoutParams).setMargins(dimen, dimen, dimen, dimen)
    }
}
