/*
 * A central set of text styles for Compose screens, exposed as read-only properties on a
 * singleton. Each base style property calls its delegate function every time it is read. Every
 * other property and function returns one of these base styles, so a change made in a delegate
 * reaches all of its aliases. All getters are @Composable, so they can only be read during
 * composition.
 */
package com.renmero.mobile.android.core.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * Holds no state of its own, and every value is computed when it is read.
 */
object SaltTypography {

    /**
     * The getter has no backing field, so mediumStyleXsDelegate runs on every read and its result
     * is not stored here.
     */
    val mediumStyleXs: TextStyle
        @Composable
        get() = mediumStyleXsDelegate()

    val mediumStyleSm: TextStyle
        @Composable
        get() = mediumStyleSmDelegate()

    val mediumStyleMd: TextStyle
        @Composable
        get() = mediumStyleMdDelegate()

    val regularStyleMd: TextStyle
        @Composable
        get() = regularStyleMdDelegate()

    val semiBoldStyleMd: TextStyle
        @Composable
        get() = semiBoldStyleMdDelegate()

    val mediumStyleLg: TextStyle
        @Composable
        get() = mediumStyleLgDelegate()

    val regularStyleLg: TextStyle
        @Composable
        get() = regularStyleLgDelegate()

    val regularStyleXl: TextStyle
        @Composable
        get() = regularStyleXlDelegate()

    val mediumStyleXxl: TextStyle
        @Composable
        get() = mediumStyleXxlDelegate()

    val regularStyleXxl: TextStyle
        @Composable
        get() = regularStyleXxlDelegate()

    val semiBoldStyleLg: TextStyle
        @Composable
        get() = semiBoldStyleLgDelegate()

    val mediumStyleLgAlt: TextStyle
        @Composable
        get() = mediumStyleLgAltDelegate()

    val regularStyleLgSerif: TextStyle
        @Composable
        get() = regularStyleLgSerifDelegate()

    val semiBoldStyleLgAlt: TextStyle
        /**
         * Unlike the other base styles, this getter calls semiBoldStyleLgDelegateAlt, with Alt
         * placed after Delegate.
         */
        @Composable
        get() = semiBoldStyleLgDelegateAlt()

    // The numbered styles follow the order of the styles above; the named ones are the roles
    // that the screens ask for.
    val textStyle1: TextStyle
        /**
         * Reads the base property, so textStyle1 always matches mediumStyleXs.
         */
        @Composable
        get() = mediumStyleXs

    val textStyle2: TextStyle
        @Composable
        get() = mediumStyleSm

    val textStyle3: TextStyle
        @Composable
        get() = mediumStyleMd

    val textStyle4: TextStyle
        @Composable
        get() = regularStyleMd

    val textStyle5: TextStyle
        @Composable
        get() = semiBoldStyleMd

    val textStyle6: TextStyle
        @Composable
        get() = mediumStyleLg

    val textStyle7: TextStyle
        @Composable
        get() = regularStyleLg

    val textStyle8: TextStyle
        @Composable
        get() = regularStyleXl

    val textStyle9: TextStyle
        @Composable
        get() = mediumStyleXxl

    val textStyle10: TextStyle
        @Composable
        get() = regularStyleXxl

    val textStyle11: TextStyle
        @Composable
        get() = semiBoldStyleLg

    val textStyle12: TextStyle
        @Composable
        get() = mediumStyleLgAlt

    val textStyle13: TextStyle
        @Composable
        get() = regularStyleLgSerif

    val textStyle14: TextStyle
        @Composable
        get() = semiBoldStyleLgAlt

    /**
     * Eleven role names, from body to infoBannerText, all resolve to regularStyleMd, the same
     * style as textStyle4.
     */
    val body: TextStyle
        @Composable
        get() = regularStyleMd

    val bodyText: TextStyle
        @Composable
        get() = regularStyleMd

    val bodyRegular: TextStyle
        @Composable
        get() = regularStyleMd

    val bodyStyle: TextStyle
        @Composable
        get() = regularStyleMd

    val body1: TextStyle
        @Composable
        get() = regularStyleMd

    /**
     * Both Body and body would otherwise compile to a getter named getBody. JvmName gives this one
     * a separate JVM name, while Kotlin callers still write Body.
     */
    @get:JvmName("getBodyCapitalised")
    val Body: TextStyle
        @Composable
        get() = regularStyleMd

    val subtitle: TextStyle
        @Composable
        get() = regularStyleMd

    val style: TextStyle
        @Composable
        get() = regularStyleMd

    val textStyle: TextStyle
        @Composable
        get() = regularStyleMd

