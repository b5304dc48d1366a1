/*
 * A row view that inflates a layout into itself and shows a tax label and an amount in two
 * TextViews. Its @ModelView annotation makes Epoxy generate TaxRowViewModel_, and the @TextProp
 * setters become that model's taxLabel and taxAmount props.
 */
package com.renmero.mobile.android.lib.summarywidget.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.TextProp
import com.renmero.mobile.android.lib.summarywidget.R

/**
 * The generated model gives the row full parent width and a height that wraps its content.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
internal class TaxRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val labelView: TextView
    private val amountView: TextView

    init {
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // lookups below must come after it.
        inflate(context, R.layout.f, this)

        // The !! makes construction fail at once if the inflated layout lacks either id.
        labelView = findViewById<TextView>(R.id.s)!!
        amountView = findViewById<TextView>(R.id.r)!!
    }

    @TextProp
    fun setTaxAmount(amount: CharSequence) {
        amountView.text = amount
    }

    @TextProp
    fun setTaxLabel(label: CharSequence) {
        labelView.text = label
    }
}
