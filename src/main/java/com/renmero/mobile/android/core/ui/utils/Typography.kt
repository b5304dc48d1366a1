/*
 * Builds the module's Material Typography and a set of named text styles from dimension resources.
 * Every style is a TextStyle on the SansSerif family whose font size and line height come from
 * toSpFromDimenResource, so each builder must run during composition, where LocalDensity and
 * resources can be read. createTypography maps the Material slots onto the private style builders.
 * The internal Delegate functions give the rest of the module the same builders without exposing
 * them. Each call builds a new TextStyle; nothing is cached or shared between calls.
 */
package com.renmero.mobile.android.core.ui.utils

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.renmero.mobile.android.core.ui.R

/**
 * Several slots reuse one builder: h1 to h5 all get mediumStyleXs, subtitle1 matches body1,
 * subtitle2 matches body2, and caption matches overline. Changing one of those builders therefore
 * changes every slot mapped to it.
 */
@Composable
internal fun createTypography() =
    Typography(
        h1 = mediumStyleXs(),
        h2 = mediumStyleXs(),
        h3 = mediumStyleXs(),
        h4 = mediumStyleXs(),
        h5 = mediumStyleXs(),
        h6 = mediumStyleSm(),
        subtitle1 = regularStyleMd(),
        subtitle2 = regularStyleLg(),
        body1 = regularStyleMd(),
        body2 = regularStyleLg(),
        caption = regularStyleXxl(),
        overline = regularStyleXxl(),
        button = mediumStyleLg(),
    )

/**
 * Each Delegate below is a one-line internal wrapper that returns a fresh style from the private
 * builder it names, so callers outside this file see the same dimens and weights as the Typography
 * slots.
 */
@Composable
internal fun mediumStyleXsDelegate() = mediumStyleXs()

@Composable
internal fun mediumStyleSmDelegate() = mediumStyleSm()

@Composable
internal fun mediumStyleMdDelegate() = mediumStyleMd()

@Composable
internal fun regularStyleMdDelegate() = regularStyleMd()

@Composable
internal fun semiBoldStyleMdDelegate() = semiBoldStyleMd()

@Composable
internal fun mediumStyleLgDelegate() = mediumStyleLg()

@Composable
internal fun regularStyleLgDelegate() = regularStyleLg()

@Composable
internal fun regularStyleXlDelegate() = regularStyleXl()

@Composable
internal fun mediumStyleXxlDelegate() = mediumStyleXxl()

@Composable
internal fun regularStyleXxlDelegate() = regularStyleXxl()

/**
 * Routes to semiBoldStyleLgPlatform, which sets includeFontPadding to true.
 * semiBoldStyleLgDelegateAlt routes to semiBoldStyleLg, which leaves platformStyle unset; size,
 * line height and weight are the same in both.
 */
@Composable
internal fun semiBoldStyleLgDelegate() = semiBoldStyleLgPlatform()

@Composable
internal fun mediumStyleLgAltDelegate() = mediumStyleLgAlt()

@Composable
internal fun regularStyleLgSerifDelegate() = regularStyleLgSerif()

@Composable
internal fun semiBoldStyleLgDelegateAlt() = semiBoldStyleLg()

/**
 * Reads the dimension as Dp and converts it to sp through the current density's font scale, so the
 * rendered text keeps the dp size instead of growing with the user's font setting. For example,
 * with a linear font scale of 2, a 20dp dimen becomes 10sp, which renders back at 20dp.
 */
@Composable
private fun toSpFromDimenResource(resId: Int) = with(LocalDensity.current) { dimensionResource(id = resId).toSp() }

/**
 * Medium weight W500 with size from dimen s and line height from dimen M. includeFontPadding is
 * passed as true, so the platform's extra top and bottom font padding is kept.
 */
@Composable
private fun mediumStyleXs() =
    TextStyle(
        fontWeight = FontWeight.W500,
        fontSize = toSpFromDimenResource(R.dimen.s),
        lineHeight = toSpFromDimenResource(R.dimen.M),
        fontFamily = FontFamily.SansSerif,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )

@Composable
private fun mediumStyleSm() =
    TextStyle(
        fontWeight = FontWeight.W500,
        fontSize = toSpFromDimenResource(R.dimen.t),
        lineHeight = toSpFromDimenResource(R.dimen.N),
        fontFamily = FontFamily.SansSerif,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )

