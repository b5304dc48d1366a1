/*
 * Draws one order as a clickable full-width card holding a single-line label and a trailing icon
 * whose drawable follows the selected flag. The caller owns the selection and receives clicks
 * through onClick, while the card merges its children for accessibility and gives the label a
 * description that reflects selection.
 */
package com.renmero.mobile.android.feature.quickadd.ui.orders.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow

import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.box.CardView

@Composable
internal fun OrderCard(
    text: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Only a selected order gets the formatted description; otherwise the plain text is read out
    val orderItemContentDescription = if (selected) stringResource(R.string.e, text) else text

    // The icon has no description of its own; selection is voiced through the label's description
    // instead.
    val icon = painterResource(if (selected) R.drawable.Q else R.drawable.P)

    CardView(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) { }
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = SaltTheme.spacing.spacingS0,
                vertical = SaltTheme.spacing.spacingQ0
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .weight(1f)
                    .semantics { contentDescription = orderItemContentDescription },
                style = SaltTheme.typography.textStyle4,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Icon(
                painter = icon,
                contentDescription = null
            )
        }
    }
}
