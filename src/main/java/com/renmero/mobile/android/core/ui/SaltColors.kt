/*
 * Exposes the app's colour resources to Compose. Every property is a composable getter that calls
 * colorResource on each read, so the colour is resolved against the current composition's context
 * rather than stored on the instance. The class holds no state. SaltThemeKt creates one instance
 * per SaltTheme call and provides it through LocalSaltColors, and callers reach it through
 * SaltTheme.colors. Because the getters are composable, they can only be read during composition.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

/**
 * Stateless holder. Creating more instances returns the same colours, because every read goes back
 * to the resource system.
 */
class SaltColors {

    /**
     * Short-coded colours that map one to one onto resources with the same code. The property name
     * does not always match the resource's letter case, so check the R.color id before reusing
     * one.
     */
    val colorK1
        @Composable get() = colorResource(id = R.color.K1)

    val colorR1
        @Composable get() = colorResource(id = R.color.R1)

    val colorS1
        @Composable get() = colorResource(id = R.color.S1)

    val colorV1
        @Composable get() = colorResource(id = R.color.V1)

    /**
     * colorC and colorD read the lowercase resources c and d.
     */
    val colorC
        @Composable get() = colorResource(id = R.color.c)

    val colorD
        @Composable get() = colorResource(id = R.color.d)

    val colorW0
        @Composable get() = colorResource(id = R.color.W0)

    val colorX0
        @Composable get() = colorResource(id = R.color.X0)

    val colorY0
        @Composable get() = colorResource(id = R.color.Y0)

    val colorZ0
        @Composable get() = colorResource(id = R.color.Z0)

    /**
     * colorF1 through colorQ1 use capitalised property names but read the lowercase resources f1
     * through q1.
     */
    val colorF1
        @Composable get() = colorResource(id = R.color.f1)

    val colorG1
        @Composable get() = colorResource(id = R.color.g1)

    val colorH1
        @Composable get() = colorResource(id = R.color.h1)

    val colorI1
        @Composable get() = colorResource(id = R.color.i1)

    val colorO1
        @Composable get() = colorResource(id = R.color.o1)

    val colorP1
        @Composable get() = colorResource(id = R.color.p1)

    val colorQ1
        @Composable get() = colorResource(id = R.color.q1)

    /**
     * The Lower suffix marks resources whose ids differ only by case from ones already exposed,
     * here r1 beside R1. The suffix keeps the two property names from colliding.
     */
    val colorR1Lower
        @Composable get() = colorResource(id = R.color.r1)

    val colorS1Lower
        @Composable get() = colorResource(id = R.color.s1)

    val colorT1
        @Composable get() = colorResource(id = R.color.t1)

    val colorV1Lower
        @Composable get() = colorResource(id = R.color.v1)

    val colorW1
        @Composable get() = colorResource(id = R.color.w1)

    val colorX1
        @Composable get() = colorResource(id = R.color.x1)

    val colorY1
        @Composable get() = colorResource(id = R.color.y1)

    val colorZ1
        @Composable get() = colorResource(id = R.color.z1)

    val colorA1
        @Composable get() = colorResource(id = R.color.A1)

    val colorB1
        @Composable get() = colorResource(id = R.color.B1)

    val colorC1
        @Composable get() = colorResource(id = R.color.C1)

    val colorD1
        @Composable get() = colorResource(id = R.color.D1)

    val colorJ1
        @Composable get() = colorResource(id = R.color.J1)

    // Named colour roles read by the screens, each from its colour resource.
    val background
        @Composable get() = colorResource(id = R.color.salt_color_background)

    val backgroundSelected
        @Composable get() = colorResource(id = R.color.salt_color_background_selected)

    val border
        @Composable get() = colorResource(id = R.color.salt_color_border)

    val content
        @Composable get() = colorResource(id = R.color.salt_color_content)

    val contentBackground
        @Composable get() = colorResource(id = R.color.salt_color_content_background)

    val error
        @Composable get() = colorResource(id = R.color.salt_color_error)

    val imagePlaceholder
        @Composable get() = colorResource(id = R.color.salt_color_image_placeholder)

    val placeholder
        @Composable get() = colorResource(id = R.color.salt_color_placeholder)

    val indicator
        @Composable get() = colorResource(id = R.color.salt_color_indicator)

    val indicatorActive
        @Composable get() = colorResource(id = R.color.salt_color_indicator_active)

    val indicatorInactive
        @Composable get() = colorResource(id = R.color.salt_color_indicator_inactive)

    val pagerIndicatorActive
        @Composable get() = colorResource(id = R.color.salt_color_pager_indicator_active)

    val primary
        @Composable get() = colorResource(id = R.color.salt_color_primary)

    val ratingIcon
        @Composable get() = colorResource(id = R.color.salt_color_rating_icon)

    val ratingIconOnDark
        @Composable get() = colorResource(id = R.color.salt_color_rating_icon_on_dark)

    val screenBackground
        @Composable get() = colorResource(id = R.color.salt_color_screen_background)

    val statusError
        @Composable get() = colorResource(id = R.color.salt_color_status_error)

    val statusFreebie
        @Composable get() = colorResource(id = R.color.salt_color_status_freebie)

    val statusInfo
        @Composable get() = colorResource(id = R.color.salt_color_status_info)

    val statusSuccess
        @Composable get() = colorResource(id = R.color.salt_color_status_success)

    val text
        @Composable get() = colorResource(id = R.color.salt_color_text)

    val textPrimary
        @Composable get() = colorResource(id = R.color.salt_color_text_primary)

    /**
     * k1 is a separate resource from K1, which colorK1 reads.
     */
    val k1
        @Composable get() = colorResource(id = R.color.k1)

    @Composable
    @JvmName("colorX1Value")
    fun getColorX1() = colorX1

    val access
        @Composable get() = colorResource(id = R.color.access)
}
