/*
 * Builds the title bar of a bottom sheet. It is a full-width row with an optional leading back
 * arrow, a heading area holding an optional icon and the title text, and an optional trailing
 * close button. BottomSheetTitle decides which pieces appear and passes its arguments to the
 * private TitleRow, BackButton and CloseButton. The heading area is asked for focus once, when the
 * title first enters composition. The text's start padding changes with whatever sits to its left.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonSize
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType

/**
 * This is only a floor. The row grows taller when maxLines lets the title wrap.
 */
private val TitleMinHeight = 64.dp

/**
 * The close button shows only when onClose is non-null. The back button shows only when
 * onBack is set and there is no icon.
 */
@Composable
fun BottomSheetTitle(
    text: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    @Suppress("DEPRECATION")
    icon: BottomSheetTitleIcon? = null,
    maxLines: Int = 1,
    onBack: (() -> Unit)? = null,
    onClose: (() -> Unit)?,
    backgroundColor: Color = colorResource(R.color.bottom_sheet_title_background),
) {
    // One requester instance must reach both the LaunchedEffect and the title's focusRequester
    // modifier, and remember keeps it the same across recompositions.
    val titleFocusRequester = androidx.compose.runtime.remember { FocusRequester() }
    // LaunchedEffect with a constant key runs once when the sheet enters composition, so the title
    // asks for focus only when the sheet first appears, not on each recomposition.
    LaunchedEffect(Unit) { titleFocusRequester.requestFocus() }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = TitleMinHeight)
            .background(backgroundColor)
            .padding(vertical = SaltTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Show BackButton only if no icon is present
        if (onBack != null && icon == null) {
            BackButton(onBack = onBack)
        }

        // weight(1f) gives the heading all width left over by the back and close buttons, which
        // pushes the close button to the end edge. focusable() gives the requester a node that can
        // actually take focus, so the request has a target.
        TitleRow(
            text = text,
            contentDescription = contentDescription,
            maxLines = maxLines,
            onBack = onBack,
            icon = icon,
            modifier = Modifier
                .weight(1f)
                .focusRequester(titleFocusRequester)
                .focusable(),
        )

        // The close button is placed last so it ends the row.
        onClose?.let { CloseButton(onClose = it) }
    }
}

@Composable
private fun BackButton(onBack: () -> Unit, modifier: Modifier = Modifier) {
    // The click handler sits on the Box around the padded icon, so the padding is part of the
    // touch area.
    Box(
        modifier = modifier.clickable(onClick = onBack),
    ) {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back),
            modifier = Modifier.padding(horizontal = SaltTheme.spacing.medium),
        )
    }
}

@Composable
private fun CloseButton(onClose: () -> Unit, modifier: Modifier = Modifier) {
    // The test tag lets UI tests find the close button without relying on its localized
    // description.
    SaltButton(
        modifier = modifier.testTag("bottom_sheet_title_close_button"),
        size = SaltButtonSize.M,
        type = SaltButtonType.Ghost,
        onClick = onClose,
        icon = R.drawable.ic_close,
        contentDescription = stringResource(R.string.close),
    )
}

@Composable
private fun TitleRow(
    text: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    @Suppress("DEPRECATION")
    icon: BottomSheetTitleIcon? = null,
    maxLines: Int,
    onBack: (() -> Unit)? = null,
) {
    // mergeDescendants folds the icon and the text into one node marked as a heading. The icon has
    // no description of its own, so only the text's description is announced.
    Row(
        modifier = modifier.semantics(mergeDescendants = true) { heading() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        icon?.let {
            val contentColor = LocalContentColor.current
            val contentAlpha = LocalContentAlpha.current
            // Fall back to the current content color when the icon has no tint of its own
            val tint = remember(it, contentColor, contentAlpha) {
                it.tint ?: contentColor.copy(alpha = contentAlpha)
            }
            Icon(
                painter = painterResource(it.iconRes),
                contentDescription = null,
                modifier = Modifier.padding(start = SaltTheme.spacing.medium, end = SaltTheme.spacing.small),
                tint = tint,
            )
        }

        // The Box bounds the text to the width left after the icon, so the ellipsis cuts in before
        // the row's end.
        Box(
            modifier = Modifier.weight(1f),
        ) {
            // The description falls back to the visible text, so after merging, the heading always
            // has something to announce.
            Text(
                style = SaltTheme.typography.title,
                text = text,
                modifier = Modifier
                    .padding(
                        start = if (icon == null && onBack == null) {
                            // The medium inset applies only when the text is the first thing in
                            // the row. With an icon, or with a back button (even one hidden
                            // because an icon is present), the element on the left already gives
                            // spacing, so only extraSmall is added.
                            SaltTheme.spacing.medium
                        } else {
                            SaltTheme.spacing.extraSmall
                        },
                    )
                    .semantics { this.contentDescription = contentDescription ?: text },
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
            )
        }
    }
}
