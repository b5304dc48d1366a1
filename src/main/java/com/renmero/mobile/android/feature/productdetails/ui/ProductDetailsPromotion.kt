/*
 * Draws one promotion as a full-width clickable card. The title is coloured by presentation mode,
 * and the description is shown only when it adds something beyond the title. It applies the same
 * selection rules as the presentation mapper's promotionTitle, promotionLabel and promotionColor,
 * but picks between two fixed colour values instead of colour resources.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.renmero.mobile.android.core.common.domain.model.PresentationMode
import com.renmero.mobile.android.core.common.domain.model.product.ProductDetails
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.box.CardView

/**
 * One of the product's promotions as a card: its title and description, muted for a promotion shown in the muted
 * style. Tapping it opens the promotion.
 */
@Composable
internal fun ProductDetailsPromotion(
    modifier: Modifier = Modifier,
    promotion: ProductDetails.Promotion,
    onClick: () -> Unit,
) {
    // MUTE_STYLE selects the first colour. Every other mode selects the second.
    val color = if (promotion.presentationMode == PresentationMode.MUTE_STYLE) Color(0xFF616161) else Color(0xFFC8102E)
    // clickable is applied to the whole card, so a tap anywhere on it calls onClick.
    CardView(modifier = modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column(modifier = Modifier.padding(SaltTheme.spacing.spacingS0)) {
            // A promotion without a title shows no title line at all.
            promotion.title?.let { Text(text = it, style = SaltTheme.typography.textStyle3, color = color) }
            // A null description, or one equal to the title, is skipped, so the title never
            // appears twice.
            promotion.description?.takeIf { it != promotion.title }?.let {
                Text(text = it, style = SaltTheme.typography.textStyle7)
            }
        }
    }
}
