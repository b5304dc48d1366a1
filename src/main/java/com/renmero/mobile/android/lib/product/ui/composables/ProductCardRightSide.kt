/*
 * Lays out the right-hand column of a product card: title, an optional promotion row, the price
 * block, then a box where optional inline prices and the controls container share the bottom edge.
 * Taps and edits go straight to the caller's callbacks, except a promotion tap, which forwards the
 * product's lead promotion. Explicit traversalIndex values of 0 to 3 set the screen-reader order:
 * promotion, price block, inline prices, then controls. Whether buttons.regulars is null decides
 * both whether the promotion row is drawn and whether the controls get a resolved height.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex

import com.renmero.mobile.android.core.common.domain.model.ItemPromotion
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerPosition
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerStyle
import com.renmero.mobile.android.lib.product.ui.composables.helpers.resolveConfigGap
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel

/**
 * Every callback except promotionClick is handed unchanged to RenderControlsContainer; onBuyClick,
 * onNoteChange and onUndoClick default to no-ops, so callers may omit them.
 */
@Composable
@Suppress("LongParameterList")
internal fun ProductCardRightSide(
    modifier: Modifier = Modifier,
    uiModel: ProductUIModel,
    showAlternativesClick: () -> Unit,
    hideAlternativesClick: () -> Unit,
    noAlternativesClick: () -> Unit,
    quickAddClick: () -> Unit,
    addButtonClick: () -> Unit,
    removeButtonClick: () -> Unit,
    promotionClick: (ItemPromotion) -> Unit,
    onBuyClick: () -> Unit = {},
    onNoteChange: (String) -> Unit = {},
    onUndoClick: () -> Unit = {},
    addToRegularsButtonClick: () -> Unit,
    onRegularQuantityChange: (newQuantity: Int) -> Unit,
    onRegularFrequencyClicked: () -> Unit,
) {
    // buttons.regulars decides both whether the promotion row is shown and whether the controls get a
    // fixed height at 111, so the two checks must change together.
    val buttons = uiModel.buttons
    // Marking the column as a traversal group makes the children's traversalIndex values order
    // them relative to each other within this column.
    Column(
        modifier = modifier.semantics { isTraversalGroup = true },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ProductCardTitle(titleUIModel = uiModel.title)
        // The promotion row only appears when buttons.regulars is null. When that row is present, the
        // controls below are given a fixed height.
        if (buttons.regulars == null) {
            // Tapping does nothing when the lead promotion is null, so promotionClick never receives
            // null.
            ProductCardPromotion(
                modifier = Modifier
                    .semantics(mergeDescendants = true) {
                        traversalIndex = 0f
                        // The spoken description falls back to an empty string when itemPromotion
                        // or its description is null; it is read from uiModel.promotion, while the
                        // tap forwards uiModel.product.leadPromotion.
                        contentDescription = uiModel.promotion.itemPromotion?.description.orEmpty()
                    }
                    .padding(top = SaltTheme.spacing.spacingO0),
                promotion = uiModel.promotion,
                onPromotionClickCallback = {
                    uiModel.product.leadPromotion?.let { promotion ->
                        promotionClick(promotion)
                    }
                }
            )
        }

        ProductCardPriceBlock(
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    // mergeDescendants is false, so the price texts stay separate accessibility
                    // nodes, while the group keeps them together in reading order.
                    traversalIndex = 1f
                    isTraversalGroup = true
                },
            price = uiModel.price,
            controlsContainerPosition = buttons.controlsContainerPosition,
        )
        Spacer(Modifier.height(SaltTheme.spacing.spacingO0))
        // A Box rather than a Row lets the inline prices and the controls overlap: prices are
        // pinned to BottomStart and controls to BottomEnd, so both line up on the bottom edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            // Inline prices are drawn only for the PriceLine position when prices are not hidden. The same
            // position is passed to the price block at 78.
            if (buttons.controlsContainerPosition == ControlsContainerPosition.PriceLine && !uiModel.hidePrices) {
                ProductCardPricesNextToAddButton(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .semantics(mergeDescendants = true) {
                            traversalIndex = 2f
                            isTraversalGroup = true
                        },
                    prices = uiModel.price
                )
            }
            // The modifier starts with semantics and bottom-end alignment, then gets a width rule
            // below and, for the case without regulars, a height.
            var addButtonModifier = Modifier
                .semantics(mergeDescendants = true) {
                    traversalIndex = 3f
                    isTraversalGroup = true
                }
                .align(Alignment.BottomEnd)
            // With the Small style the controls only take their own width, leaving room at the
            // start for the inline prices; any other style stretches them across the full width.
            addButtonModifier = if (buttons.controlsContainerStyle == ControlsContainerStyle.Small) {
                addButtonModifier.wrapContentWidth()
            } else {
                addButtonModifier.fillMaxWidth()
            }
            RenderControlsContainer(
                modifier = if (buttons.regulars == null) {
                    // Without regulars, the height comes from resolveConfigGap applied to the
                    // button size; with regulars, the controls take whatever height their content
                    // needs.
                    addButtonModifier.height(resolveConfigGap(uiModel.buttons.size))
                } else {
                    addButtonModifier
                },
                buttons = buttons,
                isAvailable = uiModel.isAvailable,
                isRegularEnabled = uiModel.isRegularEnabled,
                showAlternativesClick = showAlternativesClick,
                hideAlternativesClick = hideAlternativesClick,
                noAlternativesClick = noAlternativesClick,
                addButtonClick = addButtonClick,
                removeButtonClick = removeButtonClick,
                onBuyClick = onBuyClick,
                onNoteChange = onNoteChange,
                onUndoClick = onUndoClick,
                quickAddClick = quickAddClick,
                addToRegularsButtonClick = addToRegularsButtonClick,
                onRegularQuantityChange = onRegularQuantityChange,
                onRegularFrequencyClicked = onRegularFrequencyClicked,
            )
        }
    }
}
