package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.renmero.mobile.android.core.ui.salt.legacy.badge.Badge
import com.renmero.mobile.android.core.ui.salt.legacy.badge.BadgeSize
import com.renmero.mobile.android.core.ui.salt.legacy.badge.BadgeVariant

/**
 * The product card's priority badge (out of stock, a bottle deposit, …) in the given variant; a
 * non-empty label follows the text in the same badge.
 */
@Composable
internal fun ProductCardPriorityBadgeAndBottleDeposit(
    modifier: Modifier = Modifier,
    text: String,
    label: String,
    type: BadgeVariant,
) {
    Badge(
        text = listOf(text, label).filter { it.isNotEmpty() }.joinToString(" "),
        badgeVariant = type,
        badgeSize = BadgeSize.Medium,
        modifier = modifier.testTag("product_card_priority_badge"),
        maxLines = 1,
    )
}
