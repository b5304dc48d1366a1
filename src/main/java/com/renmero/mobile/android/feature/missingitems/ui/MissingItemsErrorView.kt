/*
 * An Epoxy model view for the error row; Epoxy builds its model from the setter. The row spans the
 * full width and wraps its height.
 */
package com.renmero.mobile.android.feature.missingitems.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.feature.missingitems.R

/**
 * The list's first row: what the caller could not add to the basket.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MissingItemsErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /**
     * Style and padding are set once at construction and so stay on reused views; only the text
     * changes when the view is bound.
     */
    init {
        TextViewCompat.setTextAppearance(this, R.style.MissingItemsError)
        val padding = resources.getDimensionPixelSize(R.dimen.missing_items_row_padding)
        setPadding(padding, padding, padding, padding)
    }

    fun setErrorText(error: CharSequence) {
        text = error
    }
}
