/*
 * Draws a rating histogram with one row per star level, from maxRating down to 1. Each row shows a
 * run of stars, a bar sized by that level's share of all ratings, and a count. ratingsBreakdown
 * builds the rows and calls starRow for the stars. It wraps each count in MeasureTextWidth, so
 * every count takes the width of the largest count's text and the bars line up. Accessibility
 * services see the whole column as one merged description.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme

@Suppress("LongMethod")
@Composable
internal fun ratingsBreakdown(
    modifier: Modifier = Modifier,
    ratingHistogram: Map<Int, Int>,
    total: Int,
    starSize: Dp = 16.dp,
    maxRating: Int = 5,
) {
    // Fills the string's format arguments with the counts for five down to one stars, in that
    // order. A missing level reads as zero.
    val contentDescription = stringResource(
        R.string.A0,
        ratingHistogram[5] ?: 0,
        ratingHistogram[4] ?: 0,
        ratingHistogram[3] ?: 0,
        ratingHistogram[2] ?: 0,
        ratingHistogram[1] ?: 0,
    )
    // Recomputed only when the histogram changes. values.max() throws on an empty collection, so
    // the histogram needs at least one entry. For {5: 120, 4: 7} the text is "(120)", and every
    // count cell reserves that width.
    val longestValueText = remember(ratingHistogram) {
        val longestValue = ratingHistogram.values.max()
        "($longestValue)"
    }
    // Each star cell gets the width of a full row of stars, e.g. 16.dp × 5 = 80.dp, so every bar
    // starts at the same x whatever the star count.
    val iconSize = remember { starSize * maxRating }
    val starImageVector = ImageVector.vectorResource(id = R.drawable.T)
    // clearAndSetSemantics drops the children's semantics. Screen readers hear only the single
    // summary string, not each text and bar.
    Column(
        modifier = modifier.clearAndSetSemantics {
            this.contentDescription = contentDescription
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.C0),
            style = SaltTheme.typography.textStyle6,
        )
        Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingS0))
        (maxRating downTo 1).forEach { ratingValue ->
            Row(
                modifier = Modifier.padding(top = SaltTheme.spacing.spacingQ0),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val textStyle = SaltTheme.typography.textStyle10
                val ratingCount = ratingHistogram[ratingValue] ?: 0
                // The share of all ratings for this level, e.g. 3 of 12 gives 0.25. A zero total
                // gives an empty bar instead of dividing by zero.
                val progressValue = if (total > 0) ratingCount / total.toFloat() else 0.0f
                starRow(
                    count = ratingValue,
                    starVector = starImageVector,
                    starSize = starSize,
                    modifier = Modifier
                        .width(iconSize),
                )
                // weight(1f) gives the bar whatever width is left after the fixed star and count
                // cells.
                LinearProgressIndicator(
                    progress = progressValue,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = SaltTheme.spacing.spacingO0)
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp)),
                    color = MaterialTheme.colors.primary,
                    backgroundColor = SaltTheme.colors.colorD1,
                )
                MeasureTextWidth(
                    longestText = longestValueText,
                    textStyle = textStyle,
                ) { width ->
                    Text(
                        text = stringResource(id = R.string.B0, ratingCount),
                        modifier = Modifier.width(width),
                        style = textStyle,
                    )
                }
            }
        }
    }
}

@Composable
internal fun starRow(
    count: Int,
    starVector: ImageVector,
    starSize: Dp,
    modifier: Modifier,
) {
    // Arrangement.End pushes the stars to the end of the fixed-width cell, so rows with fewer
    // stars sit right next to the bar.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        repeat(count) {
            // A null description marks the icons as decorative; the caller supplies any accessible
            // text.
            Icon(
                imageVector = starVector,
                contentDescription = null,
                modifier = Modifier.size(starSize),
                tint = MaterialTheme.colors.primary,
            )
        }
    }
}

/**
 * Measures the width of [longestText] rendered with [textStyle] and passes it to [content],
 * so that every row reserves the same width for its text.
 */
@Composable
internal fun MeasureTextWidth(
    longestText: String,
    textStyle: TextStyle,
    content: @Composable (Dp) -> Unit,
) {
    // Runs two subcompositions in one measure pass: first the sample text is measured, then the
    // real content is composed with that width.
    SubcomposeLayout { constraints ->
        val textWidth = subcompose("sampleText") {
            // Measured with unbounded Constraints() so its natural width is not clipped by the
            // parent. Only the first measurable of the slot is used.
            Text(
                text = longestText,
                style = textStyle,
            )
        }[0].measure(Constraints()).width.toDp()

        // The content is measured with the parent's constraints and the layout takes the content's
        // size. The sample text is only measured, never placed, so it is never drawn.
        val contentPlaceable = subcompose("content") {
            content(textWidth)
        }[0].measure(constraints)

        layout(contentPlaceable.width, contentPlaceable.height) {
            contentPlaceable.place(0, 0)
        }
    }
}
