/*
 * Shows a warning alert banner inside SaltTheme. Only the message text varies.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import fr.monoprix.ocommerce.R

internal class OrderEditAlertContent(
    private val message: String,
) {
    @Composable
    fun renderOrderEditAlertScreen() {
        SaltTheme { renderOrderEditAlert() }
    }

    @Composable
    private fun renderOrderEditAlert() {
        // Status and icon are fixed, so every instance looks the same apart from its text.
        AlertBanner(
            text = message,
            status = AlertBannerStatus.Alert,
            iconRes = R.drawable.info_warning,
        )
    }
}
