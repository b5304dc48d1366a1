/*
 * Fixes QuantityBadge fill colors; no stroke is carried because that badge draws no border.
 */
package com.renmero.mobile.android.core.ui.salt.badge

import androidx.annotation.ColorRes
import com.renmero.mobile.android.core.ui.R

sealed class QuantityBadgeVariant(
    @ColorRes val backgroundColor: Int
) {

    object Action : QuantityBadgeVariant(R.color.action)

    object Promotion : QuantityBadgeVariant(R.color.promotion)

    object Secondary : QuantityBadgeVariant(R.color.secondary)
}
