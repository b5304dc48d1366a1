/*
 * A subject row of the e-mail sheet, padded like the header; Epoxy sets its text and its click
 * listener.
 */
package com.renmero.mobile.android.feature.email.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** One subject of the e-mail sheet, tapped to write about it. */
class SendEmailTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    init {
        val padding = resources.getDimensionPixelSize(com.renmero.mobile.android.core.ui.R.dimen.salt_spacing_medium)
        setPadding(padding, padding, padding, padding)
    }

    fun setSendEmailText(text: CharSequence) {
        this.text = text
    }

    fun setClickListener(listener: View.OnClickListener?) {
        setOnClickListener(listener)
        // Needed because setOnClickListener(null) still makes the view clickable; this makes a row
        // without a listener not clickable.
        isClickable = listener != null
    }
}
