/*
 * Exposes spacing values as Dp read from Android dimension resources, so each value follows the
 * current resource configuration instead of being fixed in code. Every member is composable
 * because dimensionResource needs the current composition, so none of them can be read outside a
 * composable. Property getters call dimensionResource on each read and cache nothing. Many names
 * share one resource, so editing that resource changes every alias bound to it at once. The
 * functions at the bottom only forward to the matching properties.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

object Spacing {
    /**
     * The functions spacingS0 through spacingM0 read the same resources as the properties of the
     * same names further down; Kotlin lets a function and a property share a name, and a caller
     * picks one by writing or omitting the parentheses.
     */
    @Composable
    fun spacingS0(): Dp = dimensionResource(R.dimen.s0)

    @Composable
    fun spacingT0(): Dp = dimensionResource(R.dimen.t0)

    @Composable
    fun spacingQ0(): Dp = dimensionResource(R.dimen.q0)

    @Composable
    fun spacingO0(): Dp = dimensionResource(R.dimen.o0)

    @Composable
    fun spacingR0(): Dp = dimensionResource(R.dimen.r0)

    @Composable
    fun spacingP0(): Dp = dimensionResource(R.dimen.p0)

    @Composable
    fun spacingN0(): Dp = dimensionResource(R.dimen.n0)

    @Composable
    fun spacingM0(): Dp = dimensionResource(R.dimen.m0)

    // Named spacing tokens read by the screens, each from its dimension resource.
    val xxxSmall: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_xxxsmall)

    val xxSmall: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_xxsmall)

    /**
     * xSmall, extraSmall, compactSpacing, labelGap and badgePaddingVertical all resolve
     * salt_spacing_xsmall, so they always return the same Dp.
     */
    val xSmall: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_xsmall)

    val extraSmall: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_xsmall)

    val compactSpacing: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_xsmall)

    val labelGap: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_xsmall)

    val badgePaddingVertical: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_xsmall)

    /**
     * Thirteen names, from small through badgePaddingHorizontal, read salt_spacing_small; choose
     * one by role, but any change to that resource moves all of them together.
     */
    val small: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_small)

    val itemSpacing: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_small)

    val itemGap: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_small)

    val gap: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_small)

    val dividerPadding: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_small)

    val verticalPadding: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_small)

    val vertical: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_small)

    val regularSpacing: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_small)

    val contentSpacing: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_small)

    val listItemSpacing: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_small)

    val trailingGap: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_small)

    val contentGap: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_small)

    val badgePaddingHorizontal: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_small)

    /**
     * Seventeen names, from medium through bannerSpacing, read salt_spacing_medium and therefore
     * always return equal values.
     */
    val medium: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_medium)

    val standard: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_medium)

    val padding: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_medium)

    val contentPadding: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_medium)

    val screenPadding: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_medium)

    val horizontalPadding: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_medium)

    val horizontal: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_medium)

    val base: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_medium)

    val itemPadding: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_medium)

    val buttonPadding: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_medium)

    val imagePadding: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_medium)

    val sectionSpacing: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_medium)

    val sectionGap: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_medium)

    val groupSpacing: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_medium)

    val headerSpacing: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_medium)

    val bottomSpacing: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_medium)

    val bannerSpacing: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_medium)

    val large: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_large)

    val extraLarge: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_xlarge)

    /**
     * space2, space4 and space16 each read a resource of their own, so changing one leaves the
     * others untouched.
     */
    val space2: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_space2)

    val space4: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_space4)

    val space16: Dp
        @Composable get() = dimensionResource(R.dimen.salt_spacing_space16)

    /**
     * These properties read the same resources as the spacingS0 to spacingM0 functions above, so
     * both call styles give equal values.
     */
    val spacingS0: Dp
        @Composable get() = dimensionResource(R.dimen.s0)

    val spacingT0: Dp
        @Composable get() = dimensionResource(R.dimen.t0)

    val spacingQ0: Dp
        @Composable get() = dimensionResource(R.dimen.q0)

    val spacingO0: Dp
        @Composable get() = dimensionResource(R.dimen.o0)

    val spacingR0: Dp
        @Composable get() = dimensionResource(R.dimen.r0)

    val spacingP0: Dp
        @Composable get() = dimensionResource(R.dimen.p0)

    val spacingN0: Dp
        @Composable get() = dimensionResource(R.dimen.n0)

    val spacingM0: Dp
        @Composable get() = dimensionResource(R.dimen.m0)

    /**
     * spacingS and s0 are further aliases of the s0 resource, and saltSpacingN0 is an alias of n0;
     * spacingS1, spacingT1 and spacingE0 read resources used nowhere else in this object.
     */
    val spacingS: Dp
        @Composable get() = dimensionResource(R.dimen.s0)

    val s0: Dp
        @Composable get() = dimensionResource(R.dimen.s0)

    val saltSpacingN0: Dp
        @Composable get() = dimensionResource(R.dimen.n0)

    val spacingS1: Dp
        @Composable get() = dimensionResource(R.dimen.s1)

    val spacingT1: Dp
        @Composable get() = dimensionResource(R.dimen.t1)

    val spacingE0: Dp
        @Composable get() = dimensionResource(R.dimen.e0)

    /**
     * Each function below only returns the property of the same name, giving call syntax to
     * callers that use parentheses; none adds any logic.
     */
    @Composable
    fun contentPadding(): Dp = contentPadding

    @Composable
    fun contentSpacing(): Dp = contentSpacing

    @Composable
    fun extraSmall(): Dp = extraSmall

    @Composable
    fun horizontal(): Dp = horizontal

    @Composable
    fun labelGap(): Dp = labelGap

    @Composable
    fun medium(): Dp = medium

    @Composable
    fun sectionGap(): Dp = sectionGap

    @Composable
    fun small(): Dp = small

    @Composable
    fun space16(): Dp = space16

    @Composable
    fun space2(): Dp = space2

    @Composable
    fun space4(): Dp = space4

    @Composable
    fun vertical(): Dp = vertical

    /**
     * A function named getPadding would collide on the JVM with the getter generated for the
     * padding property, which also compiles to getPadding; the JvmName gives this function a
     * distinct JVM name while Kotlin callers still write getPadding().
     */
    @Composable
    @JvmName("paddingValue")
    fun getPadding(): Dp = padding
}
