package com.renmero.mobile.android.lib.product.ui.model

import com.renmero.mobile.android.core.ui.salt.legacy.badge.BadgeVariant

/**
 * The one badge a product card puts above the others (out of stock, a bottle deposit, …); no text
 * means no badge.
 */
data class ProductCardPriorityBadge(
    val text: CharSequence? = null,
    val contentDescription: CharSequence? = null,
    val variant: BadgeVariant = BadgeVariant.SecondaryLight,
)

fun ProductCardPriorityBadge.shouldBeShown(): Boolean = !text.isNullOrBlank()
