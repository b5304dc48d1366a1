/*
 * Composable text helpers that always set an accessibility content description, falling back to
 * the displayed text. TextWithContentDescription lays text out first at its intrinsic width, then
 * reads the layout result and may recompose once at a narrower width so wrapped text hugs its
 * widest line. The icon variants route String and AnnotatedString through
 * CharSequenceTextWithIcon, which pairs an annotated string carrying two leading placeholders with
 * an inline-content map whose keys must match those placeholder ids.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp


val DefaultTextSize = 24.sp

/**
 * The Box takes the caller's modifier, so narrowing only shrinks the inner Text, which stays
 * pinned to the top start.
 */
@Composable
fun TextWithContentDescription(
    text: String,
    textStyle: TextStyle,
    color: Color,
    maxLines: Int,
    textAlign: TextAlign,
    overflow: TextOverflow,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    widthThreshold: Dp = 10.dp,
) {
    // Setting this from onTextLayout triggers a recomposition with the narrowed width. A new text
    // starts again from zero, so it is measured at its natural width before any narrowing.
    var targetLayoutWidth by remember(text) { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    // Narrows the text to its widest line when wrapping leaves more than widthThreshold unused.
    val onTextLayout: (TextLayoutResult) -> Unit = remember(density, widthThreshold, text) {
        { textLayoutResult: TextLayoutResult ->
            if (textLayoutResult.lineCount > 1) {
                // Runs only when there are at least two lines, so maxOf never sees an empty range;
                // each line's width is its right edge minus its left edge.
                val maxLineWidth = (0 until textLayoutResult.lineCount).maxOf { index ->
                    textLayoutResult.getLineRight(index) - textLayoutResult.getLineLeft(index)
                }

                val maxLineWidthDp = with(density) { maxLineWidth.toDp() }
                val widthDp = with(density) { textLayoutResult.size.width.toDp() }
                // Example: a 300dp layout whose widest line is 250dp leaves 50dp unused, above the
                // 10dp default, so the target becomes 251dp. On the next layout only about 1dp is
                // unused, so the state stops changing and layout does not loop.
                if (widthDp - maxLineWidthDp > widthThreshold) {
                    // The 1dp above the measured line width keeps that line fitting when it is
                    // measured again at the narrowed width.
                    targetLayoutWidth = maxLineWidthDp + 1.dp
                }
            }
        }
    }

    // 0dp means not yet narrowed, and IntrinsicSize.Max then sizes the Text to its unwrapped width
    // within the incoming constraints. Both branches set the same description.
    val combinedModifier = if (targetLayoutWidth == 0.dp) {
        Modifier.width(IntrinsicSize.Max).semantics {
            this.contentDescription = contentDescription ?: text
        }
    } else {
        Modifier.width(targetLayoutWidth).semantics {
            this.contentDescription = contentDescription ?: text
        }
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = text,
            modifier = combinedModifier,
            color = color,
            maxLines = maxLines,
            textAlign = textAlign,
            overflow = overflow,
            onTextLayout = onTextLayout,
            style = textStyle,
        )
    }
}

// its TextUnit parameter would mangle the JVM name; AnnotatedTextLambda calls it by this one
@JvmName("AnnotatedTextWithIcon")
@Composable
fun AnnotatedTextWithIcon(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    textStyle: TextStyle = LocalTextStyle.current,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    icon: InlineIcon? = null,
    iconSpaceWidth: TextUnit = 8.sp,
) = CharSequenceTextWithIcon(
    text = text,
    modifier = modifier,
    contentDescription = contentDescription,
    textStyle = textStyle,
    minLines = minLines,
    maxLines = maxLines,
    icon = icon,
    iconSpaceWidth = iconSpaceWidth,
)

