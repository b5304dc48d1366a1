/*
 * Epoxy item view for a loyalty card. Its binding inflates the item layout into this
 * ConstraintLayout, and Epoxy then sets the label text and the optional horizontal card margins
 * through the model props.
 */
package com.renmero.mobile.android.core.ui

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.core.databinding.LoyaltyCardItemBinding
import kotlin.math.roundToInt

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LoyaltyCardView(context: Context) : ConstraintLayout(context) {

    private val binding = LoyaltyCardItemBinding.inflate(LayoutInflater.from(context), this)

    @ModelProp
    fun setLabel(label: CharSequence?) {
        binding.content.label.text = label
    }

    /** [margins] holds a [TypedValue] unit and the margin value in that unit. */
    @ModelProp
    fun setHorizontalMargins(margins: Pair<Int, Float>?) {
        // A null pair skips the block, so the card keeps whatever margins it already has.
        margins?.run {
            // For example, COMPLEX_UNIT_DIP with 16f on a density-2.0 screen gives 32 px. That
            // value goes to the left and right margins, and top and bottom are set to 0.
            val marginPixels = TypedValue.applyDimension(first, second, resources.displayMetrics).roundToInt()
            (binding.content.card.layoutParams as ViewGroup.MarginLayoutParams)
                .setMargins(marginPixels, 0, marginPixels, 0)
        }
    }
}
