/*
 * Renders ControlsContainer from a ProductUIModel with all callbacks set to no-ops, held to the
 * product card's controls height taken from the core UI dimension resources.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel

@Composable
private fun ControlsContainerForPreviewContent(model: ProductUIModel) {
    // The fixed height gives the fillMaxHeight buttons and spacer inside ControlsContainer a
    // definite height to fill, while every other argument forwards part of the model or a no-op.
    ControlsContainer(
        modifier = Modifier.height(dimensionResource(id = R.dimen.product_card_controls_height)),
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
