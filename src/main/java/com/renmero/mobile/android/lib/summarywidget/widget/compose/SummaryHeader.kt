/*
 * Draws a full-width header row with the same layout as OrderSummarySheetHeader: a weighted text
 * label and an end icon whose taps call onHideClick. Its only state is the remembered interaction
 * source behind the icon ripple.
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
 * onHideClick is the icon's click handler, so it runs once per tap and the row changes nothing
 * itself.
 */
@Composable
fun SummaryHeader(onHideClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted text fills whatever width the icon leaves, wrapping rather than overlapping
        // it.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(id = R.string.b),
            style = SaltTheme.typography.textStyle12
        )
        // clickable sits outside padding, so the tappable area includes the spacingO0 padding
        // around the icon's dimen size.
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.a),
            contentDescription = stringResource(id = R.string.d),
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = onHideClick,
                )
                .padding(SaltTheme.spacing.spacingO0)
                .size(dimensionResource(id = R.dimen.a))
        )
    }
}
