/*
 * Shows the pharmacy badge drawable with a localized content description, so screen readers can
 * announce it. Callers size and place it through the modifier.
 */
package com.renmero.mobile.android.core.ui.pharmacybadge

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.ui.R

@Composable
fun PharmacyBadge(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(id = R.drawable.pharmacy_badge),
        contentDescription = stringResource(id = R.string.pharmacy_badge_content_description),
        modifier = modifier,
    )
}

/**
 * The padding only gives the preview some room around the badge.
 */
@Preview
@Composable
private fun PharmacyBadgePreview() {
    PharmacyBadge(modifier = Modifier.padding(4.dp))
}
