/*
 * An Epoxy model view for the message row, spanning the full width and wrapping its height.
 */
package com.renmero.mobile.android.feature.missingitems.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.feature.missingitems.R

/**
 * The list's message row: how many of the products the caller did add.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MissingItemsMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        TextViewCompat.setTextAppearance(this, R.style.MissingItemsMessage)
        val padding = resources.getDimensionPixelSize(R.dimen.missing_items_row_padding)
        // The top padding is zero here, whereas MissingItemsErrorView pads all four sides by the
        // same dimension.
        setPadding(padding, 0, padding, padding)
    }

    fun setMessage(message: CharSequence) {
        text = message
    }
}
