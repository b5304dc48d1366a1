/*
 * Renders a list of spans as one tappable text in which link spans are underlined and carry their
 * URL as a string annotation. buildAnnotatedText joins the spans and tags the links. TextWithLinks
 * shows the result, offers each link with a non-blank URL as an accessibility action, and sends
 * taps to onTextClicked, which opens the URL under the tap or else calls onClick.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

@Composable
fun TextWithLinks(
    textSpans: List<TextSpan>,
    style: TextStyle,
    modifier: Modifier = Modifier,
    launchUrl: (String) -> Unit,
    onClick: () -> Unit = { },
) {
    val annotatedText = buildAnnotatedText(textSpans = textSpans)

    ClickableText(
        text = annotatedText,
        modifier = modifier.focusable().semantics {
            // Screen readers get the joined plain text, without the annotations.
            contentDescription = annotatedText.text

            customActions = textSpans
                .filterIsInstance<TextSpan.Link>()
                .filter { !it.url.isNullOrBlank() }
                .map { link ->
                    CustomAccessibilityAction(link.text) {
                        // The filter above keeps only non-blank URLs, so the non-null assertion
                        // holds here; returning true marks the action as handled.
                        launchUrl(link.url!!)
                        true
                    }
                }
        },
        style = style,
        onClick = { offset ->
            onTextClicked(offset, annotatedText, onClick, launchUrl)
        }
    )
}

private fun onTextClicked(
    offset: Int,
    annotatedText: AnnotatedString,
    onClick: () -> Unit,
    launchUrl: (String) -> Unit,
) {
    // A zero-width range at the tap offset returns the annotations covering that character, and
    // only the first one is used.
    val annotation = annotatedText.getStringAnnotations(offset, offset).firstOrNull()

    annotation?.let {
        launchUrl(it.item)
    } ?: onClick()
}

fun buildAnnotatedText(
    textSpans: List<TextSpan>,
    separator: String = " ",
    showEmptyLinks: Boolean = false,
) = buildAnnotatedString {
    // Links are tagged "link1", "link2", ... in the order they appear
    var linkNumber = 1
    textSpans
        .mapNotNull {
            when (it) {
                is TextSpan.Simple -> it
                is TextSpan.Link -> {
                    when {
                        // A link with a blank URL is either dropped or turned into plain text, so
                        // it never gets an annotation or an underline.
                        it.url.isNullOrBlank() -> if (showEmptyLinks) {
                            TextSpan.Simple(it.text)
                        } else {
                            null
                        }
                        else -> it
                    }
                }
            }
        }
        .forEachIndexed { index, span ->
            if (index != 0) {
                // The separator goes only between kept spans: with the defaults, [A, blank link,
                // B] yields "A B".
                append(separator)
            }
            when (span) {
                is TextSpan.Simple -> append(span.text)
                is TextSpan.Link -> {
                    pushStringAnnotation(
                        tag = "link${linkNumber++}",
                        annotation = span.url ?: "",
                    )
                    withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                        append(span.text)
                    }
                    // Closes the annotation opened above, so it covers only this link's text.
                    pop()
                }
            }
        }
}
