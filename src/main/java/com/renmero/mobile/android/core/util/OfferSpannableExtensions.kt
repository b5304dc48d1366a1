package com.renmero.mobile.android.core.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.TextAppearanceSpan
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.common.domain.model.PresentationMode
import com.renmero.mobile.android.core.common.domain.model.PromotionType

private const val ICON_PLACEHOLDER = "\u00A0"

/**
 * One character showing the icon of a promotion of [type] (an offer tag or a coupon), greyed out
 * for [PresentationMode.MUTE_STYLE]; empty for [PromotionType.NO_ICON].
 */
fun Context.getOfferIcon(type: PromotionType, mode: PresentationMode): CharSequence {
    val iconRes = when (type) {
        PromotionType.OFFER -> R.drawable.ic_offer_label
        PromotionType.COUPON -> R.drawable.ic_coupon_label
        PromotionType.NO_ICON -> return ""
    }
    val drawable = ContextCompat.getDrawable(this, iconRes)?.mutate() ?: return ""
    if (mode == PresentationMode.MUTE_STYLE) {
        DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.offer_description_mute))
    }
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    return SpannableString(ICON_PLACEHOLDER).apply {
        setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Styles the characters from [start] to [end] with the text appearance [styleRes].
 */
fun Spannable.applyTextAppearanceSpan(context: Context, @StyleRes styleRes: Int, start: Int, end: Int) {
    setSpan(TextAppearanceSpan(context, styleRes), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
