/*
 * Draws a tag chip whose fill and text colours swap between primary and the light background
 * according to the selected flag.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * A selectable chip: a selected tag is filled with the primary colour, an unselected one is only
 * outlined by it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Tag(
    text: String,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    val primary = colorResource(R.color.primary)
    val light = colorResource(R.color.light_background)
    // Passing onClick to Surface makes the whole chip the click target; that overload is
    // experimental, hence the opt-in.
    Surface(
        onClick = onClick,
        modifier = modifier.semantics { this.selected = selected },
        shape = RoundedCornerShape(dimensionResource(R.dimen.badge_corner_radius)),
        color = if (selected) primary else light,
        contentColor = if (selected) light else primary,
        border = BorderStroke(dimensionResource(R.dimen.border_width), primary),
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = SaltTheme.spacing.small, vertical = SaltTheme.spacing.extraSmall),
            style = SaltTheme.typography.label,
        )
    }
}
