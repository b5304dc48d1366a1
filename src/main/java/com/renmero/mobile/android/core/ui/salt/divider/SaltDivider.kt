/*
 * Draws a flat divider line as a Box filled with the salt_divider color, one
 * salt_divider_thickness thick and stretched across the available width or height depending on
 * orientation. Two private lambdas wrap it with the theme's divider padding, one horizontal and
 * one vertical.
 */
package com.renmero.mobile.android.core.ui.salt.divider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * Because the padding comes before background in the modifier chain, the padded margin stays
 * transparent around the colored line.
 */
private val defaultDividerLambda: @Composable () -> Unit = {
    SaltDivider(Modifier.padding(SaltTheme.spacing.dividerPadding))
}

private val verticalDividerLambda: @Composable () -> Unit = {
    SaltDivider(Modifier.padding(SaltTheme.spacing.dividerPadding), DividerOrientation.VERTICAL)
}

@Composable
fun SaltDivider(
    modifier: Modifier = Modifier,
    orientation: DividerOrientation = DividerOrientation.HORIZONTAL,
) {
    // The caller's modifier is applied first, so any padding it carries insets the line. The
    // background is drawn only inside that padding, and the fill then takes what remains of the
    // parent's constraints.
    when (orientation) {
        DividerOrientation.HORIZONTAL -> Box(
            modifier = modifier
                .background(color = colorResource(id = R.color.salt_divider))
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.salt_divider_thickness)),
        )

        DividerOrientation.VERTICAL -> Box(
            modifier = modifier
                .background(color = colorResource(id = R.color.salt_divider))
                .fillMaxHeight()
                .width(dimensionResource(id = R.dimen.salt_divider_thickness)),
        )
    }
}