    val bannerText: TextStyle
        @Composable
        get() = regularStyleMd

    val infoBannerText: TextStyle
        @Composable
        get() = regularStyleMd

    /**
     * bodyLarge maps to regularStyleLg, like textStyle7.
     */
    val bodyLarge: TextStyle
        @Composable
        get() = regularStyleLg

    /**
     * bodySmall, caption, detailStyle, timeText and textS all share regularStyleXxl, the same
     * style as textStyle10.
     */
    val bodySmall: TextStyle
        @Composable
        get() = regularStyleXxl

    val caption: TextStyle
        @Composable
        get() = regularStyleXxl

    val detailStyle: TextStyle
        @Composable
        get() = regularStyleXxl

    val timeText: TextStyle
        @Composable
        get() = regularStyleXxl

    val textS: TextStyle
        @Composable
        get() = regularStyleXxl

    /**
     * Both bold body roles map to semiBoldStyleMd, as textStyle5 does.
     */
    val bodySemibold: TextStyle
        @Composable
        get() = semiBoldStyleMd

    val bodyBold: TextStyle
        @Composable
        get() = semiBoldStyleMd

    /**
     * Four title-like roles share mediumStyleSm, which is textStyle2.
     */
    val title: TextStyle
        @Composable
        get() = mediumStyleSm

    val titleStyle: TextStyle
        @Composable
        get() = mediumStyleSm

    val sectionTitle: TextStyle
        @Composable
        get() = mediumStyleSm

    val subheading: TextStyle
        @Composable
        get() = mediumStyleSm

    /**
     * heading, headline and headerText share mediumStyleXs, the same style as textStyle1.
     */
    val heading: TextStyle
        @Composable
        get() = mediumStyleXs

    val headline: TextStyle
        @Composable
        get() = mediumStyleXs

    val headerText: TextStyle
        @Composable
        get() = mediumStyleXs

    /**
     * titleSmall and the label and price roles below share mediumStyleMd, which is textStyle3.
     */
    val titleSmall: TextStyle
        @Composable
        get() = mediumStyleMd

    val label: TextStyle
        @Composable
        get() = mediumStyleMd

    val labelStyle: TextStyle
        @Composable
        get() = mediumStyleMd

    val selectedLabel: TextStyle
        @Composable
        get() = mediumStyleMd

    val priceStyle: TextStyle
        @Composable
        get() = mediumStyleMd

    /**
     * The small label and badge roles share mediumStyleXxl, which is textStyle9. badgeLarge and
     * button below use mediumStyleLg, which is textStyle6.
     */
    val labelSmall: TextStyle
        @Composable
        get() = mediumStyleXxl

    val badgeLabel: TextStyle
        @Composable
        get() = mediumStyleXxl

    val quantityBadgeLabel: TextStyle
        @Composable
        get() = mediumStyleXxl

    val badgeMedium: TextStyle
        @Composable
        get() = mediumStyleXxl

    val badgeLarge: TextStyle
        @Composable
        get() = mediumStyleLg

    val button: TextStyle
        @Composable
        get() = mediumStyleLg

    /**
     * Each function form returns the property of the same name. A function and a property can
     * share a name here because their JVM names differ, for example body() and getBody().
     */
    @Composable
    fun body(): TextStyle = body

    @Composable
    fun button(): TextStyle = button

    @Composable
    fun label(): TextStyle = label

    @Composable
    fun textStyle1(): TextStyle = textStyle1

    @Composable
    fun textStyle4(): TextStyle = textStyle4

    @Composable
    fun textStyle7(): TextStyle = textStyle7

    @Composable
    fun title(): TextStyle = title

    /**
     * A function named getTextStyle12 would compile to the same JVM signature as the getter of the
     * textStyle12 property. JvmName therefore renames it to textStyle12Value, while Kotlin callers
     * still write getTextStyle12().
     */
    @Composable
    @JvmName("textStyle12Value")
    fun getTextStyle12(): TextStyle = textStyle12

    @Composable
    @JvmName("textStyle3Value")
    fun getTextStyle3(): TextStyle = textStyle3

    /**
     * textStyle4 can be read as the property, through textStyle4() or through getTextStyle4(), and
     * all three return regularStyleMd.
     */
    @Composable
    @JvmName("textStyle4Value")
    fun getTextStyle4(): TextStyle = textStyle4

    @Composable
    @JvmName("textStyle6Value")
    fun getTextStyle6(): TextStyle = textStyle6

    @Composable
    @JvmName("textStyle7Value")
    fun getTextStyle7(): TextStyle = textStyle7
}
