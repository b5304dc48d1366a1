package com.renmero.mobile.android.core.common.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SpannableProvider @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /**
     * The icon sits in front of the text, separated by a space and aligned with the text's baseline.
     */
    fun buildSpannable(iconRes: Int, text: CharSequence): Spannable {
        val spannable = SpannableString("  $text")
        ContextCompat.getDrawable(context, iconRes)?.let { icon ->
            icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
            spannable.setSpan(ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
