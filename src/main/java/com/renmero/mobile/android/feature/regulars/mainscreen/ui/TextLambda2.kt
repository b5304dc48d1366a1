/*
 * Shows the regulars heading string as Text styled with the theme's textStyle7.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.regulars.R

object TextLambda2 {
    @Composable
    fun renderContent() {
        // No modifier is passed, so the heading takes only the size its text needs within whatever
        // layout places it.
        Text(
            text = stringResource(R.string.regulars_heading),
            style = SaltTheme.typography.textStyle7
        )
    }
}
