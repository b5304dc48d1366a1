/*
 * Lays out a fixed-height, vertically centred row of product card badges from a ProductUIModel. In
 * order, it places the legal badge, then the priority badge, then the guaranteed-life badge and
 * lifestyle icons. Each item is skipped by its own check on the model, so the row can end up
 * empty.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel

@Composable
internal fun Badges(uiModel: ProductUIModel) {
    Row(
        modifier = Modifier.height(dimensionResource(id = R.dimen.product_card_badges_height)),
        horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingN0),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The legal badge needs to be both non-null and marked visible. A present badge with
        // visible set to false takes no space in the row.
        uiModel.legalBadge?.let { privateLabelUIModel ->
            if (privateLabelUIModel.visible) {
                ProductCardLegalBadge(privateLabelUIModel)
            }
        }

        // The priority badge is drawn only when its text is non-null. Its variant picks the badge
        // type, and the label is always passed as an empty string.
        uiModel.priorityBadge.text?.let {
            ProductCardPriorityBadgeAndBottleDeposit(
                Modifier.semantics(true) {
                    this.contentDescription = uiModel.priorityBadge.contentDescription.toString()
                    traversalIndex = 0f
                },
                text = it.toString(),
                label = "",
                type = uiModel.priorityBadge.variant
            )
        }

        // A single flag hides or shows the guaranteed-life badge and the lifestyle icons together.
        // They are never shown apart.
        if (uiModel.hideLifeBadges.not()) {
            ProductGuaranteedLifeBadge(badge = uiModel.guaranteedLifeBadge)

            ProductLifeStyleIcons(lifeStyleIcons = uiModel.lifeStyleIcons)
        }
    }
}
