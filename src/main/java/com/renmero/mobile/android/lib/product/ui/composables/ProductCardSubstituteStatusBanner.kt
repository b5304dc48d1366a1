/*
 * Shows a full-width alert banner that reports a substitute item's status on a product card. The
 * status's own message resource supplies the text. Only `ACCEPTED` gets the success styling; every
 * other status gets the alert styling.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus

@Composable
internal fun ProductCardSubstituteStatusBanner(substituteStatus: SubstituteStatus) {
    // Any value other than `ACCEPTED` falls through to `Alert`, including statuses added later.
    val status = if (substituteStatus == SubstituteStatus.ACCEPTED) AlertBannerStatus.Success else AlertBannerStatus.Alert
    // The icon follows the same `ACCEPTED` test, so the icon always agrees with the banner status.
    val icon = if (substituteStatus == SubstituteStatus.ACCEPTED) R.drawable.ic_banner_success else R.drawable.ic_banner_alert

    AlertBanner(
        modifier = Modifier.padding(top = SaltTheme.spacing.spacingQ0(), bottom = SaltTheme.spacing.spacingO0()).fillMaxWidth(),
        text = stringResource(substituteStatus.messageRes),
        status = status,
        iconRes = icon,
    )
}
