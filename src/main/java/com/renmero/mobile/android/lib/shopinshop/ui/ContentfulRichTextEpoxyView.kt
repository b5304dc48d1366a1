/*
 * Renders HTML rich text and reroutes link taps. setRichText replaces each URL span with a private
 * clickable span. A tap on that span passes the parsed Uri to the listener set by
 * setOnLinkClicked. The listener is read at tap time, so it can be replaced or cleared after the
 * text is set.
 */
package com.renmero.mobile.android.lib.shopinshop.ui

import android.content.Context
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat

/**
 * Shows a shop-in-shop rich text (HTML from the content service). A tap on one of its links is
 * handed to the link listener instead of opening the link.
 */
class ContentfulRichTextEpoxyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var onLinkClicked: ((Uri) -> Unit)? = null

    init {
        // LinkMovementMethod is what delivers taps to ClickableSpan.onClick; without it the links
        // would not react.
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun setRichText(richText: String) {
        val html = HtmlCompat.fromHtml(richText, HtmlCompat.FROM_HTML_MODE_COMPACT)
        val text = SpannableStringBuilder(html)
        // Each URLSpan is swapped for a LinkSpan over the same range, which stops the default
        // handler from opening the URL. With no listener set, a tap does nothing.
        text.getSpans(0, text.length, URLSpan::class.java).forEach { span ->
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            val flags = text.getSpanFlags(span)
            text.removeSpan(span)
            // The span's original flags are kept when it is re-attached.
            text.setSpan(LinkSpan(span.url), start, end, flags or Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        setText(text)
    }

    fun setOnLinkClicked(onLinkClicked: ((Uri) -> Unit)?) {
        this.onLinkClicked = onLinkClicked
    }

    private inner class LinkSpan(private val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            // The url is parsed only at tap time, not when the text is set.
            onLinkClicked?.invoke(Uri.parse(url))
        }
    }
}
