/*
 * Draws the core loading screen at full width, padded by the theme's spacingT0 step.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.LoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme

object LoadingRowLambda {
    @Composable
    fun renderContent() {
        // Width is filled before padding is applied, so the padding sits inside the full-width
        // bounds rather than widening them, and the spinner area shrinks by the padding on each
        // side.
        LoadingScreen(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SaltTheme.spacing.spacingT0())
        )
    }
}
