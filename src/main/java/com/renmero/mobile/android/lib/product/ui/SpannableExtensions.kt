/*
 * Builds styled offer text for product cards from an optional offer icon, a space and the
 * description, with a text appearance span on the description only. The style depends on the
 * presentation mode and on isFop. For isFop cards, two helper functions pick a size variant, and a
 * null textSize falls back to Medium.
 */
package com.renmero.mobile.android.lib.product.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.common.domain.model.PresentationMode
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.util.applyTextAppearanceSpan
import com.renmero.mobile.android.core.util.getOfferIcon
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigsSize

fun createOfferSpannable(
    context: Context,
    offerDescription: String,
    type: PromotionType,
    mode: PresentationMode,
    isFop: Boolean,
    textSize: ProductUIConfigsSize? = null
): Spannable =
    SpannableStringBuilder().apply {
        // NO_ICON skips both the icon and its separating space, so the text starts with the
        // description.
        if (type != PromotionType.NO_ICON) {
            append(context.getOfferIcon(type, mode))
            append(" ")
        }
        // Taken after the icon and space, so the span starts at the description and leaves the
        // icon unstyled.
        val descriptionStartIndex = length
        append(offerDescription)
        // Non-isFop cards ignore textSize: mute mode always gets the large mute style, and any
        // mode other than MUTE_STYLE or DEFAULT falls through to the isFop default style.
        val styleRes = when {
            !isFop && mode == PresentationMode.MUTE_STYLE -> R.style.OfferDescription_Mute_Large
            !isFop && mode == PresentationMode.DEFAULT -> R.style.OfferDescription_Default
            isFop && mode == PresentationMode.MUTE_STYLE -> getFopMuteStyleRes(textSize)
            else -> getFopDefaultStyleRes(textSize)
        }
        // The end is the final length, so the span covers exactly the appended description.
        applyTextAppearanceSpan(context, styleRes, descriptionStartIndex, length)
    }

fun getFopMuteStyleRes(
    textSize: ProductUIConfigsSize?
) = when (textSize) {
    // A null textSize gets the same style as an explicit Medium.
    null -> R.style.OfferDescription_Mute_Medium
    ProductUIConfigsSize.Small -> R.style.OfferDescription_Mute_Small
    ProductUIConfigsSize.Medium -> R.style.OfferDescription_Mute_Medium
    ProductUIConfigsSize.Large -> R.style.OfferDescription_Mute_Large
    ProductUIConfigsSize.XLarge -> R.style.OfferDescription_Mute_XLarge
}

fun getFopDefaultStyleRes(
    textSize: ProductUIConfigsSize?
) = when (textSize) {
    // As with the mute styles, a null textSize gets the Medium style.
    null -> R.style.OfferDescription_Default_Medium
    ProductUIConfigsSize.Small -> R.style.OfferDescription_Default_Small
    ProductUIConfigsSize.Medium -> R.style.OfferDescription_Default_Medium
    ProductUIConfigsSize.Large -> R.style.OfferDescription_Default_Large
    ProductUIConfigsSize.XLarge -> R.style.OfferDescription_Default_XLarge
}
