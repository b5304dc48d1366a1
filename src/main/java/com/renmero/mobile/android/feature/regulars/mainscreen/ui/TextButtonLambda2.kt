/*
 * Supplies the label for a row-scoped button content slot: the secondary button string, drawn as
 * Text in the theme's textStyle3.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.regulars.R

object TextButtonLambda2 {
    @Composable
    fun RowScope.renderContent() {
        // Matches the primary label's textStyle3, so only the resource string differs between the
        // two button labels.
        Text(
            text = stringResource(R.string.regulars_button_secondary),
            style = SaltTheme.typography.textStyle3
        )
    }
}