@Composable
private fun mediumStyleMd() =
    TextStyle(
        fontWeight = FontWeight.W500,
        fontSize = toSpFromDimenResource(R.dimen.w0),
        lineHeight = toSpFromDimenResource(R.dimen.O),
        fontFamily = FontFamily.SansSerif,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )

/**
 * Uses the same size and line-height dimens as mediumStyleMd and differs only in weight W400, so
 * one dimen change moves both styles together.
 */
@Composable
private fun regularStyleMd() =
    TextStyle(
        fontWeight = FontWeight.W400,
        fontSize = toSpFromDimenResource(R.dimen.w0),
        lineHeight = toSpFromDimenResource(R.dimen.O),
        fontFamily = FontFamily.SansSerif,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )

/**
 * Unlike the padded styles, this builds no PlatformTextStyle, so font padding follows the Compose
 * default for the version in use.
 */
@Composable
@Suppress("Unused")
private fun semiBoldStyleMd() =
    TextStyle(
        fontWeight = FontWeight.W600,
        fontSize = toSpFromDimenResource(R.dimen.w0),
        lineHeight = toSpFromDimenResource(R.dimen.O),
        fontFamily = FontFamily.SansSerif,
    )

@Composable
private fun mediumStyleLg() =
    TextStyle(
        fontWeight = FontWeight.W500,
        fontSize = toSpFromDimenResource(R.dimen.x0),
        lineHeight = toSpFromDimenResource(R.dimen.P),
        fontFamily = FontFamily.SansSerif,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )

@Composable
private fun regularStyleLg() =
    TextStyle(
        fontWeight = FontWeight.W400,
        fontSize = toSpFromDimenResource(R.dimen.x0),
        lineHeight = toSpFromDimenResource(R.dimen.P),
        fontFamily = FontFamily.SansSerif,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )

@Composable
private fun regularStyleXl() =
    TextStyle(
        fontWeight = FontWeight.W400,
        fontSize = toSpFromDimenResource(R.dimen.y0),
        lineHeight = toSpFromDimenResource(R.dimen.Q),
        fontFamily = FontFamily.SansSerif,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )

@Composable
private fun mediumStyleXxl() =
    TextStyle(
        fontWeight = FontWeight.W500,
        fontSize = toSpFromDimenResource(R.dimen.z0),
        lineHeight = toSpFromDimenResource(R.dimen.R),
        fontFamily = FontFamily.SansSerif,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )

@Composable
private fun regularStyleXxl() =
    TextStyle(
        fontWeight = FontWeight.W400,
        fontSize = toSpFromDimenResource(R.dimen.z0),
        lineHeight = toSpFromDimenResource(R.dimen.R),
        fontFamily = FontFamily.SansSerif,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )

@Composable
private fun semiBoldStyleLgPlatform() =
    TextStyle(
        fontWeight = FontWeight.W600,
        fontSize = toSpFromDimenResource(R.dimen.A0),
        lineHeight = toSpFromDimenResource(R.dimen.S),
        fontFamily = FontFamily.SansSerif,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )

@Composable
@Suppress("Unused")
private fun semiBoldStyleLg() =
    TextStyle(
        fontWeight = FontWeight.W600,
        fontSize = toSpFromDimenResource(R.dimen.A0),
        lineHeight = toSpFromDimenResource(R.dimen.S),
        fontFamily = FontFamily.SansSerif,
    )

/**
 * Uses the A0 size and S line height at W500; semiBoldStyleLgPlatform and regularStyleLgSerif use
 * the same dimens at W600 and W400.
 */
@Composable
private fun mediumStyleLgAlt() =
    TextStyle(
        fontWeight = FontWeight.W500,
        fontSize = toSpFromDimenResource(R.dimen.A0),
        lineHeight = toSpFromDimenResource(R.dimen.S),
        fontFamily = FontFamily.SansSerif,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )

@Composable
private fun regularStyleLgSerif() =
    TextStyle(
        fontWeight = FontWeight.W400,
        fontSize = toSpFromDimenResource(R.dimen.A0),
        lineHeight = toSpFromDimenResource(R.dimen.S),
        fontFamily = FontFamily.SansSerif,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )
