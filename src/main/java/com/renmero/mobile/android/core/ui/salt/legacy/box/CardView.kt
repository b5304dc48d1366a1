/*
 * Wraps content in a Material Card with corners from the card_corner_radius dimension and, unless
 * the caller overrides it, a 1.dp border in the theme's border color. Whether onClick is null
 * decides which of Material's two Card overloads is used, so only callers that pass a handler get
 * a clickable card.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.box

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * Wrapper around Material Design's Card. Uses custom border and shape
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CardView(
    modifier: Modifier = Modifier,
    elevation: Dp = 0.dp,
    onClick: (() -> Unit)? = null,
    border: BorderStroke? = BorderStroke(1.dp, SaltTheme.colors.border),
    content: @Composable () -> Unit
) {
    // Resolved once per composition and shared by both branches, so the two card variants always
    // have identical corners.
    val shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius))

    // The clickable Card overload is the one marked experimental, which is why the function opts
    // in. A null handler keeps the plain overload, which has no click handling.
    if (onClick == null) {
        Card(
            modifier = modifier,
            shape = shape,
            border = border,
            elevation = elevation,
            content = content
        )
    } else {
        Card(
            onClick = onClick,
            modifier = modifier,
            shape = shape,
            border = border,
            elevation = elevation,
            content = content
        )
    }
}
