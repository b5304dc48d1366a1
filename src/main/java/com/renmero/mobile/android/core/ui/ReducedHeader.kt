/*
 * Renders a title as full-width text with the theme's horizontal spacing on both sides and
 * vertical spacing only below it, using a colour resource and the theme's title style.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

@Composable
fun ReducedHeader(
    title: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = title,
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = SaltTheme.spacing.horizontal(),
                top = 0.dp,
                end = SaltTheme.spacing.horizontal(),
                bottom = SaltTheme.spacing.vertical()
            ),
        color = colorResource(R.color.m1),
        style = SaltTheme.typography.title()
    )
}
