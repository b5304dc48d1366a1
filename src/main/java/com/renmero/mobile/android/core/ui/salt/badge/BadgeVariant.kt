/*
 * Fixes the color pairings for Badge: each variant names a fill and a border color resource.
 */
package com.renmero.mobile.android.core.ui.salt.badge

import androidx.annotation.ColorRes
import com.renmero.mobile.android.core.ui.R

sealed class BadgeVariant(
    @ColorRes val backgroundColor: Int,
    @ColorRes val strokeColor: Int
) {

    object Action : BadgeVariant(R.color.action, R.color.action)

    /**
     * Light variants share light_background as fill and keep the brand color only for the border,
     * giving an outlined look.
     */
    object ActionLight : BadgeVariant(R.color.light_background, R.color.action)

    object Primary : BadgeVariant(R.color.primary, R.color.primary)

    object PrimaryLight : BadgeVariant(R.color.light_background, R.color.primary)

    object Promotion : BadgeVariant(R.color.promotion, R.color.promotion)

    object PromotionLight : BadgeVariant(R.color.light_background, R.color.promotion)

    object Secondary : BadgeVariant(R.color.secondary, R.color.secondary)

    object SecondaryLight : BadgeVariant(R.color.light_background, R.color.secondary)
}
