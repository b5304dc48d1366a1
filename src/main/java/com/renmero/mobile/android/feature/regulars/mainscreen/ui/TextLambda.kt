/*
 * Shows the regulars message string as Text styled with the theme's textStyle12.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.regulars.R

object TextLambda {
    @Composable
    fun renderContent() {
        // stringResource reads the string for the current configuration, so the message follows
        // the device locale when the composable recomposes.
        Text(
            text = stringResource(R.string.regulars_message),
            style = SaltTheme.typography.textStyle12
        )
    }
}
