package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.renmero.mobile.android.lib.product.ui.model.ProductAlternativeUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductButtonsUIModel
import com.renmero.mobile.android.lib.product.ui.view.AlternativeProductsButton

/**
 * The controls of a product card as its right side lays them out: the regulars button only where
 * regulars are enabled, the alternatives button only for a product that can't be bought, and the
 * add button and counter otherwise. A tap at the maximum quantity adds nothing; onBuyClick,
 * onNoteChange and onUndoClick have no control in this container.
 */
@Composable
@Suppress("LongParameterList", "UNUSED_PARAMETER")
internal fun RenderControlsContainer(
    modifier: Modifier = Modifier,
    buttons: ProductButtonsUIModel,
    isAvailable: Boolean,
    isRegularEnabled: Boolean,
    showAlternativesClick: () -> Unit,
    hideAlternativesClick: () -> Unit,
    noAlternativesClick: () -> Unit,
    addButtonClick: () -> Unit,
    removeButtonClick: () -> Unit,
    onBuyClick: () -> Unit,
    onNoteChange: (String) -> Unit,
    onUndoClick: () -> Unit,
    quickAddClick: () -> Unit,
    addToRegularsButtonClick: () -> Unit,
    onRegularQuantityChange: (Int) -> Unit,
    onRegularFrequencyClicked: () -> Unit,
    onTimeRestricted: (String) -> Unit = {},
) {
    val alternative = buttons.alternative?.takeIf { !isAvailable } ?: ProductAlternativeUIModel(
        showAlternativeButton = false,
        viewState = AlternativeProductsButton.ViewState.SHOW_ALTERNATIVES,
        buttonText = "",
        controlsContainerStyle = buttons.controlsContainerStyle,
    )
    ControlsContainer(
        modifier = modifier,
        buttonUIModel = if (isRegularEnabled) buttons else buttons.copy(regulars = null),
        orderQuantityModel = buttons.orderQuantity,
        alternativeUIModel = alternative,
        showAlternativesClick = showAlternativesClick,
        hideAlternativesClick = hideAlternativesClick,
        noAlternativesClick = noAlternativesClick,
        addButtonClick = addButtonClick,
        removeButtonClick = removeButtonClick,
        onMaxQuantity = { },
        onTimeRestricted = onTimeRestricted,
        onAlternativesRemoveOnly = noAlternativesClick,
        quickAddClick = quickAddClick,
        addToRegularsButtonClick = addToRegularsButtonClick,
        onRegularQuantityChange = onRegularQuantityChange,
        onRegularFrequencyClicked = onRegularFrequencyClicked,
    )
}
