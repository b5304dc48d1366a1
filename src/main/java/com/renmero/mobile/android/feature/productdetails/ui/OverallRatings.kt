/*
 * Renders the overall product rating block: a title, then a wrapping row holding a summary text
 * and a star bar. One count-zero check picks both the spoken description and the visible summary,
 * so the two switch together. The column's own semantics are replaced by a single heading node
 * that carries that description, set through the private helper at the end of the file.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.rating.RatingBar
import com.renmero.mobile.android.core.ui.rating.defaultTheme
import com.renmero.mobile.android.feature.productdetails.R

/**
 * FlowRow sits behind ExperimentalLayoutApi, so the opt-in is needed. The rating goes to RatingBar
 * unchanged, while count only picks the strings and fills their count placeholder.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun OverallRatings(
    rating: Float,
    count: Int,
    modifier: Modifier = Modifier,
) {
    // When count is 0 the description is the j0 string alone. Otherwise i0 receives
    // rating.toInt(), which truncates, so 4.7 is formatted as 4 here while the visible summary
    // below shows 4.7.
    val semanticsString = if (count == 0) {
        stringResource(R.string.j0)
    } else {
        stringResource(R.string.i0, rating.toInt(), count)
    }

    // clearAndSetSemantics discards the semantics of the title, summary and bar, so accessibility
    // services read the whole column as one node with semanticsString.
    Column(
        modifier = modifier.clearAndSetSemantics { setOverallRatingsSemantics(semanticsString) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.k0),
            style = SaltTheme.typography.textStyle3,
        )
        // SpaceBetween puts the text at the start and the bar at the end while both fit on one
        // row. With maxItemsInEachRow unbounded, wrapping happens only when the width runs out,
        // and then the bar moves to a second row.
        FlowRow(
            modifier = Modifier
                .padding(
                    top = SaltTheme.spacing.spacingS0,
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            maxItemsInEachRow = Int.MAX_VALUE,
        ) {
            val annotatedString = if (count == 0) {
                AnnotatedString(
                    stringResource(R.string.j0),
                )
            } else {
                // Example: rating 4.5f becomes "4.5". h0 is formatted with "4.5" and the count,
                // and indexOf finds the first place "4.5" appears in that text.
                val ratingAsStringValue = rating.toString()
                val text = stringResource(R.string.h0, ratingAsStringValue, count)
                val ratingStartIndex = text.indexOf(ratingAsStringValue)

                // Emphasise the rating value within the summary text
                buildAnnotatedString {
                    append(text)
                    // The span covers from the rating's start index for the rating's length, so
                    // with "4.5" starting at index 0 it styles [0, 3) in textStyle13's size,
                    // weight and family.
                    addStyle(
                        SpanStyle(
                            fontSize = SaltTheme.typography.textStyle13.fontSize,
                            fontWeight = SaltTheme.typography.textStyle13.fontWeight,
                            fontFamily = SaltTheme.typography.textStyle13.fontFamily,
                        ),
                        ratingStartIndex,
                        ratingStartIndex + ratingAsStringValue.length,
                    )
                }
            }

            Text(
                modifier = Modifier
                    .testTag("product_details_rating_review_overall_ratings_text")
                    .align(
                        Alignment.CenterVertically,
                    ),
                text = annotatedString,
                style = SaltTheme.typography.textStyle7,
            )
            // copy keeps every other defaultTheme setting and only enlarges the icons to 32.dp.
            val ratingBarTheme = defaultTheme.copy(iconSize = 32.dp)
            RatingBar(
                modifier = Modifier
                    .testTag("product_details_rating_review_overall_ratings_ratings_bar")
                    .align(Alignment.CenterVertically),
                rating = rating,
                theme = ratingBarTheme,
            )
        }
    }
}

/**
 * heading() lets screen readers jump to this block when moving by headings. The test tag sits on
 * the same merged node as the description.
 */
private fun SemanticsPropertyReceiver.setOverallRatingsSemantics(semantics: String) {
    heading()
    testTag = "product_details_rating_review_overall_ratings"
    contentDescription = semantics
}
