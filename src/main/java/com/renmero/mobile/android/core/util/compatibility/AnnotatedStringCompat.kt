/*
 * Converts HTML into Compose text. It parses the HTML into a Spanned in compact mode, applies the
 * font size to the whole trimmed text, then copies bold, italic and underline spans across by
 * their positions.
 */
package com.renmero.mobile.android.core.util.compatibility

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.core.text.HtmlCompat

/**
 * This HTML text as Compose text at [fontSize]: its bold, italic and underlined runs keep their style; other markup
 * is dropped.
 */
fun String.toAnnotatedString(fontSize: TextUnit): AnnotatedString {
    val spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
    val text = spanned.toString().trim()
    return buildAnnotatedString {
        append(text)
        addStyle(SpanStyle(fontSize = fontSize), 0, text.length)
        // Every span type is fetched, but only the three handled below produce a style.
        spanned.getSpans(0, spanned.length, Any::class.java).forEach { span ->
            val start = spanned.getSpanStart(span).coerceAtMost(text.length)
            // Offsets are clamped to the trimmed length because trimming can shorten the text; for
            // example, a span ending at 12 in a text trimmed to 11 ends at 11.
            val end = spanned.getSpanEnd(span).coerceAtMost(text.length)
            val style = when {
                // A StyleSpan with BOLD_ITALIC matches neither of these branches and is dropped.
                span is StyleSpan && span.style == Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
                span is StyleSpan && span.style == Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
                span is UnderlineSpan -> SpanStyle(textDecoration = TextDecoration.Underline)
                else -> null
            }
            // start < end skips spans left empty by the clamping, such as one lying wholly in
            // trimmed trailing whitespace.
            if (style != null && start < end) addStyle(style, start, end)
        }
    }
}