// its TextUnit parameter would mangle the JVM name; StringTextLambda calls it by this one
@JvmName("StringTextWithIcon")
@Composable
fun StringTextWithIcon(
    text: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    textStyle: TextStyle = LocalTextStyle.current,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    icon: InlineIcon? = null,
    iconSpaceWidth: TextUnit = 8.sp,
) = CharSequenceTextWithIcon(
    text = text,
    modifier = modifier,
    contentDescription = contentDescription,
    textStyle = textStyle,
    minLines = minLines,
    maxLines = maxLines,
    icon = icon,
    iconSpaceWidth = iconSpaceWidth,
)

/**
 * Only String and AnnotatedString are accepted; any other CharSequence throws
 * IllegalArgumentException here or in buildInlineIconText.
 */
@Composable
fun CharSequenceTextWithIcon(
    text: CharSequence,
    modifier: Modifier,
    contentDescription: String?,
    textStyle: TextStyle,
    minLines: Int,
    maxLines: Int,
    icon: InlineIcon?,
    iconSpaceWidth: TextUnit = 8.sp,
) {
    val finalContentDescription = remember(text, contentDescription) {
        // A non-null contentDescription skips the type check, but buildInlineIconText still
        // rejects other CharSequence types.
        contentDescription ?: when (text) {
            is AnnotatedString -> text.text
            is String -> text
            else -> throw IllegalArgumentException("Text should be String or AnnotatedString")
        }
    }
    // Recomputed only when the text or the icon changes.
    val annotatedText = remember(text, icon) {
        buildInlineIconText(
            text = text,
            icon = icon,
        )
    }
    // Keyed on the icon only, so this map is rebuilt when the icon changes.
    val inlineContent = remember(icon) {
        createInlineIconContent(
            icon = icon,
            iconSpaceWidth = iconSpaceWidth,
        )
    }

    // Text fills each placeholder in annotatedText with the map entry of the same id, so the
    // string and the map are built from the same icon.
    Text(
        text = annotatedText,
        modifier = modifier.semantics(mergeDescendants = false) {
            this.contentDescription = finalContentDescription
        },
        style = textStyle,
        maxLines = maxLines,
        minLines = minLines,
        inlineContent = inlineContent,
    )
}

/**
 * With an icon, the string starts with the icon placeholder, then the spacer placeholder, then the
 * text. A null icon yields the text alone.
 */
fun buildInlineIconText(
    text: CharSequence,
    icon: InlineIcon?,
): AnnotatedString = buildAnnotatedString {
    if (icon != null) {
        // These ids must equal the keys in createInlineIconContent, or the placeholders get no
        // content.
        appendInlineContent("leadingIcon")
        appendInlineContent("leadingIconSpace")
    }
    when (text) {
        is AnnotatedString -> append(text)
        is String -> append(text)
        else -> throw IllegalArgumentException("Text should be String or AnnotatedString")
    }
}

/**
 * The empty map for a null icon matches buildInlineIconText, which adds no placeholders in that
 * case.
 */
fun createInlineIconContent(
    icon: InlineIcon?,
    iconSpaceWidth: TextUnit,
): Map<String, InlineTextContent> = if (icon == null) {
    emptyMap()
} else {
    // The icon placeholder is a square of icon.size and is centred on the text line.
    mapOf(
        "leadingIcon" to InlineTextContent(
            placeholder = Placeholder(icon.size, icon.size, PlaceholderVerticalAlign.TextCenter),
        ) {
            val painter = painterResource(icon.res)
            // Without an explicit colour, the tint follows the surrounding content colour at the
            // current content alpha.
            val tint = icon.color ?: LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.semantics(mergeDescendants = false) {
                    // The semantics are attached to the icon node itself, while Icon's own
                    // contentDescription is null.
                    applyIconDescription(icon.res)
                }.fillMaxSize(),
                tint = tint,
            )
        },
        "leadingIconSpace" to InlineTextContent(
            placeholder = Placeholder(
                width = iconSpaceWidth,
                height = 8.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
            ),
        ) {
        },
    )
}
