/*
 * Single access point for theme values. Colours come from LocalSaltColors and shapes from
 * MaterialTheme, so both need a composable caller inside SaltTheme. Typography and spacing are
 * plain objects that can be read anywhere.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.renmero.mobile.android.core.ui.utils.SaltTypography

object SaltTheme {
    val colors
        @Composable @ReadOnlyComposable get() = LocalSaltColors.current

    val typography
        get() = SaltTypography

    val shapes
        @Composable @ReadOnlyComposable get() = MaterialTheme.shapes

    val spacing
        get() = Spacing

    /**
     * Mirrors the spacing property under a different JVM name.
     */
    @JvmName("spacingValue")
    fun getSpacing() = Spacing

    @Composable
    @ReadOnlyComposable
    @JvmName("colorsValue")
    fun getColors() = LocalSaltColors.current
}
