/*
 * Draws ControlsContainer for a ProductUIModel with inert callbacks, so whichever control the
 * model selects (regulars, alternatives or counter) appears but never reacts to taps.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.runtime.Composable

import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel

@Composable
private fun ControlsContainerRegularsPreviewContent(model: ProductUIModel) {
    // Uses the default modifier, which leaves the container's height to its parent and content.
    ControlsContainer(
        buttonUIModel = model.buttons,
        orderQuantityModel = model.orderQuantity,
        alternativeUIModel = model.alternative,
        showAlternativesClick = {},
        hideAlternativesClick = {},
        noAlternativesClick = {},
        addButtonClick = {},
        removeButtonClick = {},
        onMaxQuantity = {},
        onTimeRestricted = {},
        onAlternativesRemoveOnly = {},
        quickAddClick = {},
        addToRegularsButtonClick = {},
        onRegularQuantityChange = {},
        onRegularFrequencyClicked = {},
    )
}
