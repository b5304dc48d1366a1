/*
 * Draws a full-width header row: a text label on the left takes all free width, and a tappable
 * icon at the end passes each tap to the caller's onHideClick. The only state it holds is the
 * remembered interaction source for the icon's ripple.
 */
package com.renmero.mobile.android.lib.summarywidget.widget.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.summarywidget.R

/**
 * The header does nothing itself on hide; the caller decides what onHideClick does.
 */
@Composable
fun OrderSummarySheetHeader(onHideClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) sizes the text after the unweighted icon, so long text wraps within its share
        // and never pushes the icon out of the row.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(id = R.string.b),
            style = SaltTheme.typography.textStyle12
        )
        // Modifiers apply outer to inner. Because clickable comes before padding, the touch area
        // is the icon size plus spacingO0 on every side.
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.a),
            contentDescription = stringResource(id = R.string.d),
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = onHideClick
                )
                .padding(SaltTheme.spacing.spacingO0)
                .size(dimensionResource(id = R.dimen.a))
        )
    }
}
