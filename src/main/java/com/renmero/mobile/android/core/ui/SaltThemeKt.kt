/*
 * Defines the composition local that carries SaltColors and the SaltTheme wrapper that provides
 * it. Content inside SaltTheme can read both SaltTheme.colors and MaterialTheme values.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import com.google.android.material.composethemeadapter.createMdcTheme
import com.renmero.mobile.android.core.ui.utils.createTypography

/**
 * The default factory throws, so reading this local outside SaltTheme fails with the error message
 * below instead of returning a value.
 */
val LocalSaltColors = compositionLocalOf<SaltColors> { colorsNotProvided() }

private fun colorsNotProvided(): SaltColors {
    error("You need to wrap the composable in SaltTheme in order to use SaltTheme.colors")
}

@Composable
fun SaltTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalSaltColors provides SaltColors()) {
        // Material colours are built from the context's view-based theme. The !! throws if the
        // adapter returns no colours.
        MaterialTheme(
            colors = createMdcTheme(
                context = LocalContext.current,
                layoutDirection = LocalLayoutDirection.current
            ).colors!!,
            typography = createTypography(),
            content = content
        )
    }
}
