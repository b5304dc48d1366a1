package com.renmero.mobile.android.core.util

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/** A span that runs [onClick] when its text is tapped, drawn as a link (underlined, in the link colour). */
fun clickable(onClick: () -> Unit): ClickableSpan = object : ClickableSpan() {
    override fun onClick(widget: View) = onClick()

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }
}

/** Shows the text bold ([bold]) or regular, in the text view's typeface. */
fun TextView.setTextStyle(bold: Boolean) {
    setTypeface(Typeface.create(typeface, if (bold) Typeface.BOLD else Typeface.NORMAL))
}
