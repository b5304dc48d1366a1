package com.renmero.mobile.android.lib.summarywidget.widget

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.TextProp

/**
 * A row of the order summary list: the label (bold when the [LabelData] says so, followed by its
 * additional text) and the amount at the row's end.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class OrderSummaryLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val labelView = TextView(context)
    private val amountView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.TOP
        addView(labelView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(amountView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    @ModelProp
    fun setLabel(label: LabelData) {
        labelView.text = SpannableStringBuilder(label.text).apply {
            label.additionalText?.let { append(" ").append(it) }
        }
        labelView.setTypeface(null, if (label.isBold) Typeface.BOLD else Typeface.NORMAL)
    }

    @TextProp
    fun setLabelText(text: CharSequence) {
        labelView.text = text
        labelView.setTypeface(null, Typeface.NORMAL)
    }

    @TextProp
    fun setAmount(amount: CharSequence) {
        amountView.text = amount
    }

    @ModelProp
    fun setTopMargin(topMargin: Int?) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.topMargin = topMargin ?: 0
            layoutParams = params
        }
    }

    /**
     * Back to no top margin, for a recycled row whose new model sets none.
     */
    fun resetTopMargin() {
        setTopMargin(null)
    }
}
