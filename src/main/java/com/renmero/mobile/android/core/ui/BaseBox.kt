/*
 * Wraps caller content in a rounded Material card with inner padding. The flat flag removes the
 * border and picks the other elevation dimension. Both branches build the same card from the same
 * shape, colour, border and elevation, so the only difference between them is whether the card
 * takes clicks.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BaseBox(
    modifier: Modifier = Modifier,
    padding: Dp = SaltTheme.spacing.medium,
    flat: Boolean = false,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    val border = if (flat) null else
        BorderStroke(dimensionResource(id = R.dimen.j), SaltTheme.colors.border)
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.r))
    val elevation =
        dimensionResource(id = if (flat) R.dimen.k else R.dimen.l)
    // Without a handler, the Card overload that has no onClick is used, so the card stays
    // non-interactive.
    if (onClick == null) {
        Card(
            modifier = modifier,
            shape = shape,
            backgroundColor = colorResource(R.color.Z0),
            border = border,
            elevation = elevation
        ) {
            // Padding goes on the inner Box, so the caller's modifier sizes and places the card
            // itself while the content sits inset by padding.
            Box(
                modifier = Modifier
                    .padding(padding),
                contentAlignment = Alignment.TopStart
            ) {
                content()
            }
        }
    } else {
        Card(
            onClick = onClick,
            modifier = modifier,
            shape = shape,
            backgroundColor = colorResource(R.color.Z0),
            border = border,
            elevation = elevation
        ) {
            Box(
                modifier = Modifier
                    .padding(padding),
                contentAlignment = Alignment.TopStart
            ) {
                content()
            }
        }
    }
}
