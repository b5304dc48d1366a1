/*
 * Draws a group heading row with styled text and an optional expand arrow. The text joins an
 * optional index prefix built from firstIndex and secondIndex, the group name and a pluralized
 * article count. The arrow keeps no expanded state of its own. A click passes the toggled value to
 * onArrowClick, and the icon changes only when the caller passes the new isExpanded back in.
 * AnimatedContent then animates between the two icons and their content descriptions.
 */
package com.renmero.mobile.android.feature.basket.ui.split.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp

import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.feature.basket.R

@Suppress("LongParameterList")
@Composable
@JvmName("GroupTitle")
fun GroupTitle(
    groupDisplayName: String,
    firstIndex: Int,
    secondIndex: Int,
    numberOfArticles: Int,
    modifier: Modifier = Modifier,
    shouldShowNumbersInTitle: Boolean = true,
    isExpanded: Boolean = false,
    shouldShowExpandArrow: Boolean = true,
    onArrowClick: (Boolean) -> Unit = { _ -> },
    yOffsetDp: Dp = SaltTheme.spacing.spacingS0,
    isInteractive: Boolean = false
) {
    // The top padding of yOffsetDp shifts the whole row, arrow included, and defaults to the
    // theme's spacingS0.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = yOffsetDp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // With weight(1f) the text takes all the width the arrow leaves, so a long title wraps
        // instead of pushing the arrow out of the row.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(end = SaltTheme.spacing.spacingO0),
            text = buildAnnotatedString {
                withStyle(
                    style = SaltTheme.typography.textStyle3.toSpanStyle()
                ) {
                    if (shouldShowNumbersInTitle) {
                        // The formatted index string is followed by a single space and then the
                        // name, so both indexes appear only in this branch.
                        append("${stringResource(R.string.B, firstIndex, secondIndex)} $groupDisplayName")
                    } else {
                        append(groupDisplayName)
                    }
                }
                withStyle(
                    style = SaltTheme.typography.textStyle7.toSpanStyle()
                ) {
                    // This space sits inside the second span, so it separates the count from the
                    // title in the count's style.
                    append(" ")
                    // numberOfArticles is passed twice: once to pick the plural form and once as
                    // the format argument, so a count of 1 and a count of 5 can use different
                    // wordings.
                    append(pluralStringResource(R.plurals.a, numberOfArticles, numberOfArticles))
                }
            }
        )
        // The arrow is still drawn when isInteractive is false; that flag only changes its
        // semantics.
        if (shouldShowExpandArrow) {
            ExpandArrow(
                onExpanded = onArrowClick,
                isExpanded = isExpanded,
                groupDisplayName = groupDisplayName,
                isInteractive = isInteractive
            )
        }
    }
}

@Composable
fun ExpandArrow(
    onExpanded: (Boolean) -> Unit,
    isExpanded: Boolean,
    groupDisplayName: String,
    isInteractive: Boolean
) {
    // The click lambda lives inside AnimatedContent content, and rememberUpdatedState makes it
    // always call the latest onExpanded even when the caller passes a new lambda.
    val onExpandedUpdated by rememberUpdatedState(onExpanded)
    // During the transition the outgoing and incoming icons each get their own expanded value, so
    // each one reports its own state when clicked.
    AnimatedContent(
        targetState = isExpanded,
        label = "Arrow animation"
    ) { expanded ->
        // When set, the arrow is hidden from accessibility services
        val baseModifier = if (isInteractive) Modifier.clearAndSetSemantics { } else Modifier
        Icon(
            imageVector = ImageVector.vectorResource(
                if (expanded) R.drawable.b else R.drawable.a
            ),
            contentDescription = if (expanded) {
                // Only the expanded description is formatted with the group name; the collapsed
                // one has no arguments.
                stringResource(R.string.y, groupDisplayName)
            } else {
                stringResource(R.string.v)
            },
            modifier = baseModifier
                .padding(start = SaltTheme.spacing.spacingS0)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = { onExpandedUpdated(!expanded) }
                ),
            tint = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
        )
    }
}
