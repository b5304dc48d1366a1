/*
 * Renders a card with a recipe's title, an author line, a published-date line and a description
 * clipped to maxLines, plus an icon beside the title that switches the description between clipped
 * and full length. The description's layout callback controls whether the icon appears: it is
 * shown only after a layout reports visual overflow. A tap on the icon flips expanded, which
 * recomputes the line limit. The card's animateContentSize then animates the height change.
 */
package com.renmero.mobile.android.feature.recipes.ui.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.box.CardView
import com.renmero.mobile.android.feature.recipes.R

/**
 * author and publishedDate are passed into string resources as format arguments, and maxLines is
 * the collapsed line count; for example, with maxLines = 2, a description that needs five lines is
 * cut with an ellipsis after two and the icon appears, and a tap shows all five.
 */
@Composable
internal fun RecipeTitleAndDescriptionCard(
    modifier: Modifier = Modifier,
    title: String,
    author: String,
    publishedDate: String,
    description: String,
    maxLines: Int,
) {
    CardView(
        modifier = modifier
            .animateContentSize(animationSpec = spring())
            .fillMaxWidth()
            .testTag("recipe-details-description"),
    ) {
        // Starts false, so the first composition has no icon; only onTextLayout sets it, and
        // nothing in this function sets it back to false.
        var showExpandable by remember { mutableStateOf(false) }
        // Flipped only by the icon's click handler.
        var expanded by remember { mutableStateOf(false) }
        // Keyed on expanded, so the limit is rebuilt on each toggle: maxLines when collapsed, or
        // Int.MAX_VALUE when expanded, which in effect removes the clamp.
        val lineLimit by remember(expanded) { mutableStateOf(if (expanded) Int.MAX_VALUE else maxLines) }

        Column(
            modifier = Modifier
                .padding(SaltTheme.spacing.spacingS0)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) gives the title the row width left over after the icon, so the icon
                // stays at the row's end even when the title is long; the heading semantics expose
                // it as a heading to accessibility services.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .focusable()
                        .semantics { heading() }
                        .wrapContentWidth(Alignment.Start),
                    text = title,
                    style = SaltTheme.typography.textStyle1,
                )

                if (showExpandable) {
                    // The drawable and the content description are both picked from expanded, so
                    // each matches the current state.
                    Icon(
                        modifier = Modifier
                            .padding(start = SaltTheme.spacing.spacingS0)
                            .wrapContentWidth(Alignment.End)
                            .clickable { expanded = !expanded },
                        imageVector = ImageVector.vectorResource(
                            id = if (expanded) {
                                R.drawable.b
                            } else {
                                R.drawable.a
                            },
                        ),
                        contentDescription = stringResource(
                            id = if (expanded) {
                                R.string.q
                            } else {
                                R.string.p
                            },
                        ),
                        tint = Color.Black,
                    )
                }
            }

            // The author name is inserted into the resource string.
            Text(
                modifier = Modifier
                    .padding(top = SaltTheme.spacing.spacingO0)
                    .focusable(),
                text = stringResource(R.string.r, author),
                style = SaltTheme.typography.textStyle7,
            )

            // The published date is inserted the same way; it is shown as given, with no date
            // parsing here.
            Text(
                modifier = Modifier
                    .padding(top = SaltTheme.spacing.spacingO0)
                    .focusable(),
                text = stringResource(R.string.z, publishedDate),
                style = SaltTheme.typography.textStyle7,
            )

            // maxLines follows lineLimit, and text past the last visible line ends in an ellipsis.
            Text(
                modifier = Modifier
                    .padding(top = SaltTheme.spacing.spacingS0)
                    .focusable(),
                text = description,
                style = SaltTheme.typography.textStyle7,
                maxLines = lineLimit,
                overflow = TextOverflow.Ellipsis,
                // Once the description overflows, the expand toggle stays visible
                onTextLayout = {
                    if (it.hasVisualOverflow) {
                        // It stays true after expanding, even though the full text no longer
                        // overflows, so the icon remains for collapsing again.
                        showExpandable = true
                    }
                },
            )
        }
    }
}
