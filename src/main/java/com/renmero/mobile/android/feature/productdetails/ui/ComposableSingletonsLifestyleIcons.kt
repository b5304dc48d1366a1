/*
 * Holds one composable lambda that calls LifestyleIcons with hard-coded inputs: a padding modifier
 * taken from the theme spacing, a list of two IconAttribute entries and a list of one
 * CertificationLabel. Nothing is loaded or mapped first.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.common.domain.model.IconAttribute
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * The lint suppressions apply to this lambda, which hands its modifier to the LifestyleIcons call
 * and uses literal values.
 */
@Suppress("ModifierNotUsedAtRoot", "MagicNumber")
internal val lifestyleIconsLambda: @Composable () -> Unit = {
    LifestyleIcons(
        Modifier.padding(SaltTheme.spacing.spacingS0),
        listOf(
            IconAttribute(
                id = "acid",
                description = "Acid",
            ),
            IconAttribute(
                id = "damaging",
                description = "Danger",
            ),
        ),
        listOf(
            CertificationLabel(
                iconImageUrl = "https://www.gstatic.com/companion/icon_assets/keep_2020q4v3_2x.png",
                label = "Google Keep",
            ),
        ),
    )
}
