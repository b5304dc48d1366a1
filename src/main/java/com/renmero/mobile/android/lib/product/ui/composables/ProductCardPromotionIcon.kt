package com.renmero.mobile.android.lib.product.ui.composables

import androidx.annotation.DrawableRes
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.lib.product.R

/**
 * The label icon drawn before a promotion of this type, or null for a type shown without one.
 */
@DrawableRes
internal fun PromotionType.iconRes(): Int? = when (this) {
    PromotionType.OFFER -> R.drawable.ic_offer_label
    PromotionType.COUPON -> R.drawable.ic_coupon_label
    PromotionType.NO_ICON -> null
}
