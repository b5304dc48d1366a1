/*
 * Renders a recipe collection header card whose description is clamped to a given number of lines
 * and can be expanded by the user. The description's layout callback reports overflow, which
 * reveals a toggle icon beside the title. Tapping the icon flips the expanded state, and the
 * description's line limit follows that state. Spring-animated size changes on the surrounding
 * containers smooth the height change whenever the limit changes.
 */
package com.renmero.mobile.android.feature.recipes.ui.collections

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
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
import com.renmero.mobile.android.feature.recipes.domain.model.RecipesCollectionDetails

/**
 * The whole header sits inside a CardView, and all of its state is held with remember, so it
 * starts over collapsed and without the icon if this composable leaves the composition.
 */
@Composable
fun RecipesCollectionDetailsHeaderCollapsible(
    collectionDetailsHeader: RecipesCollectionDetails.Header,
    collapsedMaxLines: Int,
) = CardView {
    BoxWithConstraints(
        modifier = Modifier
            .animateContentSize(spring())
            .wrapContentSize(Alignment.Center)
            .padding(SaltTheme.spacing.spacingS0),
    ) {
        // Becomes true once the description overflows its collapsed line limit
        var showExpandable by remember { mutableStateOf(false) }
        // Starts collapsed, and only the icon's click handler changes it.
        var isExpanded by remember { mutableStateOf(false) }
        // Keyed on isExpanded, so the limit is recomputed each time the icon is tapped. With
        // collapsedMaxLines = 3, the description shows 3 lines while collapsed and has no limit
        // while expanded.
        val maxLines by remember(isExpanded) {
            mutableIntStateOf(if (isExpanded) Int.MAX_VALUE else collapsedMaxLines)
        }
        Column(
            modifier = Modifier
                .wrapContentSize()
                .animateContentSize(spring()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) gives the title all the width the icon does not take, so the icon
                // stays at the row's end and a long title wraps instead of pushing it out.
                Text(
                    text = collectionDetailsHeader.title,
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentWidth(align = Alignment.Start, unbounded = false)
                        .focusable()
                        .semantics(mergeDescendants = false) { heading() }
                        .testTag("recipe-collection-details-description"),
                    style = SaltTheme.typography.textStyle1,
                )
                if (showExpandable) {
                    // The icon and its content description both name the action the next tap
                    // performs: collapse while expanded, expand while collapsed.
                    Icon(
                        imageVector =
                            ImageVector.vectorResource(
                                id =
                                    if (isExpanded) {
                                        R.drawable.ic_collapse
                                    } else {
                                        R.drawable.ic_expand
                                    },
                            ),
                        modifier =
                            Modifier
                                .padding(start = SaltTheme.spacing.spacingS0)
                                .wrapContentWidth(align = Alignment.End, unbounded = false)
                                .clickable {
                                    // Flipping this recomposes the header with a new maxLines,
                                    // icon and content description.
                                    isExpanded = !isExpanded
                                },
                        tint = Color.Black,
                        contentDescription =
                            stringResource(
                                if (isExpanded) {
                                    R.string.collapse_description
                                } else {
                                    R.string.expand_description
                                },
                            ),
                    )
                }
            }
            // While collapsed, an ellipsis marks the clipped text, and animateContentSize animates
            // the height change when maxLines switches.
            Text(
                text = collectionDetailsHeader.description,
                modifier =
                    Modifier
                        .animateContentSize(spring())
                        .padding(top = SaltTheme.spacing.spacingQ0)
                        .focusable(),
                style = SaltTheme.typography.textStyle7,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                onTextLayout = {
                    if (it.hasVisualOverflow) {
                        // The flag is only ever set, never cleared. Once expanded, the text no
                        // longer overflows, so clearing it here would hide the icon needed to
                        // collapse it again.
                        showExpandable = true
                    }
                },
            )
        }
    }
}
