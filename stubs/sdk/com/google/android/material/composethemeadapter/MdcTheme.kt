// Stand-in for the Material Components Compose Theme Adapter (com.google.android.material:compose-theme-adapter), which no registry here serves: reads the colours of the context's Material theme into Compose Colors, as the adapter does.
package com.google.android.material.composethemeadapter

import android.content.Context
import androidx.compose.material.Colors
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

data class ThemeParameters(
    val colors: Colors?,
    val typography: Typography?,
    val shapes: Shapes?,
)

fun createMdcTheme(
    context: Context,
    layoutDirection: LayoutDirection,
    density: Density = Density(context),
    readColors: Boolean = true,
    readTypography: Boolean = true,
    readShapes: Boolean = true,
    setTextColors: Boolean = false,
    setDefaultFontFamily: Boolean = false,
): ThemeParameters {
    val attrs = intArrayOf(
        com.google.android.material.R.attr.isMaterialTheme,
        com.google.android.material.R.attr.isLightTheme,
        com.google.android.material.R.attr.colorPrimary,
        com.google.android.material.R.attr.colorPrimaryDark,
        com.google.android.material.R.attr.colorSecondary,
        com.google.android.material.R.attr.colorSecondaryVariant,
        android.R.attr.colorBackground,
        com.google.android.material.R.attr.colorSurface,
        com.google.android.material.R.attr.colorError,
        com.google.android.material.R.attr.colorOnPrimary,
        com.google.android.material.R.attr.colorOnSecondary,
        com.google.android.material.R.attr.colorOnBackground,
        com.google.android.material.R.attr.colorOnSurface,
        com.google.android.material.R.attr.colorOnError,
    )
    val order = attrs.withIndex().sortedBy { it.value }
    val sorted = order.map { it.value }.toIntArray()
    val a = context.obtainStyledAttributes(sorted)
    fun index(attr: Int) = order.indexOfFirst { attrs[it.index] == attr }
    try {
        if (a.getBoolean(index(com.google.android.material.R.attr.isMaterialTheme), false).not() &&
            !a.hasValue(index(com.google.android.material.R.attr.colorPrimary))
        ) {
            throw IllegalArgumentException("createMdcTheme requires the host context's theme to extend Theme.MaterialComponents")
        }
        val light = a.getBoolean(index(com.google.android.material.R.attr.isLightTheme), true)
        val base = if (light) lightColors() else darkColors()
        fun color(attr: Int, fallback: Color): Color {
            val i = index(attr)
            return if (a.hasValue(i)) Color(a.getColor(i, 0)) else fallback
        }
        val colors = if (!readColors) null else base.copy(
            primary = color(com.google.android.material.R.attr.colorPrimary, base.primary),
            primaryVariant = color(com.google.android.material.R.attr.colorPrimaryDark, base.primaryVariant),
            secondary = color(com.google.android.material.R.attr.colorSecondary, base.secondary),
            secondaryVariant = color(com.google.android.material.R.attr.colorSecondaryVariant, base.secondaryVariant),
            background = color(android.R.attr.colorBackground, base.background),
            surface = color(com.google.android.material.R.attr.colorSurface, base.surface),
            error = color(com.google.android.material.R.attr.colorError, base.error),
            onPrimary = color(com.google.android.material.R.attr.colorOnPrimary, base.onPrimary),
            onSecondary = color(com.google.android.material.R.attr.colorOnSecondary, base.onSecondary),
            onBackground = color(com.google.android.material.R.attr.colorOnBackground, base.onBackground),
            onSurface = color(com.google.android.material.R.attr.colorOnSurface, base.onSurface),
            onError = color(com.google.android.material.R.attr.colorOnError, base.onError),
            isLight = light,
        )
        // Typography and shapes come back as plain Compose defaults here, whereas the adapter
        // builds them from the theme's text appearances and shape appearances, so layoutDirection,
        // density, setTextColors and setDefaultFontFamily change nothing in this stub.
        return ThemeParameters(
            colors = colors,
            typography = if (readTypography) Typography() else null,
            shapes = if (readShapes) Shapes() else null,
        )
    } finally {
        a.recycle()
    }
}
