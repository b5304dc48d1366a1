/*
 * Draws a product-details bottom bar: a drop shadow along the top edge, then a padded row holding
 * a quantity counter and, only when showQuickAdd is true, a quick-add button after a small gap.
 * The composable keeps no state of its own, and the counter state and every reaction come from the
 * caller. Quantity changes pass through onEditQuantity, whose Boolean result the counter receives
 * as isQuantityAllowed. Max, min and time-restricted events are forwarded unchanged.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

import com.renmero.mobile.android.core.ui.ComposeCounterContent
import com.renmero.mobile.android.core.ui.ComposeCounterState
import com.renmero.mobile.android.core.ui.DropShadowTopEdge
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.productdetails.R
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigsSize
import com.renmero.mobile.android.lib.product.ui.composables.ProductCardQuickAddButton

/**
 * onMinQuantity is the only callback with a default, a no-op, so callers that ignore the minimum
 * may leave it out.
 */
@Composable
fun ProductDetailsBottomBar(
    modifier: Modifier = Modifier,
    showQuickAdd: Boolean,
    counterState: ComposeCounterState,
    onEditQuantity: (Int) -> Boolean,
    onQuickAddClicked: () -> Unit,
    onMaxQuantity: () -> Unit,
    onTimeRestricted: () -> Unit,
    onMinQuantity: () -> Unit = { },
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Emitted first in the top-aligned column, so the shadow sits directly above the row.
        DropShadowTopEdge()
        Row(
            modifier = Modifier
                .background(colorResource(id = R.color.a))
                .padding(
                    horizontal = SaltTheme.spacing.spacingS0(),
                    vertical = SaltTheme.spacing.spacingQ0(),
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Built inside the Row because weight is only available in RowScope; the same height
            // and weight of 1f go to both the plus and minus buttons.
            val buttonModifier = Modifier
                .height(dimensionResource(id = R.dimen.h))
                .weight(weight = 1f)
            ComposeCounterContent(
                state = counterState,
                plusModifier = buttonModifier,
                minusModifier = buttonModifier,
                expandMode = true,
                isQuantityAllowed = { onEditQuantity(it) },
                onMaxQuantity = onMaxQuantity,
                onTimeRestricted = onTimeRestricted,
                onMinQuantity = onMinQuantity,
            )
            // The spacer lives inside this branch, so no gap is left when the button is hidden.
            if (showQuickAdd) {
                Spacer(modifier = Modifier.width(SaltTheme.spacing.spacingQ0()))
                ProductCardQuickAddButton(
                    size = ProductUIConfigsSize.Medium,
                    quickAddButtonClicked = onQuickAddClicked,
                    modifier = Modifier
                        .testTag("product_details_quick_add_button")
                )
            }
        }
    }
}
