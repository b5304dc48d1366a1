/*
 * Header row of the e-mail sheet: a fixed title text with the medium spacing as padding on all
 * sides.
 */
package com.renmero.mobile.android.feature.email.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.renmero.mobile.android.feature.email.R

/** The title of the e-mail sheet. */
class SendEmailHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    init {
        setText(R.string.send_email_title)
        // The same spacing dimension is applied to all four sides.
        val padding = resources.getDimensionPixelSize(com.renmero.mobile.android.core.ui.R.dimen.salt_spacing_medium)
        setPadding(padding, padding, padding, padding)
        setTextAppearance(android.R.style.TextAppearance_Material_Title)
    }
}
