/*
 * Builds the heading for a combo promotion group from string plurals. createGroupTitle works out
 * how many more items the basket needs, and createTitle picks a completed, named-remaining or
 * plain-remaining message and sets the tick flag only on completion.
 */
package com.renmero.mobile.android.feature.promotion.ui

import android.content.res.Resources
import com.renmero.mobile.android.feature.promotion.R
import com.renmero.mobile.android.lib.promotion.domain.Promotion
import kotlin.math.max

class ComboPromotionPresentationMapper(
    private val resources: Resources
) {

    fun createTitle(displayName: String?, requiredQuantity: Int, quantityRequiredForFirstPromotion: Int): ComboPromotionTitle {
        val quantityText = when {
            // Zero remaining means the group is complete. In that case the plural is selected and
            // formatted with the full required quantity instead of the remaining count.
            quantityRequiredForFirstPromotion == 0 -> {
                resources
                    .getQuantityString(R.plurals.combo_promotion_group_completed, requiredQuantity, requiredQuantity)
            }

            displayName != null -> {
                resources
                    .getQuantityString(
                        R.plurals.combo_promotion_group_remaining_named,
                        quantityRequiredForFirstPromotion,
                        displayName,
                        quantityRequiredForFirstPromotion
                    )
            }

            else -> {
                resources
                    .getQuantityString(
                        R.plurals.combo_promotion_group_remaining,
                        quantityRequiredForFirstPromotion,
                        quantityRequiredForFirstPromotion
                    )
            }
        }

        return ComboPromotionTitle(quantityText, quantityRequiredForFirstPromotion == 0)
    }

    fun createGroupTitle(promotionGroup: Promotion.ItemGroup): ComboPromotionTitle {
        val addedQuantity = promotionGroup.products.sumOf { it.basketInfo.itemQuantity }
        // Example: with a required quantity of 3 and basket quantities summing to 1, the result is
        // 2, so the remaining message for 2 is shown. With 5 in the basket, 3 - 5 is clamped to 0,
        // which gives the completed message and a tick.
        val quantityRequiredForFirstPromotion = max(promotionGroup.requiredQuantity - addedQuantity, 0)
        return createTitle(promotionGroup.displayName, promotionGroup.requiredQuantity, quantityRequiredForFirstPromotion)
    }
}
