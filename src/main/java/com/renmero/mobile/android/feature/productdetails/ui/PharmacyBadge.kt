/*
 * Shows a fixed vector badge image with a localized content description and a test tag, and takes
 * no data beyond a modifier.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.productdetails.R

@Composable
fun PharmacyBadge(
    modifier: Modifier = Modifier,
) {
    // Padding comes after the caller's modifier, so it lies inside any size or background the
    // caller sets.
    Image(
        modifier = modifier
            .padding(SaltTheme.spacing.spacingO0)
            .testTag("product_details_pharmacy_badge"),
        imageVector = ImageVector.vectorResource(id = R.drawable.i),
        contentDescription = stringResource(R.string.N),
    )
}
