package com.renmero.mobile.android.core.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

object SaltTypography {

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
        @Composable
        get() = semiBoldStyleLgDelegateAlt()
}
