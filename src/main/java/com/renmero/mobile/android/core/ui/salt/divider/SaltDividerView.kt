/*
 * Provides a View-system divider, usable as an Epoxy model view, that wraps an inflated
 * saltDivider child in a FrameLayout. On construction the orientation attribute is read from XML
 * and passed to setOrientation. That method sizes both this view and the child: the child gets the
 * divider thickness across and matches the parent along its length. setPaddingFromMargins insets
 * the line by dimension resources, and resetOrientation returns it to horizontal.
 */
package com.renmero.mobile.android.core.ui.salt.divider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.core.common.ui.Margins
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.databinding.SaltDividerBinding

@ModelView(autoLayout = ModelView.Size.MANUAL)
class SaltDividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This is declared before the init block so the child already exists when setAttributes runs,
     * because property initializers and init blocks execute in source order.
     */
    val binding: SaltDividerBinding = SaltDividerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setAttributes(attrs)
    }

    private fun setAttributes(attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SaltDividerView,
            0,
            0,
        )

        try {
            // A missing attribute reads as 0, giving HORIZONTAL. Any value other than 0 or 1
            // throws from orientationFromValue, and the finally block still recycles the typed
            // array.
            setOrientation(orientationFromValue(typedArray.getInt(R.styleable.SaltDividerView_orientation, 0)))
        } finally {
            typedArray.recycle()
        }
    }

    fun setPaddingFromMargins(margins: Margins?) {
        // Margins hold dimension resource ids, which are converted here to pixels. A null Margins
        // or a null side gives 0, and each amount is applied to both opposite edges.
        val horizontalPadding = margins?.horizontal?.let(resources::getDimensionPixelSize) ?: 0
        val verticalPadding = margins?.vertical?.let(resources::getDimensionPixelSize) ?: 0
        setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding,
        )
    }

    fun setOrientation(orientation: DividerOrientation? = DividerOrientation.HORIZONTAL) {
        val orientationSize = resources.getDimensionPixelSize(R.dimen.salt_divider_thickness)

        // A null value falls into the horizontal branch, so both a null argument and the default
        // give a full-width line.
        when (orientation) {
            DividerOrientation.HORIZONTAL, null -> {
                // This replaces this view's own layout params with new FrameLayout params on every
                // call, discarding any params set earlier by a parent.
                layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                binding.saltDivider.layoutParams = (
                    binding.saltDivider.layoutParams
                        as ViewGroup.LayoutParams
                    ).also { layoutParams ->
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = orientationSize
                }
            }

            DividerOrientation.VERTICAL -> {
                layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                binding.saltDivider.layoutParams = (
                    binding.saltDivider.layoutParams
                        as ViewGroup.LayoutParams
                    ).also { layoutParams ->
                    layoutParams.width = orientationSize
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
        // The params were changed in place on the child, so a new layout pass is requested to
        // apply the new sizes.
        requestLayout()
    }

    fun resetOrientation() {
        setOrientation()
    }

    companion object {
        fun orientationFromValue(value: Int): DividerOrientation =
            when (value) {
                0 -> DividerOrientation.HORIZONTAL
                1 -> DividerOrientation.VERTICAL
                else -> throw IllegalArgumentException()
            }
    }
}
