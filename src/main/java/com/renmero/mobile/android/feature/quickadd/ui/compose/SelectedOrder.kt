/*
 * Renders a heading followed by a clickable card that shows the given text on one line, with a
 * trailing icon when selected is false. The composable keeps no state: clicks go straight to the
 * caller's onClick, and the caller must pass a new selected value to change the heading and the
 * icon.
 */
package com.renmero.mobile.android.feature.quickadd.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.box.CardView

/**
 * Applied above and below the row inside the card, while the horizontal padding comes from the
 * theme spacing.
 */
private val verticalPadding = 14.dp

@Composable
fun selectedOrder(text: String, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) = run {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The heading uses string L0 when selected is true and K0 otherwise, so the same slot
        // changes its label as the flag changes.
        Text(
            text = stringResource(if (selected) R.string.L0 else R.string.K0),
            style = SaltTheme.typography.getTextStyle4()
        )
        Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingO0()))
        CardView(
            onClick = onClick,
            // Merges the card's content into a single accessibility node
            modifier = Modifier.semantics(mergeDescendants = true) { }
        ) {
            Row(
                modifier = Modifier.padding(horizontal = SaltTheme.spacing.spacingQ0(), vertical = verticalPadding),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The spoken description is built by formatting string e with the text, and it
                // replaces the visible text for accessibility.
                val selectedDescription = stringResource(R.string.e, text)
                // Weight 1 gives the text all the width the icon leaves, so long text ellipsizes
                // on one line instead of pushing the icon out of the card.
                Text(
                    text = text,
                    modifier = Modifier
                        .weight(1F)
                        .semantics { contentDescription = selectedDescription },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = SaltTheme.typography.getTextStyle4()
                )
                if (!selected) {
                    // A null description marks the icon as decorative, so accessibility services
                    // skip it.
                    Icon(
                        painter = painterResource(id = R.drawable.b),
                        contentDescription = null
                    )
                }
            }
        }
    }
}
