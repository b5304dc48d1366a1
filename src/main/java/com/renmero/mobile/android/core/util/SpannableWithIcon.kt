package com.renmero.mobile.android.core.util

import android.content.Context
import android.text.Spannable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The string [subcategory] with the drawable [iconRes] drawn at its start (see [prependIcon]). */
fun createSpannableWithIcon(context: Context, @DrawableRes iconRes: Int, @StringRes subcategory: Int): Spannable =
    context.prependIcon(iconRes, context.getString(subcategory))
