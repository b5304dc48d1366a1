/*
 * Shows a product card's promotion line as a full-width clickable row of text, led by an optional
 * icon, or else as an empty text block. The `hasPromotion` flag picks the branch. In both branches
 * `config.maxLines` is passed as both the minimum and maximum line count, so the row keeps the
 * same number of lines whether or not a promotion is present.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

import com.renmero.mobile.android.core.ui.InlineIcon
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.StringTextWithIcon
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.ui.composables.helpers.toTextStyle
import com.renmero.mobile.android.lib.product.ui.model.ProductPromotionUIModel

@Composable
internal fun ProductCardPromotion(
    modifier: Modifier = Modifier,
    promotion: ProductPromotionUIModel,
    onPromotionClickCallback: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .testTag("product_card_promotion"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When `hasPromotion` is true, `itemPromotion` must be non-null, because the next branch
        // unwraps it with `!!`.
        when (promotion.hasPromotion) {
            true -> {
                val promotionModel = promotion.itemPromotion!!
                // The promotion model supplies the text style, adjusted by the configured card
                // size. The icon reuses that style's colour so the icon and the text match.
                val promotionStyle: TextStyle =
                    promotionModel.toTextStyle(true, promotion.config.size)
                // The icon is created only when the promotion type maps to an icon resource;
                // otherwise `promotionIcon` is null. The `size_small` dimension's numeric value is
                // reused as an sp size, so for example a 12dp dimension becomes 12sp.
                val promotionIcon: InlineIcon? =
                    promotionModel.type.iconRes()?.let { iconRes ->
                        InlineIcon(
                            iconRes,
                            dimensionResource(R.dimen.size_small).value.sp,
                            promotionStyle.color,
                        )
                    }

                // `clearAndSetSemantics` replaces the semantics of this text and its children with
                // a single empty content description. The whole row stays clickable and shows a
                // bounded ripple, and each tap calls `onPromotionClickCallback`.
                StringTextWithIcon(
                    modifier = Modifier
                        .clearAndSetSemantics {
                            setEmptyContentDescription()
                        }
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = true),
                            onClick = onPromotionClickCallback,
                        ),
                    icon = promotionIcon,
                    text = promotionModel.description,
                    textStyle = promotionStyle,
                    maxLines = promotion.config.maxLines,
                    minLines = promotion.config.maxLines,
                    iconSpaceWidth = SaltTheme.spacing.spacingO0.value.sp,
                )
            }
            false -> {
                // The empty text keeps the row's height: because `minLines` equals `maxLines`, a
                // value of 2 still reserves two lines in the `textS` style.
                Text(
                    text = "",
                    style = SaltTheme.typography.textS,
                    maxLines = promotion.config.maxLines,
                    minLines = promotion.config.maxLines,
                )
            }
        }
    }
}

/**
 * Sets the node's content description to an empty string. It is used inside `clearAndSetSemantics`
 * above.
 */
private fun SemanticsPropertyReceiver.setEmptyContentDescription() {
    contentDescription = ""
}
