/*
 * Supplies the label for a row-scoped button content slot: the primary button string, drawn as
 * Text in the theme's textStyle3.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.regulars.R

object TextButtonLambda {
    @Composable
    fun RowScope.renderContent() {
        // Uses textStyle3, the same style as the secondary button label, so the two button labels
        // render with matching type.
        Text(
            text = stringResource(R.string.regulars_button_primary),
            style = SaltTheme.typography.textStyle3
        )
    }
}
