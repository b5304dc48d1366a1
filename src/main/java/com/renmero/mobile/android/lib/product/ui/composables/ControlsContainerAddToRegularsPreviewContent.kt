/*
 * Renders ControlsContainer from a ProductUIModel's buttons, order-quantity and alternative models
 * with every callback a no-op, so the controls draw but no tap has any effect.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.runtime.Composable

import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel

@Composable
private fun ControlsContainerAddToRegularsPreviewContent(model: ProductUIModel) {
    // No modifier is passed, so the container keeps its default Modifier and gets no fixed height
    // here.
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
